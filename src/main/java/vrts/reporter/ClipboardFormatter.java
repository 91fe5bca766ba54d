package vrts.reporter;

import vrts.reporter.body.BodyModel;
import vrts.reporter.title.TitleModel;

/**
* Builds the text that a report puts on the clipboard: its toString().
*/
public interface ClipboardFormatter {

  public void setMaximumBodyModels( int max );

  public void setTitleModel( TitleModel title );

  public void setBodyModel( int bodyIndex, BodyModel body );

  public String toString();
}

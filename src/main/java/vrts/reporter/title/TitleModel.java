package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;
import java.util.Observer;

import vrts.reporter.type.GridGeometry;

/**
 * The lines of a report title, with their fonts and colors. Observers are told of changes.
 */
public interface TitleModel {

  public int getRowCount();

  /**
   * @return the text of a row, or "" for a row that is not set.
   */
  public Object getText(int row);

  public void setText(int row, Object line);

  public Font getFont(int row);

  public void setFont(int row, Font font);

  public Color getColor(int row);

  public void setColor(int row, Color c);

  public Color getForeground();

  public void setForeground(Color c);

  public Color getBackground();

  public void setBackground(Color c);

  public GridGeometry getGridGeometry();

  public void addObserver(Observer o);

  public void deleteObserver(Observer o);
}

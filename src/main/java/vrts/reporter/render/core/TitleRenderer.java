package vrts.reporter.render.core;

import vrts.reporter.title.TitleModel;

/**
 * Renders the report title from its model.
 */
public interface TitleRenderer extends ReportRenderer {

    public void setModel(TitleModel model);
}

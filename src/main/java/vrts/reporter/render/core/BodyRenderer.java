package vrts.reporter.render.core;

import vrts.reporter.body.BodyModel;

/**
 * Renders one report body from its model.
 */
public interface BodyRenderer extends ReportRenderer {

    public void setModel(BodyModel model);

    public BodyModel getModel();
}

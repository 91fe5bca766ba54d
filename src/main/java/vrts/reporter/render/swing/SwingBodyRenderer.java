package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;

import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.BodyRenderer;

/**
 * A body renderer that shows its model in a Swing component, and prints it through another.
 */
public interface SwingBodyRenderer extends BodyRenderer {

    public Component getBodyRendererComponent();

    public Component getPrintableBodyRendererComponent();

    /**
     * @return the data under the mouse event.
     */
    public DataPick[] getDataPicks(MouseEvent e);

    public void addReportHyperlinkListener(ReportHyperlinkListener l);

    public void removeReportHyperlinkListener(ReportHyperlinkListener l);
}

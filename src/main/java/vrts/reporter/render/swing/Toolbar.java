/*
 * A fixed toolbar holding one lazily created history widget, followed by that widget's previous
 * and next buttons.
 */
package vrts.reporter.render.swing;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class Toolbar extends JToolBar {

    protected ReportHistory historyWidget;

    public Toolbar() {
        super();
        configure();
    }

    /**
     * Runs from the constructor, so an override of getHistoryWidget runs before the subclass's
     * fields are set.
     */
    public void configure() {
        ReportHistory hw = getHistoryWidget();
        if (hw != null) {
            add(hw);
            JButton b = hw.getPreviousButton();
            add(b);
            b = hw.getNextButton();
            add(b);
        }
        setFloatable(false);
    }

    public ReportHistory getHistoryWidget() {
        if (historyWidget == null) {
            historyWidget = new ReportHistory();
        }

        return historyWidget;
    }
}

/* Stand-in for Monarch Charts' JChartPanel: written for this project from its callers; paints a view at the panel's size, tooltips from the entity under the mouse. */
package lt.monarch.chart.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.View;
import lt.monarch.chart.servlet.ImageMap;

public class JChartPanel extends JPanel {
    private final View view;
    /** Hot spots of the last painting. */
    private ImageMap spots = new ImageMap();

    public JChartPanel(View view) {
        this.view = view;
    }

    public void enableToolTips() {
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ImageMap m = new ImageMap();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        view.paint(g2, new Rectangle(0, 0, getWidth(), getHeight()), m);
        g2.dispose();
        spots = m;
    }

    public String getToolTipText(MouseEvent e) {
        ChartEntity entity = spots.getEntityAt(e.getX(), e.getY());
        return entity != null ? entity.getDescription() : null;
    }
}

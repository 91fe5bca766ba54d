package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.HeaderFooterRenderer;

/**
 * A header or footer renderer that shows its lines in a Swing component.
 */
public interface SwingHeaderFooterRenderer extends HeaderFooterRenderer {

    public Component getRendererComponent();
}

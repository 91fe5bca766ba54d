package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.TitleRenderer;

/**
 * A title renderer that shows the title in a Swing component.
 */
public interface SwingTitleRenderer extends TitleRenderer {

    public Component getTitleRendererComponent();
}

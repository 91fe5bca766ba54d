package vrts.reporter.render.core;

import java.awt.Color;

import vrts.reporter.HeaderFooterProperties;

/**
 * Interface used for header/footer renderers.
 * This interface exists so that factories can instantiate various
 * implementations of the Header/Footer renderer using a single
 * call. In addition, this allows factories to provide special
 * reusable objects based on the renderer being created.
 *
 * @see AbstractRendererFactory
 */
public interface HeaderFooterRenderer extends ReportRenderer {
    
    /**
     * When this renderer is invoked, the list should be displayed
     * from left to right, top to bottom. If there are fewer headers
     * than space, then the headers can be evenly placed. Otherwise,
     * the template should be followed AND there should be a grouped
     * arrangement, such as AAA BBB for 6 headers: AAABBB.
     */
    public void setProperties(HeaderFooterProperties[] properties);
    
    /**
     * Factories may hand out a pooled Reusable instance that was used before, so callers set
     * background and properties on each use.
     */
    public void setBackground(Color background);
}

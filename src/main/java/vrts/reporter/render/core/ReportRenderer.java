package vrts.reporter.render.core;

/**
 * Marks the renderers that a RendererFactory makes for a rendering environment.
 */
public interface ReportRenderer {
}

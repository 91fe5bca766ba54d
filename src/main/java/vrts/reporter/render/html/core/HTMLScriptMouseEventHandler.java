/*
 * Gives script text for mouse-over and mouse-out handling.
 */
package vrts.reporter.render.html.core;

public interface HTMLScriptMouseEventHandler
{
    String getMouseOverHandler();
    String getMouseOutHandler();
}

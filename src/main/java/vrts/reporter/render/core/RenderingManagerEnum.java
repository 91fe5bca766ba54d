/*
 * Fixed set of permitted rendering manager kinds, each carrying a fully qualified class name that
 * toString returns.
 */
package vrts.reporter.render.core;

/**
 * This class ensures that only allowed RenderingManager types are used
 */
public class RenderingManagerEnum {
	public final static RenderingManagerEnum SWING_MANAGER = new RenderingManagerEnum ("vrts.reporter.render.swing.SwingDisplayManager");
	public final static RenderingManagerEnum HTML_MANAGER = new RenderingManagerEnum ("vrts.reporter.render.html.HTMLDisplayManager");

	private String m_ClassName = null;

	/**
	 * Private, so the two constants are the only instances and == comparison suffices.
	 */
	private RenderingManagerEnum (String name) {
		m_ClassName = name;
	}

	public String toString () {
		return m_ClassName;
	}

}

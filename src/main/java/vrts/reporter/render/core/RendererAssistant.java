package vrts.reporter.render.core;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.reporter.Reporter;

/**
 * A private helper class of the RenderingManager.
 * Since IT Projects (or Reports) can live in different ClassLoaders information
 * about the RenderingManager classes cannot be shared statically from this library
 * (which is in its own ClassLoader) with ReportRenderer implementations.  These
 * classes, along with their corresponding RenderingManagers, are contained and loaded
 * by an IT Project, which could have been loaded by a different ClassLoader than the
 * instance of Reporter (there is only one) in use at the time.  By dynamically
 * checking the RenderingManager class on which it is operating, we can
 * ensure correct operation without having to store static variables on the
 * RenderingManager classes themselves.
 */
public class RendererAssistant {
	private Class m_MgrClass = null;
	/**
	 * Maps each live renderer to the factory that created it, so freeAll can hand every renderer
	 * back to its own factory.
	 */
	private Hashtable m_ActiveRenderers = new Hashtable(4);


	/**
	 * This constructor is here for convenience, but may not be used by some renderers
	 * due to ClassLoader differences.  You may be able to avoid those pitfalls by using
	 * the constructor which accepts a Class object instead of an instance.
	 */
	public RendererAssistant (BaseRenderingManager rmInstance)
	{
		this(rmInstance.getClass());
	}

	public RendererAssistant(Class rmClass) {
		m_MgrClass = rmClass;
	}

	/**
	 * Looks up the renderer factory registered for this RenderingManager class
	 * and the given id, and creates a renderer from it.
	 */
	public ReportRenderer createRenderer (String id) {
		// The lookup is keyed by the manager Class rather than by statics on that class, so each
		// ClassLoader's RenderingManager resolves to its own registrations.
		RendererFactory factory = Reporter.getRendererFactory (m_MgrClass, id);
		return createAndStoreRenderer (factory);
	}

	public ReportRenderer createCellRenderer (Object cellData) {
		Class clazz = null;

		if (cellData != null) {
			clazz = cellData.getClass();
		}

		return createCellRenderer (clazz);
	}

	public ReportRenderer createCellRenderer (Class dataClass) {
		RendererFactory factory = Reporter.getCellRendererFactory (m_MgrClass, dataClass);
		return createAndStoreRenderer (factory);
	}

	private ReportRenderer createAndStoreRenderer(RendererFactory fac) {
		ReportRenderer renderer = null;

		// With no factory registered, null is returned and nothing is tracked.
		if (fac != null) {
			renderer = fac.createRenderer();
			m_ActiveRenderers.put(renderer, fac);
		}

		return renderer;
	}

	public void freeAll() {
		Enumeration renderers = m_ActiveRenderers.keys();

		while (renderers.hasMoreElements()) {
			ReportRenderer rr = (ReportRenderer)renderers.nextElement();
			RendererFactory rf = (RendererFactory)m_ActiveRenderers.get(rr);
			// Each renderer is disposed by its own factory. The table is cleared only after the
			// loop, never while enumerating.
			rf.dispose(rr);
		}

		m_ActiveRenderers.clear();
	}

	public RendererFactory getRendererFactory (ReportRenderer renderer) {
		// Returns null for renderers not created here or already freed by freeAll.
		return (RendererFactory)m_ActiveRenderers.get(renderer);
	}
}

package vrts.reporter.render.core;

import java.util.Enumeration;

import vrts.reporter.property.DefaultPropertySet;

/**
 * This is a property class to store renderer classes in a hierarchy
 */
public class RendererFactoryManager extends vrts.reporter.property.DefaultPropertySet
{

	public RendererFactoryManager () {
		super();
		// Every instance, including those made through newInstance, is created with auto hierarchy
		// on.
		super.setAutoHierarchy(true);
	}

	public void registerRendererFactory(String rendererID, RendererFactory factory) {
		super.setProperty(rendererID, factory);
	}

	public void registerRendererManager (String rendererID, RendererFactoryManager factoryManager) {
		super.setProperty(rendererID, factoryManager);
	}

	public RendererFactory getRendererFactory(String rendererID) {
		// Factories and nested managers share one key space, so the getter must match what was
		// stored under the id, or the cast fails.
		return (RendererFactory)super.getProperty(rendererID);
	}

	public RendererFactoryManager getRendererManager (String renderID) {
		return (RendererFactoryManager)super.getProperty(renderID);
	}

	public Enumeration getRendererIDs () {
		return super.getKeys();
	}
	/**
	 * Returns a new instance of a subclass of our property set
	 */
	protected DefaultPropertySet newInstance() {
		// Sets created by the base class are this subclass, so nested lookups can be cast to
		// RendererFactoryManager.
		return new RendererFactoryManager();
	}

}

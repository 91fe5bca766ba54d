package vrts.reporter.render.swing;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A set of static factory methods and configuration information for JTable
 * cell renderers.
 * This class manages the instantiation of Java Swing cell renderers
 * for the cell types defined by the Generic Report Engine.
 */

public class CellRendererFactory {

	/**
	 * Maps each cell Class to its Record. It must be declared before the static block, because
	 * static initializers run in textual order. Registering a class again replaces its Record and
	 * drops any cached shared renderer.
	 */
	private static Hashtable hashtab = new Hashtable();

	static {
		// instantiate our default impls
		registerCellRenderer(CellRendererFactory.textAreaCellClass == null? (CellRendererFactory.textAreaCellClass = classForName("vrts.reporter.cell.TextAreaCell")): CellRendererFactory.textAreaCellClass, CellRendererFactory.textAreaCellRendererClass == null? (CellRendererFactory.textAreaCellRendererClass = classForName("vrts.reporter.render.swing.TextAreaCellRenderer")): CellRendererFactory.textAreaCellRendererClass);
		// Registering Object as well gives JTable a fallback, since JTable looks up a default
		// renderer through a column class's superclasses. The class fields used here are declared
		// later without initializers, so they keep the values set here.
		registerCellRenderer(CellRendererFactory.dataCellClass == null? (CellRendererFactory.dataCellClass = classForName("vrts.reporter.cell.DataCell")): CellRendererFactory.dataCellClass, CellRendererFactory.defaultDataCellRendererClass == null? (CellRendererFactory.defaultDataCellRendererClass = classForName("vrts.reporter.render.swing.DefaultDataCellRenderer")): CellRendererFactory.defaultDataCellRendererClass);
		// java.lang.Object -> DefaultDataCellRenderer
		registerCellRenderer(CellRendererFactory.objectClass == null? (CellRendererFactory.objectClass = classForName("java.lang.Object")): CellRendererFactory.objectClass, CellRendererFactory.defaultDataCellRendererClass == null? (CellRendererFactory.defaultDataCellRendererClass = classForName("vrts.reporter.render.swing.DefaultDataCellRenderer")): CellRendererFactory.defaultDataCellRendererClass);
	}

	// non-instantiable
	private CellRendererFactory() {
	}

	/**
	 * Registers the specified cell class with the specified renderer class.
	 * @param cellClass A class that implements the report engine cell interface. 
	 * This class must posses a public constructor that takes no arguments.
	 * @param cellRendererClass A class that implements 
	 * javax.swing.table.TableCellRenderer.
	 * This class must posses a public constructor that takes no arguments.	 
	 */
	public static void registerCellRenderer(Class cellClass, Class cellRendererClass) {
		// make sure cellRendererClass implements javax.swing.table.TableCellRenderer
		// and that it has a public constructor that takes no arguments.
		validate(cellRendererClass);		
		hashtab.put(cellClass, new Record(cellRendererClass));
	}

	/**
	 * Gets a shared instance of the cell renderer corresponding to the specified cell class.
	 * Shared instances should be retrieved only if you plan to use the renderer in a read-only fashion.
	 * In particular they should never be added to a <code>TableColumn</code> via the
	 * <code>TableColumn.setCellRenderer()</code> method.
	 * @param cellClass The cell class with which the desired cell renderer class 
	 * has already been registered. 
	 * @return A shared instance of (an instance of the class which has been registered
	 * as a renderer for the specified cell class) or null if cellClass has no associated
	 * cell renderer class. 	 
	 */
	public synchronized static TableCellRenderer getSharedInstance(Class cellClass) {
		// Lookup is by exact class. Unlike JTable, this does not search the superclasses of
		// cellClass.
		if (cellClass == null)
			throw new IllegalArgumentException("cellClass argument may not be null");
		Record rec = (Record)hashtab.get(cellClass);
		if (rec == null)
			return null;
		return getSharedInstance(rec);
	}	
		 
	/**
	 * Creates the shared renderer on first request. Both callers hold the class lock, so each
	 * Record gets at most one instance.
	 */
	private static TableCellRenderer getSharedInstance(Record rec) {
		if (rec.sharedInstance == null)
			rec.sharedInstance = _newInstance(rec.rendererClass);
		return rec.sharedInstance;
	}

	/**
	 * Installs shared instances of the cell renderers corresponding to every
	 * registered cell class.
	 * Used to easily initialize a JTable.
	 * <p>
	 * It is illegal to both call this method on a given <code>JTable</code> and
	 * later add the table to a <code>TableColumnModel</code> via 
	 * the <code>TableColumn.addColumn()</code> method.
	 * @param table The <code>JTable</code> for which the shared instances
	 * of all known cell renderer classes should be installed.
	 */
	public synchronized static void installDefaultCellRenderers(JTable table) {
		// Every registered class, including Object, becomes a default renderer on the table, and
		// tables share the cached instances.
		for (Enumeration enumeration = hashtab.keys(); enumeration.hasMoreElements();) 
		{
		    Class cellClass = (Class)enumeration.nextElement();
			Record rec = (Record)hashtab.get(cellClass);
			TableCellRenderer tcr = getSharedInstance(rec);
			table.setDefaultRenderer(cellClass, tcr);	
		}
	}

	private static void validate(Class cellRendererClass) {
		if (! (tableCellRendererClass==null?(tableCellRendererClass = classForName("javax.swing.table.TableCellRenderer")):tableCellRendererClass).isAssignableFrom(cellRendererClass))
			throw new IllegalArgumentException("cellRendererClass ("+cellRendererClass+
				") must implement TableCellRenderer");
		
		try {
			// getConstructor with no parameter types finds only a public no-argument constructor.
			// Any failure becomes an IllegalArgumentException before the put, so a rejected class
			// is never stored.
			cellRendererClass.getConstructor(new Class[] {});
		} catch (Exception ex) {
			throw new IllegalArgumentException("cellRendererClass ("+cellRendererClass+
				") must have a zero argument public constructor");
		}
	}

	
	/**
	 * Gets an unshared instance of the the appropriate cell renderer.
	 * @param tcr A table cell renderer of the type requested. 
	 * @return A new unshared instance of the desired cell renderer.
	 */
	public static TableCellRenderer getUnsharedInstance(TableCellRenderer tcr) {
		try {
			// Instantiates the runtime class of tcr, which need not be registered. A null tcr
			// returns null. Errors thrown by _newInstance pass through this catch.
			return _newInstance(tcr.getClass());
		} catch (Exception ex) {
			// should not happen
			return null;
		}
	}	


	/**
	 * Recycles a cell renderer.  The factory may choose to cache the renderer for later
	 * reuse by a subsequent call to <code>getUnsharedInstance()</code>.
	 * @param tcr A table cell renderer for which the caller no longer needs an unshared instance. 
	 */
	public static void recycle(TableCellRenderer tcr) {
		// does nothing at present
	}

	private static TableCellRenderer _newInstance(Class cellRendererClass) {
		try {
			// Any exception from the constructor, checked or not, is wrapped in an Error.
			return (TableCellRenderer)(cellRendererClass.newInstance());
		} catch (Exception ex) {		
			// should not happen
			throw new Error("unexpected error instantiating a table cell renderer of class "+
				cellRendererClass+": "+ex);
		}
	}	
	
	// cheap helper class to get shared instances and their corresponding cell classes
	// at approximately the same time without an extra hashmap.
	private static class Record {
		public Class rendererClass;
		public TableCellRenderer sharedInstance=null;
		public Record(Class c) {
			rendererClass = c;
		}
	}

	// Loads a class by name; a missing class is reported as NoClassDefFoundError
	static Class classForName(String name) {
		// Turns the checked ClassNotFoundException into an Error so this method can run inside the
		// static initializer. A missing class there fails initialization of this factory.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}	
	}


	//
	// Lazily loaded class references
	//
	
	static Class textAreaCellClass, textAreaCellRendererClass, 
		dataCellClass, defaultDataCellRendererClass,
		objectClass, tableCellRendererClass;

	
}

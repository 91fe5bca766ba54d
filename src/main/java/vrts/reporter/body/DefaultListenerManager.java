package vrts.reporter.body;

import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import vrts.reporter.property.PropertySet;

//------------------------------------------------------------------
// DefaultListenerManager
//------------------------------------------------------------------

/**
 *
 *  Adds listeners to an objects so they can be removed
 *  later all in one go.  Can't remove listeners by
 *  iterating over them because the methods for that
 *  aren't defined in EventListenerList.
 */
public class DefaultListenerManager{

    //------------------------------------------------------------------
    // Here are facilities to allow listeners to be added
    // so they can be removed all in one go.
    //------------------------------------------------------------------
    protected Vector pcls;
    protected Vector tmls;

    public void addPropertyChangeListener(
	    PropertySet ps,
	    PropertyChangeListener l) {
	// The PCL constructor registers the listener and records itself in pcls, so no handle needs to
	// be kept.
	new PCL(ps, l);
    }

    public void addPropertyChangeListener(
	    PropertySet ps, String property, PropertyChangeListener l) {
	new PCL(ps, property, l);
    }

    public void addTableModelListener(TableModel m, TableModelListener l) {
	new TML(m, l);
    }

    //------------------------------------------------------------------
    //  Here we define a facility to allow an object
    //  to hold a generic reference to an object and
    //  know that the reference can be later disposed
    //  of.
    //------------------------------------------------------------------
    public abstract class Removeable {
	protected Removeable() {}

	public abstract	    void remove();
    }

    //------------------------------------------------------------------
    // Facilities to allow listeners to be removed.
    //
    // Sometimes an object is observerd and thus listener to
    // various things such as TablemModels and other objects.
    // If the object later goes away then all the listeners
    // should be removed.  These routines can be used to
    // remove the listeners all in one go.
    //------------------------------------------------------------------

    protected class PCL extends Removeable {
	PropertySet		ps;
	String			property;
	PropertyChangeListener	listener;
	int			index;
	public PCL(
		PropertySet p,
		String pr,
		PropertyChangeListener l) {
	    // A null property name registers for all properties, and remove() undoes it the same way.
	    if (pr == null) {
		p.addPropertyChangeListener(l);
	    } else {
		p.addPropertyChangeListener(pr, l);
	    }
	    ps = p;
	    property = pr;
	    listener = l;
	    if (pcls == null) {
		pcls = new Vector();
	    }
	    // Records the slot so that remove() can clear only its own entry.
	    index = pcls.size();
	    pcls.addElement(this);
	}

	public PCL(PropertySet ps, PropertyChangeListener listener) {
	    this(ps, null, listener);
	}
	public void remove() {
	    if (property == null) {
		ps.removePropertyChangeListener(listener);
	    } else {
		ps.removePropertyChangeListener(property, listener);
	    }
	    // The slot is nulled instead of removed, so the indexes held by other entries stay valid.
	    pcls.setElementAt(null, index);
	}
    }

    protected class TML extends Removeable {
	protected TableModel	    model;
	protected TableModelListener listener;
	int			    index;
	public TML(TableModel m, TableModelListener l) {
	    m.addTableModelListener(l);
	    model	= m;
	    listener	= l;
	    if (tmls == null) {
		tmls = new Vector();
	    }
	    index = tmls.size();
	    tmls.addElement(this);
	}
	public void remove() {
	    model.removeTableModelListener(listener);
	    // The slot is nulled as in PCL.remove, so the other TML indexes stay valid.
	    tmls.setElementAt(null, index);
	}
    }

    public void removeAllPropertyChangeListeners() {
	remove(pcls);
    }

    public void removeAllTableModelListeners() {
	remove(tmls);
    }

    public void removeAllListeners() {
	removeAllPropertyChangeListeners();
	removeAllTableModelListeners();
    }

    protected void remove(Vector v) {
	// The list is created on first registration, so nothing has been registered yet.
	if (v == null) {
	    return;
	}
	for (int i = 0; i < v.size(); i++) {
	    Removeable r = (Removeable) v.elementAt(i);
	    // Null entries were already removed individually and are skipped.
	    if (r != null) {
		r.remove();
	    }
	}
	// Emptied only after every entry has been removed, so the indexes stay valid during the loop.
	v.setSize(0);
    }
}

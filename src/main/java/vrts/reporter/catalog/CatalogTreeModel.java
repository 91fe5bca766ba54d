package vrts.reporter.catalog;

import java.util.Enumeration;

import vrts.reporter.ImmutableModelException;

/**
 * A tree view over an inner model. It is built from the inner entries once, then kept in step by a
 * listener. Mutations go to the inner model and reach the tree only through that listener's
 * events.
 */
public class CatalogTreeModel extends OrderedTreeNode implements MutableCatalogModel {
	protected CatalogModel innerModel;
	protected CatalogChangeSupport changeSupport = new CatalogChangeSupport();
	protected final CatalogTreeModel treeModel = this;

public CatalogTreeModel(String name, CatalogModel model) {
	super(null, 0);
	this.name = name;
	this.innerModel = model; //hang on to the inner model

	//iterate through the inner model entries to build this tree
	for (Enumeration indicies = model.indicies(); indicies.hasMoreElements();) {
		//get the key and entry for this index
		String index = (String) indicies.nextElement();
		CatalogEntry entry = model.getEntry(index);
		// Siblings are placed by ordinal, so enumeration order matters only between equal
		// ordinals.
		add(entry);
	}

	//now hang a listener off the inner model so that whenever it changes, we
	//update ourselves accordingly
	model.addListener(new CatalogListener() {
		public void catalogModified(CatalogEvent event) {
			int action = event.getAction();
			CatalogEntry entry = event.getEntry();

			switch (action) {
				case CatalogEvent.ITEM_SELECTED :
					changeSupport.fireItemSelected(entry, treeModel);
					break;
				case CatalogEvent.ITEM_ADDED :
					// The tree is changed before listeners are told, so they see the new
					// structure.
					add(entry);
					changeSupport.fireItemAdded(entry, treeModel);
					break;
				case CatalogEvent.ITEM_REMOVED :
					remove(entry);
					changeSupport.fireItemRemoved(entry, treeModel);
					break;
			}
		}
	}
	);
}
/**
 * Unselectable entries get no node, and their categorization path is not created either.
 */
private void add(CatalogEntry entry) {
	//if the category is selectable, create an ordered tree node to wrap it in
	if (entry.isSelectable()) {
		OrderedTreeNode node = new OrderedTreeNode(entry, entry.getOrdinal());

		//find the tree node for the path and add the selectable node to it
		add(entry.getCategorization(), node);
	}
}
private void remove(CatalogEntry entry) {
	// A categorization path that has no node is a no-op. A node with children stays as their
	// category, without the entry.
	OrderedTreeNode node = find(entry.getCategorization());
	if (node != null && node.isLeaf())
		node.removeFromParent();
	else if (node != null)
		node.setUserObject(null);
}
/**
 * Only the inner model is changed here. The tree catches up when the inner model fires ITEM_ADDED.
 */
public void addEntry(CatalogEntry entry) {
	if (innerModel instanceof MutableCatalogModel) {
		MutableCatalogModel mutable = (MutableCatalogModel) innerModel;
		mutable.addEntry(entry);
	} else {
		throw new ImmutableModelException("the innter model is immutable");
	}
}
public void removeEntry(String index) {
	if (innerModel instanceof MutableCatalogModel) {
		MutableCatalogModel mutable = (MutableCatalogModel) innerModel;
		mutable.removeEntry(index);
	} else {
		throw new ImmutableModelException("the inner model is immutable");
	}
}
public CatalogEntry getEntry(String index) {
	return innerModel.getEntry(index);
}
public Enumeration indicies() {
	return innerModel.indicies();
}
/**
 * Any resulting selection event comes back through the inner-model listener.
 */
public void setSelection(CatalogEntry entry) {
	innerModel.setSelection(entry);
}
/**
 * These listeners are separate from the inner model's, so disabling events here still lets the
 * tree update.
 */
public void addListener(CatalogListener l) {
	changeSupport.addListener(l);
}
public void removeListener(CatalogListener l) {
	changeSupport.removeListener(l);
}
public void setEventsEnabled(boolean enabled) {
	changeSupport.setEventsEnabled(enabled);
}
public boolean areEventsEnabled() {
	return changeSupport.areEventsEnabled();
}
}

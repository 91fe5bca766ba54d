package vrts.reporter.catalog;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Children are kept sorted by ordinal, with UNORDERED (-1) children after ordered ones. Paths are
 * dot-separated labels, as in "a.b.c".
 */
public class OrderedTreeNode extends DefaultMutableTreeNode {
	protected int ordinal;
	public static final int UNORDERED = -1;
	protected String name;

	public OrderedTreeNode(Object item, int ordinal) {
		super(item);
		this.ordinal = ordinal;
	}

	private OrderedTreeNode(String value) {
		super(value);
		ordinal = UNORDERED;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * Missing intermediate segments become unordered placeholder nodes. At the last segment, an
	 * existing leaf is an error, while an existing inner node is replaced by node, which inherits
	 * its children.
	 */
	public void add(String relativePath, OrderedTreeNode node) {
		String car = car(relativePath);
		String cdr = cdr(relativePath);

		OrderedTreeNode child = findImmediate(car);
		if (cdr == null) {
			//determine if we are taking his place or bailing out
			if (child != null) {
				if (child.isLeaf()) {
					throw new Error("duplicate leaf node definition");
				} else {
					remove(child);
					//we need to transplant all of his children to the new node,
					//since the one we are replacing is going away
					moveChildren(child, node);
				}
			}
			add(node, car);
			return;
		}

		if (child == null) {
			// A single argument selects the String constructor, so the placeholder is UNORDERED.
			child = new OrderedTreeNode(null);
			add(child, car);
		}
		child.add(cdr, node);
	}

	private void moveChildren(OrderedTreeNode from, OrderedTreeNode to) {
		//make a temp list to hold the children
		Vector v = new Vector();

		//copy of the child enumeration
		for (Enumeration e = from.children(); e.hasMoreElements();) {
			v.addElement(e.nextElement());
		}

		//move (append) all children in the from node over to the to node
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			OrderedTreeNode child = (OrderedTreeNode) e.nextElement();
			from.remove(child);
			// The one-argument superclass add appends, so moved children are not re-sorted by
			// ordinal.
			to.add(child);
		}

		//from should be empty now
	}

	/**
	 * Inserts before the first sibling with a larger ordinal or UNORDERED, so equal ordinals keep
	 * arrival order. Example: siblings 1, 3, -1 plus a new 2 give 1, 2, 3, -1. A first child goes
	 * through super.add because children is still null.
	 */
	private void add(OrderedTreeNode node, String label) {
		Vector v = children;
		node.name = label;
		if (v == null) {
			super.add(node);
		} else {
			if (node.parent != null) {
				node.parent.remove(node);
			}
			// The vector is edited directly, so the parent link must be set by hand.
			node.parent = this;
			if (node.ordinal != UNORDERED) {
				for (int i = 0; i < v.size(); i++) {
					OrderedTreeNode p = (OrderedTreeNode) v.elementAt(i);
					if (node.ordinal < p.ordinal || p.ordinal == UNORDERED) {
						v.insertElementAt(node, i);
						return;
					}
				}
				v.addElement(node);
			} else {
				v.addElement(node);
			}
		}
	}

	public String toString() {
		return name;
	}

	/**
	 * Returns null as soon as any segment is missing, and takes the first child whose label
	 * matches.
	 */
	public OrderedTreeNode find(String path) {
		String car = car(path);
		String cdr = cdr(path);
		Vector v = children;

		OrderedTreeNode node = findImmediate(car);
		if (node == null) {
			return null;
		} else if (cdr == null) {
			return node;
		} else {
			return node.find(cdr);
		}
	}

	private OrderedTreeNode findImmediate(String name) {
		for (Enumeration children = this.children(); children.hasMoreElements();) {
			OrderedTreeNode n = (OrderedTreeNode) children.nextElement();
			if (n != null && n.name.equals(name)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * For "a.b.c", car gives "a" and cdr gives "b.c". cdr returns null when there is no dot.
	 */
	protected String car(String path) {
		int p = path.indexOf(".");
		if (p < 0) {
			return path;
		}
		return path.substring(0, p);
	}

	protected String cdr(String path) {
		int p = path.indexOf(".");
		if (p < 0) {
			return null;
		} else {
			return path.substring(p + 1);
		}
	}
}

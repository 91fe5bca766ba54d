/*
 * Shows a catalog in a Swing tree and passes the picked entry to the catalog tree model. A single
 * mouse press on a row, or Enter on a selected leaf, builds a TreeSelectionEvent and hands it
 * straight to valueChanged. valueChanged sends the node's CatalogEntry user object to the model's
 * setSelection. The expansion listener remembers the last collapsed path so that presses on or
 * under it are ignored until some node is expanded again.
 */
package vrts.reporter.render.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.reporter.Resources;
import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.CatalogTreeModel;

public class CatalogTree extends JTree implements CatalogListener, 
	TreeSelectionListener, TreeExpansionListener {

	private Object selectedInTree = null;
	CatalogTreeModel cTmodel;
	TreePath pathJustCollapsed = null;
	JTree m_thisTree = null;

	public CatalogTree(String name, CatalogModel model) {
		this(new CatalogTreeModel(name, model));
	}
	
	public CatalogTree(CatalogTreeModel model) {
		super();
		m_thisTree = this;
		cTmodel = model;
		// The catalog tree model is used as the root node here, so it must be a TreeNode.
		DefaultTreeModel treeModel = new DefaultTreeModel(cTmodel);
		setModel(treeModel);
		addTreeExpansionListener(this);
		getSelectionModel().setSelectionMode
		             (TreeSelectionModel.SINGLE_TREE_SELECTION); 
		// The cast works only while the tree keeps its default DefaultTreeCellRenderer.
		DefaultTreeCellRenderer tcr = (DefaultTreeCellRenderer)getCellRenderer();
		tcr.setLeafIcon(Resources.getIcon("catalog.tree.leaf.icon"));
		tcr.setOpenIcon(Resources.getIcon("catalog.tree.folder.open.icon"));
		tcr.setClosedIcon(Resources.getIcon("catalog.tree.folder.closed.icon"));
		addListeners();
	}

	/** Adds the listeners */
	private void addListeners() {
		// Register a mouse adapter
		MouseListener ml = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int selRow = m_thisTree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath =
					m_thisTree.getPathForLocation(e.getX(), e.getY());
				// A row of -1 means the press missed every row, and selPath is then null.
				if (selRow != -1) {
					// Only the first press of a click series is passed on, so a double click
					// forwards one selection, not two.
					if (e.getClickCount() == 1) {
						TreeSelectionEvent event = new TreeSelectionEvent
							(m_thisTree, selPath, true, null, null);					
						valueChanged(event);
					} 
				}
			}
		};
		addMouseListener(ml);

		// Register a key adapter
		KeyListener kl = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			        TreePath treePath = m_thisTree.getSelectionPath();
					if (treePath != null) {
				        DefaultMutableTreeNode node = 
				        	(DefaultMutableTreeNode)treePath.getLastPathComponent();
						// Enter selects a leaf but toggles a folder between open and closed.
						if (node.isLeaf()) {
							TreeSelectionEvent event = new TreeSelectionEvent
								(m_thisTree, treePath, true, null, null);
							valueChanged(event);
						} else {
							if (m_thisTree.isCollapsed(treePath)) {
								m_thisTree.expandPath(treePath);
							} else {
								m_thisTree.collapsePath(treePath);
							}
						}
					}
				}
			}
		};
		addKeyListener(kl);
	}

	// implement CatalogListener interface
	public void catalogModified(CatalogEvent event) {
	}

	// implement TreeSelectionListener interface
	public void valueChanged(TreeSelectionEvent e) {
		TreeModel model = getModel();
		TreePath path = e.getPath();

		// If the path lies inside a folder that was just collapsed, then do nothing
		if (pathJustCollapsed != null &&
				pathJustCollapsed.isDescendant(path)) {
			return;
		}
		// Every node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
		DefaultMutableTreeNode node = 
			(DefaultMutableTreeNode)path.getLastPathComponent();
		// Nodes whose user object is not a CatalogEntry leave the model's selection unchanged.
		if (node.getUserObject() instanceof CatalogEntry) {
			cTmodel.setSelection((CatalogEntry)node.getUserObject());
		}
	}

	// implement the TreeExpansionListener interface
	public void treeExpanded(TreeExpansionEvent event) {
		pathJustCollapsed = null;	    
	}

	public void treeCollapsed(TreeExpansionEvent event) {
		pathJustCollapsed = event.getPath();	    
	}
	
}

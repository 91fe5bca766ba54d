package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.CatalogTreeModel;
import vrts.reporter.catalog.OrderedTreeNode;

/**
 * <p>
 * This class extends JMenu, and displays a menu tree, given a model in the
 * root of the tree. Each leaf item carries its dot-separated path in the tree
 * as its action command.
 * </p>
 * <p>
 * When a menu item is selected from this menu tree, a setSelection( node)
 * will be sent to the CatalogTreeModel passed to the menu upon
 * construction. It will set the selection (with event propagation, also). 
 * <br>
 * This is useful because both this menu, and a CatalogViewer will set/update
 * the selection when an item is selected from either component, including the
 * menu. In effect, it allows for a single selectionListener to be added to the
 * CatalogViewer to drive an event off either CatalogViewer double-click or a
 * menu item selection (such as a file is designated for viewing).
 * The CatalogTreeModel contains the cataloged entry. 
 * </p>
 * <p>
 * To use this CatalogMenu widget, the user must provide their own
 * ActionListener, and on this
 * listener use the following methods to get the cataloged entry
 * <code>getActionCommand(), ctModel.find( path)</code>
 * where ctModel is the CatalogTreeModel visible to the listener at the time of
 * menu construction.
 * </p>
 * 
 */
public class CatalogMenu extends JMenu implements CatalogListener
{
	private CatalogTreeModel			m_ctModel;
	private boolean m_autoMnemonic = false;

	/**
	 * Wraps the catalog model in a new tree model whose root is named name, and that name becomes
	 * the menu title.
	 */
	public CatalogMenu( String name, CatalogModel model,boolean autoMnemonic)
	{
		// make a CatalogTreeModel for the catalog model
		this( new CatalogTreeModel( name, model), autoMnemonic);
	}    

	/**
	 * Each top-level child starts its path with its own name; the root name is not part of any
	 * path.
	 */
	public CatalogMenu( CatalogTreeModel model, boolean autoMnemonic)
	{
		// construct visible menu
		super( model.toString( ));
		m_ctModel = model;
		m_autoMnemonic = autoMnemonic;
		Enumeration children = m_ctModel.children( );
		while ( children.hasMoreElements( ))
		{
			OrderedTreeNode child = ( OrderedTreeNode) children.nextElement( );        
			JMenuItem item = wrap(child, child.toString());
			add(item);
		}
		if(autoMnemonic)
			generateMnemonicKeysOnMenuTree(this);
	}

	/**
	 * Recurses through the tree. Leaves become items whose action command is the path, and inner
	 * nodes become submenus. For example, a leaf "B" under a top-level node "A" gets the path
	 * "A.B".
	 */
	JMenuItem wrap(OrderedTreeNode node, String path) 
	{
		if (node.isLeaf()) {
			return wrapLeaf( node, path);
		} else {
			String name = node.toString( );
			JMenu menu = new JMenu( name);
			Enumeration children = node.children( );
			while ( children.hasMoreElements( ))
			{
				OrderedTreeNode child = ( OrderedTreeNode) children.nextElement( );
				JMenuItem item = wrap(child, path + "." + child.toString());
				menu.add( item);
			}
			return menu;
		}
	}
    
    /**
     * Recurses into submenus before assigning keys to this menu, so the deepest menus receive
     * their mnemonics first.
     */
    private void generateMnemonicKeysOnMenuTree(JMenu menu)
    {
        if(menu != null)
        {
            // Do the children first, then the menu -- in order to make the mnemonics "stick" properly .. 
            // In effect, we reverse the depth-first algorithm
            Component[] items = menu.getMenuComponents();
            for(int i=0; i<items.length; i++)
            {
                Component item = items[i];
                if(item instanceof JMenu)
                {
                    // Do the children first ...
                    generateMnemonicKeysOnMenuTree((JMenu)item);
                }
            }
            // Do the menu last!
            generateMnemonicKeysOnMenu(menu); 
        }        
    } 
    /**
     * Keys are assigned only when the first component is a JMenuItem, and a JMenu counts as one.
     * An empty menu, or one starting with another kind of component, gets no mnemonics here.
     */
    private void generateMnemonicKeysOnMenu(JMenu menu)
    {
        Component[] items = menu.getMenuComponents();
	    /* Adding mnemonics on menu heirarchy automatically.
	     * Map each mnemonic character to the JMenuItem that uses it.
	     * The letters of the first item are tried in order, so the chosen keys do not change between runs.
	     * Each item must find one key before a later start letter is tried.
	     */
	    Hashtable keysUsed = new Hashtable(items.length); 
        JMenuItem firstMenuItem = null;
        if(items.length > 0)
        { 
            Component item = items[0];
            if(item instanceof JMenuItem)
            {
                firstMenuItem = (JMenuItem)item; 
	            buildKeyMap(firstMenuItem, keysUsed, items);
                // Each item appears in the map at most once, so it receives at most one mnemonic.
                // Items without an entry keep their previous mnemonic.
                Enumeration keys = keysUsed.keys();
                while(keys.hasMoreElements())
                {
                    Character c = (Character)keys.nextElement();
                    JMenuItem mItem = (JMenuItem)keysUsed.get(c);
                    mItem.setMnemonic(c.charValue());
                }
            }
        }
    }
    /**
     * The first item's text must be non-null. Each pass starts from the character at startPosition
     * in that text, and every later item takes the first character of its own text not already in
     * the map. Keys are case-sensitive, so 'S' and 's' are different keys. For example, with
     * "Save" and "Size", pass 0 gives 'S' to "Save" and 'i' to "Size". Components that are not
     * JMenuItems, and items with empty text, are skipped and do not end a pass. Empty first text
     * means no pass runs.
     */
    private void buildKeyMap(JMenuItem firstMenuItem, Hashtable keysUsed, Component[] items)
    {
        String firstName = firstMenuItem.getText(); 
        boolean allKeysFound = false;
        JMenuItem firstItem = firstMenuItem;
        int startPosition = 0;
        while(!allKeysFound && startPosition < firstName.length())
        {
            keysUsed.clear(); 
            Character letter = new Character(firstName.charAt(startPosition));
            keysUsed.put(letter, firstItem);
            int itemKeyed = 1;  // since first already 'keyed' ...
            for(itemKeyed = 1; itemKeyed < items.length; itemKeyed++)
            {
                Component item = items[itemKeyed];
                if(item instanceof JMenuItem)
                {
                    firstMenuItem = (JMenuItem)item; 
                    String name = firstMenuItem.getText();
                    boolean keyFound = false;
                    if(name != null && name.length() > 0)
                    {
                        // Find a key ...
                        char[] letters = name.toCharArray();
                        for(int j=0; !keyFound && j<letters.length; j++)
                        {
                            letter = new Character(letters[j]);
                            if(keysUsed.get(letter) == null)
                            {
                                // Letter is still free -- use it
                                keysUsed.put(letter, firstMenuItem);
                                keyFound = true;
                            }
                        }
                        if(!keyFound)
                        {
                          // A keyless item ends the pass only while later start positions remain;
                          // on the last start position the pass runs to the end, and its map is
                          // kept.
                          if(startPosition < (firstName.length() - 1))
                            // No free letter -- try again with the next start letter
                              break;
                        }
                    }
                }
            }
            // If we got to 'items.length' -- that means all mnemonics were found .. we are done
            if(itemKeyed == items.length)
                allKeysFound = true;
            // Passes stop once one completes, or when the first item's text has no further start
            // positions.
            startPosition++;
        }
    }
    
	private JMenuItem wrapLeaf(OrderedTreeNode node, String path) {
		String name = node.toString( );
		JMenuItem mi = new JMenuItem( name);
		// The path doubles as the lookup key that forwardMenuAction resolves with find.
		mi.setActionCommand( path);
		mi.addActionListener( new ActionListener( )
			{
				public void actionPerformed( ActionEvent e)
				{
					//propagate the event to selectionListeners
					//in the CatalogTreeModel
					//Request received from client, re-post. Any
					//problems will fire exceptions at the client
					forwardMenuAction( e);
				}//actionPerformed
			});//ActionListener

		return mi;
	}//wrapLeaf
    
	private void forwardMenuAction(ActionEvent e)
	{
		// propagate the event to selection listeners
		// by setting the selection on the tree model.
		String path = e.getActionCommand( );
		OrderedTreeNode node = m_ctModel.find( path);

		// Only nodes holding a CatalogEntry change the selection; any other node is ignored.
		if (node.getUserObject( ) instanceof CatalogEntry)
			m_ctModel.setSelection( ( CatalogEntry) node.getUserObject( ));
	}//forwardMenuAction
	/**
	 * catalogModified
	 * Any changes in the catalog model for which we make
	 * the menu are ignored. Presumably, arbitrary additions at
	 * run-time should not be visible via the popup menu until
	 * after subsequent startup/menu creation.
	 */
    public void catalogModified(CatalogEvent event)
    {
        
    }

}//CatalogMenu

/*
 * Tests how CatalogTreeModel builds and prunes category nodes from dotted paths. Each test starts
 * from an empty DefaultMutableCatalog, adds CatalogEntry objects, and looks nodes up with
 * find(path). Entries are removed by their second constructor argument, and listener events are
 * checked for their source.
 */
package vrts.reporter.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CatalogTreeModelTest {

    /** Removing an entry under a nested path removes only its own node. */
    @Test
    public void entryUnderANestedPathIsReplacedAndRemoved() {
        CatalogTreeModel tree = new CatalogTreeModel("Reports", new DefaultMutableCatalog());
        tree.addEntry(new CatalogEntry("first", "sales", "Sales.Quarterly", 1));
        // A second entry with the same key and path replaces the first rather than adding a
        // sibling, so Sales keeps one child.
        tree.addEntry(new CatalogEntry("second", "sales", "Sales.Quarterly", 1));
        assertEquals("second", ((CatalogEntry)tree.find("Sales.Quarterly").getUserObject()).getItem());
        assertEquals(1, tree.find("Sales").getChildCount());
        tree.removeEntry("sales");
        assertNull(tree.find("Sales.Quarterly"));
        // The Sales category node outlives the removal of its only entry.
        assertNotNull(tree.find("Sales"));
    }

    @Test
    public void removingAnEntryThatIsAlsoACategoryKeepsTheEntriesBelowIt() {
        CatalogTreeModel tree = new CatalogTreeModel("Reports", new DefaultMutableCatalog());
        tree.addEntry(new CatalogEntry("quarterly", "quarterly", "Sales.Quarterly", 1));
        tree.addEntry(new CatalogEntry("sales", "sales", "Sales", 1));
        tree.removeEntry("sales");
        // The Sales node stays in the tree as a bare category, with a null user object, because
        // Sales.Quarterly still hangs below it.
        assertNull(tree.find("Sales").getUserObject());
        assertNotNull(tree.find("Sales.Quarterly"));
    }

    @Test
    public void treeModelsEventsComeFromTheTreeModel() {
        CatalogTreeModel tree = new CatalogTreeModel("Reports", new DefaultMutableCatalog());
        final List sources = new ArrayList();
        tree.addListener(new CatalogListener() {
            public void catalogModified(CatalogEvent event) {
                sources.add(event.getSource());
            }
        });
        CatalogEntry entry = new CatalogEntry("item", "sales", "Sales", 1);
        tree.addEntry(entry);
        tree.setSelection(entry);
        tree.removeEntry("sales");
        // The add, the selection and the removal each fire one event, and every event reports the
        // tree itself as its source.
        assertEquals(3, sources.size());
        for (int i = 0; i < sources.size(); i++) {
            assertSame(tree, sources.get(i));
        }
    }
}

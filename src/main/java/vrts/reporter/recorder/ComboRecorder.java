package vrts.reporter.recorder;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * This class serves as a bridge between Swing's combo models and Recorder
 * models.
 */
public class ComboRecorder extends DefaultRecorderModel implements ComboBoxModel {
    public ComboRecorder() {
        super();
    }
    
    public ComboRecorder(int max) {
        super(max);
    }
    
    // combo indexing runs in reverse of the list indexing
    private int calcComboIndex(int listIndex) {
        int size = getSize();
        
        // Combo order runs opposite to list order. With 5 items, list index 0 shows at combo index
        // 4, so the most recently appended item is listed first.
        return size - listIndex - 1;
    }
    
    // used to move from JCombo index
    private int calcListIndex(int comboIndex) {
        // The mapping is its own inverse (size - (size - i - 1) - 1 = i), so one formula converts
        // in both directions.
        return calcComboIndex(comboIndex);
    }
    
    public ComboBoxModel getDynamicModel(int prior, int after) {
        return new DynamicModel(this, prior, after);
    }
    
    private static class DynamicModel extends ComboRecorder {
        int m_base;
        int m_maxSize;
        private final ComboRecorder owner;
        
        public DynamicModel(ComboRecorder owner, int prior, int after) {
            this.owner = owner;
            m_base = after;
            // The window holds prior items, the base item and after items. For example, prior 2
            // and after 3 gives at most 6 entries.
            m_maxSize = prior + after + 1;
        }
        
        public int getSize() {
            // getSize never reports more than the window, even when the owner holds more items.
            return Math.max(0, Math.min(m_maxSize, owner.getSize() - m_base));
        }
        
        public void setSelectedItem(Object item) {
            owner.setSelectedItem(item);
        }
        
        public Object getSelectedItem() {
            return owner.getSelectedItem();
        }
        
        public void addListDataListener(ListDataListener l) {
            owner.addListDataListener(l);
        }
        
        public void removeListDataListener(ListDataListener l) {
            owner.removeListDataListener(l);
        }
        
        public Object getElementAt(int index) {
            if (index >= 0 && index < getSize()) {
                // The index is shifted by m_base before the lookup, which then goes through
                // the owner's reversed indexing.
                return owner.getElementAt(m_base + index);
            }
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }
    
    /**
     * Records an item at the current selected location by delegating
     * to <CODE>DefaultRecorderModel</CODE>.
     */
    public void record(Object anItem) {
        // let DefaultRecorderModel do everything for our combo items
        super.record(anItem);
    }
    
    // quite simple, call it as is from the combo
    public Object getElementAt(int comboIndex) {
        int listIndex = calcListIndex(comboIndex);
        
        // all accesses from combo are reflection of the core list model
        Object rv = super.getElementAt(listIndex);
        
        return rv;
    }
    
    /**
     * Selects the given item by its position in the underlying list.
     * Passing <CODE>null</CODE> clears the selection.
     *
     * @param item The item to be selected.
     */
    public void setSelectedItem(Object item) {
        // handle setSelectedItem(null), happens during conversions,
        // base Recorder needs to handle this case
        if (item == null) {
            super.clearSelection();
        }
        else {
            //calculate index of list
            int listIndex = itemList.indexOf(item);
            
            // indexOf matches by equals and takes the first match, giving a list index rather than
            // a combo index. An item not in the list gives -1, the value SelectionModel uses for
            // "no selection".
            super.setSelectedIndex(listIndex);
        } // else we have a valid item
    }
}

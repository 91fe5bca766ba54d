package vrts.reporter.recorder;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This implements the basic recorder model. It can be extended to
 * meet specific needs, see ComboRecorder.java for an example.
 *
 *
 * RecorderModel serves as a container for recording item states in a view.
 * The container maintains the list of recorded states and index
 * (last position) relative to the most recently added (recorded) state.
 */
public class DefaultRecorderModel extends AbstractListModel implements RecorderModel {
    public static final int RECORD_INSERT = 0;
    /**
     * These values must stay contiguous, since setRecordingMode accepts exactly the range
     * RECORD_INSERT..RECORD_TRIM.
     */
    public static final int RECORD_APPEND = 1;
    public static final int RECORD_TRIM = 2;
    
    protected Vector itemList = new Vector();
    protected SingleSelectionModel selectionDelegate = new SelectionModel();
    
    /**
     * This is the maximum number of items that can be contained in
     * this recorder. Once this number is reached items are
     * removed starting at lower indecies. This removal step maintains
     * the size bound.
     */
    protected int maxSize = Integer.MAX_VALUE;
    
    /**
     * By default, recording discards everything after the current position.
     */
    private int recordMode = RECORD_TRIM;
    
    public DefaultRecorderModel() {
        this(Integer.MAX_VALUE);
    }
    
    public DefaultRecorderModel(int maxSize) {
        setMaxSize(maxSize);
        
        // Each selection change is re-sent as a list contents event, so list views such as a combo
        // refresh their shown selection.
        selectionDelegate.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                forwardSelectionChange();
            }
        });
    }
    
    public void setRecordingMode(int mode) {
        if (mode < RECORD_INSERT || mode > RECORD_TRIM) {
            throw new IllegalArgumentException("Recording Mode is invalid.");
        }
        this.recordMode = mode;
    }
    
    public int getRecordingMode() {
        return this.recordMode;
    }
    
    /**
     * Records an item at the current selected location. This method removes
     * trimmed data when <code>trim</code> mode is on.
     * This method invokes <code>trim</code> which may cause the state of
     * this model to change but performs a silent trim. If other model
     * changes are caused as a result of the <code>record</code> (such as
     * by trimming prior data), then a single <code>ListDataEvent</code>
     * with the complete change boundry of those changes is generated.
     * Otherwise, a single <code>fireIntervalAdded</code> event is generated.
     * If you are overwriting items above the new insert point,
     * eg: not inserting, then the old items are released.
     */
    public void record(Object anItem) {
        // The new item goes right after the current selection. With no selection (-1) that is
        // index 0.
        int thisIndex = selectionDelegate.getSelectedIndex() + 1;
        
        if (getRecordingMode() == RECORD_TRIM) {
            // Items from thisIndex on are dropped first, so the append below lands exactly at
            // thisIndex.
            int removed = trimForward(thisIndex);
            if (removed > 0) {
                fireIntervalRemoved(this, thisIndex, thisIndex + removed - 1);
            }
        }
        
        // A point inside the list inserts. An insert point past the last element appends
        // instead, and the selection moves to the new end.
        if ((getRecordingMode() == RECORD_INSERT) &&
                (thisIndex < itemList.size())) {
            itemList.insertElementAt(anItem, thisIndex);
        }
        else {
            itemList.addElement(anItem);
            thisIndex = (itemList.size() - 1);
        }
        
        // trim silently (fire explicitly)
        int tc = trim(getMaxSize(), true);
        // Every item trimmed from the front shifts the new item down by one. With maxSize 3 and 4
        // items after the add, tc is 1 and index 3 becomes 2.
        thisIndex -= tc;
        if (tc > 0) {
            // After trimming, every position up to the new item has changed, so one contents event
            // covers them all.
            fireContentsChanged(this, 0, thisIndex);
        }
        else {
            fireIntervalAdded(this, thisIndex, thisIndex);
        }
        
        // The selection is set last so that listeners see the list already updated.
        selectionDelegate.setSelectedIndex(thisIndex);
    }
    
    /**
     * Removes the element at start and everything after it, and returns the number removed. A
     * start at or beyond the size removes nothing.
     */
    private int trimForward(int start) {
        int startSize = itemList.size();
        
        while ((itemList.size() > start)) {
            itemList.removeElementAt(start);
        }
        
        return startSize - itemList.size();
    }
    
    /**
     * Adds an item to the end of the list model without changing the
     * selection. Items at forward indecies are not removed, so if
     * not at an end of the list and you record a second item, the
     * history will still contain the next item.
     */
    public void record1(Object anItem) {
        // silently trim, well do this in a bit (fire explicitly)
        int tc = trim(getMaxSize() - 1, true);
        
        // and store it
        itemList.addElement(anItem);
        
        int last = itemList.size() - 1;
        
        // The trim above ran with limit maxSize - 1 to leave room for the append. Any removal
        // shifts every index, so the whole range is reported. The selection moves only as far as
        // the trim shifts it.
        if (tc > 0) {
            fireContentsChanged(this, 0, last);
        }
        else {
            fireIntervalAdded(this, (last), last);
        }
    }
    
    /**
     * Selects the next item in the list.
     */
    public void selectNextItem() {
        if (hasNext()) {
            // hasNext keeps the index from moving past the last item.
            selectionDelegate.setSelectedIndex(selectionDelegate.getSelectedIndex() + 1);
        }
    }
    
    /**
     * Selects the previous item in the list.
     */
    public void selectPreviousItem() {
        if (hasPrevious()) {
            selectionDelegate.setSelectedIndex(selectionDelegate.getSelectedIndex() - 1);
        }
    }
    
    public void selectFirstItem() {
        // On an empty list this sets -1, that is, no selection.
        selectionDelegate.setSelectedIndex(getSize() > 0 ? 0 : -1);
    }
    
    public void selectLastItem() {
        // On an empty list this sets -1, that is, no selection.
        selectionDelegate.setSelectedIndex(getSize() - 1);
    }
    
    /**
     * Returns true if there is an item prior in the list of items,
     * this results in true if and only if the currently selected item
     * is not the first item.
     */
    public boolean hasPrevious() {
        // False when nothing is selected (-1).
        return selectionDelegate.getSelectedIndex() > 0;
    }
    
    /**
     * Returns true if there is an item after then currently selected
     * item. This results in true if and only if the currently selected
     * item is not the last item.
     */
    public boolean hasNext() {
        int index = selectionDelegate.getSelectedIndex();
        int size = getSize();
        
        // With no selection (-1) this is true for any non-empty list, so selectNextItem then moves
        // to index 0.
        return index < size - 1;
    }
    
    // can only get/set active ones within this list
    
    /**
     * Returns the size of the underlying list of items.
     */
    public int getSize() {
        return itemList.size();
    }
    
    public Object getSelectedItem() {
        if (selectionDelegate.isSelected()) {
            // isSelected reads the overridden index, so -1 yields null here.
            return itemList.elementAt(selectionDelegate.getSelectedIndex());
        }
        
        return null;
    }
    
    public Object getElementAt(int index) {
        return itemList.elementAt(index);
    }
    
    /**
     * Adds a change listener that notifies the listener for selection
     * changes in this recorder.
     */
    public void addChangeListener(ChangeListener l) {
        selectionDelegate.addChangeListener(l);
    }
    
    public void removeChangeListener(ChangeListener l) {
        selectionDelegate.removeChangeListener(l);
    }
    
    /**
     * Clears the current selected item from this recorder.
     */
    public void clearSelection() {
        selectionDelegate.clearSelection();
    }
    
    /**
     * Sets the selected item. This method has protected
     * access so that the ComboRecorder extension can access
     * it.
     */
    protected void setSelectedIndex(int index) {
        selectionDelegate.setSelectedIndex(index);
    }
    
    /**
     * Forwards any selection state torwards this
     * model's change events.
     */
    protected void forwardSelectionChange() {
        // The range -1..-1 is the convention DefaultComboBoxModel uses to report a selection
        // change rather than an item change.
        fireContentsChanged(this, -1, -1);
    }
    
    /**
     * Clears this recorder of all items, removeing them and firing
     * an interval removed event.
     */
    public void clear() {
        int size = getSize();
        
        // only fire when we have something to clear
        if (size > 0) {
            // The selection is cleared before the items go, so no listener sees an index into an
            // emptied list.
            selectionDelegate.clearSelection();
            itemList.removeAllElements();
            // not overridden, call into super to avoid recursion in derived models
            super.fireIntervalRemoved(this, 0, size - 1);
        }
    }
    
    public void setMaxSize(int newMaxSize) {
        if (newMaxSize < 0) {
            // Any negative limit means unbounded.
            maxSize = Integer.MAX_VALUE;
        }
        else {
            maxSize = newMaxSize;
        }
        
        // This trims and fires at once. From the constructor the list is still empty, so nothing
        // is removed.
        trim();
    }
    
    public int getMaxSize() {
        return maxSize;
    }
    
    /**
     * Trims the history to the default history limit.
     * This method can be called directly by subclasses and invokes
     * <code>trim(int, boolean)</code> with the current history size
     * limit and silent false.
     */
    protected int trim() {
        return trim(false);
    }
    
    protected int trim(boolean silent) {
        return trim(getMaxSize(), silent);
    }
    
    /**
     * This trims the overall size of the recorder.
     * This does so by removing the earliest recordings, meaning
     * it tosses the oldest stack states.
     *
     */
    protected int trim(int size, boolean silent) {
        int trimmed = 0;
        
        while (itemList.size() > size) {
            // The oldest items go from the front. The selection index is shifted below; record
            // also shifts its own index by the returned count.
            itemList.removeElementAt(0);
            trimmed++;
        }
        
        if (trimmed > 0 && selectionDelegate.isSelected()) {
            // A selected item that was removed leaves no selection.
            selectionDelegate.setSelectedIndex(
                    Math.max(selectionDelegate.getSelectedIndex() - trimmed, -1));
        }
        
        if (!silent) {
            if (trimmed > 0) {
                fireContentsChanged(this, 0, itemList.size() - 1);
            }
        }
        
        return trimmed;
    }
    
    /**
     * Trims the history to the specified size.
     * Calling trim(0) clears this model of all items, including
     * the current selected item.
     * This method can be called directly by subclasses and invokes
     * <code>trim(int, boolean)</code> with the specified size and
     * silent false.
     */
    public int trim(int size) {
        return trim(size, false);
    }
    
    private static class SelectionModel extends DefaultSingleSelectionModel {
        /**
         * -1 means no selection. The parent's own index is bypassed, so setSelectedIndex and
         * getSelectedIndex must stay overridden together.
         */
        private int index = -1;
        
        public void setSelectedIndex(int index) {
            // Unlike DefaultSingleSelectionModel, this fires even when the index is unchanged.
            this.index = index;
            
            // notify
            fireStateChanged();
        }
        
        public int getSelectedIndex() {
            return index;
        }
    }
}

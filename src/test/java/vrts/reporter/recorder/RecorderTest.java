/*
 * Tests the recorder models through their Swing list views. A helper copies any ListModel into a
 * list in index order, and another records a string one character at a time, so each test compares
 * item order and selection against literal lists. The tests cover a bounded history moving back
 * and forth, insert mode, a combo that lists the newest item first, and a combo's dynamic window.
 */
package vrts.reporter.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.ListModel;

import org.junit.Test;

public class RecorderTest {

    /**
     * Reads the elements from index 0 up to getSize() - 1, so the result compares directly with
     * Arrays.asList in display order.
     */
    private static List items(ListModel model) {
        List items = new ArrayList();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(model.getElementAt(i));
        }
        return items;
    }

    /**
     * Each character becomes its own one-letter item, so "abc" records "a", then "b", then "c".
     */
    private static void record(RecorderModel model, String items) {
        for (int i = 0; i < items.length(); i++) {
            model.record(items.substring(i, i + 1));
        }
    }

    @Test
    public void historyGoesBackAndForthDropsTheForwardItemsAndKeepsItsSize() {
        DefaultRecorderModel history = new DefaultRecorderModel(3);
        record(history, "abc");
        assertEquals("c", history.getSelectedItem());
        history.selectPreviousItem();
        history.selectPreviousItem();
        // Two steps back from "c" land on "a", the oldest item, so there is nothing before it.
        assertFalse(history.hasPrevious());
        history.selectNextItem();
        assertEquals("b", history.getSelectedItem());
        assertTrue(history.hasNext());
        // The selection is "b" with "c" ahead of it, so recording "d" drops "c" and gives a, b, d.
        history.record("d");
        assertEquals(Arrays.asList("a", "b", "d"), items(history));
        // The capacity is 3, so "e" pushes out the oldest item "a" and the list becomes b, d, e.
        history.record("e");
        assertEquals(Arrays.asList("b", "d", "e"), items(history));
        assertEquals("e", history.getSelectedItem());

        // A combo shows the newest first and selects by item.
        ComboRecorder combo = new ComboRecorder();
        record(combo, "abc");
        assertEquals(Arrays.asList("c", "b", "a"), items(combo));
        combo.setSelectedItem("a");
        assertEquals("a", combo.getSelectedItem());
        // The test expects hasNext to be true after the oldest item "a" is selected.
        assertTrue(combo.hasNext());
    }

    /** In insert mode, a record after the second-to-last item goes before the last one. */
    @Test
    public void insertModeRecordsRightAfterTheSelection() {
        DefaultRecorderModel history = new DefaultRecorderModel();
        history.setRecordingMode(DefaultRecorderModel.RECORD_INSERT);
        record(history, "123");
        history.selectPreviousItem();
        history.record("X");
        // After "123" and one step back the selection is "2", so "X" goes between "2" and "3" and
        // "3" is kept.
        assertEquals(Arrays.asList("1", "2", "X", "3"), items(history));
        assertEquals("X", history.getSelectedItem());
    }

    /** The dynamic model reads the recorder's items, newest first. */
    @Test
    public void dynamicModelShowsAWindowOfTheNewestItems() {
        ComboRecorder combo = new ComboRecorder();
        record(combo, "1234");
        // The combo holds 4, 3, 2, 1 newest first; with arguments 1 and 0 the window is expected
        // to hold the two newest items.
        ComboBoxModel window = combo.getDynamicModel(1, 0);
        assertEquals(Arrays.asList("4", "3"), items(window));
    }
}

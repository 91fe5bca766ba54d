package vrts.reporter.recorder;

import javax.swing.ListModel;
import javax.swing.event.ChangeListener;

/**
 * A navigation history: the recorded items, with a selection that moves back and forth among
 * them. Change listeners hear the selection move.
 */
public interface RecorderModel extends ListModel {

    public void record(Object anItem);

    public void selectNextItem();

    public void selectPreviousItem();

    public boolean hasNext();

    public boolean hasPrevious();

    public Object getSelectedItem();

    public void clearSelection();

    public void clear();

    public void addChangeListener(ChangeListener l);

    public void removeChangeListener(ChangeListener l);
}

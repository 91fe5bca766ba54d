package vrts.reporter.render.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.reporter.Resources;
import vrts.reporter.event.ReportSelectionEvent;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.event.ReportSelectionSupport;
import vrts.reporter.event.ReportSelector;
import vrts.reporter.recorder.ComboRecorder;

/**
 * The toolbar's history of shown reports: a combo box over a ComboRecorder, newest first, with
 * previous and next buttons. As a ReportSelectionListener it records the object of every event it
 * hears from others. When the user moves the selection, through the combo box or the buttons, it
 * fires a ReportSelectionEvent with the chosen item, so the application can show it again.
 * Recording selects the new item without firing.
 */
public class ReportHistory extends JComboBox implements ReportSelector, ReportSelectionListener {

    private ComboRecorder recorder = new ComboRecorder();
    private ReportSelectionSupport selectionSupport = new ReportSelectionSupport(this);
    private JButton previousButton = new JButton(Resources.getString("Previous"));
    private JButton nextButton = new JButton(Resources.getString("Next"));
    private boolean recording = false;

    public ReportHistory() {
        setModel(recorder);
        recorder.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                selectionMoved();
            }
        });
        previousButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                recorder.selectPreviousItem();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                recorder.selectNextItem();
            }
        });
        updateButtons();
    }

    public JButton getPreviousButton() {
        return previousButton;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    /**
     * Records the item after the current one, dropping any items after it, and selects it.
     */
    public void record(Object item) {
        recording = true;
        recorder.record(item);
        recording = false;
    }

    /**
     * Events this history fired itself are not recorded again.
     */
    public void reportSelected(ReportSelectionEvent e) {
        if (e.getSource() != this) {
            record(e.getObject());
        }
    }

    public void addReportSelectionListener(ReportSelectionListener l) {
        selectionSupport.addReportSelectionListener(l);
    }

    public void removeReportSelectionListener(ReportSelectionListener l) {
        selectionSupport.removeReportSelectionListener(l);
    }

    private void selectionMoved() {
        updateButtons();
        Object item = recorder.getSelectedItem();
        if (!recording && item != null) {
            selectionSupport.fireReportSelectionEvent(item);
        }
    }

    private void updateButtons() {
        previousButton.setEnabled(recorder.hasPrevious());
        nextButton.setEnabled(recorder.hasNext());
    }
}

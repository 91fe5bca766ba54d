package vrts.reporter.event;

import java.util.EventListener;

/**
 * Public interface for receiving ChartDataEvents.
 */
public interface ChartDataListener extends EventListener {
    
    /**
     * Invoked when chart data values change.
     * @param event Event record that describes the change in values.
     */
    public void chartDataChanged(ChartDataEvent event);
    
}

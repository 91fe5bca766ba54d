package vrts.reporter.event;

import java.util.EventListener;

/**
 * Hears changes of a BodyModel.
 */
public interface BodyModelListener extends EventListener {

    public void bodyModelChanged(BodyModelEvent e);
}

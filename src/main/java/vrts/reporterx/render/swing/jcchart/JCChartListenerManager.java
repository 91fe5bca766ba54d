/*
 * Registers chart data listeners on chart data managers and keeps a record of each registration so
 * that all of them can be dropped together, alongside the listeners kept by the inherited manager.
 * Each registration is wrapped in a CML, which adds the listener while it is built and appends
 * itself to the shared cmls vector. removeAllListeners runs the inherited cleanup first and then
 * hands cmls to remove.
 */
package vrts.reporterx.render.swing.jcchart;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataManager;

import java.util.Vector;

import vrts.reporter.body.DefaultListenerManager;

/**
 * This 
 * manages all of the listeners that are added/removed of chart components.
 *
 **/
public class JCChartListenerManager extends DefaultListenerManager
{

    /**
     * Stays null until the first CML is built, so code reading it must allow for null.
     */
    protected Vector cmls;

    public void addChartDataListener( ChartDataManager model, ChartDataListener listener )
    {
        // The new CML does the registration in its constructor and records itself in cmls, so the
        // reference is not kept here.
        new CML(model, listener);
    }
    
    public void removeAllChartDataListeners()
    {
        remove(cmls);
    }

    public void removeAllListeners()
    {
        super.removeAllListeners();
        removeAllChartDataListeners();
    }

    protected class CML extends DefaultListenerManager.Removeable
    {
        protected ChartDataManager model;
        protected ChartDataListener listener;
        int index;
        public CML( ChartDataManager model, ChartDataListener listener )
        {
            model.addChartDataListener(listener);
            this.model = model;
            this.listener = listener;
            if ( cmls == null ) cmls = new Vector();
            // The slot this entry takes in cmls, so that remove can null it out without shifting
            // the slots of later entries.
            index = cmls.size();
            cmls.addElement(this);
        }

        public void remove()
        {
            model.removeChartDataListener(listener);
            cmls.setElementAt(null, index);
        }
    }

}

/* Stand-in for JClass Chart's ChartDataSupport: written for this project from its callers; the
   listener list of a data source. */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

public class ChartDataSupport {
	private final List listeners = new ArrayList();

	public ChartDataSupport(Object source) {
	}

	public synchronized void addChartDataListener(ChartDataListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public synchronized void removeChartDataListener(ChartDataListener l) {
		listeners.remove(l);
	}

	public void fireChartDataEvent(ChartDataEvent e) {
		Object[] ls;
		synchronized (this) {
			ls = listeners.toArray();
		}
		for (int i = 0; i < ls.length; i++)
			((ChartDataListener) ls[i]).chartDataChange(e);
	}
}

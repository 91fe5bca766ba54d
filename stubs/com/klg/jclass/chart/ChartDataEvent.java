/* Stand-in for JClass Chart's ChartDataEvent: written for this project from its callers. Views treat
   every event as "reload the data", so only the source is kept. */
package com.klg.jclass.chart;

import java.util.EventObject;

public class ChartDataEvent extends EventObject {
	public ChartDataEvent(Object source, int type, int seriesIndex, int pointIndex) {
		super(source);
	}
}

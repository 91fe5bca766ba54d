/* Stand-in for JClass Chart's EventTrigger: written for this project from its callers; a mouse
   binding (modifiers, action) that the chart only stores. */
package com.klg.jclass.chart;

public class EventTrigger {
	final int modifiers, action;

	public EventTrigger(int modifiers, int action) {
		this.modifiers = modifiers;
		this.action = action;
	}
}

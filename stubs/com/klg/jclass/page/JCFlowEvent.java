/* Stand-in for JClass PageLayout's JCFlowEvent: written for this project from its callers. */
package com.klg.jclass.page;

import java.util.EventObject;

public class JCFlowEvent extends EventObject {
	JCFlowEvent(JCFlow source) {
		super(source);
	}

	public JCFlow getSource() {
		return (JCFlow) source;
	}
}

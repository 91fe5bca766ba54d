/* Stand-in for JClass PageLayout's JCFlowListener: written for this project from its callers.
   Only pageBegin is fired (each time the flow starts a page after page 1). */
package com.klg.jclass.page;

public interface JCFlowListener {
	void frameBegin(JCFlowEvent evt);
	void frameEnd(JCFlowEvent evt);
	void frameComplete(JCFlowEvent evt);
	void pageBegin(JCFlowEvent evt);
	void pageEnd(JCFlowEvent evt);
	void pageComplete(JCFlowEvent evt);
}

package vrts.reporter.render.html.scripts;

import vrts.reporter.render.html.core.HTMLScript;

/***************************************************************************************************************************
 *   Cross-browser script.
 *   Determines what browser is being used.
 *   The code in this class must be added to all documents used the JSShowToolTip class.
 */

public class JSBrowserSniffer extends HTMLScript{
	private static final String CODE =
	"var isIE = navigator.appVersion.indexOf(\"MSIE\")>0\n" +
	"var isNav = navigator.appVersion.indexOf(\"Nav\")>0\n" +
	"var ns4 = (document.layers) ? true:false;\n" +
	"var ns6 = (document.getElementById)? true:false;\n" +
	"if (isIE) ns6=false;\n"
	;

	public JSBrowserSniffer()
	{
		super.setCodeBody(CODE);
	}
}

package vrts.reporter.render.html.scripts;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLDiv;
import vrts.reporter.render.html.core.HTMLScript;
import vrts.reporter.render.html.core.HTMLScriptMouseEventHandler;
import vrts.reporter.util.DynamicString;

/***************************************************************************************************************************
 *   Script to show an information bar as the mouse moves over an object with a specific ID.
 *   Script Name: 			Pop up information box II
 *   Description:			changes a hidden div to display information when a "trigger" element is moved over.
 */

public class JSShowTooltip extends HTMLScript{

	private static final String DEFAULT_BGCOLOR="lightyellow";

	private static final String CODE_TEMPLATE =
	"//Pop up information box II\n" +
			"//(Alex Sample (alex.sample@mail.example,  http://website.example/~asample))\n" +
			"//Permission granted to Dynamicdrive.com to include script in archive\n" +
			"//For this and 100's more DHTML scripts, visit http://dynamicdrive.com\n" +
			"Xoffset= -5;\n" +
			"Yoffset= 20;\n" +
			"var old,skn,iex=(document.all),yyy=-1000;\n" +
			"var ie4=document.all\n" +
			"if (ns4)\n"+
			"\t skn=document.%DIV_ID%\n" +
			"else if (ns6)\n"+
			"\t skn=document.getElementById(\"%DIV_ID%\").style\n" +
			"else if (ie4)\n"+
			"\t skn=document.all.%DIV_ID%.style\n" +
			"if (ns4)document.captureEvents(Event.MOUSEMOVE);\n" +
			"else {\n"+
			"\t skn.visibility=\"visible\"\n" +
			"\t skn.display=\"none\"\n" +
			"}\n" +
			"document.onmousemove=get_mouse;\n" +
			"function %SHOW_FUNCTION%(msg){\n" +
			"\t var content=\"<TABLE BORDER=1 BORDERCOLOR=#000000 CELLPADDING=2 CELLSPACING=0 \" + \n" +
			"\t\t\t\t\t \"BGCOLOR=%BG_COLOR%><TD ALIGN=left><FONT Face=verdana,arial COLOR=#000000 SIZE=1>\"+msg+\"</FONT></TD></TABLE>\";\n" +
			"\t yyy=Yoffset;\n" +
			"\t if (ns4) {\n"+
			"\t\t  skn.document.write(content);skn.document.close();skn.visibility=\"visible\"\n" +
			"\t }\n" +
			"\t if (ns6) {\n"+
			"\t\t  document.getElementById(\"%DIV_ID%\").innerHTML=content;skn.display=''\n" +
			"\t }\n" +
			"\t if (ie4) {\n"+
			"\t\t  document.all(\"%DIV_ID%\").innerHTML=content;skn.display=''\n" +
			"\t }\n" +
			"}\n" +
			"function get_mouse(e){\n" +
			"\t var x=(ns4||ns6)?e.pageX:event.x+document.body.scrollLeft;\n" +
			"\t skn.left=x+Xoffset;\n" +
			"\t var y=(ns4||ns6)?e.pageY:event.y+document.body.scrollTop;\n" +
			"\t skn.top=y+yyy;\n" +
			"}\n" +
			"function %HIDE_FUNCTION%(){\n" +
			"\t yyy=-1000;\n" +
			"\t if (ns4) {\n" +
			"\t\t  skn.visibility=\"hidden\";\n" +
			"\t } else if (ns6||ie4)\n" +
			"\t\t  skn.display=\"none\"\n" +
			"}\n"
	;

	private static final String DEF_SHOW_FUNC="showTip";
	private static final String DEF_HIDE_FUNC="hideTip";

	private String	m_showFunction=DEF_SHOW_FUNC;
	private String	m_hideFunction=DEF_HIDE_FUNC;

	private DefaultPropertySet	m_subst = new DefaultPropertySet();
	private DynamicString		m_template;

	private String m_divID;

	private String m_background=DEFAULT_BGCOLOR;

	public JSShowTooltip(HTMLDiv divTag)
	{
		if ((divTag==null) || (divTag.getID()==null))
			throw new IllegalArgumentException("divTag cannot be null and must have an ID.");

		m_divID = divTag.getID();
		m_template = new DynamicString(CODE_TEMPLATE, m_subst);

		update();

		HTMLDependencyManager.addHTMLBodyDependency(this, divTag);
	}

	/***********************************************************************************************
	 *
	 * obtains current property value, sets substitution table and then update the code body
	 *
	 **********************************************************************************************/
	private void update()
	{
		m_subst.setProperty("DIV_ID", m_divID);
		m_subst.setProperty("BG_COLOR", getBackground());
		m_subst.setProperty("SHOW_FUNCTION", getShowFunction());
		m_subst.setProperty("HIDE_FUNCTION", getHideFunction());
		super.setCodeBody(m_template.toString());
	}

	/**************************************************************************************************
	 *
	 * @return - tooltip function name
	 *
	 *************************************************************************************************/
	public String getShowFunction()
	{
		return m_showFunction;
	}

	/**************************************************************************************************
	 *
	 * set tooltip function name
	 *
	 *************************************************************************************************/
	public void setShowFunction(String showFunction)
	{
		m_showFunction = showFunction;
		update();
	}

	/***********************************************************************************************
	 *
	 * @return - hideFunction name
	 *
	 **********************************************************************************************/
	public String getHideFunction()
	{
		return m_hideFunction;
	}

	/***********************************************************************************************
	 *
	 * sets hide function name
	 *
	 **********************************************************************************************/
	public void setHideFunction(String hideFunction)
	{
		m_hideFunction = hideFunction;
		update();
	}

	/***********************************************************************************************
	 *
	 * returns the function call code to show tool tip text
	 * @return - show tooltip function call
	 * @param 	tooltipText - String containing tooltip contents
	 *
	 **********************************************************************************************/
	public String createShowFunctionCall(String tooltipText)
	{
		StringBuffer methodCall = new StringBuffer(getShowFunction());
		// The text sits in a quoted script string inside the quoted onMouseover attribute, so the
		// characters that would end either are escaped; markup in it is kept for the tooltip.
		String text = String.valueOf(tooltipText).replace("\\", "\\\\").replace("'", "\\'")
			.replace("&", "&amp;").replace("\"", "&quot;");
		methodCall.append("('" + text + "')");
		return methodCall.toString();
	}


	/***********************************************************************************************
	 *
	 * returns the function call code to hide tool tip text
	 * @return - hide tooltip function call
	 *
	 **********************************************************************************************/
	public String createHideFunctionCall()
	{
		StringBuffer methodCall = new StringBuffer(getHideFunction());
		methodCall.append("()");
		return methodCall.toString();
	}

	/**************************************************************************************************
	 *
	 * @return - background color string
	 *
	 *************************************************************************************************/
	public String getBackground()
	{
		return m_background;
	}

	/**************************************************************************************************
	 *
	 * sets the background color
	 * @param background Color string
	 *
	 *************************************************************************************************/
	public void setBackground(String background)
	{
		if (background==null)
			background = "";

		m_background = background;
		update();
	}

	/**************************************************************************************************
	 *
	 * @return returns and event handler for onmouseover and onmouseout events
	 *
	 *************************************************************************************************/
	public HTMLScriptMouseEventHandler getMouseEventHandler()
	{
		return new TooltipEventHandler();
	}

	/**
	 * Builds the onMouseover/onMouseout attributes that show and hide the tooltip.
	 */
	public class TooltipEventHandler implements HTMLScriptMouseEventHandler
	{
		private String m_tooltip;

		public void setTooltipText(String tipText)
		{
			m_tooltip = tipText;
		}

		public String getMouseOverHandler()
		{
			StringBuffer handler = new StringBuffer("onMouseover=\"");
			handler.append(createShowFunctionCall(m_tooltip));
			handler.append("\" ");
			return handler.toString();
		}

		public String getMouseOutHandler()
		{
			StringBuffer handler = new StringBuffer("onMouseout=\"");
			handler.append(createHideFunctionCall());
			handler.append("\" ");
			return handler.toString();
		}
	}

}

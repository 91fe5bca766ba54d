package vrts.reporter.render.html.table;

import java.awt.Color;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.type.ReportColor;

/**
 * An implementation of the HTMLBodyRenderer
 * that renderers the body model given to it asa a HTMLTableRenderer
 */
public class HTMLTableBodyRenderer implements HTMLBodyRenderer
{
	/**
	 * The renderer is created during construction by calling an overridable method, so an override
	 * runs before the subclass's own fields are set and must not depend on them.
	 */
	private HTMLTableRenderer table = createBodyRendererComponent();
	private String bodyStyle;

	// The body model
	private BodyModel bodyModel;

	/**
	 * This method returns an HTMLRenderer, which can be used to generate the representation
	 * of this body, arranged in a table.
	 *
	 * @return the HTMLRenderer used to render the body
	 */
	public HTMLRenderer getBodyRendererComponent() 
	{
		return table;
	}

	public void setReportProperties(CoreReportProperties props)
	{
	}
    
	/**
	 * Rejects a null model. Only the tabular model at index 0 is handed to the table; any further
	 * tabular models are not rendered here.
	 */
	public void setModel(BodyModel model)
	{
		if ( model == null)
			throw new IllegalArgumentException( "BodyRenderer model");

		bodyModel = model;
		
		// Passing the first TabularModel down to the table renderer.
		table.setModel(model.getTablularModel(0));
		// The background is copied as "#rrggbb" only when the property is present; otherwise the
		// table keeps whatever color it already had.
		if (model.getProperties().getProperty("background") != null)
			table.setBackgroundColor(ReportColor.colorToRGBString(model.getProperties().getBackground()));
	}

	/**
	 * Gets the body model.
	 */
	public BodyModel getModel()
	{
		return bodyModel;
	}
	
	public void setTooltipScript(JSShowTooltip tooltipScript)
	{
		table.setTooltipScript(tooltipScript);
	}

	/**
	 * Allows subclasses to create the appropriate
	 * instance of the renderer.
	 * 
	 * @return the HTMLTableRenderer used by the body to output in HTML.
	 */
	protected HTMLTableRenderer createBodyRendererComponent() 
	{
		return new HTMLTableRenderer();
	}

	/**
	 * Translates the <code>BodyProperties</code> into 
	 * TBODY HTML properties -- will be nested in a table so
	 * the TBODY needs to know how to style itself ...
	 * @param base the style the new element is added to
	 * @param props the body properties
	 * @param index the body index, which names the element "body"+index
	 * @param scale the scale
	 */
	public void getStyleFromProperties(HTMLStyle base, BodyProperties props,
						int index, int scale)
	{
		HTMLStyleElement element = new HTMLStyleElement("body" + index);

	    Color repColor = props.getBackground();
		// NOTE: not setting foreground color in the HTML:BODY
		// as it sets the text color, for hyperlinks, etc., too..
		if (repColor != null)
			element.addProperty( "background-color",
				ReportColor.colorToRGBString(repColor));

		// The element is added on every call, even when no background is set, so each call adds
		// exactly one element to base.
		base.addObject(element);
	}

	/**
	 * A null style is ignored and the previous style is kept; a non-null style is stored here and
	 * also passed on to the table.
	 */
	public void setStyle( String style)
	{
		if ( style != null) {
			bodyStyle = style;
			if ( table != null) {
				table.setStyle( style);
			}
		}
	}
	
	public String getStyle()
	{
		return bodyStyle;
	}
    
    public void dispose() {}
}

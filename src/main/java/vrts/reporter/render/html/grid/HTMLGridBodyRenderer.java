package vrts.reporter.render.html.grid;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.grid.CaptionProperties;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.render.html.CSSGenerator;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.type.ReportColor;

/**
 * This class implements the HTMLBodyRenderer interface to display
 * a Grid body.
 *
 */
public class HTMLGridBodyRenderer implements HTMLBodyRenderer {

    /**
     * The HTML renderer for displaying the Grid contents.
     */
    private HTMLGridRenderer grid;

    /**
     * The ReportProperties used when displaying this report.
     */
    private ReportProperties reportProperties;

    /**
     * The BodyModel-derived model for displaying the Grid in a Grid.
     */
    private BodyModel bodyModel;

    /**
     * The BodyModelListerner for listening to change in model data.
     */
    private BodyModelListener bml; 

    /**
     * The body HTML style for this body.
     */
    private String bodyStyle;

	/**
	 * Constructor.
	 */
    public HTMLGridBodyRenderer() {
	// This overridable factory method runs from the constructor, so the grid exists before any
	// setter is called.
	createBodyRendererComponent();
    }

    /**
     * Get a reference to the HTMLRenderer that displays this
     * body renderer's output.
     */
    public HTMLRenderer getBodyRendererComponent() {
	return grid;
    }

	/**
	 * Set the data model being displayed by this BodyRenderer.  This model
	 * contains the data to display and the properties which control the
	 * presentation of the data.
	 *
	 * @param model	the data model
	 */

    public void setModel(BodyModel model) {
	// A null model is rejected outright rather than clearing the grid.
	if(model == null) {
	    throw new IllegalArgumentException("BodyRenderer model");
	}
	bodyModel = model;
	// Only the first grid model, index 0, is displayed.
	grid.setModel(model.getGridModel(0));
	Object prop = model.getProperties().getProperty("background");
	if(prop != null) {
	    // The background property is passed to the grid as "#rrggbb".
	    grid.setBackgroundColor(ReportColor.colorToRGBString(model.getProperties().getBackground()));
	}
    }


	/**
	 * Get the data model being displayed by this BodyRenderer.
	 *
	 * @return BodyModel The data model being displayed.
	 */
    public BodyModel getModel() {
	return bodyModel;
    }

    /**
     * Set the script to execute in order to show a tooltip.
     *
     * @param tooltipScript The tooltip script.
     */
    public void setTooltipScript(JSShowTooltip tooltipScript) {
    }

	/**
	 * Create the HTMLGridRenderer object used by this HTMLGridBodyRenderer.
	 */
    protected void createBodyRendererComponent() {
	grid = new HTMLGridRenderer();
    }

    /**
     * Add the style elements for the grid body and its caption,
     * built from the given body properties, to the base style.
     */
    public void getStyleFromProperties(HTMLStyle base,
				       BodyProperties props,
				       int index, int scale) {
	// Only the first grid's properties are read. The elements are named from the index, for
	// example index 2 gives "body2" and "body2caption".
	GridProperties gridProps = props.getGridProperties(0);
	CaptionProperties captProps = gridProps.getCaptionProperties();
	HTMLStyleElement element = new HTMLStyleElement("body" + index);
	// Grid colors are plain Color values, while caption colors below are ReportColor and need
	// toColor(). A null color leaves that CSS property out.
	Color bodyColor = gridProps.getForeground();
	if(bodyColor != null) {
	    element.addProperty("color", ReportColor.colorToRGBString(bodyColor));
	}
	bodyColor = gridProps.getBackground();
	if(bodyColor != null) {
	    element.addProperty("background-color", ReportColor.colorToRGBString(bodyColor));
	}
	// The element is added even when neither color is set.
	base.addObject(element);

	element = new HTMLStyleElement();
	element.setName("body" + index + "caption");

	Font font;
	font = captProps.getFont();
	if(font != null) {
	    // Font sizes are adjusted by the given scale.
	    CSSGenerator.addFontProperties(element, font, scale);
	}
	ReportColor repColor = captProps.getForeground();
	if(repColor != null) {
	    bodyColor = (repColor).toColor();
	    element.addProperty("color", ReportColor.colorToRGBString(bodyColor));
	}
	repColor = captProps.getBackground();
	if(repColor != null) {
	    bodyColor = (repColor).toColor();
	    element.addProperty("background-color", ReportColor.colorToRGBString(bodyColor));
	}
	base.addObject(element);
    }

    /**
     * Set the bod style for this body.
     *
     * @param style The body style.
     */
    public void setStyle(String style) {
	// A null style is ignored and the previous style is kept. The grid check covers subclasses
	// whose createBodyRendererComponent leaves it unset.
	if(style != null) {
	    this.bodyStyle = style;
	    if(grid != null) {
		grid.setStyle(style);
	    }
	}
    }

    /**
     * Get the current body style string for this body.
     *
     * @return The body style string.
     */
    public String getStyle() {
	return this.bodyStyle;
    }


    public void setReportProperties(CoreReportProperties activeProps) {
		return;
    }


    public void dispose() {
		return;
	}

}

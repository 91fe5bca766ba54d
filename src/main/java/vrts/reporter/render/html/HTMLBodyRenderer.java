package vrts.reporter.render.html;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.scripts.JSShowTooltip;

/**
 *  <CODE>HTMLBodyRenderer</CODE> provides an interface for HTML renderer
 *  bodies.
 *
 *
 */
public interface HTMLBodyRenderer extends BodyRenderer {

// ---------------------------------------------------
/**
 *  Sets The model for the body renderer.
 *  @param model - The MutableBodyModel or one of its derivatives.
 */
 public void setModel (BodyModel model);

// ---------------------------------------------------
/**
 *  Sets the internal reference to the report renderering properties object.
 *  @param cprops
 */
 public void setReportProperties(CoreReportProperties cprops);
// ---------------------------------------------------
/**
 *  Retrieves a reference to this renderer's model.
 *  @return BodyModel - The proper derivative of BodyModel.
 */
 public BodyModel getModel ();

// ---------------------------------------------------
/**
 *  Returns the HTMLRenderer object that is the result of rendering
 *              the given model.
 *  @return The HTMLRenderer instance.
 */
 public HTMLRenderer getBodyRendererComponent ();

// ---------------------------------------------------
/**
 *  Get the style entries from the BodyProperties passed in.
 * @param style The style entries will be added to this style.
 * @param bProps The BodyProperties that represents the given style.
 * This is a useful way of combining mulitple styles into one.
 * @param  index The body index; the body's elements are named "body"+index...
 * @param  scale The number of sizes to grow the fonts (see CSSGenerator).
 */
 public void getStyleFromProperties(HTMLStyle style, BodyProperties bProps, int index, int scale );

// ---------------------------------------------------
/**
 *  Sets the CSS style name used by this renderer.
 *  @param style - the name that styles has come to refer to.
 */
 public void setStyle (String style);

// ---------------------------------------------------
/**
 * @return current renderer style
 */
 public String getStyle ();

    // ---------------------------------------------------
    /**
     * Sets the tooltip script shared by the report.
     */
     public void setTooltipScript( JSShowTooltip tipScript );

 /**
 * Renderers implement this method by performing cleanup steps.
 */
 public void dispose();
} // HTMLBodyRenderer

package vrts.reporter.render.html.core;

/**
 * This is a standard HTML table row definition.  A row contains
 * a list of HTMLTableCell objects.
 *
 *
 */
public class HTMLTableRow extends HTMLObject {
	/**
	 * The opening tag for this HTMLTableRow object.
	 */
	public final static String TAG_OPEN = "<TR";

	/**
	 * The closing tag for this HTMLTableRow object
	 */
	public final static String TAG_CLOSE = "</TR>";

    /**
     * Add a generic HTMLObject to this view.  If the object is a not an
     * instance of HTMLTableCell, a new HTMLTableCell is created to parent
     * the added object.
     *
     * @param value An HTMLObject to add to this view.
     */
    public void addObject(HTMLObject value) {
	// Every child of a row ends up as an HTMLTableCell; any other object is wrapped in a new cell,
	// so the row emits only cell markup between its tags.
	HTMLObject o = value;
	// If value is not a cell, wrap a cell around it
	if(!(value instanceof HTMLTableCell)) {
	    HTMLTableCell cell = new HTMLTableCell();
	    cell.addObject(value);
	    o = cell;
	}
	super.addObject(o);
    }

    /**
     * return an HTML representation of this HTML object.
     *
     * @return The HTML display string representation of this object.
     */
    public String toHTML() {
	int x;
	String str;
	StringBuffer html = new StringBuffer(TAG_OPEN);
	// Both branches close the opening tag with '>', so any row attribute has to be appended here,
	// before that character.
	if( (str = getBackgroundColor()) != null) {
	    html.append(" BGCOLOR=\"" + str + "\">");
	} else {
	    html.append('>');
	}

	for(x=0; x < htmlObjects.size(); x++) {
	    // A child that fails to render is logged to stderr and left out; the row still gets
	    // TAG_CLOSE.
	    try {
		HTMLObject o = (HTMLObject)htmlObjects.elementAt(x);
		html.append(o.toHTML());
	    } catch (ArrayIndexOutOfBoundsException ex) {
                System.err.println( ex.getMessage() );
	    } catch (Exception ex) {
	        System.err.println( ex.getMessage() );
	    }
	}
	html.append(TAG_CLOSE);
	return html.toString();
    }

}

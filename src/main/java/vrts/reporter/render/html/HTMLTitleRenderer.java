package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

import vrts.reporter.cell.TextCell;
import vrts.reporter.render.core.TitleRenderer;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.ReportColor;

/**
 * TitleRenderer for HTML.
 * @exclude
 * @see vrts.reporter.render.core.TitleRenderer
 */
public class HTMLTitleRenderer implements HTMLProducer, TitleRenderer, Observer {

    // a TitleModel allows us to pull color, font, and text on a cell by cell basis

    private TitleModel model;

    /**
     * Constructor.
     */
    public HTMLTitleRenderer() {
        // initialize() runs from the constructor, before subclass field initializers, so an
        // override must not rely on its own fields being set.
        initialize();
    }

    /**
     * A hook for subclasses to additional initialization.<br>
     * Nothing is done by default.
     */
    protected void initialize() {
    }


    /**
     * Sets the model to render.
     *
     * @param titleModel The TitleModel being used.
     */
    public void setModel(TitleModel titleModel) {
        // Detach from the previous model so it stops notifying this renderer.
        if (model != null) {
            model.deleteObserver(this);
        }
        model = titleModel;
        // A null model throws here, after the old model has already been detached.
        model.addObserver(this);
    }
    


    /**
     * Observer contract - inform the Renderer that data model state change has occurred.
     *
     * <br><b>Note:</b> Currently this method is empty as the per-cell properties can be retrieved at any time during
     * the rendering.
     *
     * @param obs (Observable)  - the state change source
     * @param arg what type of update occurred
     */
    public void update(Observable obs, Object arg) {
          // dead stub for the Observer contract. Has no real use
    }
    

    /**
     * Returns the generated HTML for the title bar rendered as an HTML Table.
     *
     * @return HTML    - text for representing an HTML table.
     */
    public String toHTML() {
        // setModel must have been called first; with no model this throws NullPointerException.
        int columns = model.getGridGeometry().getColumns();
        int rows = model.getGridGeometry().getRows();
        HTMLTable table = new HTMLTable();
        HTMLTableRow row;
        HTMLTableCell cell;
        HTMLDefaultCellRenderer renderer;
        TextCell dataCell;
        // Cells are numbered row by row: cell (i, j) is i * columns + j, e.g. in a 2 by 3 grid,
        // row 1, column 0 is index 3.
        int index = 0;

        table.setWidth(100);
        // without a model background the table stays transparent
        if (model.getBackground() != null) {
            table.setBackgroundColor(ReportColor.colorToRGBString(model.getBackground()));
        }
        for (int i = 0; i < rows; i++) {
            row = new HTMLTableRow();
            table.addObject(row);
            for (int j = 0; j < columns; j++) {
                // get the dataCell to convert ...
                dataCell = new TextCell(model.getText(index).toString(), null, 0);
                dataCell.setFont(model.getFont(index));
                dataCell.setForeground(model.getColor(index));
                // put the data in an html cell
                // create
                renderer = new HTMLDefaultCellRenderer();
                // set
                renderer.setCellValue(dataCell);
                // get
                cell = renderer.getTableCell();
                // Each cell gets its own class, "title0", "title1" and so on, matching the model
                // index.
                cell.setHTMLClass("title" + index);
                row.addObject(cell);
                index++;
            }
        }

        return table.toHTML();
    }

    /**
     * Write the HTML for the title bar to the given OutputStream.
     *
     * @param out the OutputStream in which to put the HTML.
     */
    public void toHTML(OutputStream out)
    throws IOException {
        // getBytes uses the platform default charset.
        out.write(toHTML().getBytes());
    }

    public void setIsAccessible(boolean accessible) {
	// dead stub for the accessibility capabilities
    }


}

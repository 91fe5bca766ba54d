package vrts.reporter.render.swing;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTextStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import vrts.reporter.Resources;
import vrts.reporter.cell.DataCell;
import vrts.reporter.print.CellPrinter;
import vrts.reporter.print.PrintUtil;

/**
 * Word-wrapping text area renderer for a piece of data that is displayed
 * in a report table.
 */
public class TextAreaCellRenderer
        extends JTextArea
        implements CellPrinter,
        TableCellRenderer {

    /**
     * Shared fallback used when a DataCell has no font of its own.
     */
    protected static Font defaultFont = Resources.getFont("default.font");
    /**
     * When rendering in live mode (on screen), keep track of the
     * cell currently being rendered. This is used by getToolTipText
     * to quickly determine what tool tip text should be used when the
     * particular instance of this object is "moused" over.
     */
    private DataCell dataCell = null;
    /**
     * When rendering in print mode, use this instance of DefaultDataCellRenderer
     * to actually handle printing the cell to paper.
     */
    protected DefaultDataCellRenderer printer;
    private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * Text style of the cell most recently printed.
     */
    protected JCTextStyle currentStyle;
    /**
     * The focus border's 1-pixel line plus its 1,4,1,4 inset adds up to this 2,5,2,5 padding, so
     * text does not shift when focus moves.
     */
    private Border m_noFocusBorder = new EmptyBorder(2, 5, 2, 5);
    private static final Border m_focusBorder =
            new CompoundBorder(
            new LineBorder(Color.black, 1),
            new EmptyBorder(1, 4, 1, 4));

    public TextAreaCellRenderer() {
        super();
        setLineWrap(true);
        setOpaque(true);
        setWrapStyleWord(true);
        // With no highlighter, no selection highlight is painted in the cell.
        setHighlighter(null);
        setBorder(UIManager.getBorder("Label.border"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

        // A null value only replaces the text. Border, colors, font and dataCell stay as the
        // previous call left them.
        if (value == null) {
            setText(Resources.getString("null")); //NOI18N
            return this;
        }

        if (hasFocus) {
            super.setBorder(m_focusBorder);
            // Focus colors are set only for editable cells. For a DataCell they are overwritten
            // again below by the cell's own colors.
            if (table.isCellEditable(row, col)) {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
            super.setBorder(m_noFocusBorder);
        }

        if (value instanceof DataCell) {
            // take colors, font and text from the data cell
            dataCell = (DataCell) value;
            setForeground(dataCell.getForeground());
            setBackground(dataCell.getBackground());
            Font f = dataCell.getFont();
            if (f == null) {
                f = defaultFont;
            }

            // Compared by identity so the same Font object is not set again for every cell.
            if (getFont() != f) {
                setFont(f);
            }
            setText(dataCell.getText());
            dataCell.getToolTipText();
        } else { //not a DataCell
            dataCell = null;
            setText(value.toString());
        }
        return this;
    }

    /**
     * Example: size 100x40 with insets 2,5,2,5 gives Rectangle(5, 2, 90, 36).
     */
    protected Rectangle getInsetArea(Dimension size) {
        Insets insets = getInsets();
        Rectangle area = new Rectangle(insets.left, insets.top,
                size.width - insets.left - insets.right,
                size.height - insets.top - insets.bottom);
        return area;

    }

    public void paint(Graphics g) {
        super.paint(g);
        return;
    }

    /**
     * Returns the ToolTip to display and sets the hand cursor over links.
     *
     * @return <code>String</code> representing the tool tip
     */
    public String getToolTipText(MouseEvent e) {
        // not a link so default cursor
        Cursor c = defaultCursor;

        String tip = null;
        // A link with no tooltip of its own falls back to its hyperlink event's description. Links
        // get the hand cursor; everything else gets the default cursor.
        if (dataCell != null) {
            tip = dataCell.getToolTipText();
            if (dataCell.isLink()) {
                if (tip == null) {
                    tip = dataCell.getReportHyperlinkEvent().getDescription();
                }
            }
            if (dataCell.isLink()) {
                c = handCursor;
            }
        } else {
            // The value rendered last is not a DataCell, so the component's own tooltip is used.
            tip = super.getToolTipText();
        }

        // The cursor changes as a side effect of the tooltip lookup.
        setCursor(c);

        return tip;
    }

    /**
     * Prints the cell's icon and text into the page table cell.
     */
    public void print(JCPageTable.Cell cell, CellRendererPane cellRendererPane, JTable table, Object value, int row, int column, boolean wysiwyg) {

        // Print the item...
        Component c = getPrintableTableCellRendererComponent(table, value, false, false, row, column, wysiwyg);

        // Throws an Error, not an exception, if the printing delegate returns another kind of
        // component.
        if (!(c instanceof DefaultDataCellRenderer)) {
            throw new Error("expected instanceof DataCellRenderer");
        }

        DefaultDataCellRenderer delegate = (DefaultDataCellRenderer) c;
        // The delegate is added to the renderer pane only once; later cells reuse it.
        if (c.getParent() != cellRendererPane) {
            cellRendererPane.add(c);
        }

        // A non-opaque delegate leaves the page cell's background unchanged.
        if (delegate.isOpaque()) {
            cell.setBackgroundColor(delegate.getBackground());
        }

        // Kept in a field so the style of the most recently printed cell stays available.
        currentStyle = delegate.getFontAndAlignment();
        JCFrame frame = cell.getFrame();

        Icon icon = delegate.getIcon();
        if (icon != null) {
            Dimension dim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            PrintUtil.scaleToFrame(dim, cell.getFrame(), false);

            // The text is still printed if the icon fails. EndOfFrameException is dropped without
            // a message, so content that overflows the frame is cut off.
            try {
                frame.embedIcon(currentStyle, icon);
            } catch (Exception ee) {
                // running out of frame space is not reported
                if (!(ee instanceof EndOfFrameException)) {
                    System.err.println("Printing Error: " + ee.toString());
                }
            }
        }

        try {
            frame.print(currentStyle, delegate.getText());
        } catch (Exception e) {
            // running out of frame space is not reported
            if (!(e instanceof EndOfFrameException)) {
                System.err.println("Printing Error: " + e.toString());
            }
        }
    }

    public Component getPrintableTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col, boolean wysiwyg) {
        // Created on first print and reused for every printed cell.
        if (printer == null) {
            printer = createPrintingVariant();
        }
        return printer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col, true, wysiwyg);
    }

    protected DefaultDataCellRenderer createPrintingVariant() {
        return new TextAreaCellPrinter(this);
    }

    /**
     * Prints with a fixed white background and black text whatever the screen colors are, and acts
     * as its own printable component.
     */
    protected static class TextAreaCellPrinter extends DefaultDataCellRenderer {

        private final TextAreaCellRenderer outerRenderer;

        protected TextAreaCellPrinter(TextAreaCellRenderer outerRenderer) {
            this.outerRenderer = outerRenderer;
        }

        public Color getDefaultBackground() {
            return Color.white;
        }

        public Color getDefaultForeground() {
            return Color.black;
        }

        public Component getPrintableTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col, boolean wysiwyg) {
            return this;
        }
    }
}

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
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import vrts.reporter.Resources;
import vrts.reporter.cell.DataCell;
import vrts.reporter.print.CellPrinter;
import vrts.reporter.print.PrintableTableCellRenderer;
import vrts.reporter.render.swing.table.DefaultTableRenderer;

/**
 * Responsible for rendering the contents of a {@link DataCell DataCell} in a
 * table cell.
 * 
 * @see vrts.reporter.render.swing.table.DefaultTableRenderer
 * @see vrts.reporter.cell.DataCell
 */
public class DefaultDataCellRenderer extends JComponent implements
		PrintableTableCellRenderer, CellPrinter {
	/**
	 * Current horizontal alignment, set using {@link #setHorizontalAlignment
	 * setHorizontalAlignment}.
	 * 
	 */
	private int hAlignment = SwingConstants.LEFT;

	/**
	 * Current font, set using {@link #setFont setFont}.
	 * 
	 * @see #getFont getFont
	 */
	private Font font;

	/**
	 * Current background color. This variable is only used if the renderer is
	 * currently renderering a cell. If the value is <B>null</B> then the
	 * background color comes straight from the parent table.
	 * 
	 */
	private Color background;

	/**
	 * Current foreground color. This variable is only used if the renderer is
	 * currently renderering a cell. If the value is <B>null</B> then the
	 * foreground color comes straight from the parent table.
	 * 
	 */
	private Color foreground;

	/**
	 * Current text string that we render.
	 */
	private String text = "";

	/**
	 * Array used for multiple-line text.
	 */
	private Vector lines = new Vector(4);

	/**
	 * The default foreground color if no value is explicitly stored.
	 * 
	 * @see #setDefaultForeground
	 */
	private Color defaultForeground;

	/**
	 * The default background color if no value is explicitly stored.
	 * 
	 * @see #setDefaultBackground
	 */
	private Color defaultBackground;

	/**
	 * The default font to use if no value is explicitly stored.
	 * 
	 * @see #setDefaultFont
	 */
	private Font defaultFont;

	/**
	 * Used when we are printing in order to conveniently set the
	 * background/foreground colors.
	 */
	protected DefaultDataCellRenderer printer;

	/**
	 * Used in conjunction with updating item sizes.
	 */
	private int textWidth;

	/**
	 * Used in conjunction with updating item sizes.
	 */
	private int textHeight;

	/**
	 * True if we are to render the text with an underline.
	 * 
	 * @see vrts.reporter.cell.DataCell#isLink
	 */
	private boolean underline;

	/**
	 * Current icon, set using {@link #setIcon setIcon}.
	 */
	protected Icon icon = null;

	/**
	 * The spacing, in pixels, between the icon and the text when the icon is
	 * present.
	 * 
	 * @see #getHorizontalAlignment
	 */
	private static final int iconSpacer = 2;

	/**
	 * The style that corresponds to the current font and alignment prescribed
	 * by this renderer. When printing, this is used to format the cell's text.
	 * It is lazy initialized by the {@link #getFontAndAlignment
	 * getFontAndAlignment} method.
	 * 
	 */
	protected JCTextStyle currentStyle;

	/**
	 * Saves the {@link DataCell DataCell} object that we're being asked to paint.
	 */
	private DataCell dataCell = null;
	/**
	 * One hand cursor is shared by all renderers. getToolTipText selects it when the configured
	 * cell is a link.
	 */
	private static Cursor handCursor = Cursor
			.getPredefinedCursor(Cursor.HAND_CURSOR);
	private static Cursor defaultCursor = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Per-instance border for unfocused cells. setBorder replaces it, so a border set from outside
	 * becomes the unfocused look for every later cell.
	 */
	private Border m_noFocusBorder = new EmptyBorder(2, 2, 2, 2);

	/**
	 * This border is shared by every renderer instance. Its color is overwritten each time a
	 * focused cell is configured, so it always carries the color from the most recent focused
	 * render.
	 */
	private static final MutableLineBorder m_outsideFocusBorder = new MutableLineBorder(
			Color.black, 2);
	/**
	 * The inner EmptyBorder adds no space. The focus border's insets therefore equal the outer
	 * line's 2 pixels, the same as the 2-pixel no-focus border, so focus does not change the text
	 * area.
	 */
	private static final Border m_focusBorder = new CompoundBorder(
			m_outsideFocusBorder, new EmptyBorder(0, 0, 0, 0));
	/**
	 * Appended by paint to a line cut short to fit the cell width.
	 */
	public static final String ELIPSIS = "...";
	/**
	 * Taken from a DefaultTableRenderer on each render. It is keyed by cell location, and the
	 * presence of a key marks a cell whose text paint had to truncate.
	 */
	private Hashtable m_truncatedCellTable = null;
	/**
	 * Holds (column, row), so x is the column and y is the row. It is the key used in the
	 * truncated-cell table.
	 */
	private Point m_cellLocation = null;

	/**
	 * Creates the renderer.
	 * <P>
	 * This renderer uses a {@link javax.swing.border.EmptyBorder EmptyBorder} for
	 * non-focused cells.
	 * 
	 */
	public DefaultDataCellRenderer() {
		// Stores the Look & Feel table font directly, without computing metrics. Metrics are
		// computed later, in addNotify or when a cell is configured.
		_setFont(getDefaultFont());
		// Goes through the overridden setBorder. That also records this border as the no-focus
		// border and sets an initial preferred size equal to the insets, because the text extents
		// are still zero.
		setBorder(m_noFocusBorder);
	}

	/**
	 * This method does not check whether it is called from a GUI thread.
	 * You're responsible for ensuring that the Swing event thread is
	 * used when running this method.
	 */
	public void setFont(Font newFont) {
		_setFont(newFont);
		calculateTextMetrics();
	}

	/**
	 * This method does not check whether it is called from a GUI thread.
	 * You're responsible for ensuring that the Swing event thread is
	 * used when running this method.
	 */
	public Font getFont() {
		// Font lookup order: this renderer's own font, then the parent's font, then the default
		// font. A null own font therefore means "inherit".
		if (font != null)
			return font;

		Font returnValue = null;
		if (getParent() != null)
			returnValue = getParent().getFont();

		if (returnValue == null)
			returnValue = getDefaultFont();

		return returnValue;
	}

	protected void _setFont(Font newFont) {
		font = newFont;
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		if (getText() != newText) {
			_setText(newText);
			calculateTextMetrics();
		}
	}

	/**
	 * Just set the text but <I>do not</I> update the text metrics.
	 * 
	 */
	protected void _setText(String newText) {
		text = newText;
	}

	/**
	 * Returns the horizontal alignment this renderer will use.
	 * 
	 * @return One of {@link javax.swing.SwingConstants#CENTER CENTER},
	 *         {@link javax.swing.SwingConstants#LEFT LEFT} or
	 *         {@link javax.swing.SwingConstants#RIGHT RIGHT}.
	 */
	public int getHorizontalAlignment() {
		return hAlignment;
	}

	/**
	 * Sets the horizontal alignment this renderer will use. The <I>next</I>
	 * cell that is renderered will use this alignment.
	 * 
	 * @param alignment
	 *            One of {@link javax.swing.SwingConstants#CENTER CENTER},
	 *            {@link javax.swing.SwingConstants#LEFT LEFT} or
	 *            {@link javax.swing.SwingConstants#RIGHT RIGHT}.
	 */
	public void setHorizontalAlignment(int alignment) {
		hAlignment = alignment;
	}

	/**
	 * Delegates to
	 * {@link vrts.reporter.Reporter#setUnderlineLinkPolicy Reporter.setUnderlineLinkPolicy(boolean)}.
	 * 
	 */
	public void setUnderlineLinkPolicy(boolean underline) {
		vrts.reporter.Reporter.setUnderlineLinkPolicy(underline);
	}

	/**
	 * Delegates to
	 * {@link vrts.reporter.Reporter#getUnderlineLinkPolicy Reporter.getUnderlineLinkPolicy()}.
	 * 
	 */
	public boolean getUnderlineLinkPolicy() {
		return vrts.reporter.Reporter.getUnderlineLinkPolicy();
	}

	/**
	 * Sets the <I>next</I> icon that we are to renderer. The <I>next</I> cell
	 * that is renderered will have this icon in it.
	 * 
	 * @param i
	 *            The icon to use for the next cell.
	 */
	public void setIcon(Icon i) {
		_setIcon(i);
		calculateTextMetrics();
	}

	/**
	 * Get the icon for the next cell.
	 * 
	 * @see #setIcon setIcon
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Just set the icon but <I>do not</I> update the text metrics.
	 * 
	 */
	protected void _setIcon(Icon i) {
		icon = i;
	}

	public void setDefaultForeground(Color newDefaultForeground) {
		defaultForeground = newDefaultForeground;
	}

	/**
	 * If there is no default foreground color provided, then we will use the
	 * default table foreground provided by the system Look & Feel
	 * 
	 * @return The default foreground color for the current Look&Feel.
	 */
	public Color getDefaultForeground() {
		// The Look & Feel value is cached on first use. Later Look & Feel changes are not picked
		// up unless a new default is set explicitly.
		if (defaultForeground == null)
			defaultForeground = (Color) UIManager.get("Table.foreground");
		return defaultForeground;
	}

	public void setDefaultBackground(Color newDefaultBackground) {
		defaultBackground = newDefaultBackground;
	}

	/**
	 * If there is no default background color provided, then we will use the
	 * default table background provided by the system Look & Feel
	 * 
	 * @return The default background color for the current Look&Feel.
	 */
	public Color getDefaultBackground() {
		if (defaultBackground == null)
			defaultBackground = (Color) UIManager.get("Table.background");
		return defaultBackground;
	}

	public void setDefaultFont(Font newDefaultFont) {
		defaultFont = newDefaultFont;
	}

	/**
	 * If there is no default font provided, then we will use the default table
	 * font provided by the system Look & Feel
	 * 
	 * @return The default table font for the current Look&Feel.
	 */
	public Font getDefaultFont() {
		if (defaultFont == null)
			defaultFont = (Font) UIManager.get("Table.font");
		return defaultFont;
	}

	// The following methods pass through any rendering determined by our
	// parent
	public Color getBackground() {
		// Same fallback chain as getFont. A null color set for a cell means the parent's, or
		// failing that the default, color shows.
		if (background != null)
			return background;
		if (getParent() != null)
			return getParent().getBackground();
		return getDefaultBackground();
	}

	public void setBackground(Color newColor) {
		background = newColor;
	}

	public Color getForeground() {
		if (foreground != null)
			return foreground;
		if (getParent() != null)
			return getParent().getForeground();
		return getDefaultForeground();
	}

	public void setForeground(Color newColor) {
		foreground = newColor;
	}

	/**
	 * Preferred size is the text block plus insets. For example, text 80x30 with 2-pixel insets on
	 * each side gives 84x34.
	 */
	private void calculatePreferredSize() {
		Insets insets = getInsets();
		int width = textWidth + insets.left + insets.right;
		int height = textHeight + insets.top + insets.bottom;
		setPreferredSize(new Dimension(width, height));
	}

	/**
	 * Splits the text into lines and measures the widest line and the total height. Anything that
	 * changes text, font, icon or border must be followed by this call, or the preferred size goes
	 * stale.
	 */
	private void calculateTextMetrics() {
		Icon tempIcon = getIcon();
		lines.setSize(0);
		textWidth = 0;
		// Set width and height for text
		FontMetrics fm = getFontMetrics(getFont());
		// StringTokenizer skips empty tokens. "a\n\nb" yields two lines rather than three, and
		// empty text yields no lines and a text height of 0.
		StringTokenizer stok = new StringTokenizer(getText(), "\n");
		int ln = 0;
		while (stok.hasMoreElements()) {
			String line = stok.nextToken();
			int width = fm.stringWidth(line);

			// the icon is painted in front of the first line
			if (ln == 0 && tempIcon != null)
				width += (tempIcon.getIconWidth() + iconSpacer);

			if (width > textWidth) {
				textWidth = width;
			}
			lines.addElement(line);
			ln++;
		}
		// Each line takes the font's full line height. For example, 3 lines at a height of 15
		// gives 45.
		textHeight = (lines.size()) * (fm.getHeight());
		// if there is no text (i.e. textHeight == 0)
		// we may still get a image to display.
		// so we will display the image no matter what and make sure we take it
		// into account;
		if (tempIcon != null && textHeight < tempIcon.getIconHeight())
			textHeight = tempIcon.getIconHeight();
		calculatePreferredSize();
		tempIcon = null;
	}

	/**
	 * Once in a hierarchy, getFont and the font metrics can resolve through the parent, so the
	 * metrics are recomputed here.
	 */
	public void addNotify() {
		super.addNotify();
		calculateTextMetrics();
	}

	/**
	 * Rerenders the printing delegate if necessary, and returns it after making
	 * it appear &quot;drawable&quot;.
	 * 
	 * @param table
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param value
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param isSelected
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param hasFocus
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param row
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param col
	 *            See the {@link
	 *      javax.swing.table.TableCellRenderer TableCellRenderer} docs for a
	 *            description.
	 * @param wysiwyg
	 *            See the {@link PrintableTableCellRenderer PrintableTableCellRenderer}
	 *            docs for a description.
	 * @return See {@link
	 *         javax.swing.table.TableCellRenderer#getTableCellRendererComponent
	 *         TableCellRenderer.getTableCellRendererComponent}.
	 * @see PrintableTableCellRenderer
	 */
	public Component getPrintableTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int col, boolean wysiwyg) {
		// The rendered for printing (which will be either a DataCellPrinter or
		// the
		// renderer itself) has the invariant that if it has null for its
		// background
		// or foreground, then it cannot access the parent's component (setting
		// a valid
		// value is of course OK). Simply setting the printer's background and
		// foreground
		// will not work because the printer does not have an invisible parent
		// which has
		// inherited a particularly bad foreground/background.

		// Create the printer, if we haven't done so already
		if (printer == null)
			printer = createPrintingVariant();
		// Printing goes through a separate delegate configured with print set to true. This
		// renderer's own screen state is therefore left untouched by printing.
		return printer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col, true, wysiwyg);
	}

	//
	// The following is the TableCellRenderer interface implementation
	//
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {

		// On-screen rendering: print is false and wysiwyg is true, so links get the explicit link
		// color.
		return getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col, false, true);

	}

	/**
	 * Behaves as described in
	 * {@link javax.swing.table.TableCellRenderer TableCellRenderer.getTableCellRendererComponent},
	 * but the additional two parameters are used to determine whether to
	 * configure the renderer as a printer or to use WYSIWYG printing.
	 * 
	 * @param print
	 *            If <I>true</I> then the renderer is being called to determine
	 *            its size for printing. If <I>false</I> then the renderer is
	 *            being called for on-screen display.
	 */
	protected Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int col, boolean print, boolean wysiwyg) {

		// Save just the text; the metrics are updated at the end
		_setText(value != null ? value.toString() : Resources
				.getString("null"));
		// A new Point each time, because paint stores this object as a key in the truncated-cell
		// table.
		m_cellLocation = new Point(col, row);
		// The renderer is reused for every cell. Every attribute is reset on each call, in both
		// branches, so nothing carries over from the previously rendered cell.
		if (value instanceof vrts.reporter.cell.DataCell) {
			dataCell = (DataCell) value;

			if (dataCell.getFont() != null)
				_setFont(dataCell.getFont());
			else
				_setFont(null);
			// Cleared first, then set again only for links when the underline policy is on.
			setUnderlineText(false);
			if (dataCell.isLink()) {
				// If we are printing, then we explicitly set the actual
				// foreground
				// color in order to override the color inherited from the
				// parent.
				setForeground(wysiwyg ? vrts.reporter.Reporter
						.getDefaultLinkColor() : null);
				if (vrts.reporter.Reporter.getUnderlineLinkPolicy())
					setUnderlineText(true);
			} else {
				if (dataCell.getForeground() != null)
					setForeground(dataCell.getForeground());
				else
					setForeground(null);
			}
			if (dataCell.getBackground() != null) {
				// For printing, we can test for non-null background only
				// because
				// our alternative is to set the color (which is what the
				// following
				// does anyway).
				setBackground(dataCell.getBackground());
				// Opaque only when the cell has its own background. Otherwise paint skips the fill
				// and the table's background shows through.
				setOpaque(true);
			} else {
				setBackground(null);
				setOpaque(false);
			}
			setHorizontalAlignment(dataCell.getHorizontalAlignment());
			if (dataCell.getIcon() != null)
				_setIcon(dataCell.getIcon());
			else
				_setIcon(null);
		} else {
			dataCell = null;
			// As above, explicitly set the foreground just in case
			setForeground(null);
			setBackground(null);
			setHorizontalAlignment(SwingConstants.LEFT);
			setUnderlineText(false);
			_setFont(null);
			_setIcon(null);
		}

		// The XOR with white flips all RGB bits to get a contrasting focus line. For example,
		// white gives black and 0xC0C0C0 gives 0x3F3F3F. new Color(int) ignores the flipped alpha
		// bits.
		if (hasFocus) {
			int focusColor = getBackground().getRGB()
					^ Color.white.getRGB();
			m_outsideFocusBorder.setLineColor(new Color(focusColor));
			// super.setBorder is used so the focus border is not recorded as the no-focus border,
			// and no preferred size is computed before the metrics below.
			super.setBorder(m_focusBorder);
		} else {
			super.setBorder(m_noFocusBorder);
		}

		// If the table is not a DefaultTableRenderer, the table reference from an earlier render
		// is kept.
		if (table instanceof DefaultTableRenderer) {
			DefaultTableRenderer tableRenderer = (DefaultTableRenderer) table;
			m_truncatedCellTable = tableRenderer
					.getTruncatedCellTable();
		}
		// Important to do this last - note that this must be called
		// _after_ we have set the full text, font and icon
		calculateTextMetrics();
		// Always returns this same component, now configured for the given cell.
		return this;
	}

	/**
	 * Overridden in order to invalidate our size when a border comes or goes.
	 * 
	 * @param b
	 *            The new border to be used for subsequent rendered cells.
	 */
	public void setBorder(Border b) {
		super.setBorder(b);
		// The latest border set from outside becomes the border used for unfocused cells.
		m_noFocusBorder = b;
		calculatePreferredSize();
	}

	/**
	 * Also sets the cursor as a side effect: a hand for links, the default otherwise. It reads the
	 * cell most recently configured.
	 */
	public String getToolTipText(MouseEvent e) {
		Cursor c = defaultCursor;
		String t = null;
		if (dataCell != null) {
			if (dataCell.isLink())
				c = handCursor;
			else
				c = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			t = dataCell.getToolTipText();
		}

		// truncated text is shown only when the cell has no tool tip of its own
		if (t == null && m_truncatedCellTable != null
				&& m_truncatedCellTable.get(m_cellLocation) != null)
			t = getText();

		setCursor(c);
		return t;
	}

	/**
	 * If <I>underline</I> is true then all subsequent painting of the
	 * component's text will be done with an underline beneath.
	 * 
	 */
	protected void setUnderlineText(boolean underlineText) {
		underline = underlineText;
	}

	/**
	 * Determines whether we will paint an underline underneath the text.
	 * 
	 * @return Whether we will paint an underline underneath the text.
	 */
	protected boolean getUnderlineText() {
		return underline;
	}

	/**
	 * The cell rectangle, inset by the border size.
	 */
	protected Rectangle getInsetArea() {
		// Example: a 100x20 cell with 2-pixel insets gives (2, 2, 96, 16).
		Dimension dim = this.getSize();
		return getInsetArea(dim);
	}

	/**
	 * Returns the cell rectangle inset by the border size for given dimensions.
	 */
	protected Rectangle getInsetArea(Dimension size) {
		Insets insets = this.getInsets();
		Rectangle area = new Rectangle(insets.left, insets.top, size.width
				- insets.left - insets.right, size.height - insets.top
				- insets.bottom);
		return area;
	}

	/**
	 * Paints the component, taking into account our horizontal alignment and
	 * current dimensions.
	 * 
	 * @param g
	 *            The graphics context that describes the portion of the screen
	 *            to paint the renderer.
	 */
	public void paint(Graphics g) {
		Dimension dim = this.getSize();
		Rectangle area = getInsetArea(dim);
		Font f = getFont();
		FontMetrics fm = getFontMetrics(f);
		int horizontalOffset = 0; // the screen x-position of the text
		// Baseline of the first line. For example, a top inset of 2 and an ascent of 12 gives 13.
		int verticalOffset = area.y + fm.getAscent() - 1; // the screen
		// y-position of
		// the text
		Icon icon = getIcon();

		// Paint the background if we are opaque
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, dim.width, dim.height);
		}

		// Paint the border if we have one
		Border border = getBorder();
		if (border != null)
			border.paintBorder(this, g, 0, 0, dim.width, dim.height);

		g.setColor(getForeground());

		g.setFont(f);

		int iconAdder = 0;
		boolean textIsTruncated = false;
		// Here we do the drawing of the actual text
		for (int lineNo = 0; lineNo < lines.size(); lineNo++) {
			String text = (String) lines.elementAt(lineNo);
			int stringWidth = fm.stringWidth(text);
			// we will trunctate the text if it is over flowing the cell
			// boundries
			if (stringWidth > area.width) {
				// Removes one character at a time until the text plus ellipsis fits, or the text
				// is empty, in which case "..." alone is drawn. From here on stringWidth includes
				// the ellipsis, so alignment and underline use the shortened width.
				textIsTruncated = true;
				int elipsisWidth = fm.stringWidth(ELIPSIS);
				do {
					// finding suitable text
					text = text.substring(0, text.length() - 1);
					stringWidth = fm.stringWidth(text) + elipsisWidth;
				} while (stringWidth > area.width && text.length() > 0);
				text = text + ELIPSIS;
			}

			if (lineNo == 0 && icon != null)
				iconAdder = icon.getIconWidth() + iconSpacer;
			else
				iconAdder = 0;

			int alignmentOffset; // the offset from a left alignment

			switch (getHorizontalAlignment()) {
			case SwingConstants.CENTER:
				// Example: area 96, text 40, icon plus spacer 18 gives an offset of (96 - 58) / 2
				// = 19.
				alignmentOffset = (area.width - (stringWidth + iconAdder)) / 2;
				break;
			case SwingConstants.RIGHT:
				alignmentOffset = (area.width - stringWidth - iconAdder);
				break;
			case SwingConstants.LEFT:
			default:
				alignmentOffset = 0;
				break;
			}

			horizontalOffset = alignmentOffset + area.x;

			if (lineNo == 0 && icon != null) {
				// If we have an icon, then draw it at
				// the appropriate offset
				icon.paintIcon(this, g, horizontalOffset, 0);
				// The first line's text starts after the icon and the spacer.
				horizontalOffset += iconAdder;
			}

			// Draw the text
			g.drawString(text, horizontalOffset, verticalOffset);

			if (getUnderlineText())
				g.drawLine(horizontalOffset, verticalOffset, horizontalOffset
						+ stringWidth, verticalOffset);

			// Each following line moves down by one full line height.
			verticalOffset += fm.getHeight();
		}
		// In some rare cases the text may be zero length
		// but still have an icon associated with it, so we
		// should still paint it.
		if (lines.size() == 0 && icon != null) {
			// With no lines, horizontalOffset has never been changed from 0, so the icon is drawn
			// at the left edge regardless of alignment.
			icon.paintIcon(this, g, horizontalOffset, 0);
		}

		// we now finished painting the item
		// we will now decide if the text overflows our table
		if (m_truncatedCellTable != null) {
			// The entry is refreshed on every paint, so a cell widened until its text fits loses
			// its entry. The empty string is only a presence marker.
			m_truncatedCellTable.remove(m_cellLocation);
			if (textIsTruncated)
				m_truncatedCellTable.put(m_cellLocation, "");
		}
	}

	/**
	 * Sets up all necessary elements so that the next call to
	 * {@link #paint paint} will result in the cell being painted with the
	 * appropriate text.
	 * 
	 * @param cell
	 *            The page table cell in which to paint the cell.
	 * @param cellRendererPane
	 *            The pane the printing delegate is added to.
	 * @param table
	 *            See the {@link javax.swing.table.TableCellRenderer
	 *      TableCellRenderer} docs for a description.
	 * @param value
	 *            See the {@link javax.swing.table.TableCellRenderer
	 *      TableCellRenderer} docs for a description.
	 * @param row
	 * @param column
	 *            The cell's row and view column in the JTable.
	 * @param wysiwyg
	 *            See the {@link CellPrinter CellPrinter} docs for a description.
	 */
	public void print(JCPageTable.Cell cell, CellRendererPane cellRendererPane,
			JTable table, Object value, int row, int column, boolean wysiwyg) {
		// Pass the value of wysiwyg on so that tables still print in color
		Component c = getPrintableTableCellRendererComponent(table,
				value, false, false, row, column, wysiwyg);

		// Otherwise, set up all the base attributes
		if (!(c instanceof DefaultDataCellRenderer))
			throw new Error("expected instanceof DataCellRenderer");
		// By default this is the printing variant, whose fallback colors are white and black. It
		// now holds this cell's text, font, icon and alignment.
		DefaultDataCellRenderer delegate = (DefaultDataCellRenderer) c;

		// If necessary, add the delegate to our cell renderer pane so that we
		// can
		// install a proper background color.
		if (c.getParent() != cellRendererPane)
			cellRendererPane.add(c);
		// Opaqueness of the delegate has already handled the background color
		// just set them explicitly so that they are available when needed later
		if (delegate.isOpaque())
			cell.setBackgroundColor(delegate.getBackground());

		// Now get/initialize our font and alignment
		currentStyle = delegate.getFontAndAlignment();
		// And get the frame for holding the cell's content
		JCFrame frame = cell.getFrame();

		// If we have a non-null icon, then use it
		Icon icon = delegate.getIcon();
		// The icon is embedded before the text so it comes first in the frame. An
		// EndOfFrameException is dropped silently; any other failure is logged and printing
		// continues.
		if (icon != null) {
			try {
				frame.embedIcon(currentStyle, icon);
			} catch (Exception e) {
				if (!(e instanceof EndOfFrameException)) {
					System.err.println("Printing Error: " + e.toString());
				}
			}
		}
		// Note that a null value for getText() will throw an exception
		try {
			// Same handling as for the icon: running out of frame space is ignored, and other
			// errors are only logged.
			frame.print(currentStyle, delegate.getText());
		} catch (Exception e) {
			if (!(e instanceof EndOfFrameException)) {
				System.err.println("Printing Error: " + e.toString());
			}
		}
	}

	/**
	 * Returns the font and alignment to use for printing. Note that the
	 * returned style is the one that already has the alignment set onto it
	 * properly.
	 * 
	 * @return The font to use for printing, alignment is set onto returned font
	 *         as well.
	 */
	protected JCTextStyle getFontAndAlignment() {
		// Converted first because currentStyle stores JCTextStyle alignment values, which are what
		// the comparison below needs.
		int alignment = getHorizontalAlignment();
		// We have to first convert the alignment, before testing the current
		// style
		alignment = convertSwingToTextStyleAlignment(alignment);

		// Starts from JCTextStyle.NORMAL. A new style is cloned only when the font, compared by
		// reference, or the alignment differs. Consecutive cells with the same font and alignment
		// get the same style object back.
		if (currentStyle == null) {
			currentStyle = JCTextStyle.NORMAL;
		}

		// If the font is "wrong"...
		if (getFont() != currentStyle.getFont()
				|| currentStyle.getAlignment() != alignment) {
			// Create a clone of the current (immutable) style
			currentStyle = (JCTextStyle) currentStyle.clone();
			// set the new font
			if (getFont() != currentStyle.getFont())
				currentStyle.setFont(getFont());
			// set the new alignment
			if (currentStyle.getAlignment() != alignment)
				currentStyle.setAlignment(alignment);

			// and make the style immutable again
			currentStyle.makeImmutable();
		}

		return currentStyle;
	}

	/**
	 * Converts a Swing alignment to a {@link com.klg.jclass.page.JCTextStyle
	 * JCTextStyle} alignment. This method takes a parameter so that it may be
	 * used from subclasses.
	 * 
	 */
	protected static int convertSwingToTextStyleAlignment(int alignment) {
		// Unmapped Swing values get 2, the same value LEFT maps to. LEADING and TRAILING both map
		// to 1.
		int new_alignment = 2;
		for (int i = 0; i < alignment_map.length; i++) {
			if (alignment_map[i][0] == alignment)
				new_alignment = alignment_map[i][1];
		}
		return new_alignment;
	}

	/**
	 * Used in conjunction with {@link #convertSwingToTextStyleAlignment
	 * convertSwingToTextStyleAlignment} to convert between Swing and
	 * {@link com.klg.jclass.page.JCTextStyle JCTextStyle} alignments.
	 */
	protected static final int[][] alignment_map = {
			{ SwingConstants.CENTER, 4 },
			{ SwingConstants.LEFT, 2 },
			{ SwingConstants.RIGHT, 3 },
			{ SwingConstants.LEADING, 1 },
			{ SwingConstants.TRAILING, 1 } };

	/**
	 * Creates a {@link DefaultDataCellRenderer.DefaultDataCellPrinter
	 * DefaultDataCellPrinter}.
	 * 
	 * @return The newly created
	 *         {@link DefaultDataCellRenderer.DefaultDataCellPrinter
	 *         DefaultDataCellPrinter}.
	 */
	protected DefaultDataCellRenderer createPrintingVariant() {
		// Called at most once per renderer, lazily, from getPrintableTableCellRendererComponent.
		// Subclasses may return their own variant.
		return new DefaultDataCellPrinter(this);
	}

	/**
	 * Serves as a {@link DefaultDataCellRenderer#printer printer} for the outer
	 * {@link DefaultDataCellRenderer DefaultDataCellRenderer}.
	 */
	protected static class DefaultDataCellPrinter extends
			DefaultDataCellRenderer {
		private final DefaultDataCellRenderer owner;

		protected DefaultDataCellPrinter(DefaultDataCellRenderer owner) {
			this.owner = owner;
		}

		/**
		 * Printing falls back to white and black instead of the Look & Feel table colors when
		 * neither the cell nor a parent supplies a color.
		 */
		public Color getDefaultBackground() {
			return Color.white;
		}

		public Color getDefaultForeground() {
			return Color.black;
		}

		public Component getPrintableTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col, boolean wysiwyg) {
			// The printer acts as its own delegate. It returns itself as is, without reconfiguring
			// from value, so no printer is ever created for a printer.
			return this;
		}
	}

	/**
	 * LineBorder's color field is protected. Subclassing exposes it, so one shared border can be
	 * recolored instead of allocating a new border for each focused cell.
	 */
	private static class MutableLineBorder extends LineBorder {

		public MutableLineBorder(Color color) {
			super(color);
		}

		public MutableLineBorder(Color color, int thickness) {
			super(color, thickness);
		}

		public MutableLineBorder(Color color, int thickness,
				boolean roundedCorners) {
			super(color, thickness, roundedCorners);
		}

		public void setLineColor(Color c) {
			lineColor = c;
		}

	}
}

package vrts.reporter.render.swing.grid;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import vrts.reporter.Resources;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.CellRendererFactory;
import vrts.reporter.render.swing.DefaultHyperlinkActivator;
import vrts.reporter.render.swing.table.TableKeyActionManager;
import vrts.reporter.type.RowHeight;

/**
 * The table that renders a grid model.
 */
public class DefaultGridRenderer extends JTable
{
	protected GridModel gModel;
	private DefaultHyperlinkActivator hyperlinkManager;
	private TableKeyActionManager m_keyActionManager;

	/**
	 * Measured once from the font at construction and used for every column width. A later font
	 * change does not update it.
	 */
	private FontMetrics fontMetrics;

	/**
	 * Default constructor.
	 */
	public DefaultGridRenderer()
	{
		super();
		setDefaultProperties();
		hyperlinkManager = new DefaultHyperlinkActivator(this);

		//force the font metrics to be determined early on
		fontMetrics = getFontMetrics(getFont());

		// Built after hyperlinkManager, which it receives.
		m_keyActionManager = new TableKeyActionManager(this, hyperlinkManager);
	}

	/**
	 * Sets the grid model.
	 * @param model the grid model to use.
	 */
	public void setModel(GridModel model)
	{
		// The parameter is typed GridModel, so the check below fails only for null.
		super.setModel(model);
		if (!(model instanceof GridModel))
		{
			gModel = null;
			return;
		}

		gModel = model;
		gModel.setIsEditable(true); //force model as editable

		// Row height is applied on every call. With multiple units it multiplies whatever height
		// the table already has.
		determineRowHeight();
		setForeground(gModel.getProperties().getForeground());
		setBackgroundColor();
	}

	private void setBackgroundColor()
	{
		Color bgColor = null;

		GridProperties props = gModel.getProperties();
		if (props.test("background"))
			bgColor = props.getBackground();
		else
		{
			try
			{
				bgColor = Resources.getColor("default.grid.background.color");
			}
			catch (MissingResourceException mre)
			{
				//no resource value, background set to null
			}
		}

		// A null colour is left when neither the property nor the resource exists. A null
		// background makes Swing use the parent's background.
		setBackground(bgColor);
	}

	/**
	 * Applys approriate user selected row height
	 */
	private void determineRowHeight()
	{
		RowHeight rh = gModel.getProperties().getRowHeight();
		int value = rh.getHeight();
		switch (rh.getUnits())
		{
			// Line units scale the current height, e.g. 16 pixels with value 2 gives 32. Any other
			// unit value is taken as an absolute height in pixels.
			case RowHeight.UNITS_LINES : //multiple of the default row height
				super.setRowHeight(super.getRowHeight() * value);
				break;
			default :
				super.setRowHeight(value);
				break;
		}
	}

	/**
	 * Overridden to install the reporter's default cell renderers.
	 * @see JTable#createDefaultRenderers
	 */
	protected void createDefaultRenderers()
	{
		// The existing table is cleared rather than replaced, so only the factory's renderers
		// remain installed.
		if (defaultRenderersByColumnClass == null)
			defaultRenderersByColumnClass = new Hashtable();
		else
			defaultRenderersByColumnClass.clear();

		CellRendererFactory.installDefaultCellRenderers(this);
	}

	public void addReportHyperlinkListener(ReportHyperlinkListener l)
	{
		hyperlinkManager.addReportHyperlinkListener(l);
	}

	public void removeReportHyperlinkListener(ReportHyperlinkListener l)
	{
		hyperlinkManager.removeReportHyperlinkListener(l);
	}

	private void setDefaultProperties()
	{
		setShowGrid(false);
		setRowSelectionAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Returns a string to be used as the tooltip for the event. To display
	 * a tooltip return a non null value.If the cell is a hyperlink we do
	 * here further display additional info and change the cursor
	 * to "hand" as well.
	 *
	 * @param event Some event.
	 * @return Tooltip string or null if not specified.
	 */
	public String getToolTipText(MouseEvent event)
	{
		// The cursor is reset on every call, so moving off a link restores the default cursor. A
		// link without its own tooltip shows its event description. Everything else falls back to
		// the table-level tooltip.
		String tip = null;
		Point p = event.getPoint();

		//set to normal first
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		int col = columnAtPoint(p);
		int row = rowAtPoint(p);
		if (col != -1 && row != -1)
		{
			Object o = getValueAt(row, col);
			if (o instanceof DataCell)
			{
				DataCell dc = (DataCell)o;
				tip = dc.getToolTipText();

				if (dc.isLink())
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					if (tip == null)
						tip = dc.getReportHyperlinkEvent().getDescription();
				}
			}
		}

		if (tip == null)
			tip = getToolTipText();
		return tip;
	}

	/**
	 * Overridden to allow for any table model change but make sure
	 * that the minimum column sizes get kept.
	 */
	public void tableChanged(TableModelEvent e)
	{
		// Column sizes are recomputed after the superclass rebuilds the columns. Otherwise a model
		// change would drop the minimum widths.
		super.tableChanged(e);
		setMinColumnSizes();
	}

	/**
	 * Width is at least the parent's width, so the table fills its container. A parent must exist
	 * when this is called.
	 */
	public Dimension getPreferredSize()
	{
		//table should use available space
		int bWidth = getParent().getBounds().width;
		int pWidth = super.getPreferredSize().width;

		return new Dimension(
			(bWidth > pWidth) ? bWidth : pWidth,
			super.getPreferredSize().height);

	}

	/**
	 * Min column width based on data contents, capped at 400.
	 */
	private void setMinColumnSizes()
	{
		// With no rows, the column widths are left as they are, and fontMetrics is not touched.
		if (getModel().getRowCount() <= 0)
			return;

		TableColumn column = null;
		int dataWidth = 0;
		int columnCount = getModel().getColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			column = getColumnModel().getColumn(i);
			// The widest sampled line, capped at 400 pixels, becomes both the minimum and the
			// preferred width.
			dataWidth = Math.min(400, calculateMaxColumnDataWidth(i));
			column.setMinWidth(dataWidth);
			column.setPreferredWidth(dataWidth);
		}

	}

	private int getMinTableWidth()
	{
		if (getModel().getRowCount() <= 0)
			return 0;

		TableColumn column = null;
		int columnWidth = 0;
		int columnCount = getModel().getColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			column = getColumnModel().getColumn(i);
			columnWidth += column.getMinWidth();
		}

		// Adds one column margin per column to the summed minimum widths.
		columnWidth += (columnCount * getColumnModel().getColumnMargin());

		return columnWidth;
	}

	private int calculateMaxColumnDataWidth(int col)
	{
		TableModel data = getModel();
		int max = 0;
		int incr = 1;

		int strlen = 0;
		int row = data.getRowCount();
		// An empty model gives a width of 75.
		if (row <= 0)
			return 75;

		//set increment for worker loop, guard agains cell count out of control
		if (row < 50)
			incr = 1;
		else if (row >= 50 && row < 100)
			incr = 2;
		else if (row >= 100 && row < 500)
			incr = 5;
		else //(row >= 500)
			incr = 10;

		// Rows are sampled to bound the work. With 120 rows and a step of 5, rows 0, 5, ..., 115
		// are measured: 24 rows.
		for (int i = 0; i < row; i += incr)
		{
			Object v = getValueAt(i, col);
			if (v != null)
			{
				String str = v.toString();
				if (str != null)
				{
					// Multi-line values are split on newlines, and only the widest line counts.
					StringTokenizer st = new StringTokenizer(str, "\n");
					while (st.hasMoreTokens())
					{
						strlen = fontMetrics.stringWidth(st.nextToken());
						max = (max > strlen) ? max : strlen;
					}
				}
			}
		}

		return max;
	}

}

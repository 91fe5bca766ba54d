package vrts.reporter.render.swing.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.AbstractBodyRenderer;
import vrts.reporter.util.Reusable;

/**
 * Shows the first TabularModel of a body in a DefaultTableRenderer inside a scroll pane, so the
 * header shows and the table scrolls. The table itself is the printable component. The table is
 * kept when the renderer goes back to the pool, and recycle disposes its report state.
 */
public class TableBodyRenderer extends AbstractBodyRenderer implements Reusable
{
	DefaultTableRenderer table;
	JScrollPane scrollPane;
	private BodyModel bodyModel;
	private BodyModelListener bml;

	public TableBodyRenderer()
	{
		super();
		createBodyRendererComponent();
		scrollPane = new JScrollPane(table)
			{
				/**
				 * Listeners added to the scroll pane also reach the table, so table events arrive
				 * with the table as source.
				 */
				public void addMouseListener(MouseListener l)
				{
					if (table != null)
						table.addMouseListener(l);
					super.addMouseListener(l);
				}

				public void removeMouseListener(MouseListener l)
				{
					if (table != null)
						table.removeMouseListener(l);
					super.removeMouseListener(l);
				}
			};
		// The header's popup offers "Columns...", which opens the ColumnConfigureDialog.
		table.getTableHeader().addMouseListener(
			new DefaultTableRenderer.PopupMenuListener(table, table.getTableHeader()));
	}

	protected void createBodyRendererComponent()
	{
		table = new DefaultTableRenderer();
	}

	public Component getBodyRendererComponent()
	{
		return scrollPane;
	}

	/**
	 * The table itself, so printing can lay it out as paged tables.
	 */
	public Component getPrintableBodyRendererComponent()
	{
		return table;
	}

	/**
	 * Shows the model's first TabularModel, and shows it again whenever the body model changes.
	 */
	public void setModel(BodyModel model)
	{
		if (model == null)
			throw new IllegalArgumentException("BodyRenderer model");

		if (bodyModel != null)
			bodyModel.removeBodyModelListner(bml);

		bodyModel = model;
		table.setModel(bodyModel.getTablularModel(0));
		bodyModel.addBodyModelListener(bml = new BodyModelListener()
			{
				public void bodyModelChanged(BodyModelEvent e)
				{
					table.setModel(bodyModel.getTablularModel(0));
				}
			});
		scrollPane.getViewport().setBackground(table.getBackground());
	}

	public BodyModel getModel()
	{
		return bodyModel;
	}

	/**
	 * One pick at the cell under the event. Events from the scroll pane are first moved into the
	 * table's coordinates.
	 */
	public DataPick[] getDataPicks(MouseEvent e)
	{
		if (e.getSource() != table)
			e = SwingUtilities.convertMouseEvent((Component)e.getSource(), e, table);
		return table.getDataPicks(e);
	}

	public void addReportHyperlinkListener(ReportHyperlinkListener l)
	{
		table.addReportHyperlinkListener(l);
	}

	public void removeReportHyperlinkListener(ReportHyperlinkListener l)
	{
		table.removeReportHyperlinkListener(l);
	}

	/**
	 * Lets go of the body model and of the table's report state; the table is used again by the
	 * next setModel. Safe to call more than once.
	 */
	public void recycle()
	{
		if (bodyModel != null)
		{
			bodyModel.removeBodyModelListner(bml);
			bodyModel = null;
			bml = null;
			table.dispose();
		}
	}

	public boolean verify()
	{
		return true;
	}

	public void expire()
	{
		recycle();
	}
}

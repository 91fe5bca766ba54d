package vrts.reporter.render.swing.table;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import vrts.reporter.render.swing.DefaultHyperlinkActivator;

/**
 * Installs the key actions of a report table. Enter activates the link of the focused cell, the
 * lead of the row and column selections, in place of the table's own move to the next row.
 */
public class TableKeyActionManager
{
	static final String ACTIVATE_LINK = "activateLink";

	private final JTable table;
	private final DefaultHyperlinkActivator activator;

	public TableKeyActionManager(JTable table, DefaultHyperlinkActivator activator)
	{
		this.table = table;
		this.activator = activator;
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTIVATE_LINK);
		table.getActionMap().put(ACTIVATE_LINK, new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					activateLink();
				}
			});
	}

	/**
	 * Cells that are not links, and a table with no focused cell (-1), fire nothing.
	 */
	void activateLink()
	{
		int row = table.getSelectionModel().getLeadSelectionIndex();
		int column = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		activator.fireEventAtCell(row, column);
	}
}

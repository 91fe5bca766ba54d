/*
 * Shows a dialog that lists each column heading from the given table properties as a
 * JCheckListBox, with a Cancel button below it. The headings are read once, when the dialog is
 * constructed. Cancel hides and then disposes the dialog.
 */
package vrts.reporter.render.swing.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;

import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.render.swing.JCheckListBox;

public class ColumnConfigureDialog extends JDialog
{
	private final TableProperties m_tableProps;
	
	public ColumnConfigureDialog(TableProperties tableProps)
	{
		m_tableProps = tableProps;
		build();
	}
	
	private void build()
	{
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// The headings array is index-aligned with the column properties array, and an empty array
		// gives an empty list.
		ColumnProperties[] colprops = m_tableProps.getColumnProperties();
		String[] headings = new String[colprops.length];
		for (int i = 0; i < colprops.length; i++)
		{
			headings[i] = colprops[i].getHeading();
		}
		
		JCheckListBox list = new JCheckListBox(headings);
		contentPane.add(list,BorderLayout.CENTER);
		Box btnBox = Box.createHorizontalBox();
		// Glue placed before the button pushes it to the right edge of the box.
		btnBox.add(Box.createHorizontalGlue());
		JButton cancelBtn = new JButton(new CancelAction(this));
		btnBox.add(cancelBtn);
		contentPane.add(btnBox,BorderLayout.SOUTH);
		// pack sizes the dialog to fit the list and button, so it has to run after both are added.
		pack();
	}
	
	protected void cancel()
	{
		super.setVisible(false);
		super.dispose();
	}
	
	/**
	 * Holds the dialog so the button's action can close it; the button label comes from the
	 * action's name.
	 */
	static class CancelAction extends AbstractAction
	{
		private final ColumnConfigureDialog dialog;
		public CancelAction(ColumnConfigureDialog dialog)
		{
			super("Cancel");
			this.dialog = dialog;
		}
		
		
		public void actionPerformed(ActionEvent e)
		{
			dialog.cancel();
		}
	}
}

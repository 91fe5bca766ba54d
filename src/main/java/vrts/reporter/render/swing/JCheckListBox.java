package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

/**
 * A scrolling list with a check box before each of the given strings. A click on an item, or
 * Space on the selected one, toggles its check. All items start unchecked.
 */
public class JCheckListBox extends JScrollPane
{
	private final JList list;
	private final boolean[] checked;

	public JCheckListBox(String[] items)
	{
		checked = new boolean[items.length];
		list = new JList(items);
		list.setCellRenderer(new CheckBoxRenderer());
		list.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					int index = list.locationToIndex(e.getPoint());
					// locationToIndex gives the nearest item, so a click below the last one misses.
					if (index != -1 && list.getCellBounds(index, index).contains(e.getPoint()))
						toggle(index);
				}
			});
		list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggleCheck");
		list.getActionMap().put("toggleCheck", new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (list.getSelectedIndex() != -1)
						toggle(list.getSelectedIndex());
				}
			});
		setViewportView(list);
	}

	public boolean isChecked(int index)
	{
		return checked[index];
	}

	private void toggle(int index)
	{
		checked[index] = !checked[index];
		list.repaint(list.getCellBounds(index, index));
	}

	private class CheckBoxRenderer extends JCheckBox implements ListCellRenderer
	{
		public Component getListCellRendererComponent(JList l, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
		{
			setText(String.valueOf(value));
			setSelected(checked[index]);
			setBackground(isSelected ? l.getSelectionBackground() : l.getBackground());
			setForeground(isSelected ? l.getSelectionForeground() : l.getForeground());
			setFont(l.getFont());
			return this;
		}
	}
}

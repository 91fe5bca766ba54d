package vrts.reporter.util;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that takes an action.
 */
public class ActionButton extends JButton
{
	private Action action;

	public ActionButton(Action action)
	{
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		setMargin(new Insets(0,0,0,0));
		setAlignmentY(0.5F);
		// setAction does not call the superclass version, so this listener is the only thing that
		// makes a click run the first action; setAction moves it to a later one.
		addActionListener(action);
		setAction(action);
		action.addPropertyChangeListener( new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Any property change re-reads the icon, tooltip and enabled state from the
				// action.
				setAction((Action) evt.getSource());
			}
		});
	}

	/**
	 * Text is never set, so the button shows only the icon.
	 */
	public void setAction(Action a)
	{
		// A click runs the action set last, so the listener moves from the old action to the new.
		if (action != null && action != a)
		{
			listenerList.remove(ActionListener.class, action);
			addActionListener(a);
		}
		this.action = a;
		Icon i = (Icon)action.getValue(Action.SMALL_ICON);
		setIcon(i);
		String tip = (String)action.getValue(Action.SHORT_DESCRIPTION);
		setToolTipText(tip);
		setEnabled(action.isEnabled());
	}

	public Action getAction()
	{
		return action;
	}
}

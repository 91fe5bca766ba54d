package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.util.Util;

/**
 * The default renderer for rendering headers and footers. Uses {@link
 * javax.swing.JLabel JLabel}s internally.
 * 
 */
public class DefaultHeaderFooterRenderer extends JPanel implements
		SwingHeaderFooterRenderer, PropertyChangeListener {
	private HeaderFooterProperties[] m_props = null;

	/**
	 * Constructs a DefaultHeaderFooterRenderer.
	 * 
	 */
	public DefaultHeaderFooterRenderer() {
		super();
		initialize();
		// setFocusable exists only from Java 1.4 on, so it is called only on such runtimes.
		if (Util.isJavaVersionAtLeast(1, 4, 0))
			setFocusable(false);
	}

	/**
	 * Sets the background of this component.
	 */
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// A null background leaves opacity as it was. Opacity is never switched back off here.
		if (bg != null) {
			super.setOpaque(true);
		}
	}

	/**
	 * First initialization method called from the constructor.
	 * 
	 */
	protected void initialize() {
		setLayout(new GridBagLayout());
		setBorder(new EmptyBorder(1, 1, 1, 1));
	}

	/**
	 * Sets up the layout of the header/footer.
	 * 
	 */
	public synchronized void layoutComponent() {
		// With no properties set, nothing is laid out.
		if (m_props == null)
			return;
		for (int index = 0; index < m_props.length; index++) {
			HeaderFooterProperties props = m_props[index];
			if (props == null)
				continue;
			JLabel label = null;
			GridBagConstraints gbc = null;

			// Each properties entry fills one grid row (gridy = index) with three labels. Left
			// sits in column 0, right in column 2, and center spans all three columns with weight
			// 0.8.
			label = new JLabel(props.getLeft(), SwingConstants.LEFT);
			// A font is applied only when the properties mark it as set; otherwise the label's
			// default font stays.
			if (props.test("leftFont"))
				label.setFont(props.getLeftFont());
			label.setAlignmentX(Component.LEFT_ALIGNMENT);
			gbc = new GridBagConstraints();
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.gridx = 0;
			gbc.gridy = index;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 0.1;
			add(label, gbc);
			String centerText = props.getCenter();
			label = new JLabel(centerText, SwingConstants.CENTER);
			if (props.test("centerFont"))
				label.setFont(props.getCenterFont());
			label.setAlignmentX(Component.CENTER_ALIGNMENT);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = index;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.weightx = 0.8;
			gbc.fill = GridBagConstraints.NONE;
			add(label, gbc);
			label = new JLabel(props.getRight(), SwingConstants.RIGHT);
			if (props.test("rightFont"))
				label.setFont(props.getRightFont());
			label.setAlignmentX(Component.RIGHT_ALIGNMENT);
			gbc = new GridBagConstraints();
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.gridy = index;
			gbc.gridx = 2;
			gbc.gridwidth = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 0.1;
			gbc.fill = GridBagConstraints.NONE;
			add(label, gbc);
		}
	}

	/**
	 * Sets the properties for the header/footer rendered by this class and
	 * lays out the header/footer from them.
	 * <P>
	 * This method must be called before adding this renderer to the pageTable
	 * in order for the renderer to properly configure itself.
	 * 
	 * @param hfProps
	 *            The header/footer properties that tell us how to render the
	 *            header and footer.
	 * @see vrts.reporter.HeaderFooterProperties
	 */
	public void setProperties(HeaderFooterProperties[] hfProps) {
		// Detach from the old properties first, so their changes no longer trigger a relayout of
		// this panel.
		stopListening();
		removeAll();
		m_props = hfProps;
		layoutComponent();
		// add ourselves as listeners once again
		for (int i = 0; i < m_props.length; i++) {
			HeaderFooterProperties prop = m_props[i];
			// Every entry gets this panel as listener, so any change to any entry rebuilds all
			// rows.
			prop.addPropertyChangeListener(this);
		}
	}

	/**
	 * remove ourselves as listener to the old properties if it exists
	 * 
	 * @see #setProperties(HeaderFooterProperties[]) setProperties
	 */
	private void stopListening() {
		// remove ourselves from the old properties if it exists
		if (m_props != null) {
			for (int i = 0; i < m_props.length; i++) {
				HeaderFooterProperties prop = m_props[i];
				prop.removePropertyChangeListener(this);
			}
		}
	}

	/**
	 * Returns this panel as the renderer component.
	 * 
	 */
	public Component getRendererComponent() {
		return this;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// layoutComponent only adds labels, so the old ones must be removed first, or each change
		// would stack another set of labels.
		removeAll();
		layoutComponent();
	}

}

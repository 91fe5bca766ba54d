package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JPanel;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.type.CompassHeading;

/**
 * 
 * The <code>BodyManager</code> coordinates the rendering
 * of a <code>BodyModel</code>. It asks the associated
 * SwingDisplayManager for the appropriate <code>BodyRenderer</code>
 * for the <code>BodyModel</code> and delegates the rendering
 * of the <code>BodyModel</code> to the appopriate <code>BodyRenderer</code>.
 * 
 * @see vrts.reporter.render.core.AbstractDisplayManager
 * @see SwingDisplayManager 
 * @see AbstractBodyRenderer
 * @see SwingBodyRenderer
 */
public class BodyManager extends JPanel
{
	private BodyModel m_model = null;
	private SwingBodyRenderer m_bodyRenderer = null;
	private SwingDisplayManager m_displayMgr = null;
	private MouseListener m_mouseListener = null;

	/**
	 * mouse may be null. It is held only while initialize runs and is cleared afterwards, so the
	 * manager keeps no reference to it.
	 */
	public BodyManager(SwingDisplayManager mgr, BodyModel model, MouseListener mouse)
	{
		if(mgr == null)
			throw new IllegalArgumentException("Display Manager cannot be null.");
		if(model == null)
			throw new IllegalArgumentException("Model cannot be null.");
		
		m_displayMgr = mgr;
		m_model = model;
		m_mouseListener = mouse;
		initialize();
		m_mouseListener = null;
	}

	private void initialize()
	{
		setLayout( new BorderLayout());
		BodyProperties bodyProperties = m_model.getProperties();
		setBackground( bodyProperties.getBackground());
		setOpaque( true);
		String dt = bodyProperties.getDisplayType();
		// The renderer is looked up under "BODY." plus the model's display type; the cast fails if
		// the created renderer is not a SwingBodyRenderer.
		m_bodyRenderer = (SwingBodyRenderer)m_displayMgr.createRenderer("BODY." + dt);
		// The model must be set before the component is fetched, because the renderer builds the
		// component from it.
		m_bodyRenderer.setModel(m_model);
		Component body = m_bodyRenderer.getBodyRendererComponent();
		if (m_mouseListener != null)
			body.addMouseListener(m_mouseListener);
		add( body, BorderLayout.CENTER);
		addSidebars();
	}
	private void addBoxSpacer(Box box)
	{
		box.add(Box.createGlue());
	}
	private void addSidebars()
	{
		Box box = null;

		// Want to add to the respective sidebar if necessary.
		// Since geometries aren't mutually exclusive, annotators
		// need to be carful/responsible.

		SwingSidebarBuilder builder = new SwingSidebarBuilder();
		// This uses the same listener as the body, which works only because addSidebars runs
		// inside initialize, before the field is cleared.
		builder.setMouseListener(m_mouseListener);
		SidebarDirector director = new SidebarDirector( builder, m_displayMgr);
		director.build(m_model.getProperties());

		// A heading with no sidebar yields null, and addSidebarBox skips it.
		box = (Box) director.getSidebarContainer(CompassHeading.NORTH);
		addSidebarBox(box, BorderLayout.NORTH);
		box = (Box) director.getSidebarContainer(CompassHeading.SOUTH);
		addSidebarBox(box, BorderLayout.SOUTH);
		box = (Box) director.getSidebarContainer(CompassHeading.WEST);
		addSidebarBox(box, BorderLayout.WEST);
		box = (Box) director.getSidebarContainer(CompassHeading.EAST);
		addSidebarBox(box, BorderLayout.EAST);

		doLayout();
	}	
	
	private void addSidebarBox(Box box, String location) 
	{
		if (box != null)	
		{
			// Glue is appended after the sidebar contents, so the contents stay packed toward the
			// start of the box.
			addBoxSpacer(box);
			add(box, location);
		}		
	}
	
	public SwingBodyRenderer getBodyRenderer()
	{
		return m_bodyRenderer;
	}
}

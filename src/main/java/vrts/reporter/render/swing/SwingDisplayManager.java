package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.EventListenerList;

import vrts.reporter.ClipboardFormatter;
import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.Resources;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.print.PrintManager;
import vrts.reporter.print.PrintingException;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.swing.chart.MChartBodyRendererFactory;
import vrts.reporter.render.swing.grid.SwingGridBodyRendererFactory;
import vrts.reporter.render.swing.table.SwingTableBodyRendererFactory;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.util.PoolManager;
import vrts.reporter.util.Reusable;
import vrts.reporter.util.Util;

/**
 * The main display panel for a report in the swing renderer. This panel
 * provides all of the necessary mechanisms for rendering a report to a swing
 * environment. <br>
 * 
 * The user will typically instantiate a <code>SwingDisplayManager</code> and
 * then set the report to be displayed.
 * 
 */
public class SwingDisplayManager extends JPanel implements ReportHyperlinkListener, BaseRenderingManager {

	/** The current report. */
	private Report m_report = null;

	/** The properties for the current report. */
	private CoreReportProperties m_properties = null;

	/** Any custom menu items added by the current report. */
	private JMenuItem[] m_customMenuItems = null;

	/** The main container for the body renderers in this display. */
	private JComponent m_bodyContainer;

	/** The main display panel for the report. */
	private JPanel m_reportMainPanel;

	/** A collection of the body renderers used in this display. */
	private Vector m_bodyRenderers = new Vector();

	/** The title renderer component being used. */
	private Component m_titleComponent = null;

	/** The header component being used. */
	private Component m_headerComponent = null;

	/** The footer component being used. */
	private Component m_footerComponent = null;

	/** The default popup menu for the display. */
	Menu m_popupMenu;

	/** A list of the <code>ReportHyperlinkListener</code> assigned to this display. */
	private EventListenerList m_hyperlinkListeners = new EventListenerList();

	/**
	 * The last <code>MouseEvent</code> that triggered the default popup menu.
	 */
	private MouseEvent m_lastPopupTrigger = null;

	/**
	 * The <code>JScrollPane</code> used when a minimum size is placed on the body
	 * components.
	 * 
	 */
	private JScrollPane m_bodyScrollPane = null;

	private static final String RRE_ID = "SWING";

	/**
	 * Maps renderer IDs to factories; the table is static, so all displays share the same factory
	 * instances. HEADER and FOOTER get separate instances of the same factory class.
	 */
	private static Hashtable m_factories = null;

	private RendererAssistant m_assistant = null;

	/** Follows the shown report's "minBodySize"; added by setBody, removed by clearDisplay. */
	private PropertyChangeListener m_minBodySizeListener = null;

	protected MouseListener mouseListener = null;

	static Class bodyRendererClass;

	static Class reportHyperlinkListenerClass;

	static {
		m_factories = new java.util.Hashtable(7);
		m_factories.put("HEADER", new SwingHeaderFooterFactory());
		m_factories.put("FOOTER", new SwingHeaderFooterFactory());
		m_factories.put("TITLE", new SwingTitleFactory());
		m_factories.put("SIDEBAR", new SwingSidebarFactory());
		m_factories.put("BODY.CHART", new MChartBodyRendererFactory());
		m_factories.put("BODY.GRID", new SwingGridBodyRendererFactory());
		m_factories.put("BODY.TABLE", new SwingTableBodyRendererFactory());
	}

	/**
	 * The assistant is built before the panel is laid out because the constructor needs this
	 * display for any renderer it creates later.
	 */
	public SwingDisplayManager() {
		m_assistant = new RendererAssistant(this);
		initializeDisplayPanel();
	}

	/**
	 * Layout: header and footer go NORTH and SOUTH of this panel, so they sit outside the main
	 * panel, whose NORTH holds the title and whose CENTER holds the bodies. A null background
	 * makes the inner panels paint with this panel's color.
	 */
	protected void initializeDisplayPanel() {
		Border border = new CompoundBorder(new EtchedBorder(), new SoftBevelBorder(SoftBevelBorder.LOWERED, Color.gray, Color.gray));
		this.setBorder(border);
		this.setLayout(new BorderLayout());

		m_reportMainPanel = new JPanel(new BorderLayout());
		m_reportMainPanel.setOpaque(true);
		m_reportMainPanel.setBackground(null);
		m_bodyContainer = new JPanel(new BorderLayout());
		m_bodyContainer.setOpaque(true);
		m_bodyContainer.setBackground(null);
		m_reportMainPanel.add(m_bodyContainer, BorderLayout.CENTER);

		add(m_reportMainPanel, BorderLayout.CENTER);
		// This listener is the single shared instance, so clearDisplay can remove the same object
		// from each body component.
		addMouseListener(getMouseListener());
	}

	/**
	 * Sets the last popup trigger that occurred on this display.
	 * 
	 * @param e the last mouse event that triggered the popup or null if there is
	 *            no last popup trigger.
	 * @see getLastPopupTrigger
	 */
	public void setLastPopupTrigger(MouseEvent e) {
		m_lastPopupTrigger = e;
	}

	/**
	 * Gets the mouse event that last triggered this display's popup menu.
	 * 
	 * @return The last mouse event will be returned if the popup menu was
	 *         triggered (and persisted as the last popup trigger value), otherwise
	 *         null is returned.
	 */
	public MouseEvent getLastPopupTrigger() {
		return m_lastPopupTrigger;
	}

	/**
	 * A shortcut to getting the data points at the specified mouse event. This
	 * method should only be used for popups and mouse events that are directly
	 * over the body component for this display.
	 * 
	 * @see BodyRenderer#getDataPicks
	 * @see DataPick
	 * @return The data picks at the specified mouse event, or null if the event
	 *         did not come from a body renderer of this display.
	 */
	public DataPick[] getDataPicks(MouseEvent e) {
		SwingBodyRenderer renderer = null;
		// Events from a child of a body component are matched by walking the registered renderers.
		// An exact match on the body component stops the search; a descendant match keeps
		// scanning.
		if (!(e.getSource() instanceof SwingBodyRenderer)) {

			// Check to make sure the component the event came from is a
			// child of the body renderer component.
			//
			Enumeration rendererEnum = m_bodyRenderers.elements();
			while (rendererEnum.hasMoreElements()) {
				SwingBodyRenderer test = (SwingBodyRenderer) rendererEnum.nextElement();
				Component comp = test.getBodyRendererComponent();
				if (e.getSource() == comp) {
					renderer = test;
					break;
				} else if (e.getSource() instanceof Component) {
					if (SwingUtilities.isDescendingFrom((Component) e.getSource(), comp)) {
						renderer = test;
					}
				}
			}
			
		} else {
			renderer = (SwingBodyRenderer) e.getSource();
		}

		if (renderer == null) {
			return null;
		} else {
			return renderer.getDataPicks(e);
		}

	}

	/**
	 * Gets the data picks that are beneath the (popup) mouse event. This is the
	 * same as calling <code>getDataPicks</code> on this display manager.
	 * 
	 * @return The data picks that are beneath the mouse that triggered this
	 *         display manager's popup menu, or null if there was no last popup
	 *         trigger.
	 */
	public DataPick[] getDataPicksAtLastPopup() {
		
		if (getLastPopupTrigger() != null) {
			return getDataPicks(getLastPopupTrigger());
		} else {
			return null;
		}
	}

	/**
	 * Gets the datapick in the specified array that is closest to the center of
	 * the active body picked point.
	 */
	public static DataPick getNearestDataPick(DataPick[] picks) {
		// Find the datapick that is closest to the pick-point
		DataPick nearest;
		// A null or empty array yields null. On ties the earliest pick wins, for example distances
		// 5, 3, 3 select index 1.
		if (picks == null) {
			return null;
		} else if (picks.length == 0) {
			return null;
		}

		nearest = picks[0];
		for (int i = 1; i < picks.length; i++) {
			if (picks[i].getDistance() < nearest.getDistance()) {
				nearest = picks[i];
			}
		}
		return nearest;
	}

	/**
	 * Adds the default custom actions. If there are any user definitions to be
	 * added they should be added after this call.
	 */

	protected void setCustomActions() {
		// Requires a current report. The created items are kept so that clearCustomActions removes
		// only these, not items added by other callers.
		Action[] actions = m_report.getCustomActions();
		if (actions == null) {
			return;
		}
		if (m_popupMenu == null) {
			createPopupMenu();
		}
		m_customMenuItems = new JMenuItem[actions.length];
		for (int i = 0; i < actions.length; i++) {
			m_customMenuItems[i] = m_popupMenu.add(actions[i]);
		}
	}

	/**
	 * Removes all the default custom actions.
	 */
	protected void clearCustomActions() {
		if (m_customMenuItems == null) {
			return;
		}
		for (int i = 0; i < m_customMenuItems.length; i++) {
			m_popupMenu.remove(m_customMenuItems[i]);
		}
		m_customMenuItems = null;
		// The menu is dropped once nothing is left in it, so the next add builds a fresh one.
		// m_popupMenu is null until something has been added.
		if (m_popupMenu.getComponentCount() == 0) {
			m_popupMenu = null;
		}

	}

	/**
	 * Adds a new <code>JMenu</code> to the popup menu for this display.
	 * 
	 * @param menu the menu to add to this display manager's popup.
	 */
	public void addMenuToPopup(JMenu menu) {
		if (m_popupMenu == null) {
			createPopupMenu();
		}
		m_popupMenu.add(menu);
	}

	/**
	 * Appends the specified Action to the popup menu of this display manager.
	 * 
	 * @param action the action to add to the popup.
	 * @return The <code>JMenuItem</code> used for the action in the popup menu,
	 *         or null if the action is null.
	 */
	public JMenuItem addActionToPopup(Action action) {
		if (m_popupMenu == null) {
			createPopupMenu();
		}
		if (action != null) {
			return m_popupMenu.add(action);
		} else {
			return null;
		}
	}

	/**
	 * Appends popup menu items that execute the specified actions.
	 * 
	 * @param actions the set of actions.
	 */
	public void addActionsToPopup(Action[] actions) {

		if (actions == null) {
			return;
		}
		if (m_popupMenu == null) {
			createPopupMenu();
		}
		for (int i = 0; i < actions.length; i++) {
			m_popupMenu.add(actions[i]);
		}
	}

	/**
	 * Appends a menu with the specified menu to the display's default popup
	 * menu, then appends popup menu items that execute the specified actions to
	 * the submenu.
	 * 
	 * @param menu The name of the submenu to attach to the parent.
	 * @param actions the set of actions.
	 */
	public void addActionsToPopup(String menu, Action[] actions) {
		if (actions == null) {
			return;
		}
		if (m_popupMenu == null) {
			createPopupMenu();
		}
		JMenu m = new JMenu(menu);
		for (int i = 0; i < actions.length; i++) {
			m.add(actions[i]);
		}
		m_popupMenu.add(m);
	}

	/**
	 * Called to set up the default popup menu when none has been created yet.
	 * 
	 * @see m_popupMenu
	 */
	protected void createPopupMenu() {
		m_popupMenu = new Menu(this);
		// Sets this display as the invoker, so the menu is tied to this display.
		m_popupMenu.setInvoker(this);
	}

	/**
	 * Assigns a report to be rendered by this display panel. If a report is
	 * already assigned to this display then it will be disassociated with the
	 * report.
	 * 
	 * @param newReport The report to render. If null then the display will be
	 *            cleared (with exception of the default popup menu).
	 */
	public void setReport(Report newReport) {
		// Clearing first detaches any previous report and returns its renderers before new ones
		// are requested.
		clearDisplay();
			
		if (newReport != null) {
			// A report can belong to only one display; it is detached from its old manager before
			// being attached here.
			if (newReport.isDisplayed()) {
				newReport.getDisplayManager().setReport(null);
			}
			newReport.setDisplayManager(this);
			m_report = newReport;

			// When setting the report be sure to set the properties before
			// creating any content (otherwise the proper properties for the
			// current renderer may not be set before the content is rendered).
			m_properties = m_report.getProperties().getActivePropertiesFor(this);

			// The order places the header, footer and title around the body. Custom actions come
			// last so they follow whatever menu items already exist.
			setBackgroundColor();
			setHeaderAndFooter();
			setTitle();
			setBody();
			setCustomActions();
		}

		// invalidate and validate re-lay out the swapped children right away rather than waiting
		// for the next layout pass.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Recursively adds the specified FocusListener l to all of the specified
	 * component c's child components.
	 */
	private void installFocusListener(FocusListener l, Component c) {
		// The listener goes on c itself as well as on every nested child, at any depth.
		c.addFocusListener(l);
		if (c instanceof Container) {
			Container container = (Container) c;
			Component[] children = container.getComponents();
			if (children == null) {
				return;
			}
			for (int i = 0; i < children.length; i++) {
				installFocusListener(l, children[i]);
			}
		}
	}

	/**
	 * Sets the display's background color to the properties background color
	 */
	private void setBackgroundColor() {
		Color bgColor = null;
		// Falls back to the resource color. If that resource is missing the background stays null,
		// which makes this panel take its parent's color.
		if (m_properties.test("background")) {
			bgColor = m_properties.getBackground();
		} else {
			try {
				bgColor = Resources.getColor("default.background.color");
			} catch (MissingResourceException mre) {}
		}
		this.setBackground(bgColor);
	}

	/**
	 * Gets the report currently assigned to this display.
	 */
	public Report getReport() {
		return m_report;
	}

	/**
	 * Clears and disassociates any current report from this display panel. The
	 * only components remaining are the default popup menu (and its menu items)
	 * and the mouse listeners for these items.
	 */
	public void clearDisplay() {

		// Suspends the current report.
		if (getReport() != null) {
			// Detaches the report first, so it no longer refers to this display while the parts
			// are torn down.
			getReport().setDisplayManager(null);
		}

		// Remove and resources common to each body
		if (m_titleComponent != null) {
			m_reportMainPanel.remove(m_titleComponent);
		}

		// Removes the bodies are remove any resources that are no longer
		// needed by this display.
		for (int i = 0; i < m_bodyRenderers.size(); i++) {
			SwingBodyRenderer renderer = (SwingBodyRenderer) m_bodyRenderers.elementAt(i);
			Component comp = renderer.getBodyRendererComponent();

			// Remove listeners
			comp.removeMouseListener(getMouseListener());
			renderer.removeReportHyperlinkListener(this);

			// Return this renderer to shared pool for future use.
			if (renderer instanceof Reusable) {
				PoolManager.getSharedInstance().checkIn((Reusable) renderer);
			}
		}
		m_bodyRenderers.removeAllElements();
		m_bodyContainer.removeAll();

		// Remove assisting renderers.
		m_assistant.freeAll();
		clearCustomActions();

		// Clear any header and footer components.
		clearHeaderAndFooter();

		// Null everything out.
		if (m_properties != null) {
			m_properties.removePropertyChangeListener("minBodySize", m_minBodySizeListener);
		}
		m_report = null;
		m_properties = null;
		repaint();
	}

	/**
	 * Apply the current report's title. If a title is currently set then it will
	 * be removed and a new title will be set.
	 */
	private void setTitle() {
		if (m_titleComponent != null) {
			m_reportMainPanel.remove(m_titleComponent);
		}

		TitleModel model = m_report.getTitleModel();
		// With no model a default one is built. An existing default model is refreshed so it
		// matches the properties now active for this display.
		if (model == null) {

			// create a default model.
			//
			model = new DefaultTitleModel(m_properties.getTitleProperties(), m_properties);
		} else if (model instanceof DefaultTitleModel == true) {

			// If it's using the default model, then update it with the
			// correct properties.
			((DefaultTitleModel) model).setProperties(m_properties.getTitleProperties());
		}

		// The TITLE factory must produce a SwingTitleRenderer, or this cast fails.
		SwingTitleRenderer titleRenderer = (SwingTitleRenderer) createRenderer("TITLE");
		titleRenderer.setModel(model);
		m_titleComponent = titleRenderer.getTitleRendererComponent();
		m_reportMainPanel.add(m_titleComponent, BorderLayout.NORTH);
	}

	/**
	 * Sets the header and footer components for this display based on the current
	 * report being contained by this display.
	 */
	private void setHeaderAndFooter() {
		m_headerComponent = setHFComponent("HEADER");
		m_footerComponent = setHFComponent("FOOTER");
	}

	/**
	 * Clears the current header and footer if any are being used.
	 */
	private void clearHeaderAndFooter() {
		if (m_headerComponent != null) {
			remove(m_headerComponent);
			m_headerComponent = null;
		}
		if (m_footerComponent != null) {
			remove(m_footerComponent);
			m_footerComponent = null;
		}
	}

	/**
	 * Helper method to return the header / footer component that is based on the
	 * current properties of this displaymanager.
	 */

	private Component setHFComponent(String propsKey) {
		Component hfComp = null;
		// Returns null when the report sets no header or footer. Callers store that null, and
		// clearHeaderAndFooter then skips removing the part.
		if (m_properties.test(propsKey)) {
			HeaderFooterProperties[] hfProps = null;
			Color bgColor = null;
			String layoutPlacement;

			if (propsKey.equals("HEADER")) {
				hfProps = m_properties.getHeaders();
				bgColor = m_properties.getHeaderBackground();
				layoutPlacement = BorderLayout.NORTH;
			} else {
				hfProps = m_properties.getFooters();
				bgColor = m_properties.getFooterBackground();
				layoutPlacement = BorderLayout.SOUTH;
			}

			SwingHeaderFooterRenderer hfRenderer = (SwingHeaderFooterRenderer) createRenderer(propsKey);
			hfRenderer.setProperties(hfProps);
			hfComp = hfRenderer.getRendererComponent();
			hfComp.setBackground(bgColor);
			this.add(hfComp, layoutPlacement);
		}

		return hfComp;
	}

	/**
	 * Applies the current report's body models to this display.
	 */
	private void setBody() {
		GridGeometry geom = (GridGeometry) m_properties.getProperty("bodyLayout");

		LayoutManager layout = m_bodyContainer.getLayout();
		// The container starts with a BorderLayout, so the first report gets a new GridLayout.
		// Later reports reuse the existing one.
		if (layout instanceof GridLayout == false) {
			layout = null;
		}

		if (layout == null) {
			layout = new GridLayout();
		}

		GridLayout gLayout = (GridLayout) layout;
		// The nonzero dimension of the new geometry is set first because GridLayout rejects a
		// state where both are 0. With a new layout (1 row, 0 columns) and a geometry of 0 rows
		// by 3 columns, columns go first. Setting rows first would pass through 0 by 0 and throw.
		if (geom.getRows() == 0) {
			gLayout.setColumns(geom.getColumns());
			gLayout.setRows(geom.getRows());
		} else {
			gLayout.setRows(geom.getRows());
			gLayout.setColumns(geom.getColumns());
		}
		m_bodyContainer.setLayout(gLayout);

		// Null models are skipped, so the container and m_bodyRenderers can hold fewer entries
		// than getBodyModelCount. Both lists stay in the same order.
		for (int i = 0; i < m_report.getBodyModelCount(); i++) {
			BodyModel bodyModel = m_report.getBodyModel(i);
			if (bodyModel != null) {
				BodyManager bodyParts = new BodyManager(this, bodyModel, getMouseListener());
				m_bodyContainer.add(bodyParts);

				SwingBodyRenderer renderer = bodyParts.getBodyRenderer();
				m_bodyRenderers.addElement(renderer);
				renderer.addReportHyperlinkListener(this);
			}
		}

		GridGeometry minSize = (GridGeometry) m_properties.getProperty("minBodySize");
		setMinimumBodySize(minSize);
		// Add a listener so we can dynamically change the min size; clearDisplay removes it.
		m_properties.addPropertyChangeListener("minBodySize", m_minBodySizeListener = new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				setMinimumBodySize((GridGeometry) evt.getNewValue());
			}
		});
	}

	/**
	 * Sets the minimum size that each body will be constrained two when rendering
	 * the body. If this value differs from what is currently set then it will be
	 * changed. If the value is null then these constraints will be removed from
	 * rendering.
	 * 
	 * @param minSize The minimum geometry for each body. This maybe null in which
	 *            case the body will be rendered at its natural size and no
	 *            min-size constraints will be applied.
	 */
	private void setMinimumBodySize(GridGeometry minSize) {

		GridGeometry geom = (GridGeometry) m_properties.getProperty("bodyLayout");
		if (minSize != null) {
			// The body area is the per-body minimum times the grid, for example 2 columns by 300
			// gives 600 wide and 3 rows by 200 gives 600 high.
			Dimension singleBodySize = minSize.getDimension();
			int totalBodyWidth = geom.getColumns() * singleBodySize.width;
			int totalBodyHeight = geom.getRows() * singleBodySize.height;
			Dimension bodyAreaSize = new Dimension(totalBodyWidth, totalBodyHeight);
			m_bodyContainer.setMinimumSize(bodyAreaSize);
			m_bodyContainer.setPreferredSize(bodyAreaSize);

			// A scroll pane wraps the body container only while a minimum size is in force.
			// Putting the container in the viewport moves it out of the main panel.
			if (m_bodyScrollPane == null) {
				m_bodyScrollPane = new JScrollPane();
				m_bodyScrollPane.getViewport().setBackground(null);
				m_bodyScrollPane.setViewportView(m_bodyContainer);
				m_bodyScrollPane.setBackground(null);
				m_reportMainPanel.remove(m_bodyContainer);
				m_reportMainPanel.add(m_bodyScrollPane, BorderLayout.CENTER);
			}
		} else {
			if (m_bodyScrollPane != null) {
				// Resetting the sizes to null returns the container to its natural size before it
				// goes back into the CENTER slot.
				m_bodyContainer.setMinimumSize(null);
				m_bodyContainer.setPreferredSize(null);
				m_reportMainPanel.remove(m_bodyScrollPane);
				m_bodyScrollPane = null;
			}
			m_reportMainPanel.add(m_bodyContainer, BorderLayout.CENTER);
		}
	}

	/**
	 * Returns an array of BodyRenderers that were most recently used by this
	 * display manager for the last report set.
	 * 
	 * @return An array of BodyRenderers or null if there are none available.
	 */
	public BodyRenderer[] getBodyRenderers() {
		// The Class is looked up once and cached in the static field.
		return (BodyRenderer[]) Util.vectorToArray(m_bodyRenderers, bodyRendererClass == null ? (bodyRendererClass = loadClass("vrts.reporter.render.core.BodyRenderer")) : bodyRendererClass);
	}

	/**
	 * Creates a renderer for the specified renderer id. This method will call the
	 * RendererAssistant to do the work.
	 * 
	 * @param rendererID The renderer constant to create.
	 * @return A new swing renderer.
	 */
	public ReportRenderer createRenderer(String rendererID) {
		return m_assistant.createRenderer(rendererID);
	}

	/**
	 * A shortcut to printReport(boolean,boolean,boolean). This is equivalent to
	 * calling printReport( !default, !default, preview)
	 * 
	 * @param useDefaultPrinter If true, the printer settings will be
	 *            automatically accepted without user interaction.
	 * @param printPreview Whether the Print-Preview should be shown first.
	 * @throws PrintingException if the print manager cannot print the report.
	 */
	public void printReport(boolean useDefaultPrinter, boolean printPreview) throws PrintingException {
		// A default printer means neither the print dialog nor the page dialog is shown. The
		// preview flag is passed through unchanged.
		printReport(!useDefaultPrinter, !useDefaultPrinter, printPreview);
	}

	/**
	 * Convenience method that will call the default print manager (and optionally
	 * print preview window) to print this display's current report.
	 * 
	 * @param showPrintDialog <code>true</code> if the print dialog should be
	 *            shown to the user for selecting a printer and setting printing
	 *            attributes.
	 * @param showPageDialog <code>true</code> if a dialog should be shown to
	 *            the user to select page layout attributes.
	 * @param showPrintPreview <code>true</code> if the print preview window
	 *            should be shown to the user.
	 */
	public void printReport(boolean showPrintDialog, boolean showPageDialog, boolean showPrintPreview) throws PrintingException {

		// Without a report nothing is printed and no exception is thrown. A missing print manager
		// does throw.
		if (getReport() == null) {
			return;
		}
		PrintManager pm = Reporter.getPrintManager();
		if (pm != null) {
			pm.print(getReport(), showPrintDialog, showPageDialog, showPrintPreview);
		} else {
			throw new PrintingException("no print manager avilable", null);
		}
	}

	/**
	 * Adds a hyperlink listener for folks interested in any report hyperlinks
	 * that are occurring in the report.
	 * 
	 * @param l the listener to add.
	 */
	public void addReportHyperlinkListener(ReportHyperlinkListener l) {
		m_hyperlinkListeners.add(reportHyperlinkListenerClass == null ? (reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);
	}

	/**
	 * Removes the hyperlink listener.
	 * 
	 * @param l the listener to remove.
	 */
	public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
		m_hyperlinkListeners.remove(reportHyperlinkListenerClass == null ? (reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);
	}

	/**
	 * Called when a hyperlink has been activated by a user interacting with the
	 * display.
	 */
	public void reportHyperlinkActivated(ReportHyperlinkEvent original) {

		// Listeners receive a copy whose source is this display, not the body renderer.
		ReportHyperlinkEvent forward = new ReportHyperlinkEvent(this, original.getURL(), original.getDescription(), original.getParameters());
		Object[] list = m_hyperlinkListeners.getListenerList();
		// EventListenerList stores class and listener pairs, so listeners sit at the odd indices.
		// They are called in the order they were added.
		for (int i = 1; i < list.length; i += 2) {
			ReportHyperlinkListener listener = (ReportHyperlinkListener) list[i];
			listener.reportHyperlinkActivated(forward);
		}
	}

	/**
	 * Gets the time that the popup menu was last hidden. The value is set each
	 * time the menu is hidden.
	 * 
	 * @return The time the menu was last hidden (in milliseconds.)
	 */
	public long getLastPopupHiddenTime() {
		// Requires an existing popup menu. The value is 0 if the menu has never been hidden.
		return m_popupMenu.getMenuhHiddenTime();
	}

	/**
	 * Gets the default mouse listener for the display, which shows the popup
	 * menu on popup triggers.
	 */
	protected MouseListener getMouseListener() {
		if (mouseListener == null) {
			mouseListener = new PopupMouseListener(this);
		}
		return mouseListener;
	}

	/**
	 * Checks the visibility of the default popup menu for this component.
	 */
	public boolean isPopupVisible() {
		// Requires an existing popup menu.
		return m_popupMenu.isVisible();
	}

	/**
	 * Gets the component that is currently being used to render the report's
	 * title.
	 */
	public Component getTitleComponent() {
		return m_titleComponent;
	}

	/**
	 * Copies portions of the current state of the associated report to the
	 * system clipboard.
	 * 
	 * @param models integer values specifying the bodies that should be
	 *            copied.
	 * @param formatter The formatter to use for the clipboard.
	 */

	public void copyToSystemClipboard(int[] models, ClipboardFormatter formatter) {
		Report currentReport = getReport();
		if (currentReport != null) {
			currentReport.copyToSystemClipboard(models, formatter);
		}
	}

	/**
	 * Copies portions of the current state of the associated report to the
	 * system clipboard, using the report's default selection and formatter.
	 */

	public void copyToSystemClipboard() {
		Report currentReport = getReport();
		if (currentReport != null) {
			currentReport.copyToSystemClipboard();
		}
	}

	/**
	 * Gets the managers of the bodies that have previously been rendered for the
	 * current report.
	 * 
	 */
	public BodyManager[] getBodyManagers() {

		// Assumes every child of the body container is a BodyManager, which setBody guarantees.
		int numMgrs = m_bodyContainer.getComponentCount();
		BodyManager[] mgrList = new BodyManager[numMgrs];
		for (int i = 0; i < numMgrs; i++) {
			mgrList[i] = (BodyManager) m_bodyContainer.getComponent(i);
		}
		return mgrList;
	}

	static class Menu extends JPopupMenu {

		private long menuHiddenTime;

		private final SwingDisplayManager owner;

		private Menu(SwingDisplayManager owner) {
			super();
			this.owner = owner;
			menuHiddenTime = 0;
		}

		/**
		 * Every hide records the current time. Callers compare it to tell whether a click just
		 * closed the menu.
		 */
		public void setVisible(boolean b) {
			super.setVisible(b);
			if (!b) {
				// Set the time that this was hidden.
				menuHiddenTime = System.currentTimeMillis();
			}
		}

		public long getMenuhHiddenTime() {
			return menuHiddenTime;
		}

		/** Prepare menu item for action listener */
		public JMenuItem add(JMenuItem menuItem) {
			super.add(menuItem);
			prepMenuItem(menuItem);
			return menuItem;
		}

		public JMenuItem add(String s) {
			JMenuItem menuItem = super.add(s);
			prepMenuItem(menuItem);
			return menuItem;
		}

		public JMenuItem add(Action a) {
			JMenuItem menuItem = super.add(a);
			prepMenuItem(menuItem);
			return menuItem;
		}

		private void prepMenuItem(JMenuItem menuItem) {
			/** If item is a menu, prepare each of its menu items in turn */
			if (menuItem instanceof JMenu) {
				JMenu menu = (JMenu) menuItem;
				for (int i = 0; i < menu.getMenuComponentCount(); i++) {
					Component c = menu.getMenuComponent(i);
					if (c instanceof JMenuItem) {
						prepMenuItem((JMenuItem) c);
					}
				}
			}
		}
	} // popup menu

	public String[] getDefaultRendererIDs() {
		return null;
	}

	public RendererFactory getDefaultRendererFactory(String key) {
		// Returns null for an ID that has no registered factory.
		return (RendererFactory) m_factories.get(key);
	}

	public Class[] getDefaultCellRendererIDs() {
		return null;
	}

	public Class getDefaultCellRenderer(Class rendererID) {
		return (Class) m_factories.get(rendererID);
	}

	public Class getDefaultCellRenderer() {
		return null;
	}

	/**
	 * Turns a missing class into an unchecked Error, so callers need not handle
	 * ClassNotFoundException.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

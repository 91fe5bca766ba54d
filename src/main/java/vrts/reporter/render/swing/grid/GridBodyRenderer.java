package vrts.reporter.render.swing.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.grid.Caption;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.AbstractBodyRenderer;

/**
 * Wraps the grid in a panel whose titled border shows the grid model's caption. The caption can
 * act as a hyperlink, with its hot spot held in myLinkLocation.
 */
public class GridBodyRenderer extends AbstractBodyRenderer
{
	/**
	 * Caption hyperlink listeners. The grid keeps its own list for cell links.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	DefaultGridRenderer grid;
	JPanel container;
	private GridProperties myProperties;
	private BodyModel bodyModel;
	private BodyModelListener bml;
	private TitledBorder titledBorder;
	/**
	 * Recomputed when a model is set and whenever the panel is resized.
	 */
	Rectangle myLinkLocation = new Rectangle(0, 0, 0, 0);
	Caption myCaption = null;
	/**
	 * True between a press on the caption link and the following release; drives the pressed title
	 * colour.
	 */
	boolean isFiring = false;

	static Class titledBorderClass;
	static Class reportHyperlinkListenerClass;

	/**
	 * Create a new grid body renderer and add body render component
	 * to container panel.  This class does the work
	 * of providing a panel container that acts as a buffer around the grid
	 * component itself.  This has to do with the Caption of the GridModel model - - the panel
	 * will be where the caption is.  Because we still call on a grid for grid more specific details
	 * such as sizing of data cells within the grid component overwriting some methods
	 * of interest is a must!
	 */
	public GridBodyRenderer()
	{
		super();

		// The grid must exist before the panel is created. The panel's addMouseListener forwards
		// listeners to it.
		createBodyRendererComponent();
		container = createContainerPanel();
		container.removeAll();
		container.add(grid, BorderLayout.CENTER);
	}

	public Component getBodyRendererComponent()
	{
		return container;
	}

	/**
	 * Returns the same panel, so making it opaque and white also changes the on-screen component.
	 */
	public Component getPrintableBodyRendererComponent()
	{
		container.setOpaque(true);
		container.setBackground(Color.white);
		return container;
	}

	/**
	 * Returns a JPanel which acts as a container to hold the grid component.
	 * This will provide us with an underlying buffer to access once the grid
	 * component gets built within.
	 * @return JPanel as container of GridRenderer
	 */
	private JPanel createContainerPanel()
	{
		JPanel p = new JPanel()
			{

				/**
				 * Returns a string to be used as the tooltip for the event. To display
				 * a tooltip return a non null value.
				 *
				 * @param e Some event.
				 * @return Tooltip string or null if not specified.
				 */
				public String getToolTipText(MouseEvent e)
				{
					String tip = null;
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

					// myLinkLocation is in the panel's coordinates.
					if (myLinkLocation.contains(e.getPoint()))
					{
						tip = myCaption.getToolTipText();

						if (myCaption.isLink())
						{
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							if (tip == null)
								tip = myCaption.getReportHyperlinkEvent().getDescription();
						}

					}
					return tip;
				}

				/**
				 * Add listener to panel and to grid
				 */
				public void addMouseListener(MouseListener l)
				{
					// Listeners added to the panel also reach the grid, so grid events arrive with
					// the grid as source.
					if (grid != null)
						grid.addMouseListener(l);

					super.addMouseListener(l);
				}

				/**
				 * Remove listener from panel and from grid
				 */
				public void removeMouseListener(MouseListener l)
				{
					if (grid != null)
						grid.removeMouseListener(l);

					super.removeMouseListener(l);
				}
			};

		// Add listener to panel to detect mouse click/press over caption
		p.addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					// This adapter is also registered on the grid through the override above, so
					// grid events are ignored here.
					if (e.getComponent() != container)
						// we do not process if originating in grid
						return;

					// A press only recolours the title; the link fires on click.
					if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
						&& myLinkLocation.contains(e.getPoint())
						&& myCaption != null
						&& myCaption.isLink() == true)
					{
						startFire();
					}
				}

				public void mouseReleased(MouseEvent e)
				{
					// A release anywhere ends the pressed colour.
					if (isFiring)
						finishFire();
				}

				public void mouseClicked(MouseEvent e)
				{
					if (e.getComponent() != container)
						// we do not process if originating in grid
						return;

					if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0
						&& myLinkLocation.contains(e.getPoint())
						&& myCaption != null
						&& myCaption.isLink() == true)
					{
						fireReportHyperlinkEvent(myCaption.getReportHyperlinkEvent());
					}
				}
			});

		// Add listener to panel to detect resize - capt text wraps so its pos can change!
		p.addComponentListener(new ComponentListener()
			{

				public void componentHidden(ComponentEvent e)
				{
				}

				public void componentMoved(ComponentEvent e)
				{
				}

				public void componentResized(ComponentEvent e)
				{
					// With centre, right or bottom placement the title position depends on the
					// panel size, so the hot spot is recomputed on every resize.
					createCaptionLinkRectangle(titledBorder);
				}

				public void componentShown(ComponentEvent e)
				{
				}
			});

		// make transparent
		p.setOpaque(false);
		// Set layout
		p.setLayout(new BorderLayout());

		// Set up for tooltips to work.
		ToolTipManager.sharedInstance().registerComponent(p);

		return p;

	}

	/**
	 * Sets the body model for the body renderer.
	 * @param model body model.
	 */
	public void setModel(BodyModel model)
	{
		// A null model is rejected before any state changes.
		if (model == null)
			throw new IllegalArgumentException("BodyRenderer model");

		grid.setModel(model.getGridModel(0));
		// The old model's listener is removed first, so only one listener is ever registered.
		if (bodyModel != null)
			bodyModel.removeBodyModelListner(bml);

		bodyModel = model;
		myProperties = bodyModel.getGridModel(0).getProperties();
		// On a body change, only the grid's model is reloaded. Border, caption and properties keep
		// their values from this call.
		bodyModel.addBodyModelListener(bml = new BodyModelListener()
			{
				public void bodyModelChanged(BodyModelEvent e)
				{
					grid.setModel(bodyModel.getGridModel(0));
				}
			});

		container.setBackground(model.getProperties().getBackground());

		Caption caption = bodyModel.getGridModel(0).getCaption();
		buildBorder(caption);
		setCaption(caption);
		createCaptionLinkRectangle(titledBorder);
	}

	/**
	 * Creates a titled line border around the container showing the caption.
	 * The container acts as a buffer around the grid component.
	 */
	private void buildBorder(Caption caption)
	{
		// Converts the caption alignments into TitledBorder's justification and position
		// constants.
		int hAlign = caption.getHAlignment().translateAlignmentTo(titledBorderClass == null ? (titledBorderClass =
					loadClass("javax.swing.border.TitledBorder")) : titledBorderClass);
		int vAlign = caption.getVAlignment().translateAlignmentTo(titledBorderClass == null ? (titledBorderClass =
					loadClass("javax.swing.border.TitledBorder")) : titledBorderClass);

		// grid doesn't have a border - so make one with the configured thickness
		LineBorder border = new LineBorder(Color.black, myProperties.getBorderSize());

		titledBorder = new TitledBorder(
				border,
				caption.getText(),
				hAlign,
				vAlign,
				caption.getFont(),
				Color.black);
		titledBorder.setTitleColor(caption.getForeground());
		// Leaves 10 pixels of padding on every side between the line border and the grid.
		container.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));

	}

	/**
	 * Computes the area taken by the caption title, used as the
	 * hot spot of the caption link.
	 * @param border the titled border holding the caption
	 */
	private void createCaptionLinkRectangle(TitledBorder border)
	{
		// Uses only the panel size, the title width and the font height; border insets are not
		// added.
		FontMetrics fm = container.getFontMetrics(border.getTitleFont());
		int linkX = 0;
		int linkY = 0;
		int linkW = fm.stringWidth(border.getTitle());
		int linkH = fm.getHeight();
		int gridWidth = container.getSize().width;
		int gridHeight = container.getSize().height;
		switch (border.getTitleJustification())
		{
			case TitledBorder.CENTER :
				// Example: panel width 300 and title width 100 give x 100 when centred, or x 200
				// when right-aligned.
				linkX = (gridWidth - linkW) / 2;
				break;
			case TitledBorder.RIGHT :
				linkX = gridWidth - linkW;
				break;
			case TitledBorder.LEFT :
			default :
				linkX = 0;
				break;
		}
		switch (border.getTitlePosition())
		{
			case TitledBorder.BOTTOM :
				// Example: panel height 200 and font height 15 give y 185. Every other position
				// puts the hot spot at the top.
				linkY = gridHeight - linkH;
				break;
			case TitledBorder.ABOVE_TOP :
			case TitledBorder.ABOVE_BOTTOM :
			case TitledBorder.BELOW_TOP :
			case TitledBorder.TOP :
			case TitledBorder.BELOW_BOTTOM :
			default :
				linkY = 0;
				break;
		}

		// A new rectangle replaces the old one rather than changing it in place.
		myLinkLocation = new Rectangle(linkX, linkY, linkW, linkH);
	}

	/**
	 * Returns the body model associated with the renderer.
	 * @return body model associated with this renderer.
	 */
	public BodyModel getModel()
	{
		return bodyModel;
	}

	/**
	 * Creates the body renderer component.
	 */
	protected void createBodyRendererComponent()
	{
		grid = new DefaultGridRenderer();
	}

	/**
	 * Gets the DataPicks managed by the body renderer for the mouse event.
	 * @param e Mouse event.
	 * @return DataPick[] for the event.
	 */
	public DataPick[] getDataPicks(MouseEvent e)
	{
		// Always null: this renderer offers no data picks.
		return null;
	}

	private void setCaption(Caption c)
	{
		myCaption = c;
	}

	public void addReportHyperlinkListener(ReportHyperlinkListener l)
	{
		// The listener is registered on the grid as well, so one listener receives both caption
		// and cell links. Removal below mirrors this.
		listenerList.add(reportHyperlinkListenerClass == null ? (reportHyperlinkListenerClass =
					loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);
		// also set the listener at the grid contained within
		grid.addReportHyperlinkListener(l);
	}

	public void removeReportHyperlinkListener(ReportHyperlinkListener l)
	{
		listenerList.remove(reportHyperlinkListenerClass == null ? (reportHyperlinkListenerClass =
					loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass, l);
		// also remove the listener at the grid contained within
		grid.removeReportHyperlinkListener(l);
	}

	/**
	 * Used to fire hyperlink events to the listeners.
	 * @param event The Report hyperlink event to fire.
	 */
	public void fireReportHyperlinkEvent(ReportHyperlinkEvent event)
	{
		Object[] listeners = listenerList.getListenerList();
		// The list holds class and listener pairs. Walking it backwards notifies the most recently
		// added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i]
				== (reportHyperlinkListenerClass == null ? (reportHyperlinkListenerClass =
					loadClass("vrts.reporter.event.ReportHyperlinkListener")) : reportHyperlinkListenerClass))
			{
				((ReportHyperlinkListener)listeners[i + 1]).reportHyperlinkActivated(event);
			}
		}
	}

	/**
	 * Function to make the caption label do its click color change
	 */
	final void startFire()
	{
		isFiring = true;
		titledBorder.setTitleColor(Reporter.getDefaultLinkClickColor());
		// The panel is invalidated and repainted so the new title colour shows at once.
		container.invalidate();
		container.repaint();
	}

	/**
	 * Function to make the label do its color change after click release
	 */
	final void finishFire()
	{
		// The title returns to the caption's foreground colour.
		titledBorder.setTitleColor(myCaption.getForeground());
		container.invalidate();
		container.repaint();
		isFiring = false;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

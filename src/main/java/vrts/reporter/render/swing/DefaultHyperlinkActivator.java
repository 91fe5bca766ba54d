package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellRenderer;

import vrts.reporter.Reporter;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
 * This provides the capability of doing stuff when the reporter is used in
 * a browser-like fashion.
 * 
 * <P>Here are the capabilities:
 * <UL>
 * <LI>Provide visual cues for where links are
 * <LI>Make sure a user can click on a link in a cell, validate that they are
 * really clicking on the link and signal that they have clicked on the link
 * </UL>
 */
public class DefaultHyperlinkActivator {

    // Instance attributes
    
    // - the table on which we are making links active
    JTable table;

    // - whether or not the user is firing the cell
    private boolean isFiring = false;

    // - the renderer being used
    private TableCellRenderer renderer = null;

    // - the component being used for rendering
    private Component component = null;

    // - the firing cell
    DataCell firingCell = null;
    
    // - the normal foreground color of a cell
    private Color m_cellForeground;
    
    // - stores event listeners
    protected EventListenerList listenerList = new EventListenerList();
    
    /**
     * Standard constructor.
     * 
     * <P>Sets up the table and adds listeners to the table
     * which detect the specified combination of mouse
     * actions indicating one of the supported firing mechanisms.
     */
    public DefaultHyperlinkActivator(JTable aTable) {
        super();
        
        // Store an instance of the table
    	table = aTable;
    
        // Set up any event processing we need
    	table.addMouseListener(new MouseAdapter() {
    			
            /**
             * Handle the mouse being pressed.
             * 
             * <P>On mouse pressed, we want to check to
             * see if we should start firing the event.
             */ 
            public void mousePressed(MouseEvent e) {
                // Only fire on button 1
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    
                    // Identify the cell
                    int row = table.rowAtPoint(e.getPoint());
                    // rowAtPoint and columnAtPoint return -1 when the point is not over a row or
                    // column, so the check below must reject negatives before getValueAt is
                    // called.
                    int column = table.columnAtPoint(e.getPoint());
            
                    // Validate
                    if (row > -1 && column > -1) {
                        Object value = table.getValueAt(row, column);
                        if (value != null && value instanceof DataCell) {
                            
                            // We're looking for links, that is all...
                            if (((DataCell)value).isLink()) {
                                // Paints a highlighted copy of the link cell over the table until
                                // the button is released. Nothing is fired here; the event goes
                                // out from mouseClicked.
                                startFire((DataCell)value, row, column);
                            }
                        }
                    }
                }
                // Otherwise we leave alone
            }

            
            /**
             * Handle when a mouse is released.
             * 
             * <P>When the mouse is released, 
             * <i>or if the mouse is dragged outside the table</i>
             * we stop firing.
             */ 
            public void mouseReleased(MouseEvent e) {
                // If we were firing, we stop
                if (firingCell != null) {
                    // firingCell is set only after startFire has obtained a renderer, so here
                    // finishFire has a component to restore and remove.
                    finishFire();
                }
            }


            /**
             * Handle the mouse being clicked.
             * 
             * <P>On mouse click, we fire the link event
             * of the clicked cell.
             * 
             * @param	e	the mouse event which occurred
             */ 
            public void mouseClicked(MouseEvent e) {
                // Only fire on button 1
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    
                    // Identify the cell
                    int row = table.rowAtPoint(e.getPoint());
                    int column = table.columnAtPoint(e.getPoint());
            
                    // Swing sends a click only when the press and release land together, so the
                    // event fires at that cell. Invalid indexes are filtered inside
                    // fireEventAtCell.
                    fireEventAtCell(row, column);
                }
            }
            
        });
    }
    
    // LINK FIRING CAPABILITIES
    
    public void fireEventAtCell(int row, int column) {
        // Validate
        if (row > -1 && column > -1) {
            // Public entry point. Negative indexes, null or non-DataCell values, and cells that
            // are not links are all ignored without an event.
            Object value = table.getValueAt(row, column);
            if (value != null && value instanceof DataCell) {
                
                // We're looking for links, that is all...
                if (((DataCell)value).isLink()) {
                    // Fire it!
                    fireReportHyperlinkEvent( ((DataCell)value).getReportHyperlinkEvent());
                }
            }
        }
    }
    
    // - starts the firing of an event
    // It does this by highlighting the foreground of the link
    final void startFire(DataCell cell, int row, int column) {
        // Get an instance of the renderer
        renderer =
            CellRendererFactory.getUnsharedInstance(
            table.getCellRenderer(row, column));
        // Without a renderer there is no highlight, and firingCell stays null, so the matching
        // release does nothing.
        if (renderer == null) {
            return;
        }
        
        // Set the internal variables
        firingCell = cell;
        
        // Get the component back from it so we can manipulate it
        boolean isSelected = table.isCellSelected(row, column);
    	// The component is added as a real child of the table at the cell's bounds, so it keeps
    	// painting over the cell until finishFire removes it. It is rendered with the cell's
    	// actual selection state and with focus set.
    	component =
    		renderer.getTableCellRendererComponent(
    			table, cell, isSelected, true, row, column);
        
        // Size the component
        component.setBounds(table.getCellRect(row, column, false));
        
        // Add to the panel
    	table.add(component);
    	
        // Set the foreground color
        m_cellForeground = component.getForeground();
        // The old foreground is saved first so finishFire can restore it.
        component.setForeground(Reporter.getDefaultLinkClickColor());
        
        // Tell the component to repaint
        component.invalidate();
        component.repaint();
    }


    // - finishes the firing of the event
    final void finishFire() {
        // Reset
        component.setForeground(m_cellForeground);
        // The foreground is restored before recycling, because the renderer may be handed out
        // again by the factory.
        component.invalidate();
        component.repaint();
        
        // Remove it
	    table.remove(component);
	
        // Release everything
	    firingCell = null;
	    component = null;
	    
        // Recycle the renderer
        if (renderer != null) {
            // The renderer is returned to the factory only once, and the field is cleared so a
            // later release cannot recycle it twice.
            CellRendererFactory.recycle(renderer);
            renderer = null;
        }
	    
        // Make sure it is repainted
        table.repaint();
    }
    
    // EVENT FIRING CAPABILITIES
    
    /**
     * Adds a reportHyperlink event listener. 
     * @param l the listener to add
     * @see #removeReportHyperlinkListener
     */
    public void addReportHyperlinkListener(ReportHyperlinkListener l) {
        // EventListenerList stores the listener under its type and ignores a null listener.
        listenerList.add(ReportHyperlinkListener.class, l);
    }

    /**
     * Removes a reportHyperlink event listener. 
     * @param l the listener to remove
     * @see #addReportHyperlinkListener
     */
    public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
        listenerList.remove(ReportHyperlinkListener.class, l);
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.  
     * @param event the <code>ReportHyperlinkEvent</code> to deliver to the listeners
     * @see EventListenerList
     */
    public void fireReportHyperlinkEvent(ReportHyperlinkEvent event) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Fire the event
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // The array holds type and listener pairs, so the loop steps back two at a time from
            // the second-last index. The most recently added listener is notified first.
            if (listeners[i]==ReportHyperlinkListener.class) {
                ((ReportHyperlinkListener)listeners[i+1]).reportHyperlinkActivated(event);
            }
        }
    }

}

/*
 * A table model decorator that adds a caption and grid-wide properties to a wrapped TableModel.
 * The caption reads its settings from the grid's CaptionProperties. Any property change on the
 * current GridProperties fires a table structure change, so views rebuild. Cells are read-only
 * until setIsEditable(true) is called.
 */
package vrts.reporter.body.grid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableModel;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.util.AbstractTableModelDecorator;

public class GridModel extends AbstractTableModelDecorator {
	
    protected GridProperties gridProperties;
    protected DefaultListenerManager listenerManager = new DefaultListenerManager();
    protected boolean gridIsEditable = false;
    protected TableModel eventSource = this;   
    protected Caption myCaption = null;

    public GridModel(TableModel model, GridProperties gridProperties){
        super.setModel(model);
        this.gridProperties = gridProperties;
        // myCaption is still null at this point, so buildCaption creates a new Caption from the
        // caption properties.
        this.setCaption(buildCaption(gridProperties.getCaptionProperties()));
        listenTo(gridProperties);
    }

    private void listenTo(final GridProperties properties){
        this.listenerManager.addPropertyChangeListener(properties, new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent pce){
                fireTableStructureChanged();
            }
        });
    }
    
    public GridProperties getProperties(){
        return this.gridProperties;
    }
    
    public void setProperties(GridProperties properties){
        this.gridProperties = properties;
        // Requires a caption: the existing Caption object is kept and only pointed at the new
        // caption properties.
        getCaption().setProperties(properties.getCaptionProperties());
        // Drops the listener on the previous property set, so only the current set fires structure
        // changes.
        listenerManager.removeAllPropertyChangeListeners();
        listenTo(properties);
        fireTableStructureChanged();
    }
    

    public void setCaption(Caption caption){
        this.myCaption = caption;
    }
    
	public Caption getCaption(){
		return this.myCaption;
	}
    
	private Caption buildCaption(CaptionProperties properties){
		Caption caption = getCaption();
        if (caption == null){
            CaptionProperties cp = properties;
            caption = new Caption(cp);
        }
        
		return caption;
	}
    
    public String getColumnName(int col){
        // Every column name is null, whatever the wrapped model reports.
        return null;
    }
	
 	public boolean isCellEditable(int row, int column){
 		// Editing is off by default; once enabled, the wrapped model decides for each cell.
 		if (!gridIsEditable)
 			return false;
            return super.isCellEditable(row, column);
 	}
	
	public void setIsEditable(boolean editable){
		gridIsEditable = editable;
	}
}

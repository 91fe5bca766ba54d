package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.reporter.title.TitleModel;
import vrts.reporter.util.Util;

/**
 * This class is the default renderer for Titles.
 * 
 * <P>This class renders the title using a grid layout and labels
 * at each position in the layout.
 * 
 */
public class DefaultTitleRenderer
    extends JPanel
    implements SwingTitleRenderer, Observer {

    // Instance attributes

    // - the model used by this renderer
    private TitleModel model;
    
    // - the cache of labels used for rendering
    private LabelCache labelCache = new LabelCache(4);
    
    /**
     * Standard constructor.
     */
    public DefaultTitleRenderer() {
        super();
        
        // Do our initialization stuff
        initialize();
    }
    
    // HELPER METHODS
    
    /**
     * Initializes this component.
     */
    protected void initialize() {
        // Set some nice defaults
        setBorder(new EmptyBorder(10, 0, 10, 0));
        
        // Dis-allow focus
        if (Util.isJavaVersionAtLeast(1,4,0)) {
            // setFocusable exists only from Java 1.4. On earlier versions focus is left unchanged.
            setFocusable(false);
        }
    }

    // IMPLEMENTATION OF SwingTitleRenderer
    
    /** 
     * Set the title data model used by this renderer.
     * 
     * <P>Note that if this changes, we have to make sure
     * we remove ourselves as an observer of the old model,
     * and add ourselves to the observers of the new model.
     * 
     * @param   titleModel   The new model that this renderer will use.
     */
    public void setModel(TitleModel titleModel) {
        // Remove from old
        if (model != null) {
            // Detach from the old model first, or its changes would keep rebuilding this panel.
            model.deleteObserver(this);
        }
        
        // Store the new model
        model = titleModel;
        
        // Update to match the model
        update();
        
        // Register with this new model
        model.addObserver(this);
    }

    /**
     * Get the swing component needed to render that data.
     * 
     * <P>Note that in order to ensure maximum performance,
     * the same component <b>may</b> be returned every time
     * the renderer wants to render that particular model.
     * NOTE also that the component may be the renderer itself.
     * 
     * @return	the swing component to render the model
     */
    public Component getTitleRendererComponent() {
        // The renderer is its own component, so the same instance is always returned.
        return this;
    }

    // IMPLEMENTATION OF THE OBSERVER INTERFACE

    /**
     * This method is called whenever the observed object is changed. 
     * 
     * @param obs	the observable object.
     * @param arg	an argument passed to the notifyObservers method.
     */
    public void update(Observable obs, Object arg) {
        // Update
        update();
    }
    
    // HELPER METHODS
    
    /**
     * Update to match the model.
     */
    protected void update() {
        // The background color is easy
        setBackground(model.getBackground());
        setOpaque(true);

        // Set the layout manager
        int columns = model.getGridGeometry().getColumns();
        int rows = model.getGridGeometry().getRows();
        // The grid holds rows*columns cells, filled row by row from model index 0. Example: 2 rows
        // and 3 columns uses indexes 0 to 5, and index 4 is row 1, column 1.
        setLayout(new GridLayout(rows, columns));
    
        // Flush the cache, and the labels of the last update
        labelCache.freeAll();
        removeAll();
        
        // Get all the labels that we need
        for (int i=0; i < rows*columns; i++) {
            // Labels come from the cache in order, so updates reuse the same label objects instead
            // of creating new ones.
            JLabel l = labelCache.getLabel(
                model.getText(i).toString(),
                model.getFont(i),
                model.getColor(i));
            
            // Add to the layout
            add(l);
        }
        
        // Repaint
        repaint();
    }
    
    // INTERNAL CLASSES
    
    private class LabelCache {

        // Instance attributes
        
        // - the cache itself
        private Vector cache;
        
        // - the next free label to hand out
        private int nextFree = 0;
        
        /**
         * Creates a new instance of LabelCache
         */
        public LabelCache(int initialSize) {
            // Create the vector to start with
            cache = new Vector(initialSize);
            
            // Populate it
            for (int i=0; i < initialSize; i++) {
                // Pre-built labels are centred, matching labels created later.
                cache.addElement(new JLabel("", JLabel.CENTER));
            }
        }
        
        // CACHE MANAGEMENT
        
        /**
         * Frees all the labels in the cache for next use.
         * 
         * <P>This just resets the nextFree attribute of the cache.
         */
        public void freeAll() {
            // Only the hand-out position is rewound. The labels stay in the cache, and the cache
            // never shrinks.
            nextFree = 0;
        }
        
        // CACHE GETTERS
        
        /**
         * Gets the next free label in the cache.
         * 
         * @return  JLabel  the next available label
         */
        public JLabel getLabel() {
            // If there is a free label available, return it
            if (nextFree < cache.size()) {
                // Hands out the label at nextFree, then advances it.
                return (JLabel)cache.elementAt(nextFree++);
            }
            
            // Need a new one, handed out like the others
            JLabel nl = new JLabel("", JLabel.CENTER);
            cache.addElement(nl);
            nextFree++;
            return nl;
        }
        
        /**
         * Gets the next free label in the cache and sets
         * some label characteristics on it.
         * 
         * @param   text    the text for the label
         * @param   font    the font for the label
         * @param   fg      the foreground color for the label
         * @return  the label which was handed out.
         */
        public JLabel getLabel(String text, Font font, Color fg) {
            // Get one
            JLabel l = getLabel();
            
            // Set the characteristics
            l.setText(text);
            l.setFont(font);
            l.setForeground(fg);
            
            // Return
            return l;
        }
    }
}

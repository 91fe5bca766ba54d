package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import vrts.reporter.body.SidebarProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

/**
 * This is the default renderer for SidebarModels.
 * 
 * <P>It is implemented as a wrapper around an editor pane, which
 * shows either styled text or HTML.
 */
public class DefaultSidebarRenderer
	implements SwingSidebarRenderer, PropertyChangeListener {

	// Constants

	// - default border size
	private static final int DEFAULT_BORDER_SIZE = 0;

	// - default alignment
	private static final HorizontalAlignment DEFAULT_ALIGNMENT =
		HorizontalAlignment.LEFT;

	// Instance members

	// - the panel
	private JPanel myPanel = null;

    // - the editor
    JEditorPane myEditor = null;
    
	// - the properties used by this sidebarRenderer
	private SidebarProperties myProps = new SidebarProperties();

    // - the renderer
    private EditorRenderer myRenderer = null;
    
	// - the last size
	private Dimension m_lastSize = null;

	// - orientation
	private boolean m_isHorizontal = false;

	// - are we printing?
	private boolean m_isPrinting = false;

	// - define a border for when the component doesn't have focus
	final EmptyBorder m_noFocusBorder = new EmptyBorder(2, 2, 2, 2);

	// - define a border for when the component has focus
	final LineBorder m_focusBorder =
		new LineBorder(Color.black, 2);

	// IMPLEMENTATION OF SwingSidebarRenderer

	/**
	 * Set the properties.
	 */
	public void setProperties(SidebarProperties properties) {
		// Stop listening 
		stopListening();

		// Validate
		if (properties == null) {
			// A null argument is replaced by a default set, so later getProperty calls always have
			// a set to read.
			properties = new SidebarProperties();
		}

		// Reset props to new property set
		myProps = properties;

		// Start listening
		myProps.addPropertyChangeListener(this);

		// Update the component
		determineOrientation();

		// Reset
		resetPanel();

		// Now call updateComponent to make sure it gets set up
		updateComponent();

		// Call layoutComponent to make sure it gets set up
		layoutComponent();
	}
	
    private EditorRenderer getRenderer() {
        // The renderer kind is chosen once, from the text present at the first call. Later text
        // changes go through updateEditor of the same renderer. updateComponent uses myRenderer
        // directly, so resetPanel, which calls this, must run first, as it does in setProperties.
        if (myRenderer == null) {
            // Pick the renderer by whether the text is HTML
            String text = (String)myProps.getProperty("text");
            // The test ignores case and does not skip leading whitespace, so "<html><body>x" picks
            // HTML and " <html>" picks styled text.
            if (text.toUpperCase().startsWith("<HTML>")) {
                myRenderer = new HTMLRenderer();
            } else {
                myRenderer = new StyledRenderer();
            }
        }
        
        return myRenderer;
    }
    
	/**
	 * Get the properties.
	 */
	public SidebarProperties getProperties() {
		return myProps;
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
	public Component getSidebarRendererComponent() {
		// Create the panel if it's null
		if (myPanel == null) {
			// It's likely that the properties have not been set yet
			if (getProperties() == null)
				setProperties(new SidebarProperties());

			// Reset
			resetPanel();
		}

		// Return the panel
		return myPanel;
	}

	// PROPERTY CHANGE EVENT HANDLER

	/**
	 * Called when a property changes.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The anchor may have changed
		determineOrientation();

		// Forget the last size so the requested size is applied again
		m_lastSize = null;

		// Update the component
		updateComponent();
	}

	// ======================= HELPER METHODS ========================

	/**
	 * Layout component.
	 */
	protected void layoutComponent() {
		// Bail out if printing
		if (m_isPrinting)
			return;

		// Check size 
		Dimension curSize = myPanel.getSize();
		// m_lastSize holds the preferred size set last time, not a measured size. Once the panel
		// is laid out at that size, repeated paints skip this work. When nothing was requested it
		// stays null, and the method runs in full on every call.
		if (curSize.equals(m_lastSize))
			return;

		// See what the whole requested size is
		Dimension maxSize = myPanel.getMaximumSize();
		Dimension minSize = myPanel.getMinimumSize();
		Dimension size = null;
		int width = 0, height = 0;

        // An east or west anchor makes a side bar, where only width is honoured. Any other anchor
        // honours only height.
        if (myProps != null) {
            // Address the width or the height
            if (m_isHorizontal) {
                // Is width important?
                if (myProps.test("width")) {
                    int w =
                        ((Integer) myProps.getProperty(
                            "width")
                        ).intValue();
                    // Zero or negative requests are ignored and leave the panel's own limits
                    // alone.
                    if (w > 0) {
                        width = w;
                        minSize.width = w;
                        maxSize.width = w;
                    }
                }
            }
            else {
                if (myProps.test("height")) {
                    int h =
                        ((Integer) myProps.getProperty(
                            "height")
                        ).intValue();
                    if (h > 0) {
                        height = h;
                        minSize.height = h;
                        maxSize.height = h;
                    }
                }
            }
        }

		// If anything non-zero, set to either suggested or current size
		if (height + width > 0) {
			if (height == 0)
				height = curSize.height;
			if (width == 0)
				width = curSize.width;
			// Example: a horizontal bar asking for width 150 while the panel is 0x400 gets a
			// preferred size of 150x400.
			size = new Dimension(width, height);
		}

		// Set accordingly
		myPanel.setPreferredSize(size);
		// When nothing was requested, the preferred size was set to null just above, which returns
		// the panel to its computed size.
		myPanel.setMinimumSize(minSize);
		myPanel.setMaximumSize(maxSize);
		m_lastSize = size;

		// Force everything to validate after changing the size...
		myPanel.revalidate();
	}

	// CREATION / INITIALIZATION HELPER METHODS

	/**
	 * Updates the component.
	 */
	private void updateComponent() {
		// Create a local borderSize value
		int borderSize = DEFAULT_BORDER_SIZE;

		// Create a local current visibilty value
		boolean visible = true;

        // Get the props
        if (myProps != null) {
            if (myProps.test("borderSize")) {
                int b =
                    ((Integer) myProps.getProperty("borderSize"))
                    .intValue();
                // A border size of zero or less leaves the default of 0.
                if (b > 0)
                    borderSize = b;
            }

            // Update visibility
            visible = myProps.isVisible();
        }

		//	Update the border
		myPanel.setBorder(
			new LineBorder(Color.black, borderSize));

		// Update visibility for sanity's sake
		myPanel.setVisible(visible);

		// Update the renderer
        myRenderer.updateEditor();
        
		// Update the background
        myEditor.setBackground(myProps.getBackground());

        // The editor paints its own background in the colour from the properties.
        myEditor.setOpaque(true);

		// The panel may have its layout cached, so make sure 
		// we do a layout
		myPanel.doLayout();
	}

	/**
	 * Determines the orientation from the anchor.
	 */
	private void determineOrientation() {
		// If anchor is at east or west, we are horizontal
		CompassHeading anchor =
			myProps.getAnchor();
		// A null anchor, or north or south, gives vertical orientation.
		m_isHorizontal =
			(anchor == CompassHeading.EAST
				|| anchor == CompassHeading.WEST);
	}

	/**
	 * If we currently have props, stop listening from them.
	 */
	private void stopListening() {
		if (myProps != null) {
			// The old set must stop notifying this renderer before it is replaced.
			myProps.removePropertyChangeListener(this);
		}
	}

	/**
	 * Reset the panel.
	 */
	private void resetPanel() {
		// Set the editor
        myEditor = getRenderer().getEditor();

        myEditor.setEditable(false);
        
        // Create the panel with a special method added
		myPanel =
			new JPanel(new BorderLayout()) {
			
			/**
			 * Add a mouse listener.
			 */
			public void addMouseListener(MouseListener l) {
                // Clicks over the editor reach the editor, not the panel, so listeners are
                // registered on both.
                if (myEditor != null) {
    				myEditor.addMouseListener(l);
                }

                super.addMouseListener(l);
			}

			/**
			 * Remove a mouse listener.
			 */
			public void removeMouseListener(MouseListener l) {
                if (myEditor != null) {
    				myEditor.removeMouseListener(l);
                }

                super.removeMouseListener(l);
			}

			// Sizes are recomputed on every paint so requested width or height tracks the current
			// size. The m_lastSize check keeps this cheap.
			public void paint(Graphics g) {
				layoutComponent();
				super.paint(g);
			}
		};
        JScrollPane sp = new JScrollPane(myEditor);
        sp.setBorder(m_noFocusBorder);
        
        // Set the background to null - allow it to come through
        myPanel.setBackground(null);
        sp.setBackground(null);
        sp.getViewport().setBackground(null);
        
        myPanel.add(sp, BorderLayout.CENTER);

        // setFocusable exists only from Java 1.4. Only the scroll bars can take focus, and the
        // border signals it.
        if (Util.isJavaVersionAtLeast(1, 4, 0)) {
            myEditor.setFocusable(false);
            myPanel.setFocusable(false);
            
            FocusAdapter adapter = new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        sp.setBorder(m_focusBorder);
                    }

                    public void focusLost(FocusEvent e) {
                        sp.setBorder(m_noFocusBorder);
                    }
                };
                
                sp.getVerticalScrollBar().addFocusListener(adapter);
                sp.getHorizontalScrollBar().addFocusListener(adapter);
        }
	}

	// Implementation of the printing mechanism

	/**
	 * Get a sidebarRenderer component that is used when printing.
	 * 
	 * <p>The editor is placed directly in the panel, the background
	 * becomes white if none is set, and the renderer enters printing mode.
	 * 
	 * @return Component	The component that can be used when printing.
	 */
	public Component getPrintableSidebarRendererComponent() {
		// Reset the panel
		myPanel.removeAll();
		// For printing, the editor goes directly into the panel without the scroll pane.
		// m_isPrinting is never cleared in this class, so after this call layoutComponent no
		// longer adjusts sizes.
		myPanel.add(myEditor, BorderLayout.CENTER);
		
		// If the background is null, set it white
		if (myProps.getBackground() == null) {
			// White is used only when the properties give no background.
			myPanel.setBackground(Color.white);
		}

		// Now validate
		myPanel.validate();

		// And enter printing mode
		m_isPrinting = true;
		return myPanel;
	}
    
    // INTERNAL CLASSES

    private interface EditorRenderer {
        public JEditorPane getEditor();
        
        public void updateEditor();
    }
    
    /**
     * Renders the whole text in a single style built from the properties.
     */
    private class StyledRenderer
        implements EditorRenderer {

        JEditorPane localEditor = null;
        DefaultStyledDocument localDoc = null;
        
        public StyledRenderer() {
            localEditor = new JTextPane();
            localDoc = new DefaultStyledDocument();
            localEditor.setDocument(localDoc);
        }
        
        public JEditorPane getEditor() {
            return localEditor;
        }
        
        public void updateEditor() {
            // Get a style
            StyleContext context = new StyleContext();
            // A fresh StyleContext is used on each update, so attributes from an earlier update,
            // such as bold, do not carry over once a property is removed.
            Style style = context.getStyle(StyleContext.DEFAULT_STYLE);
            
            // Get the correct values for all the style stuff
            // and set each of those individually
            HorizontalAlignment align = DEFAULT_ALIGNMENT;
            if (myProps.test("alignText")) {
                align = (HorizontalAlignment)myProps.getProperty("alignText");
            }
            // Alignment falls back to left when alignText is not set.
            StyleConstants.setAlignment(style, align.getAlignment());
            
            if (myProps.test("font")) {
                Font f = (Font)myProps.getProperty("font");
                StyleConstants.setFontFamily(style, f.getName());
                StyleConstants.setFontSize(style, f.getSize());
                StyleConstants.setBold(style, f.isBold());
                StyleConstants.setItalic(style, f.isItalic());
            }
                
            if (myProps.test("foreground")) {
                Color fg = ((ReportColor)myProps.
                    getProperty("foreground")).toColor();
                StyleConstants.setForeground(style, fg);
            }
            
            // Now insert the text into the document
            String text = (String)myProps.getProperty("text");
            
            try {
                // The whole document is replaced on each update. Offsets 0 to the current length
                // are always valid, so the empty catch is not expected to run.
                localDoc.remove(0, localDoc.getLength());
                ((JTextPane)localEditor).setParagraphAttributes(style, true);
                localDoc.insertString(0, text, style);
            } catch (BadLocationException ble) {}
        }
    }
    
    private class HTMLRenderer
        implements EditorRenderer {

        JEditorPane localEditor = null;
        
        public HTMLRenderer() {
            localEditor = new JEditorPane();
            // The content type is set before any setText, so the text is parsed as HTML.
            localEditor.setContentType("text/html");
        }
        
        public JEditorPane getEditor() {
            return localEditor;
        }
        
        public void updateEditor() {
            // Just use the HTML - it's already there!
            String text = (String)myProps.getProperty("text");
            // setText replaces the whole document with the current text.
            localEditor.setText(text);
        }
    }
}

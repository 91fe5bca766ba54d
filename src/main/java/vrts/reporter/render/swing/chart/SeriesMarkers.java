/*
 * Supplies series markers by storing marker classes rather than marker objects, so every
 * getNextMarker or getDefaultMarkers call builds new instances through reflection. The four nested
 * classes adapt library markers to CommonMarker: a set color goes to both fill and outline, and a
 * set size becomes the dot size. Any class that can't be built or cast falls back to a null
 * marker, which ignores color and size. The default size is kept apart from the enumeration and
 * accepts only values of zero or more.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.Marker;
import lt.monarch.chart.marker.DiamondMarker;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.marker.NullMarker;
import lt.monarch.chart.marker.SquareMarker;

import vrts.reporter.util.DispatchedEnumeration;

/**
 * This class is used for maintaining default series Markers Class[] array,
 * rotated through while assigning series markers.
 */
public class SeriesMarkers extends DispatchedEnumeration {

	/**
	 * Three default classes, in the order dot, diamond, square; getInitialValues hands out this
	 * array itself.
	 */
	private static final Class[] DEFAULT_SERIES_MARKERS = new Class[] {
		CommonDotMarker.class,
		CommonDiamondMarker.class,
		CommonSquareMarker.class
	};
	
    public Object[] getInitialValues() {
        return DEFAULT_SERIES_MARKERS;
    }    
    
    private int m_defaultSize = 5;
    
    public Class getType() {
		return java.lang.Class.class;
	}
    
	/**
     * Returns a new marker of the next Class[ ] element.
     */
    public CommonMarker getNextMarker() {
    	// The dispatched value is cast to Class, matching getType; a new marker is built on each
    	// call, so callers never share one.
    	return newMarker((Class) super.dispatchValue());
    }
    
    /**
     * A new marker of the given class, or a null marker where the class can't be created.
     */
    private static CommonMarker newMarker(Class cl) {
    	try {
    		// The cast sits inside the try, so a class that isn't a CommonMarker also yields a
    		// CommonNullMarker instead of throwing.
    		return (CommonMarker) cl.newInstance();
    	} catch (Exception e) {
    		return new CommonNullMarker();
    	}
    }
    
    /**
     * Sets the marker enumeration.
     */
    public void setDefaultMarkers(CommonMarker[] markers){
    	// A null array passes null to setEnumeration; a null element inside the array would fail
    	// at getClass.
    	Class[] classes = null;
    	if (markers != null) {
    		classes = new Class[markers.length];
    		for (int i = 0; i < markers.length; i++) {
    			// Only the class is kept, so a color or size already set on a passed marker is
    			// lost and later copies start from the class defaults.
    			classes[i] = markers[i].getClass();
    		}
    	}
    	this.setEnumeration(classes);
    }
    
    /**
     * Gets the marker enumeration.
     */
    public CommonMarker[] getDefaultMarkers(){
    	// With no enumeration set, null is returned rather than an empty array.
    	Object[] values = (Object[]) getEnumeration();
    	if (values == null) {
    		return null;
    	}
    	CommonMarker[] markers = new CommonMarker[values.length];
    	for (int i = 0; i < values.length; i++) {
    		// Each call builds new instances, so changing the returned markers never changes the
    		// stored enumeration.
    		markers[i] = newMarker((Class) values[i]);
    	}
    	return markers;
    }
    
    public int getDefaultSize() {
    	return m_defaultSize;
    }
    
    public void setDefaultSize(int size) {
		// Negative sizes are ignored; for example -1 leaves the size at 5, while 0 is accepted.
		if (size > -1) {
    		m_defaultSize = size;
    	}
    }
    
    static class CommonDotMarker
            extends
                DotMarker
            implements
                CommonMarker {

		public void setColor(Color color) {
			setFillColor(color);
			setOutlineColor(color);
		}

		public void setSize(int size) {
			setDotSize(size);
		}

		public Marker getMarker() {
			return this;
		}

    }
    
    static class CommonDiamondMarker
            extends
                DiamondMarker
            implements
                CommonMarker {

		public void setColor(Color color) {
			setFillColor(color);
			setOutlineColor(color);
		}

		public void setSize(int size) {
			setDotSize(size);
		}

		public Marker getMarker() {
			return this;
		}

    }
    
    static class CommonSquareMarker
            extends
                SquareMarker
            implements
                CommonMarker {

		public void setColor(Color color) {
			setFillColor(color);
			setOutlineColor(color);
		}

		public void setSize(int size) {
			setDotSize(size);
		}

		public Marker getMarker() {
			return this;
		}

    }
    
    static class CommonNullMarker
            extends
                NullMarker
            implements
                CommonMarker {

		/**
		 * Color and size are ignored, so a fallback marker stays unchanged whatever Symbol sets on
		 * it.
		 */
		public void setColor(Color color) {}

		public void setSize(int size) {}

		public Marker getMarker() {
			return this;
		}

    }
}

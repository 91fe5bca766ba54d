package vrts.reporter.render.swing.chart;

import java.awt.Color;

import vrts.reporter.util.DispatchedEnumeration;

/**
 * This class is used for maintaining default series colors Color[] array,
 * rotated through while assigning series colors.
 */
public class SeriesColors extends DispatchedEnumeration {

	/**
	 * The default rotation; a series past the 13th wraps around to red again.
	 */
	private static final Color[] DEFAULT_SERIES_COLORS = new Color[] {
		Color.red, Color.orange, Color.blue, Color.lightGray, Color.magenta,
		Color.yellow, Color.gray, Color.green, Color.darkGray, Color.cyan,
		Color.black, Color.pink, Color.white
	};
	/**
	 * The static array itself is returned, so changes made through it alter the defaults for every
	 * instance.
	 */
	public Object[] getInitialValues() {
        return DEFAULT_SERIES_COLORS;
    }    
    
    public Class getType() {
		return java.awt.Color.class;
	}
    
	/**
     * Returns default Color[ ] element.
     */
    public Color getNextColor() {
    	// Each call advances the rotation, so asking twice for one series gives two different
    	// colors.
    	return (Color)super.dispatchValue();
    }
    
    /**
     * Sets Color[ ].
     */
    public void setDefaultColors(Color[] colors){
    	this.setEnumeration(colors);
    }
    
    /**
     * Gets Color[ ].
     */
    public Color[] getDefaultColors(){
    	return (Color[])getEnumeration();
    }
}

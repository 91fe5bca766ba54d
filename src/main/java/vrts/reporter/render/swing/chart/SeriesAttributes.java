package vrts.reporter.render.swing.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import lt.monarch.chart.Marker;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SymbolShape;

/**
 * Class SeriesAttributes represents SeriesRenderer attributes.
 */
public class SeriesAttributes { 

	/**
	 * A negative line width or symbol size passed to a setter falls back to these defaults; zero
	 * is kept.
	 */
	private static final int DEFAULT_LINE_WIDTH = 2;
	private static final LinePattern DEFAULT_LINE_PATTERN = LinePattern.SOLID;
	private static final int DEFAULT_SYMBOL_SIZE = 3;

	/**
	 * Null means "not chosen yet"; getFillColor then takes the next color from the chart area and
	 * stores it.
	 */
	private Color m_fillColor;

	private Symbol m_symbol = new Symbol(this);
	private Line m_line = new Line(this);
	
	private MChartDataView m_dataView;
	
	private ReporterURL m_url;
	private String m_tooltip;
	/**
	 * -1 marks "no transparency set", since setTransperency only stores values in 0..1.
	 */
	private float m_transperency = -1.0f;
	private boolean m_isDefaultFillColor = true;
    
	/**
     * Constructs default SeriesAttributes instance.
     * 
     * @param dataView base chart data view (used for applying default color for
     *        defaut attribute values).
     */
	public SeriesAttributes(MChartDataView dataView){
		m_dataView = dataView;
	}
	
	/**
     * <code>setFillColor()</code> method is used for
     * tracking whether default or custom color is assigned to fill color object.
     */
	public void setFillColor(Color fillColor){
		// Passing null returns to the default, so the next getFillColor call takes a fresh series
		// color.
		m_fillColor = fillColor;
		m_isDefaultFillColor = (m_fillColor == null);
	}
	
	/**
     * <code>getFillColor()</code> method returns current fill color object.
     */
	public Color getFillColor() {
	    // The resolved default is stored, so later calls return the same color instead of
	    // advancing the rotation again. m_isDefaultFillColor stays true because only setFillColor
	    // changes it.
	    if(m_fillColor == null) {
		    m_fillColor = getNextSeriesColor();
		 }
		
		 return m_fillColor;
	}
	
	/**
     * <code>setLinePattern()</code> method calls Line object setPattern()
     * method. 
     */
	public void setLinePattern(LinePattern linePattern){
		m_line.setPattern(linePattern);
	}
	
	/**
     * <code>setLineColor()</code> method calls Line object setColor()
     * method. 
     */
	public void setLineColor(Color lineColor){
		m_line.setColor(lineColor);
	}
	
	/**
     * <code>setLineWidth()</code> method calls Line object setWidth()
     * method. 
     */
	public void setLineWidth(int width) {
		m_line.setWidth(width);
	}
	
	/**
     * <code>setSymbolShape()</code> method calls Symbol object setShape()
     * method. 
     */
	public void setSymbolShape(SymbolShape classType) {
		m_symbol.setShape(classType);
	}
	
	/**
     * <code>setSymbolColor()</code> method calls Symbol object setColor()
     * method. 
     */
	public void setSymbolColor(Color c) {
		m_symbol.setColor(c);
	}
	
	/**
     * <code>setSymbolSize()</code> method calls Symbol object setSize()
     * method. 
     */
	public void setSymbolSize(int size) {
		m_symbol.setSize(size);
	}
	
	private Color getNextSeriesColor(){
		// Without a data view the series falls back to black.
		Color c = Color.black;
    	
    	if (m_dataView != null) {
			c = m_dataView.getChartArea().getNextSeriesColor();
    	} else {
    		System.out.println("DBG: Series.getNextSeriesColor(): Area == null");
    	}

		return c;
	}
	
	
	/**
	 * Falls back to a null marker, which ignores color and size, when there is no data view.
	 */
	private CommonMarker getNextSeriesMarker() {
		CommonMarker m = new SeriesMarkers.CommonNullMarker();
		if (m_dataView != null) {
			m = m_dataView.getChartArea().getNextSeriesMarker();
		}

		return m;
	}
	
	/**
     * Symbol`s getMarker() method.
     */
	public Marker getMarker(){
		return m_symbol.getMarker();
	}
	
	/**
     * Line`s getColor() method.
     */
	public Color getLineColor(){
		return m_line.getColor();
	}
	
	/**
     * Line`s getStroke() method.
     */
	public Stroke getLineStroke(){
		return m_line.getStroke();
	}
	
	/**
     * Sets serie`s hyperlink
     */
	public void setHyperlink(ReporterURL url){
		m_url = url;
	}
	
	/**
     * Returns serie`s hyperlink 
     */
	public ReporterURL getHyperlink(){
		return m_url;
	}
	
	/**
     * Sets serie`s tooltip.
     */
	public void setTooltip(String tooltip){
		m_tooltip = tooltip;
	}
	
	/**
     * Returns serie`s tooltip.
     */
	public String getTooltip(){
		return m_tooltip;
	}
	
	/**
     * Sets serie`s transparency; values outside 0.0f..1.0f are ignored.
     */
	public void setTransperency(float alpha){
		// Out-of-range values, including NaN, leave the previous transparency unchanged.
		if(alpha >= 0.0f && alpha <= 1.0f){			
			m_transperency = alpha;
		}
	}
	
	/**
	 * Returns (float between 0 and 1) transparency component (an alpha transparency between 0.0f (0 percent) and 1.0f (100 percent))
	 */	
	public float getTransperency(){
		return m_transperency;
	}
	
	/**
     * Class Symbol represents attributes for series`s symbol.
     */
	private class Symbol {

		private SymbolShape m_shape;
		private Color m_color;
		private int m_size = DEFAULT_SYMBOL_SIZE;
		private SeriesAttributes m_series;
		private CommonMarker m_nextMarker;
		
		private boolean m_isDefaultColor = true;
		
		/**
	     * Constructs default Symbol instance.
	     * 
	     * @param parent base SeriesAttribute instance.
	     */
		public Symbol(SeriesAttributes parent){
			m_series = parent;
		}
		
		/**
	     * Symbol`s setShape() method.
	     */
		public void setShape(SymbolShape shape){
			m_shape = shape;
		}
		
		/**
	     * Symbl`s getMarker() method.
	     */
		public Marker getMarker() {
			// An explicit shape wins; with no shape set, a marker is asked from the chart area once
			// and stored for later calls.
			CommonMarker marker = mapShapeToMarker(m_shape);
			if (marker == null) {
				if (m_nextMarker == null) {
					m_nextMarker = m_series.getNextSeriesMarker();
				}
				marker = m_nextMarker;
			}
			// Color resolves through symbol color, then line color, then fill color, then the next
			// series color.
			marker.setColor(getColor());
			marker.setSize(getSize());
			
			return marker.getMarker();
		}
		
		/**
		 * Returns symbol`s size.
		 */		
		private int getSize() {
			return m_size;
		}
		
		/**
	     * <code>setColor()</code> method is used for
	     * tracking whether default or custom color is assigned to symbol color object.
	     */
		public void setColor(Color c){
			m_color = c;
			m_isDefaultColor = (m_color == null);
		}
		
		/**
	     * Symbol`s getColor() method.
	     */
		public Color getColor(){
			// Falls back to the line color and stores it; this also fixes the line and fill
			// colors, since they resolve the same way.
			if(m_color == null){
				m_color = m_series.getLineColor();
			}
			return m_color;
		}
		
		/**
	     * Symbol`s setSize() method.
	     */
		public void setSize(int size) {
			// A negative size becomes the default size of 3; zero is accepted.
			if(size < 0) {
				size = DEFAULT_SYMBOL_SIZE;
			}
			m_size = size;
		}
		
		/**
		 * Any shape other than DIAMOND or SQUARE maps to a dot; only a null shape returns null.
		 */
		private CommonMarker mapShapeToMarker(SymbolShape symbolShape) {
			CommonMarker cm = null;
			if (symbolShape != null) {
				if (symbolShape == SymbolShape.DIAMOND) {
					cm = new SeriesMarkers.CommonDiamondMarker();
				} else if (symbolShape == SymbolShape.SQUARE) {
					cm = new SeriesMarkers.CommonSquareMarker();
				} else {
					cm = new SeriesMarkers.CommonDotMarker();
				}
			}
			
			return cm;
		}
		
		/**
		 * Returns true if default symbol color is used, false otherwise.
		 */		
		public boolean isDefaultColor() {
			return m_isDefaultColor;
		}
	}
	
	/**
     * Class Line represents attributes for series line.
     */
	private class Line  {
        
		private LinePattern m_pattern = DEFAULT_LINE_PATTERN;
		private Color m_color;
		private int m_width = DEFAULT_LINE_WIDTH;
		private SeriesAttributes m_series;
		
		private boolean m_isDefaultLineColor = true;
		/**
	     * Constructs default line instance.
	     * 
	     * @param parent base SeriesAttribute instance.
	     */
		public Line(SeriesAttributes parent) {
			m_series = parent;
		}
		
		/**
	     * Line`s setPattern() method.
	     */
		public void setPattern(LinePattern linePattern){
			// Null resets the pattern to solid rather than storing null.
			if(linePattern == null) {
				linePattern = DEFAULT_LINE_PATTERN;
			}
			m_pattern = linePattern;
		}
		
		/**
	     * <code>setColor()</code> method is used for
	     * tracking whether default or custom color is assigned to line color object.
	     */
		public void setColor(Color c){
			m_color = c;
			m_isDefaultLineColor = (m_color == null);
		}
		
		/**
	     * Line`s getColor() method.
	     */
		public Color getColor(){
			// An unset line color takes the fill color and keeps it, while isDefaultColor still
			// reports true.
			if(m_color == null){
				m_color = m_series.getFillColor();
			}
			
			return m_color;
		}
		
		/**
	     * Line`s setWidth() method.
	     */
		public void setWidth(int width){
			if(width < 0) {
				width = DEFAULT_LINE_WIDTH;
			}
			m_width = width;
		}
		
		/**
		 * The width and pattern as a stroke, its dashes scaled by the width; null for the NONE
		 * pattern, which draws no line.
		 */
		public Stroke getStroke(){
			float w = m_width;
			float[][] dashes = {null, null, {10 * w, 5 * w}, {4 * w, 4 * w}, {10 * w, 4 * w, 4 * w, 4 * w}, {8 * w, 4 * w, 2 * w, 4 * w}};
			int pattern = m_pattern.getPatternValue();
			if (pattern == LinePattern.VAL_NONE) {
				return null;
			}
			return new BasicStroke(w, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dashes[pattern], 0f);
		}
		
		/**
		 * Returns true if default line color is used, false otherwise.
		 */
		public boolean isDefaultColor() {
			return m_isDefaultLineColor;
		}
	}
	
	/**
	 * Returns true if default fill color is used, false otherwise.
	 */	
	public boolean isDefaultFillColor() {
		return m_isDefaultFillColor;
	}
	
	/**
	 * Returns true if default line color is used, false otherwise.
	 */	
	public boolean isDefaultLineColor() {
		return m_line.isDefaultColor();
	}
	
	/**
	 * Returns true if default symbol color is used, false otherwise.
	 */	
	public boolean isDefaultSymbolColor() {
		return m_symbol.isDefaultColor();
	}
}

package vrts.reporterx.render.html.jcchart;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.cell.DataCell;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.chart.HTMLChartProperties;
import vrts.reporter.render.html.core.HTMLImage;
import vrts.reporter.render.html.core.HTMLMap;
import vrts.reporter.render.html.core.HTMLMapArea;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.type.ImageEncoding;
import vrts.reporterx.render.swing.jcchart.LegendItemInfo;
import vrts.reporterx.render.swing.jcchart.SwingLegend;

/**
 * <B>This class is not thread safe</b>.  Two simultaneous threads using the same
 * renderer can generate erroneous documents.
 * @see VxJChart#recalc()
 * @see VxJChart#getImageMapHandler()
 */
public class HTMLChartRenderer extends AbstractHTMLRenderer implements HTMLRenderer
{
	/**
	 * Last fallback for the chart background, used when the chart, body and report properties all
	 * give none.
	 */
	private static Color DEFAULT_CHART_BACKGROUND = Color.white;

	private HTMLChart			m_chart = null;
	private ChartFactory		m_factory = new HTMLChartFactory();
	private BodyModel			m_model = null;
	private CoreReportProperties	m_reportProps = null;

	/**
	 * Builds the chart at once, so this must be called before getHTMLObject(), which uses both the
	 * model and the chart.
	 */
	public void setModel(BodyModel model)
	{
		m_model = model;

		// build the chart image here
		ChartDirector cd = new ChartDirector(m_factory, m_model);
		m_chart = (HTMLChart) cd.buildChart();
	}

 	/**
 	 * These properties are read only as the third background fallback in getHTMLObject().
 	 */
 	public void setReportProperties(CoreReportProperties props)
	{
		m_reportProps = props;
	 }

	/**
	 * if we are not able to open the file, a HTMLText object will be returned, which
	 * contains a description of the problem.
	 */
	public HTMLObject getHTMLObject()
	{
		HTMLImage chart = new HTMLImage();

		// get the chart properties to set the height and width of the chart
		HTMLChartProperties props = (HTMLChartProperties) m_model.getProperties().getChartProperties();
		props.toString();

		// size m_chart from the height and width in the properties
		int height = ((Integer)props.getProperty("height")).intValue();
		int width = ((Integer)props.getProperty("width")).intValue();
		m_chart.setSize(width, height);

		//Get the color info from both the body model and the report properties:
		Color chartBG = props.getBackground();
		// Background order: chart properties, then body properties, then report properties, then
		// white.
		if(chartBG == null)
		{
			chartBG = m_model.getProperties().getBackground();
			//If body and report properties are null, use white:
			if(chartBG == null)
			{
				chartBG = m_reportProps.getBackground();
				if(chartBG == null)
					chartBG = DEFAULT_CHART_BACKGROUND;
			}
		}
		m_chart.setBackground(chartBG);
		m_chart.setOpaque(true);
		m_chart.setChanged(true, 2);
		// Recalculate after the size and background changes and before encoding, so the written
		// image reflects them.
		m_chart.recalc();

		File tempFile = null;
		try {
			// If the image cannot be written, a text message is returned instead of the image and
			// map.
			tempFile = encodeImageToFile(m_chart);
		} catch(IOException iox) {
			return new HTMLText("<B>HTMLChartRenderer threw exception in caching image</b>");
		}

		// plug it into the HTMLImage
		chart.setImage(convertToURLPath(tempFile.getName()));

		// now process the HTMLMap

		// Only generate a map if any of the dataCell's are links
		boolean hasLink = false;

		int index = 0;

		// First create an array of strings that will hold the URL's from
		// within the legal data cells in the model
		DataSet dataSet = m_model.getDataSet(0);

		// Get the ImageMapHandler
		VxImageMapHandler handler = m_chart.getImageMapHandler();
		VxImageMapRules mapRules = new VxImageMapRules(); 

		// grab the arrayURL's from the dataSet
		int numViews = m_model.getNumDataSets();
		// legalURL[view][series][point] holds the URL of each linked cell and null everywhere
		// else.
		String[][][] legalURL = new String[numViews][][];
		int seriesSize=0;
		int numSeries = 0;

		handler.setProperties(props);
		for(int i=0;i<numViews;i++)
		{
			dataSet = m_model.getDataSet(i);

			numSeries = dataSet.getNumSeries();
			legalURL[i] = new String[numSeries][];
			// index counts every position in the series, null entries included, from the X origin
			// on, so each URL stays at its chart point's position.
			index = -dataSet.getXOriginIndex();

			for(int j=0;j<numSeries;j++)
			{
				try {
					Vector datum = dataSet.getYSeries(j);
					seriesSize = datum.size();
					legalURL[i][j] = new String[seriesSize];

					// our vector may contain null values where no data is given.
					Enumeration en = datum.elements();
					while (en.hasMoreElements())
					{
						Object cell = en.nextElement();
						if (cell instanceof DataCell)
						{
							DataCell dcell = (DataCell) cell;
							if (dcell.isLink() && index >= 0)
							{
								// Only a DataCell whose isLink() is true stores a URL, and only
								// then is the map filled from the tag list.
								legalURL[i][j][index] = dcell.getReportHyperlinkEvent().getURL().toString();
								hasLink = true;
							}
						}
						index++;
					} // while()
					index = -dataSet.getXOriginIndex();
					seriesSize = 0;
				} catch (ArrayIndexOutOfBoundsException aiex) {
					System.out.println("!!!! ArrayIndexOutOfBoundsException thrown [j = "+j+" index = "+index+"]");
					}
			} // for()
		} // for()

		// now do the map
		String mapName=null;
		HTMLMap mapTag = null;

		// The map name is the temp file name up to its first dot, so "c1.png" gives "c1", and the
		// image refers to it as "#c1".
		mapName=(tempFile.getName().indexOf('.') >-1)?
			tempFile.getName().substring(0,tempFile.getName().indexOf('.')) : tempFile.getName();
		chart.setMap("#"+mapName);
		mapTag = new HTMLMap(mapName);

		if (hasLink)
		{
			// now create the tag for the map
			VxImageMapTagRules tagRules;
			tagRules = new VxImageMapTagRules(legalURL,
				null);

			ListIterator tagList = handler.getTagList(mapRules, tagRules).
				listIterator();
			// The list is read until next() throws NoSuchElementException, and each entry must be
			// a String.
			try {
				while (true)
				{
					HTMLText areaText = new HTMLText((String)tagList.next());
					mapTag.addObject(areaText);
				}
			} catch (NoSuchElementException noex)
				{}

		}

		Legend legend = (Legend) m_chart.getLegend();
		if (legend!=null && legend instanceof SwingLegend)
		{
			SwingLegend slegend = (SwingLegend)legend;
			if (slegend.isVisible())
			{
				// Get the deltaX from the legend
				Rectangle bound = slegend.getBounds();
				
				// Legend item bounds are relative to the legend, so they are shifted by its
				// origin: legend at (400,20) and item (5,10,30,12) give the area 405,30,435,42.
				int deltaX = bound.x;
				int deltaY = bound.y;
				LegendItemInfo[] infoList = slegend.getItemInfo();
				
				for(int i=0; i<infoList.length; i++) {
					if(infoList[i]!=null && infoList[i].getURLString()!=null) {
						Rectangle r = infoList[i].getBounds();
						String url = infoList[i].getURLString();
						
						HTMLMapArea area = new HTMLMapArea();
						area.setRectCoordinates(r.x+deltaX, r.y+deltaY, r.x+r.width+deltaX, r.y+r.height+deltaY);
						area.setHyperlink(url);
						mapTag.addObject(area);

					}
				} // for()
			}
		}

		// Now return the HTMLText object that contains the HTMLImage as well
		// as the map as well.
		return new HTMLText(chart.toHTML()+"\n"+((mapTag==null)?"":mapTag.toHTML()));
	}

	/**
	 *	This method does the work of encoding the image to a temporary file,
	 * using the encoding given in the chart properties.
	 */
	private File encodeImageToFile(VxJChart renderer)
		throws IOException
	{
		// The "encoding" chart property picks the file extension, and anything other than PNG is
		// written as JPEG.
		File tempFile = null;
		String fileName = null;

		// now create the temporary file, get it's name, and finally transfer the
		// encoding to file
		ImageEncoding encoding = (ImageEncoding)
			m_model.getProperties().getChartProperties().getProperty("encoding");

		tempFile = createTempFile(encoding.getFilenameExtension());
		fileName = tempFile.getCanonicalPath();

		if (encoding.equals(ImageEncoding.PNG))
		{
			renderer.encodeToPNGFile(fileName);
		}
		else
		{
			renderer.encodeToJPEGFile(fileName);
		}

		return tempFile;
	}

}

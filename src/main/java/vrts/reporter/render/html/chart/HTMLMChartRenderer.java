package vrts.reporter.render.html.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartPlugin;
import lt.monarch.chart.View;
import lt.monarch.chart.servlet.ChartImageBuilder;
import lt.monarch.chart.util.ImagePlugin;
import lt.monarch.chart.util.JPEGEncoderPlugin;
import lt.monarch.chart.util.PNGEncoderPlugin;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLImage;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.render.swing.chart.MChartDataView;
import vrts.reporter.render.swing.chart.MChartFactory;
import vrts.reporter.render.swing.chart.MChartRenderer;
import vrts.reporter.render.swing.chart.SeriesRenderer;
import vrts.reporter.render.swing.chart.SeriesSegment;
import vrts.reporter.type.ImageEncoding;

/**
 * Render a Chart as HTML.
 *
 */
public class HTMLMChartRenderer extends AbstractHTMLRenderer implements HTMLRenderer {

    private static Color DEFAULT_CHART_BACKGROUND = Color.white;
    
    // an M-Chart instance, and the factory responsible for
    // building M-Chart.
    private MChartRenderer  m_chart         = null;
    private ChartFactory    m_factory       = new MChartFactory();
    private BodyModel          m_model         = null;
    private CoreReportProperties  m_reportProps= null;

    // the tooltip script is used to tag each entity
    // with text pulled from the entity's description
    private JSShowTooltip   m_tooltipScript = null;

    /**
     * Cache a reference to the model and use it to build
     * the chart.
     */
    public void setModel(BodyModel model) {
        m_model  = model;

        // don't let the ChartDirector or any other object keep
        // a reference to the chart. It will be recycled,
        // pooled and re-used by the ChartFactory.
        ChartDirector cd = new ChartDirector(m_factory, m_model);
        m_chart = (MChartRenderer) cd.buildChart();

        cd.dispose();
    }

    public void setReportProperties(CoreReportProperties props) {
        m_reportProps = props;        
    }
    
    /**
     * Build and return the HTML for the chart and map data.
     */
    public HTMLObject getHTMLObject() {

        HTMLImage chart = new HTMLImage();

        // set the chart's size - size determines how the chart will
        // draw/resize (ie: the graphical representation of the data)

        HTMLChartProperties props =
            (HTMLChartProperties) m_model.getProperties().getChartProperties();

        int height  = ((Integer) props.getProperty("height")).intValue();
        int width   = ((Integer) props.getProperty("width")).intValue();

        Color chartBG = props.getBackground();
        if (chartBG == null) {
            chartBG = m_model.getProperties().getBackground();
            if (chartBG == null) {
                chartBG = m_reportProps.getBackground();
                if (chartBG == null) {
                    chartBG = DEFAULT_CHART_BACKGROUND;
                }
            }
        }

        m_chart.setBackground(chartBG);
        m_chart.setOpaque(true);

        View chartView = m_chart.getChartView();

        ChartImageBuilder builder = new ChartImageBuilder(chartView);
        Dimension chartSize = new Dimension(width, height);
        builder.setSize(chartSize);

        // use this map to hold all the relevant entity information - will be
        // turnend into the map definition
        DataViewProperties[] dvProps = m_model.getProperties().getChartProperties().getDataViewProperties();
        VxImageMap          imap    = new VxImageMap();
        MChartDataView           chartDataView = null;
        SeriesRenderer[]   series      = null;
        SeriesRenderer     renderer    = null;
        SeriesSegment[]    segments    = null;
        SeriesSegment      segment     = null;
        ChartEntity        entity      = null;
        ReporterURL           url         = null;
        ReportHyperlinkEvent hyperlink   = null;
        boolean            shownInLegend = true;

        Vector views = m_chart.getDataViews();
        for (int i = 0; i < views.size(); i++) {
            chartDataView = (MChartDataView) views.get(i);
            series        = chartDataView.getViewSeries();

            // check this data view to see if it is shown in the legend
            shownInLegend = ((Boolean) dvProps[i].getProperty("visibleInLegend")).booleanValue();

            for (int j = 0; j < series.length; j++) {
                renderer = series[j];

                // add an entry for each series's name if the data view
                // is shown in the legend
                if (shownInLegend) {
                    url = renderer.getHyperlinkURL();
                    if (url != null) {
                        VxImageMapLink link = new VxImageMapLink(renderer, url.toString());
                        link.setTooltipScript(m_tooltipScript);
                        imap.defineLink(link);
                    }
                }

                segments = renderer.getSegments();

                // get a link for each segment in the series
                for (int k = 0; k < segments.length; k++) {
                    segment = segments[k];
                    entity = segment.getEntity();

                    // grab the entity's link definition if it has one
                    hyperlink = segment.getReportHyperlinkEvent();
                    String linkURL = null;
                    if (hyperlink != null) {
                        linkURL = hyperlink.getURL().toString();
                    }

                    // create the image map link for this entity and add
                    // it to the map for this chart
                    VxImageMapLink link = new VxImageMapLink(entity, linkURL);
                    link.setTooltipScript(m_tooltipScript);
                    imap.defineLink(link);
                }
            }
        }

        // set the builder's map - this map defines the chart's hot spots
        builder.setHotSpotMap(imap);

        // build the chart
        builder.render();

        // the temporary file name for the encoded image
        File tempFile = null;

        try {
            tempFile = encodeImageToFile(chartView, m_chart.getChart());
        }
        catch (IOException ex) {
            return new HTMLText("<B>HTMLChartRenderer threw exception in caching image</b>");
        }

        chart.setImage(convertToURLPath(tempFile.getName()));

        String mapName = tempFile.getName();

        if (mapName.indexOf('.') > -1) {
            mapName = mapName.substring(0, mapName.indexOf('.'));
        }
        
		
        chart.setMap("#" + mapName);

        StringBuffer html = new StringBuffer(chart.toHTML());
        html.append("\n");
        html.append("<MAP name=\"" + mapName + "\">\n");
        html.append(imap.renderMap());
        html.append("\n</MAP>\n");

        return new HTMLText(html.toString());
    }

    public void dispose() {
        m_chart.recycle();
        m_chart = null;
        m_model = null;
    }

    // encode the image/chart
    private File encodeImageToFile(View chart, AbstractChart baseChart) throws IOException {
        File tempFile = null;

        ImageEncoding encoding = (ImageEncoding)
            m_model.getProperties()
                    .getChartProperties()
                    .getProperty("encoding");

        tempFile = createTempFile(encoding.getFilenameExtension());

        ImagePlugin plugin = null;
        if (encoding.equals(ImageEncoding.PNG)) {
            plugin = new PNGEncoderPlugin(chart);
        }
        else {
            plugin = new JPEGEncoderPlugin(chart);
        }
        
        baseChart.addPlugin((ChartPlugin) plugin);

        // write the encoded image into the temporary file
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
        try {
            plugin.generateImageFile(bos);
        }
        finally {
            bos.close();
        }
        plugin.deactivate();

        baseChart.removePlugin((ChartPlugin) plugin);

        return tempFile;
    }

    /**
     * Set the tooltip script to use for generating popup tooltips
     */
    public void setTooltipScript(JSShowTooltip tooltipScript) {
        m_tooltipScript = tooltipScript;

        // add it's dependency to the list
        HTMLDependencyManager.addHTMLBodyDependency(this, m_tooltipScript);
    }
}

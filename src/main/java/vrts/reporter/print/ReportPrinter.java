/*
 * Prints a Report through the JClass page library, using the print settings the report holds for
 * the Swing display manager. print converts the configured margins to points and builds a
 * VxAWTPrinter, which may show printer and page dialogs. It then hands the report and printer to a
 * PrintWorker. While printing, this object also acts as the rendering manager: createRenderer
 * records each renderer with its factory, and cleanupRenderers returns them all after the worker
 * finishes or when dispose is called.
 */
package vrts.reporter.print;

import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.MeasurementUnits;

public class ReportPrinter implements PrintManager, BaseRenderingManager {

	/**
	 * Created lazily by getSharedFrame and kept for the life of the class, so every printer
	 * without its own frame uses the same one.
	 */
	protected static JFrame sharedFrame;
	protected JFrame frame;
	
	private PrintMode m_printMode = PrintMode.NORMAL;
    
	//user configurable table alignment and max pages
    private HorizontalAlignment m_tableAlignment = HorizontalAlignment.CENTER;
    /**
     * Starts at -1; read and set only through its accessor pair, like m_tableAlignment.
     */
    private int m_tableMaxPagesWide = -1;
    
    /**
     * Maps each renderer made by createRenderer to the factory that made it, so each can be
     * released through its own factory.
     */
    private Hashtable m_ActiveRenderers = new Hashtable(4);	//	of ReportRenderer, RendererFactory
	
	private static final boolean rememberCurrentPrinterEnabled = false;
	static Class swingDisplayManagerClass;

	//
	// getter & setter
	//
	public JFrame getFrame() {
		// Falls back to the shared frame when none was set, so setting null makes the next call
		// use the shared frame again.
		if(frame == null) {
			frame = getSharedFrame();
		}
		return frame;
	}

	public void setFrame(JFrame newFrame) {
		this.frame = newFrame;
	}

	
	//
	//	printing 
	//
	public void print(Report report) throws PrintingException {
		print(report, false, false, false);
	}

	public void print(Report report, boolean showPrinterDialog, boolean showPageDialog, boolean showPrintPreview) throws PrintingException {
		
		// Settings are looked up under the Swing display manager's class, so printing reads the
		// same property set the report keeps for that manager; the cast below expects its "print"
		// entry to be a PrintProperties.
		Class renderingManagerClass = 
			swingDisplayManagerClass == null ? (swingDisplayManagerClass = classForName("vrts.reporter.render.swing.SwingDisplayManager")) : (swingDisplayManagerClass);
		
		
		
 		CoreReportProperties activeProps = 
			report.getActivePropertiesFor(renderingManagerClass);

		PrintProperties printProperties = 
			(PrintProperties)activeProps.getProperty("print");

 		MarginProperties margins = 
			printProperties.getMargins();
 
		MeasurementUnits units = printProperties.getMeasurementUnits();
        // Each margin is converted to points and truncated by the int cast, so 72.9 points becomes
        // 72.
        int top = convertToPoints(units, margins.getTop());
		int bottom = convertToPoints(units, margins.getBottom());
		int left = convertToPoints(units, margins.getLeft());
		int right = convertToPoints(units, margins.getRight());
        Insets pageMargins = new Insets(top, left, bottom, right);

 		// A cancelled printer or page dialog surfaces here as PrinterJobCancelledException, and no
 		// worker is created.
 		JCPrinter printer = createPrinter(
			showPrinterDialog, showPageDialog, pageMargins);

		PrintWorker worker = createPrintWorker(report, printer, showPrintPreview);
		worker.print();
		// Reached only when worker.print returns normally; renderers from a print that throws stay
		// recorded until dispose.
		cleanupRenderers();
	}
	
	
	
	private int convertToPoints(MeasurementUnits units, double margin) {
		return (int)units.convertValueTo(margin, MeasurementUnits.POINTS);
	}
	
	
	
	public PrintMode getPrintMode() {
		return m_printMode;
	}
	
	public void setPrintMode(PrintMode newMode) {
		m_printMode = newMode;
	}
	
	//
	// static methods to get/set the date format for the
 	// date/time on the printout
 	//
	public static SimpleDateFormat getDefaultPrintDateFormat() {
		return PrintProperties.getDefaultPrintDateFormat();
	}
	public static void setDefaultPrintDateFormat(SimpleDateFormat sdf) {
		PrintProperties.setDefaultPrintDateFormat(sdf);
	}

	protected static JFrame getSharedFrame() {
		// Created on first demand and reused by every later caller.
		if(sharedFrame == null) {
			sharedFrame = new JFrame();
			// make the frame displayable without showing it
			sharedFrame.addNotify();
		}
		return sharedFrame;
	}

	protected PrintWorker createPrintWorker(Report report, JCPrinter printer, boolean showPrintPreview) {
		return new PrintWorker(this, report, printer, showPrintPreview);
	}

	/**
	 * The JClass cancel exception becomes PrinterJobCancelledException, a subclass of
	 * PrinterCreationException, so a single catch of the latter handles both cancel and failure;
	 * other exceptions keep their message and cause.
	 */
	protected JCPrinter createPrinter(boolean showPrinterDialog, boolean showPageDialog, Insets pageMargins) throws PrinterCreationException {
		try {
			return new VxAWTPrinter(showPrinterDialog, showPageDialog, pageMargins);
		} catch (JCAWTPrinter.PrinterJobCancelledException e) {
			throw new PrinterJobCancelledException();
		} catch (Exception e) {
			throw new PrinterCreationException(e);
		}
	}
	
	public ReportRenderer createRenderer(String rendererID) {
		// Uses the factory registered for the Swing display manager under rendererID; registering
		// the same renderer twice keeps only the latest factory.
		RendererFactory factory = Reporter.getRendererFactory(swingDisplayManagerClass == null ? (swingDisplayManagerClass = classForName("vrts.reporter.render.swing.SwingDisplayManager")) : (swingDisplayManagerClass), rendererID);
		ReportRenderer renderer = factory.createRenderer();
		m_ActiveRenderers.put(renderer, factory);
		return renderer;
	}
	
	private void cleanupRenderers() {
		RendererFactory factory;
		ReportRenderer rr;
		// Each recorded renderer goes back to its own factory before the table is emptied, so a
		// second call releases nothing.
		for(Enumeration renderers = m_ActiveRenderers.keys();renderers.hasMoreElements();) {
			rr = (ReportRenderer)renderers.nextElement();
			factory = (RendererFactory)m_ActiveRenderers.get(rr);
			factory.dispose(rr);
		}
		m_ActiveRenderers.clear();	
	}
	
	public void dispose() {
		cleanupRenderers();
	}
	
	
	/**
	 * Returns null, as do the overload below and getDefaultRendererFactory; the ID arrays and body
	 * renderers come back empty.
	 */
	public Class getDefaultCellRenderer() {
		return null;
	}
    
	public Class getDefaultCellRenderer(Class rendererID) {
		return null;
	}
	
	public Class[] getDefaultCellRendererIDs() {
		return new Class[0];
	}
	
    
	public RendererFactory getDefaultRendererFactory(String rendererID) {
		return null;
	}
	
	public String[] getDefaultRendererIDs() {
		return new String[0];
	}
	
    /**
     * Always returns null, and setReport ignores its argument; print receives the report as a
     * parameter.
     */
    public Report getReport() {
        return null;
    }
    
    public void setReport(Report newReport) {
        
    }
    
    public BodyRenderer[] getBodyRenderers() {
        return new BodyRenderer[0]; 
    }

    public HorizontalAlignment getTableAlignment() {
        return m_tableAlignment;
    }

    public void setTableAlignment(HorizontalAlignment tableAlignment) {
        m_tableAlignment = tableAlignment;
    }

    public int getTableMaxPagesWide() {
        return m_tableMaxPagesWide;
    }

    public void setTableMaxPagesWide(int tableMaxPagesWide) {
        m_tableMaxPagesWide = tableMaxPagesWide;
    }
	
	
//	inner classes
	protected static class PrinterCreationException extends PrintingException {
	
		protected boolean canceled = false;
	
		protected PrinterCreationException(String msg) {
			super(msg, null);		
		}
		
		public PrinterCreationException(Exception nestedException) {		    
		    super("Exception while creating printer: " + nestedException.getMessage(), nestedException );	            
		}
	
	}

	protected static class PrinterJobCancelledException extends PrinterCreationException {
	
		public PrinterJobCancelledException() {
			super("user elected to cancel");
		}
	
	}



    /**
     * A missing class is rethrown as NoClassDefFoundError with the lookup's message, so callers
     * need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

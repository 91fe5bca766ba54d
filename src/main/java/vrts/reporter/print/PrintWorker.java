package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCFlowEvent;
import com.klg.jclass.page.JCFlowListener;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCPageTemplate;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.Resources;
import vrts.reporter.body.BodyModel;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.MeasurementUnits;
import vrts.reporter.util.DynamicString;

/**
 * A class to handle printing the Report to the printer through a SwingDisplayManager.
 */
public class PrintWorker {

	private ReportDocument document;

	private JCPrinter    printer;
	private static String  basePrintTemplate = null;

	/** the report to printed */
	protected Report report;
	/** the report/PD print properties */
	protected PrintProperties m_printProperties;
	/** the report active props that govern the PD used to print the report */
	protected CoreReportProperties m_ActiveProps;


	/** Date of printing */
	protected Date printDate;
	/** Do we print it or preview it */
	private boolean preview = false;
	/**
	 * The parent ReportPrinter
	 */
	protected ReportPrinter m_PrintMgr;
	protected static List defaultTemplate = JCDocument.BLANK_8p5X11;
	private static final String PAGE_NO_PROP = "print.pageNo";
	private static final String PRINT_DATE_PROP = "print.date";
	private static final String DEF_BASE_TEMPLATE = "variableTemplate.xml";
	/**
	 * Header, footer and spacing heights are in inches. They are combined with page values only
	 * after those are converted to inches.
	 */
	private static final double HEADER_HEIGHT = 0.25;
	private static final double FOOTER_HEIGHT = 0.25;
	private static final double FRAME_SPACING = 0.0;


	/**
	 * the dimensions of a single report page
	 * index 0 is the size of the first page of a multi-page report
	 * index 1 is the size of an additional page of a multi-page report
	 */
	private Dimension [] pageBodySize = new Dimension[2];

	/**
	 * list of the table components needed to be printed starting on page 2
	 * or later.
	 * each entry in the vector corresponds to a page column
	 * 	each entry in the page column is a set of page tables for a specific page
	 * 	  each entry in that entry is an object array with two entries
	 * 	    index 0 = page position
	 * 	    index 1 = page table to print there
	 * 
	 * At run time a list is built for each column for each page.
	 * This structure is digested into the actual print document.
	 */
	private Vector m_pageColumns = new Vector();

	/**
	 * private inner class used to handle nuances of laying out
	 * the report in the report document.
	 */
	private class ReportBodyLayout {
		private final Dimension DUMMY_SIZE = new Dimension(50, 50);
		private Report report = null;
		// the fake frames of body parts, one per page
		private Vector pageFrameList = new Vector();
		// how many actual report bodies ?
		private int totalBodies = 0;
		private int maxBodiesPerPage = 0;
		// the grid layout properties
		private GridGeometry m_pageGeometry;
		// a 3D table of generated print body managers arranged per the layout
		// [page][row][column] order
		private PrintBodyManager [][][] m_bodyManagers = null;

		/**
		 * Constructor creates the basic body parts of a report and arranges them
		 * on phantom page frames.
		 * @param report the report to convert to a bunch of possibly multi-page body parts
		 */
		public ReportBodyLayout(Report report) {
			this.report = report;
			initialize();
		}



		/**
		 * Each page frame gets a grid with the page geometry's rows and columns. The small
		 * preferred size is replaced by layoutPageFrame once a drawing size is known.
		 */
		private JFrame createPageFrame(GridGeometry pageLayout){
		
			JPanel bodyContainer = new JPanel();
			JFrame printFrame = new JFrame();
			GridLayout gLayout = new GridLayout();
			gLayout.setColumns(pageLayout.getColumns());
			gLayout.setRows(pageLayout.getRows());
			bodyContainer.setLayout(gLayout);
			bodyContainer.setPreferredSize(DUMMY_SIZE);
			printFrame.getContentPane().setLayout(new BorderLayout());
			printFrame.getContentPane().add(bodyContainer, BorderLayout.CENTER);
			return printFrame;
		}
		
		/**
		 * Geometry comes from the print properties and falls back to the active properties. Both,
		 * together with the parent printer, must be set before a layout is built.
		 */
		private void initialize() {
		
			/*
			 * create the phantom frame that all of the body parts on a page
			 * will be based on
			 */
			int numBodies = report.getBodyModelCount();
		
			// determine the page geometry 
			m_pageGeometry = (GridGeometry) m_printProperties.getProperty("bodyLayout");
			if(getPageGeometry() == null) {
				m_pageGeometry = (GridGeometry) m_ActiveProps.getProperty("bodyLayout");
			}
		
			// figure out number of body parts that fit on a page
			maxBodiesPerPage = getPageGeometry().getTotalCells();
			// the number of pages of body parts we have.
			int numPages = (numBodies/maxBodiesPerPage) + 1;
		
			int numColumns = getPageGeometry().getColumns();
			int numRows = getPageGeometry().getRows();

			m_bodyManagers = new PrintBodyManager[numPages][numRows][numColumns];
		
			int cellCount=0;
			int pageCount = 0;
			int colCount = 0;
			int rowCount = 0;

		    // create the page frame that will contain all the body parts for one page
			JFrame pageFrame = createPageFrame(getPageGeometry());
		
			for (int i = 0; i < numBodies; i++) {
		
				BodyModel bodyModel = report.getBodyModel(i);
		
				// Null body models are skipped and take no cell. Layout indices therefore count
				// only the non-null bodies, not the report's body indices.
				if (bodyModel == null)
					continue;
		
				else {
		
					cellCount++;
		
					// cellCount and the row and column counters advance together in the same
					// row-major order. A new frame is started exactly when pageCount advances, so
					// frame index and page index stay equal.
					if(cellCount>maxBodiesPerPage){
						cellCount = 1;
						// add frame to list
						pageFrameList.addElement(pageFrame);
						// create page panel
						pageFrame = createPageFrame(getPageGeometry());
					}
		
					PrintBodyManager bodyParts = new PrintBodyManager(
						bodyModel,
						m_PrintMgr);
					JPanel panel = (JPanel) pageFrame.getContentPane().getComponent(0);
					panel.add(bodyParts);
		
					m_bodyManagers[pageCount][rowCount][colCount] = bodyParts;
					totalBodies++;
					colCount++;
		
					// we've exhausted what we can fit on this row
					// go onto the next row, or page
					if(colCount >= numColumns){
						colCount = 0;
						rowCount ++;
						if(rowCount >= numRows){
							rowCount = 0;
							pageCount ++;
						}
					}
		
				}
			}
		
			// last frame may not yet be added
			if (cellCount > 0){
				pageFrameList.addElement(pageFrame);
			}
		
		}

		/**
		 * getBodyManagerCount() 
		 * @return the total number of body managers
		 */
		public int getBodyManagerCount() {
			return totalBodies;
		}



		/**
		 * getBodyManager() get the body manager for the specified page, row,
		 * column.  The page row and column must be one of 
		 * (page = 0..n , row = 0..n , column = 0..n)
		 * If the drawing size is not null the PrintBodyManager will be laid
		 * out within a JFrame and exposes its children to be printed.
		 * @param page the page number
		 * @param row the row number
		 * @param column the column number
		 * @param drawingSize the size of the JFrame to lay the PrintBodyManager into
		 */
		public PrintBodyManager getBodyManager(int page, int row, int column, Dimension drawingSize) {
			PrintBodyManager body = null;
			if (page >= 0 && page < m_bodyManagers.length &&
					row >= 0 && row < m_bodyManagers[page].length &&
				column >= 0 && column < m_bodyManagers[page][row].length){

				// The whole page frame is laid out before the lookup, so the returned manager and
				// its children have real bounds. Out-of-range coordinates return null and lay out
				// nothing.
				layoutPageFrame(page, drawingSize);
				
				body = m_bodyManagers[page][row][column];
			}
			return body;
		}

		/**
		 * getBodyManager() returns the index-th body from the list.
		 * Bodies are organized into a logical ordering based on the page
		 * geometry that will determine where on the page that table will
		 * eventually appear.  This method, implicity assumes that the page
		 * geometry arranges the bodies in left to right, top to bottom order
		 * that corresponds one to one with the bodies vector.
		 * If the drawing size is not null, the body manager is wrapped in JFrame
		 * which can then be used to access individual sub components of the
		 * body manager (for printing purposes).
		 * @param index the index number
		 * @param drawingSize the size of the JFrame to lay the PrintBodyManager into
		 */
		public PrintBodyManager getBodyManager(int index, Dimension drawingSize) {
			int page, numCols, row, col;
			// Relies on the same row-major order used when filling the table. Worked example: with
			// 2 columns and 2 rows, index 5 gives page 1, sub-index 1, row 0, column 1.
			page = index/m_pageGeometry.getTotalCells();
			
			// this gives us the segment of the body index
			int subIndex = index - (page * maxBodiesPerPage);
			
			numCols = m_bodyManagers[page][0].length;
			row = subIndex / numCols;
			col = subIndex % numCols;
			
			return getBodyManager(page, row, col, drawingSize);
		}


		/**
		 * getBodyManagerFromPageFrame() returns the index-th body from its laid-out page frame.
		 * If the drawing size is not null, the body manager is wrapped in JFrame
		 * which can then be used to access individual sub components of the
		 * body manager (for printing purposes).
		 */
		public PrintBodyManager getBodyManagerFromPageFrame(int index, Dimension drawingSize) {
			PrintBodyManager body = null;
			if (0 <= index && index < totalBodies) {

				// what page this will be on
				int page = index / maxBodiesPerPage;
				// this gives us the segment of the body index
				int subIndex = index - (page * maxBodiesPerPage);

				JPanel panel = layoutPageFrame(page, drawingSize);
				
				if (subIndex < panel.getComponentCount()){
					body = (PrintBodyManager) panel.getComponent(subIndex);
				}
			}
			return body;
		}

		/**
		 * layoutPageFrame() called to assist in printing the specified page
		 * If the drawing size is not null, the page JFrame is laid out to
		 * prepare itself for printing.
		 * returns the JPanel that is child of the JFrame which is used to
		 * actually paint the page content
		 */
		private JPanel layoutPageFrame(int page, Dimension drawingSize) {
			JFrame pageFrame = (JFrame) pageFrameList.elementAt(page);
			JPanel panel = (JPanel) pageFrame.getContentPane().getComponent(0);

			// pack, addNotify and validate make Swing compute child sizes for a frame that is
			// never shown. With a null size the panel is returned as it is.
			if(drawingSize != null){
				panel.setPreferredSize(drawingSize);
				pageFrame.setSize(drawingSize);
				pageFrame.pack();
				pageFrame.addNotify();	
				pageFrame.validate();
				pageFrame.repaint();
			}
			return panel;
		}
		
		
		private void printPMinfo(PrintBodyManager pm) {

			Component c = pm.getTopComponent();
			printSidebarInfo(c);
			c = pm.getLeftComponent();
			printSidebarInfo(c);
			c = pm.getRightComponent();
			printSidebarInfo(c);
			c = pm.getBottomComponent();
			printSidebarInfo(c);
		}
		
		private void printSidebarInfo(Component comp) {
			if (comp != null) {
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo : " + comp.toString());
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo min=: " + comp.getMinimumSize().toString());
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo max=: " + comp.getMaximumSize().toString());
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo pre=: " + comp.getPreferredSize().toString());
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo act=: " + comp.getSize().toString());
				System.out.println("DBG: ReportBodyLayout.printSidebarInfo bds=: " + comp.getBounds());
			}
		}
			

		/**
		 * dispose()
		 * Hides and releases OS level resources for each of the temp JFrames.
		 */
		public void dispose() {
			JFrame pageFrame = null;
			for(int frame = 0; frame<pageFrameList.size(); frame++){
				pageFrame = (JFrame) pageFrameList.elementAt(frame);
				pageFrame.setVisible(false);
				pageFrame.dispose();
			}
		}
		
		public GridGeometry getPageGeometry() {
			return m_pageGeometry;
		}
		

	}

	/**
	 * Create an inner class for the ReportTitle to render the title
	 * on the report.
	 */
	private class ReportTitle {

		private TitleModel model;
		private JCTextStyle[] style;
		private int myHeight = 0;

		/**
		 * Constructor - given title properties, create styles using fonts and colors
		 */
		public ReportTitle(TitleModel model) {
			// The title height is the sum of the font heights of its rows, and is later treated as
			// points.
			JLabel label = new JLabel();
			this.model = model;
			style		 = new JCTextStyle[model.getRowCount()];

	        for (int i = 0; i < model.getRowCount(); i++) {
	            style[i] = new JCTextStyle();
	            style[i].setAlignment(4);
	            style[i].setFont(model.getFont(i));
	            style[i].setColor(model.getColor(i));
	            FontMetrics fm = label.getFontMetrics(style[i].getFont());
	            myHeight += fm.getHeight();
	        }

		}

		public int getHeight() {
			return myHeight;
		}


        public void print(JCFrame frame) {
			try {
				// Text that overflows the title frame is dropped from that row on.
				for (int i = 0; i < model.getRowCount(); i++) {
					frame.print    (style[i], model.getText(i).toString());
					frame.newLine  (style[i]);
				}
			}
			catch (EndOfFrameException e) {
				// title does not fit in its frame; stop printing it
				return;
			}
		}


	}

	/**
	 * Convenience class with empty implementations of every flow event,
	 * so that a subclass only needs to override the events it cares about,
	 * such as pageBegin.
	 */
	public class JCFlowListenerAdapter implements JCFlowListener {

    	public void frameBegin(JCFlowEvent evt) {
    	}

    	public void frameEnd(JCFlowEvent evt) {
    	}

    	public void frameComplete(JCFlowEvent evt) {
    	}

    	public void pageBegin(JCFlowEvent evt) {
    	}

    	public void pageEnd(JCFlowEvent evt) {
    	}

    	public void pageComplete(JCFlowEvent evt) {
    	}
	}

    /**
     * Construct the worker class that does the real printing
     * @param parent The parent from which the class is called
     * @param report The report we are printing
     * @param printer The printer we are printing to
     * @param preview Do we show the user a preview or just print it
     */
	public PrintWorker(ReportPrinter parent, Report report, JCPrinter printer, boolean preview) {
        // set the U/I parent
		setParent(parent);
        // set the report
        setReport(report);
        // set the printer
        setPrinter(printer);
        // set preview
        setPreview(preview);
	}

    /**
     * set the Printer
     * @param printer the printer to set
     */
	protected void setPrinter(JCPrinter printer) {
		this.printer = printer;

	}

	/**
	 * this routine will set the width + height of 
	 * the report body area.
	 * the size at index 0 indicates what size the first page 
	 * of a report will be
	 * the size at index 1 indicates what size the additional
	 * pages of a report will be.
	 */
	
	protected void setPageBodySize(int page, int width, int height) {
		// page must be 0 or 1, the only slots in pageBodySize.
		this.pageBodySize[page] = new Dimension(width, height);
	}

	/**
	 * returns the page area allocated for the report body.
	 * @param page which page to get the body drawing size of
	 * 0 = first page, 1 = additional pages 
	 */
	protected Dimension getPageBodySize(int page){
		return this.pageBodySize[page];
	}
	
	/**
	 * getPageDrawingSize allows us to specify the page sizes of the 
	 * 1st page of a report and all subsequent pages.
	 */
	protected Dimension getPageDrawingSize(int page, ReportTitle title) {
		// every page after the first uses the additional page size
		Dimension bodySize =  this.getPageBodySize(Math.min(page, 1));
		bodySize = new Dimension(bodySize.width, bodySize.height-2);
		return bodySize;
	}


	/**
     * get the Printer
     * @return the printer to use.
     */
	protected JCPrinter getPrinter() {
		return printer;
	}

    /**
     * Set the report we use for printing and read its print properties.
     * A null report clears the report and its print properties.
     * @param report the report to be set
     */
	protected void setReport(Report report) {
		if(report != null) {
			this.report = report;
            this.m_ActiveProps = report.getActivePropertiesFor(((swingDisplayManagerClass == null ) ? (swingDisplayManagerClass = classForName("vrts.reporter.render.swing.SwingDisplayManager")) : swingDisplayManagerClass));
			m_printProperties = (PrintProperties) m_ActiveProps.getProperty("print");
		} else {
			this.report = null;
			m_printProperties =  null;
		}
	}

    /**
     * Get the report we use for printing. 
     * @return the report
     */
	protected Report getReport() {
		return report;
	}


    /**
     * get the parent
     * @return the parent of printing class
     */
	protected ReportPrinter getParent() {
		return m_PrintMgr;
	}

    /**
     * set the parent
     * @param parent the parent of printing class
     */
	protected void setParent(ReportPrinter parent) {
		this.m_PrintMgr =  parent;
	}



    /**
     * Set the preview + print mode
     * @param previewIt preview it before printing
     */
	protected void setPreview(boolean previewIt) {
		this.preview = previewIt;
	}

    /**
     * get the preview mode
     * @return true if the report is previewed before printing
     */
	protected boolean getPreview() {
		return this.preview;
	}

	protected void setPrintDate(Date date) {
		this.printDate =date;
		// Needs the print properties, so a report must be set first. The formatted date is stored
		// as the report's print.date property.
		String dateString = m_printProperties.getPrintDateFormat().format(date);
		getReport().setProperty(PRINT_DATE_PROP, dateString);
	}

	protected void print()
			throws PrintingException {

		ReportBodyLayout bodyLayout = new ReportBodyLayout(this.getReport());
		String xml = null;
		try {
			xml = generatePrintTemplate();			
		} catch (IOException ioe) {
			throw new PrintingException("Could not generate a Print Template.\n"+ioe.getMessage(), ioe);
		}

		print(xml, bodyLayout);

	}
	/*
	 * convert the page margins + page size into inches.
	 * can't have any point markers.
	 */
	private String generatePrintTemplate() 
		throws IOException {


		// The base template is read once and kept in a static field shared by every worker. A
		// failed load is not cached, so the next call tries again.
		if (basePrintTemplate == null) {
			basePrintTemplate = getBaseTemplate();
			if (basePrintTemplate == null) {
				throw new IOException("Could not load base template file.");
			}
		}
		JCPrinter printer = this.getPrinter();
		Dimension pageSize = null;
		Insets pageMargins = null;
		MeasurementUnits pageUnits=null;
		double pageWidth=m_printProperties.getPageWidth();
		double pageHeight=m_printProperties.getPageHeight();
		pageUnits=m_printProperties.getPageUnits();
		MarginProperties margins = m_printProperties.getMargins();
		double topMargin=margins.getTop();
		double bottomMargin=margins.getBottom();
		double leftMargin=margins.getLeft();
		double rightMargin=margins.getRight();

		/*
		 * obtain page size and margins from the printer, if it provides them
		 */
		if (printer instanceof PrintJobAttributes) {
			pageSize = ((PrintJobAttributes)printer).getPageDimensions(0);
			if (pageSize != null) {
				pageWidth = pageSize.width;
				pageHeight = pageSize.height;
				pageUnits = MeasurementUnits.POINTS;
			}
			pageMargins = ((PrintJobAttributes)printer).getPageMargins(0);
			if (pageMargins != null) {
				topMargin=convertToPageUnits(pageMargins.top,pageUnits);
				bottomMargin=convertToPageUnits(pageMargins.bottom,pageUnits);
				leftMargin=convertToPageUnits(pageMargins.left,pageUnits);
				rightMargin=convertToPageUnits(pageMargins.right,pageUnits);
			}
		}

		// convert all these values to inches...
		pageWidth=convertToInches(pageUnits,pageWidth);
        pageHeight=convertToInches(pageUnits,pageHeight);
		topMargin=convertToInches(pageUnits,topMargin);
		bottomMargin=convertToInches(pageUnits,bottomMargin);
		leftMargin=convertToInches(pageUnits,leftMargin);
		rightMargin=convertToInches(pageUnits,rightMargin);
		ReportTitle title = new ReportTitle(getReport().getTitleModel());
		// title height in inches
		double titleHeight = MeasurementUnits.POINTS.convertValueTo(title.getHeight(), MeasurementUnits.INCH);
		
		// Worked example, with 72 points to the inch: a 612 x 792 point page is 8.5 x 11 inches.
		// With 0.5 inch margins, the frame width is 7.5. The later pages' body height is 11 - 0.5
		// - 0.5 - 0.25 - 0.25 - 0.0 = 9.5. A 36 point title takes 0.5 inch, leaving 9.0 for the
		// first page's body.
		double frameWidth=pageWidth - leftMargin -  rightMargin;
		// now the height of the body manager frames.
		double bodyNHeight=pageHeight - topMargin 
			- bottomMargin
			- FOOTER_HEIGHT
			- HEADER_HEIGHT
			- FRAME_SPACING;
		double body1Height = bodyNHeight - titleHeight;

		double footerY=pageHeight - bottomMargin 
			- FOOTER_HEIGHT;


		double bodyN_Y=topMargin 
			      + HEADER_HEIGHT
			      + FRAME_SPACING;
		// The first page's body starts below the title. With the numbers above, that is 0.5 + 0.25
		// + 0.0 + 0.5 + 0.0 = 1.25 inches, while later pages start at 0.75. The footer starts at
		// 11 - 0.5 - 0.25 = 10.25.
		double body1_Y=bodyN_Y + titleHeight
			      + FRAME_SPACING;


		double drawingHeight = 0.0;
		double drawingWidth = frameWidth; 

		drawingWidth=MeasurementUnits.INCH.convertValueTo(drawingWidth, MeasurementUnits.POINTS);
		drawingHeight=MeasurementUnits.INCH.convertValueTo(body1Height, MeasurementUnits.POINTS);

		// store page sizes and calculated values
		this.setPageBodySize(0, new Double(drawingWidth).intValue(), new Double(drawingHeight).intValue());

		drawingHeight=MeasurementUnits.INCH.convertValueTo(bodyNHeight, MeasurementUnits.POINTS);

		// store page sizes and calculated values
		this.setPageBodySize(1, new Double(drawingWidth).intValue(), new Double(drawingHeight).intValue());


		// Now using the above variables we can substitute
		// a real XML template for the printer document.
		// start the list of substitution keys
		DefaultPropertySet subst = new DefaultPropertySet();
		subst.setProperty("PAGE_WIDTH",    Double.toString(pageWidth));
		subst.setProperty("PAGE_HEIGHT",   Double.toString(pageHeight));
		subst.setProperty("TOP_MARGIN",    Double.toString(topMargin));
		subst.setProperty("LEFT_MARGIN",   Double.toString(leftMargin));

		subst.setProperty("FRAME_WIDTH",   Double.toString(frameWidth));
		subst.setProperty("BODY1_HEIGHT",  Double.toString(body1Height));
		subst.setProperty("FOOTER_Y",      Double.toString(footerY));
		subst.setProperty("FOOTER_HEIGHT", Double.toString(FOOTER_HEIGHT));
		subst.setProperty("HEADER_HEIGHT", Double.toString(HEADER_HEIGHT));
		subst.setProperty("BODY1_Y",       Double.toString(body1_Y));
		subst.setProperty("BODYN_Y",       Double.toString(bodyN_Y));
		subst.setProperty("BODYN_HEIGHT",  Double.toString(bodyNHeight));
		subst.setProperty("TITLE_HEIGHT",  Double.toString(titleHeight));

		DynamicString varXML = new DynamicString(basePrintTemplate, subst);
		return varXML.toString();
	}

	/*
	 * convert a value in page units into inches.
	 */
	private double convertToInches(MeasurementUnits pageUnits, double value) {
		return pageUnits.convertValueTo(value,MeasurementUnits.INCH);
	}

	/*
	 * convert a value in points to the page units the properties specify
	 */
	private double convertToPageUnits(double margin, MeasurementUnits pageUnits) {
		return MeasurementUnits.POINTS.convertValueTo(margin, pageUnits);
	}

	private String getBaseTemplate()
			throws IOException {

		String template = null;
		StringBuffer text = new StringBuffer(1500);
		
		/*
		 * resources are loaded relative to the ReportPrinter class
		 */

		InputStream stream = ((reportPrinterClass == null) ? (reportPrinterClass = classForName("vrts.reporter.print.ReportPrinter")) : reportPrinterClass).getResourceAsStream(DEF_BASE_TEMPLATE);
		if (stream != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			// Reading stops at the end of the stream or at the first empty line. Any text after a
			// blank line is not part of the template.
			while ((line = reader.readLine()) != null
				&& line.length() >= 1) {
				text.append(line);
				text.append('\n');
			}
			reader.close();
			template = text.toString();
		}
		else {
			throw new IOException("Could not locate resource: " + DEF_BASE_TEMPLATE);
		}

		return template;
	}

	protected void print(String xmlTemplate, ReportBodyLayout bodyLayout) {

		List template = defaultTemplate;
       
		// The built-in blank template is used only when no XML is given. A template that fails to
		// load ends printing without output.
		if (xmlTemplate != null) {
		    try {
		        template = JCPageTemplate.loadTemplates(new StringReader(xmlTemplate));
		    } catch (IOException e) {
		        System.err.println("I/O error reading printer template");
		        e.printStackTrace();
		        return;
		    } catch (Exception e) {
		        System.err.println("error parsing XML printer template definition");
		        e.printStackTrace();
		        return;
		    }
		}
			
		boolean disposeDisplayManager = false;

		// if we don't have a display manager, or it isn't a swing display manager,
		// create one
		if (report == null)
			throw new IllegalArgumentException();

		BaseRenderingManager bdm = report.getDisplayManager();

		// A display manager that is missing or not a Swing one is replaced by a temporary one.
		// Only that temporary manager is freed afterwards.
		if (bdm == null || !(bdm instanceof SwingDisplayManager)) {
			disposeDisplayManager = true;
			bdm = Reporter.createDisplayManager(RenderingManagerEnum.SWING_MANAGER);
			bdm.setReport(report);
		}

		SwingDisplayManager dm = (SwingDisplayManager) bdm;

		dm.addNotify();

		setDocument(new ReportDocument(getReport().getProperties(), getPrinter(), template));

		try {
			print(dm.getTitleComponent(), bodyLayout, this.preview);
		} finally {
			bodyLayout.dispose();

			if (disposeDisplayManager) {
				Reporter.freeDisplayManager(dm);
			}
		}
	}

	// the following will only work if a single frame is being laid into
	// it will need to be updated to work with multiple frames.
	private boolean willFitInFrame(Dimension spaceRequired) {

		JCFrame initialFrame = getFlow().getCurrentFrame();
		double frameHeight = initialFrame.getSize().getHeight().getAs(JCUnit.POINTS);
		double frameWidth  = initialFrame.getSize().getWidth().getAs(JCUnit.POINTS);

		// now figure out the current location of the frame so we can figure out
		// how much space is left on the page. where are we now?
		JCUnit.Point iPoint = initialFrame.getInsertionPoint();
		double vPos = iPoint.getY().getAs(JCUnit.POINTS);
		double hPos = iPoint.getX().getAs(JCUnit.POINTS);

		// how much space would be required to do what we want
		int requiredWidth  = spaceRequired.width;
		int requiredHeight = spaceRequired.height;

		// need to drop to a new line?
		// may or may not get a new frame ...
		if ((hPos + requiredWidth) > frameWidth) {

			getFlow().newLine();

			JCFrame frame = getFlow().getCurrentFrame();
			if (frame != initialFrame)
				return false; // it will never fit if it requires a new frame

			// now get the new insertion point
			iPoint = frame.getInsertionPoint();
			vPos = iPoint.getY().getAs(JCUnit.POINTS);
			hPos = iPoint.getX().getAs(JCUnit.POINTS);

			return ((vPos + requiredHeight) <= frameHeight && (hPos + requiredWidth) <= frameWidth);
		}

		return ((vPos + requiredHeight) <= frameHeight);
	}

	/**
	 * setup the document, then lay down the title and body using linked frames.
	 *
	 */
	protected synchronized void print(
		Component titleComponent,
		ReportBodyLayout bodyLayout,
		boolean	previewIt) {

		try {

			// Print the title on the first page of the flow
			ReportTitle title = new ReportTitle(getReport().getTitleModel());

			// The title goes into the frame named "title" on the first page, before any body is
			// added to the flow. It is built from the same title model that set the title height
			// in the template.
			JCPage firstPage = (JCPage) getDocument().getPages().get(0);
			title.print(getDocument().getFrame(firstPage, "title"));

			int pageIndex = 0;
			int bodyIndex = 0;
            
			Dimension pageSize = null;

            m_pageColumns.clear();
			int totalCells = bodyLayout.getPageGeometry().getTotalCells();

			while (bodyIndex < bodyLayout.getBodyManagerCount()) {
				// alter the body frame size so it fits on the print document
				pageSize = this.getPageDrawingSize(pageIndex, title);
				PrintBodyManager bm =
				bodyLayout.getBodyManager(bodyIndex, pageSize);
				this.insertBodyManager(bm, getFlow());
				bodyIndex++;
			
				// The first totalCells bodies are laid out at the first page's size, which leaves
				// room for the title; the rest use the later pages' size. With a 2 x 2 grid,
				// bodies 0 to 3 get the first page's size and body 4 onward the other.
				pageIndex = bodyIndex / totalCells;
				
			}
			// Overflow table segments are written only after every body is in the flow, so they
			// land on pages after the main body. This must happen before endFlow.
			printExtraPageColumns();
			
			getFlow().endFlow();
			getDocument().PrintHeadersAndFooters();
			
			if (previewIt){
				JFrame frame = this.m_PrintMgr.getFrame();
				if (null == frame) {
					throw new Error("Can't print preview dialog - frame is not set"); 
				}
					VxAWTPreviewer prev = new VxAWTPreviewer(Resources.getString("Print_Preview"),frame,document);
				prev.setVisible(true);
				prev.dispose();
			}
			else
				getDocument().print();

		} catch (RuntimeException e) {
			System.err.println("Exception encounted while printing report");
			e.printStackTrace();
			// The report is cleared after printing whether or not it failed. The worker needs
			// setReport again before another print.
			this.setReport(null);
			return;
		}
		this.setReport(null);
	}

    /**
     * printExtraPageColumns
     *
     * once the main body of the report has been written to the document,
     * the remaining table segments of each page column are printed on
     * new pages at their recorded positions
     */
    private void printExtraPageColumns() {
		if(this.m_pageColumns.size()>0) {
		
			for(int j=0; j<m_pageColumns.size(); j++) {	    // columns

				SortedMap column = (SortedMap) m_pageColumns.elementAt(j);

				for(Iterator k=column.keySet().iterator(); k.hasNext(); ) { // pages
			
					// for each page a new page
					this.getFlow().newPage();

					Integer pageRow = (Integer) k.next();
					Vector pageInfo = (Vector) column.get(pageRow);

					for(int m=0; m<pageInfo.size(); m++) { // parts
						Object [] segInfo = (Object []) pageInfo.elementAt(m);
							
						JCUnit.Point absOffset = (JCUnit.Point) segInfo[0];
						JCPageTable pageTable =  (JCPageTable) segInfo[1];
					
						JCUnit.Point location = this.getFlow().getCurrentFrame().getLocation();

						// Offsets were recorded relative to the page; the insertion point is
						// relative to the current frame, so the frame's location is subtracted.
						JCUnit.Point frameOffset = new JCUnit.Point ( absOffset.x - location.x, 
																	  absOffset.y - location.y);

						this.getFlow().getCurrentFrame().setInsertionPoint(frameOffset);
						getFlow().print(pageTable);
						this.getFlow().newParagraph();
					}
				}
			}
		}
	}

	/**
	 * insertSidebars() writes a single sidebar of a
	 * body manager out to the document.
	 */
	private void insertSidebars(Component comp, boolean onePerLine) {
		 if(comp != null) {
		 	insertComponentIntoFlow(comp, this.getFlow());
		 	// start a new paragraph after the sidebar if requested
		 	if(onePerLine)
		 		this.getFlow().newParagraph();
		}
	}

	/**
	 * 
	 * insertBodyManager() write the contents of a body manager to the
	 * report document.  orderly.
	 */
	private void insertBodyManager(PrintBodyManager bodyManager, JCFlow flow ) {

		// if a printable table body is present
		// then we print the parts separately
		Component bodyRenderer = bodyManager.getBodyRenderer().
								getPrintableBodyRendererComponent();

		// A table body has its sidebars written around it: top on its own line, left inline before
		// the table, and right then bottom each ending a paragraph. Any other body is embedded as
		// one component.
		if ( bodyRenderer != null &&
			 bodyRenderer instanceof JTable ) {
			this.getFlow().newParagraph();
			insertSidebars(bodyManager.getTopComponent(), true);
			insertSidebars(bodyManager.getLeftComponent(), false); 
			insertComponentIntoFlow( bodyRenderer, this.getFlow());
			insertSidebars( bodyManager.getRightComponent(), true);
			insertSidebars( bodyManager.getBottomComponent(), true);
		}
		else {
			insertComponentIntoFlow( bodyManager, flow);
		}

	}

	private void insertComponentIntoFlow( Component component, JCFlow flow) {

		JComponent comp;
		
		// Invisible components are only there for the layout and produce no output.
		if(!component.isVisible())
			// sometimes we add invisible things just to keep the layout manager
			// happy.  Don't try to render these.
			return;

		if( component instanceof JTable)  {

            // create the intiial segment of the JTable.
            // if we exceed the size of the page, calculate the second
            // "column" of page tables that will be printed starting on the
            // second page of the report.
            // segment 0                 = initial page table
			Vector segments = createTableSegments((JTable)component);

            if(segments.size()>1) {
                // Captured before segment 0 is printed, so each overflow segment is later placed
                // at the same spot on its own page as the first segment on this one.
                JCUnit.Point pageOffset = this.getAbsoluteInsertionPoint();

                // segment n, n>0 is stored in page column n-1
                for(int i=1; i<segments.size(); i++) {

                    TreeMap column;

                    // Segment i goes into page column i - 1. Segments are visited in order, so the
                    // vector is either already long enough or exactly one short. setSize grows it
                    // by one slot, which is then filled.
                    if(i-1 < m_pageColumns.size()){
                        column = (TreeMap) m_pageColumns.get(i-1);
                    }
                    else {
                        // The new slot starts empty and is filled just below.
                        m_pageColumns.setSize(i);
                        column = new TreeMap();
                        m_pageColumns.set(i-1, column);
                    }

                    // Entries are keyed by the page the first segment is printed on. The TreeMap
                    // keeps these pages in ascending order for printExtraPageColumns.
                    int pageRow = this.getFlow().getCurrentPageNumber();
                    Integer key = new Integer(pageRow);

                    Vector pageInfo = (Vector) column.get(key);
                    if(pageInfo == null) {
                        pageInfo = new Vector();
                        column.put(key, pageInfo);
                    }

                    Object [] segmentInfo = { pageOffset, segments.get(i)};
                    // and where we're going to shove it when we're ready to write
                    pageInfo.add(segmentInfo);
                }
            }
            
            // we've finished with the page info, deal with the segmented table.
        	this.getFlow().print((JCPageTable)segments.get(0));

        	// we need to write a newline here to make sure the printTable()
        	// method will work as expected.
	        this.getFlow().newParagraph();

        }
        else {
        	if (component instanceof JComponent) {
        		comp = (JComponent) component;
        		// Double buffering is switched off so the component paints straight into the print
        		// graphics rather than an offscreen buffer.
        		if (comp.isDoubleBuffered())
                    comp.setDoubleBuffered(false);
        	}
        	
        	flow.embedComponent(component, 6);
        }	
	}

	private Vector createTableSegments(JTable table) {
		TablePrintProperties props = m_printProperties.getTableProperties();
		int align = determineTableAlignment(props);
		int pagesWide = determineTablePagesWide(props);
    	Vector segments = JCPageTableFromJTable.createTableSegments(getDocument(),
    		table, pagesWide, align, this.getParent().getPrintMode());
        return segments;
    }

    private int determineTablePagesWide(TablePrintProperties props) {
		int width = getParent().getTableMaxPagesWide();
		// if there is one in the props, use THAT
		Integer val = props.getPagesWide();
		// A pages-wide value in the table properties overrides the parent printer's maximum.
		if (val != null) {
			width = val.intValue();
		}
		return width;
	}

	private int determineTableAlignment(TablePrintProperties props) {
		HorizontalAlignment ha = props.getAlignment();
		if (ha == null) {
			ha = getParent().getTableAlignment();
		}
		// 1 is kept when no alignment is found in either the properties or the parent printer.
		int align = 1;
		if (ha == HorizontalAlignment.CENTER) {
			align = 4;
		}
		else if (ha == HorizontalAlignment.JUSTIFIED) {
			align = 5;
		}
		else if (ha == HorizontalAlignment.LEFT) {
			align = 2;
		}
		else if (ha == HorizontalAlignment.RIGHT) {
			align = 3;
		}
		return align;
	}
	
    private JCUnit.Point getAbsoluteInsertionPoint() {
    	
		// The frame's location plus its insertion point gives the current position on the page.
		JCUnit.Point location = this.getFlow().getCurrentFrame().getLocation();
		JCUnit.Point insert = this.getFlow().getCurrentFrame().getInsertionPoint();
		double ox = insert.x+location.x;
		double oy = insert.y+location.y; 
		JCUnit.Point pageOffset = new JCUnit.Point (ox,oy);
		return pageOffset;
	
    }
	/**
	 * Returns the flow of the current document.
	 */
	protected JCFlow getFlow() {
		return getDocument().getFlow();
	}



    /**
     * Returns the ReportDocument object.
     */
    protected ReportDocument getDocument() {
        return document;
    }

    /**
     * Sets the ReportDocument object.
     */
    protected void setDocument(ReportDocument doc) {
        document = doc;
        JCFlow flow = doc.getFlow();
        if (flow == null) {
            // Set the page number so that headers/footers can
            // use it in their render() methods.
            flow = new JCFlow(doc);
            flow.getCurrentPage().setPageNumber(1);
            flow.addFlowListener(new JCFlowListener() {

                public void frameBegin(JCFlowEvent evt) {
                }

                public void frameEnd(JCFlowEvent evt) {
                }

                public void frameComplete(JCFlowEvent evt) {
                }

                public void pageBegin(JCFlowEvent evt) {
                    JCFlow iflow = evt.getSource();
                    JCPage page = iflow.getCurrentPage();

                    // number each new page after the flow's current page number
                    page.setPageNumber(iflow.getCurrentPageNumber());
                }

                public void pageEnd(JCFlowEvent evt) {
                }

                public void pageComplete(JCFlowEvent evt) {
                }
            });
        }
    }



	static Class swingDisplayManagerClass;
	static Class reportPrinterClass;

	/**
	 * A class that cannot be found is rethrown as an unchecked error, so callers need no checked
	 * exception handling. Results are cached in the static fields by the callers.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

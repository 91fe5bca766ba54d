/*
 * Adds server-side image output to the chart. The encode methods recalculate and lay out the chart
 * area, then paint through serverPaint into an off-screen RGB image sized from the current width
 * and height. That image is written as JPEG or PNG. The file variants open a stream, delegate to
 * the stream encoders and close the stream. Exceptions are printed to the console and never
 * thrown, so callers get no failure signal. A zero width or height makes BufferedImage throw, and
 * that exception is printed as well. getImageMapHandler builds a new handler bound to this chart
 * on each call.
 */
package vrts.reporterx.render.html.jcchart;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Extends JChart to give it HTMLSupport and just
 * some other utils for working on the server.
 *
 */

public class VxJChart extends JCChart implements HTMLSupport{
	
	/**
	 * Current, preferred and minimum size all become w by h. The encode methods size the image
	 * from getWidth and getHeight, so they render at exactly this size.
	 */
	public void setSize(int w, int h){
		super.setSize(w, h);
		super.setPreferredSize(new Dimension(w, h));
		super.setMinimumSize(new Dimension(w, h));
	}
	
	public void encodeToJPEGFile(String filename){
		try{
			OutputStream ostr = new FileOutputStream(new File(filename));
			try{
				encodeAsJPEG(ostr);
			}finally{
				// Closing in finally releases the file even when encoding fails.
				ostr.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void encodeAsJPEG(OutputStream os){
		try{
			int w = super.getWidth();
			int h = super.getHeight();
			super.recalc();
			chartArea.layoutChartArea();
			BufferedImage image = 
				new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);	
			Graphics gc = image.getGraphics();
			// A full-image clip is required: VxFastPlotChartDraw.draw reads getClipBounds and
			// returns early on zero width or height, so without it no point positions are recorded
			// for image maps.
			gc.setClip(0, 0, w, h);
			serverPaint(gc);

			if(chartArea!=null)
				System.out.println("chartArea:" + chartArea.getBounds());
			if(header!=null)
				System.out.println("header:" + header.getBounds());
			if(footer!=null)
				System.out.println("footer:" + footer.getBounds());
			if(legend!=null)
				System.out.println("legend:" + legend.getBounds());

			JPEGImageEncoder coder = 
				JPEGCodec.createJPEGEncoder(os);
			coder.encode(image);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void encodeToPNGFile(String filename){
		try{
			OutputStream ostr = new FileOutputStream(new File(filename));
			try{
				encodeAsPNG(ostr);
			}finally{
				ostr.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void encodeAsPNG(OutputStream os){
		try{
			int w = super.getWidth();
			int h = super.getHeight();
			super.recalc();
			chartArea.layoutChartArea();
			BufferedImage image = 
				new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);	
			Graphics gc = image.getGraphics();
			gc.setClip(0, 0, w, h);
			serverPaint(gc);
			JCEncodeComponent.encode(JCEncodeComponent.PNG, 
				image, os); 
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public VxImageMapHandler getImageMapHandler(){
		return new VxImageMapHandler(this);
	}	
}

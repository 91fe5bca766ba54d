package vrts.reporter.print;

import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCUnit;

import java.awt.Dimension;

/**
    Utility class to support printing.
*/
public class PrintUtil{
	/**
	Scale the graphic to a JCFrame - the default is to only scale down.
	*/
	public static JCUnit.Dimension scaleToFrame(Dimension dim, JCFrame f, boolean stretch){
	    //retrieve frame height and width in points
	    double frameHeight = f.getSize().getHeight().getAs(JCUnit.POINTS);
	    double frameWidth  = f.getSize().getWidth().getAs(JCUnit.POINTS);
	    return scaleToSize(dim, frameWidth, frameHeight, stretch);
	
	}

	/**
	Scale the graphic to an awt frame - the default is to only scale down.
	*/
	public static JCUnit.Dimension scaleToSize(Dimension oldSize, Dimension newSize, boolean stretch){
	    double h = newSize.getSize().height;
	    double w  = newSize.getSize().width;
	    return scaleToSize(oldSize, w, h, stretch);
	
	}

	/**
	Scale the oldSize graphic to the new sizes - the default is to only scale down.
	*/
	public static JCUnit.Dimension scaleToSize(Dimension oldSize, double newWidth, double newHeight, boolean stretch){
	    double awtHeight = oldSize.height;
	    double awtWidth = oldSize.width;
	    // Taking the larger of the two ratios keeps the aspect ratio and makes both sides fit. For
	    // example, 200x100 into 100x100 gives wRatio 2 and hRatio 1, so the factor is 0.5 and the
	    // result is 100x50.
	    double scaleFactor = 1.0;
	    double hRatio = awtHeight/newHeight;
	    double wRatio = awtWidth/newWidth;
	    if (awtHeight > newHeight || awtWidth > newWidth) {
	    	//the graphic is too large - scale down
		    if( hRatio > wRatio){
				//Height will be the limiting factor.
		    	scaleFactor = 1/hRatio;
		    } else {
		    	scaleFactor = 1/wRatio;
		    }
	    } else if(stretch) {
			// this graphic fits - we might want to stretch it
	    	if( hRatio > wRatio){
		    	scaleFactor = 1/hRatio;
		    } else {
		    	scaleFactor = 1/wRatio;
		    }
	    }
	    //scale the values to the new size
		awtHeight = awtHeight * scaleFactor;
		awtWidth = awtWidth * scaleFactor;
		//make some extra room at the edge - try to avoid rounding problems.
		return new JCUnit.Dimension(JCUnit.POINTS, awtWidth-1, awtHeight-1); 
	}
	
}

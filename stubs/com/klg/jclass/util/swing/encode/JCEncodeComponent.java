/* Stand-in for JClass's JCEncodeComponent: written for this project from its callers; writes an
   image as PNG through javax.imageio. */
package com.klg.jclass.util.swing.encode;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JCEncodeComponent {
	public static final int PNG = 1;

	public static void encode(int format, BufferedImage image, OutputStream out) throws IOException {
		if (format != PNG || !ImageIO.write(image, "png", out))
			throw new IOException("cannot encode format " + format);
	}
}

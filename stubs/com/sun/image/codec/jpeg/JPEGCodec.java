/* Stand-in for the old com.sun.image.codec.jpeg.JPEGCodec that modern JDKs dropped: written for
   this project from its callers; hands out a JPEG encoder for a stream. */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}

package vrts.reporterx.render.html.jcchart;

import java.io.OutputStream;

/**
 * Methods a chart provides so that it can be exported to an HTML report:
 * image encoding and generation of the image map tags.
 */
public interface HTMLSupport
{
	/**
	 *	Encodes the chart as a JPEG image to the given stream.
	 */
	public void encodeAsJPEG(OutputStream stream);

	/**
	 *	Encodes the chart as a PNG image to the given stream.
	 */
	public void encodeAsPNG(OutputStream stream);

	/**
	 * Writes the chart as a JPEG image to the named file.
	 */
	public void encodeToJPEGFile(String filename);

	/**
	 * Writes the chart as a PNG image to the named file.
	 */
	public void encodeToPNGFile(String filename);

	/**
	 * Returns the handler that produces the chart's image map tags.
	 */
	public VxImageMapHandler getImageMapHandler();
}

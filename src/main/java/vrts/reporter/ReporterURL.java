package vrts.reporter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import vrts.reporter.property.LightWeightPropertySet;
import vrts.reporter.property.PropertySet;

/**
 *
 * ReporterURL
 *
 * The ReporterURL class represents a URL with all of its portions parsed out.
 * The URL form supported is <protocol>://<host.domain.ext>:<port>/<file>?<parameters>
 */

public class ReporterURL {

	//--------------------------------------------------------------------------
	// Instance Data
	//--------------------------------------------------------------------------

	private String rawURL;				// The URL string provided in the constructor
	/**
	 * Built lazily from getURN by getFile or getParameters and reused afterwards, since rawURL
	 * never changes.
	 */
	private ParsedURN parsedURN = null;	// The parsed URN
	private URL myURL = null;

	private boolean isDecomposed = false;	// Decompose URL state
	private String myProtocol = null;
	private String myHost = null;
	private String myPort = null;
	private String myURN = null;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------

	public ReporterURL(String spec) {
		// Rejecting null here lets the parsing below call String methods on rawURL without checks.
		if (spec == null)
			throw new IllegalArgumentException("null spec argument is not allowed");
		rawURL = spec;
	}

	//--------------------------------------------------------------------------
	// Private helper methods
	//--------------------------------------------------------------------------

	private void decomposeURL() {
		// String to work on below
		String scratch = rawURL;

		// First we can skip through the raw URL
		// and pull off the URL prefix
		int pos = scratch.indexOf((int)':');
		// Without any colon the protocol, host and port stay null and the whole spec becomes the
		// URN.
		if (pos > -1)
		{
			myProtocol = scratch.substring(0, pos);
			scratch = scratch.substring(pos + 1);		// skip the colon

			// Only a slash after the colon starts a host part; "mailto:x" yields protocol "mailto"
			// and URN "x".
			if (scratch.charAt(0) == '/')
			{
				// Skip the leading slashes, as in: ///foo
				while (scratch.charAt(0) == '/')
					scratch = scratch.substring(1);
				StringBuffer tmp = new StringBuffer();
				// Next we look for a colon - if this is
				// present, it separates the host name
				// from the port number
				pos = scratch.indexOf((int)':');
				int start;
				char c;

				if (pos > -1)
				{
					// pull off a possible host name
					myHost = scratch.substring(0, pos);
					pos++;
					start = pos;
					do
					{
						c = scratch.charAt(pos++);
						tmp.append(c);
					} while ((((int)c >= (int)'0') && ((int)c <= (int)'9')) &&
						(pos < scratch.length()));

					// A digit as the last character read means the scan hit the end: "h:80" gives
					// port "80" and an empty URN.
					if ((c >= '0') && (c <= '9'))
					{
						// the port runs up to the end of the string
						myPort = tmp.toString();
						scratch = "";
					}
					else if (pos > (start + 1))
					{
						// ok, we've got a port term; drop the delimiter
						tmp.setLength(tmp.length() - 1);
						myPort = tmp.toString();
						tmp.setLength(0);
						// the rest starts at the delimiter
						--pos;
						// Step back so the URN keeps its leading delimiter, such as "/" or "?".
						scratch = scratch.substring(pos);
					}
				}
				else
				{
					// no colon, so just get terms up to the next / or ?
					// there might be a host name here...
					pos = 0;
					start = pos;
					do
					{
						c = scratch.charAt(pos++);
						tmp.append(c);
					} while ((c != '/') && (c != '?') && (pos < scratch.length()));

					if ((c != '/') && (c != '?'))
					{
						// the host name runs up to the end of the string
						myHost = tmp.toString();
						scratch = "";
					}
					else if (pos > (start + 1))
					{
						// we've got a host name term; drop the delimiter
						tmp.setLength(tmp.length() - 1);
						myHost = tmp.toString();
						tmp.setLength(0);
						// the rest starts at the delimiter
						--pos;
						scratch = scratch.substring(pos);
					}
				}
			}
		}
		// whatever is left is the URN
		myURN = scratch.toString();
		isDecomposed = true;
	}

	//--------------------------------------------------------------------------
	// Public methods
	//--------------------------------------------------------------------------

	public void validate() throws MalformedURLException {
		// The java.net.URL is built once; if construction throws, myURL stays null and the next
		// call tries again.
		if (myURL == null)	{
			myURL = new URL(rawURL);
		}
	}

	private URL getURL() throws MalformedURLException {
		validate();
		return myURL;
	}

	/**
	 * Get the scheme associated with the URL of this request.
	 *
	 * @return the scheme of the request
	 */
	public String getScheme() {
		return getProtocol();
	}

	/**
	 * Get the Protocol associated with the URL of this request.
	 *
	 * @return the Protocol of the request
	 */
	public String getProtocol() {
		// Parsing reruns on every getter call; the result is the same each time because rawURL is
		// fixed.
		decomposeURL();
		return myProtocol;
	}

	/**
	 * Get the URN associated with this request.
	 *
	 * @return the URN in the request
	 */
	public String getURN() {
		decomposeURL();
		return myURN;
	}

	/**
	 * Get the host associated with the URL of this request.
	 *
	 * @return the host of the request
	 */
	public String getHost() {
		decomposeURL();
		return myHost;
	}

	/**
	 * Get the port associated with the URL of this request.
	 *
	 * @return the port of the request, as a string
	 */
	public String getPort() {
		decomposeURL();
		return myPort;
	}

	/**
	 * Return the original URL string.
	 */
	public String toString() {
		return rawURL;
	}

	/**
	 * The method which returns the request URL file portion.
	 *
	 * @return the request file
	 */
	public String getFile() {
		if (parsedURN == null)
			parsedURN = new ParsedURN(getURN());
		return parsedURN.getFile();
	}

	/**
	 * The method which returns the parameters, if any, passed
	 * in the query portion of the URL.
	 *
	 * @return the request parameter set
	 */
	public PropertySet getParameters() {
		if (parsedURN == null)
			parsedURN = new ParsedURN(getURN());
		// Null when the URN has no "?" or its query holds no name=value pair.
		return parsedURN.getParameters();
	}

	//--------------------------------------------------------------------------
	// ParsedURN
	//--------------------------------------------------------------------------
	private static class ParsedURN {
		// URN variables
		protected String file;
		protected PropertySet parameters = null;

		public ParsedURN(String urn) {
			// Only the first "?" splits: "/r?a=1?b" gives file "/r" and query "a=1?b".
			int q  = urn.indexOf('?');
			if (q < 0)
				file = urn;
			else {
				file = urn.substring(0, q);
				parseParameters(urn.substring(q + 1));
			}
		}

		public PropertySet getParameters() {
			return parameters;
		}

		public String getFile() {
			return file;
		}

		protected void parseParameters(String params) {
			StringTokenizer toker = new StringTokenizer(params); // nextToken switches the delimiter to "&"
			while (toker.hasMoreTokens()) {
				String token = toker.nextToken("&");
				if (token.length() == 0) continue;

				// Split at the first "=": "a=b=c" gives name "a" and value "b=c"; "a=" gives an
				// empty value; a bare "flag" is dropped.
				int eq = token.indexOf("=");
				if (eq < 0) continue;
				String name = token.substring(0, eq);
				String value = token.substring(eq + 1);

				// Created on the first pair only, so parameters stays null for a query without
				// any.
				if (parameters == null)
					parameters = new LightWeightPropertySet();
				parameters.setProperty(name, value);
			}
		}
	} // class ParsedURN
} // class ReporterURL

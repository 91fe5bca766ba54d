/* Stand-in for JClass PageLayout's JCPageTemplate: written for this project from its callers.
   A page size with named frames. loadTemplates reads this plain XML form (all numbers in inches):

     <templates>
       <page width="8.5" height="11">
         <frame name="header" x="0.5" y="0.5" width="7.5" height="0.25"/>
         <frame name="body" x="0.5" y="0.75" width="7.5" height="9.5" flow="true"/>
         <frame name="footer" x="0.5" y="10.25" width="7.5" height="0.25"/>
       </page>
       <page ...> ... </page>
     </templates>

   The root element's name is free; every <page> element is a template, in order. Page 1 of a
   document uses the first template, page n the n-th, and the last template repeats for all later
   pages. A frame with flow="true" is filled by the document's JCFlow (in document order, page
   after page); other frames are fixed frames found by name with JCPage.stringToFrame.
   Each page needs at least one flow frame for a JCFlow to run. */
package com.klg.jclass.page;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class JCPageTemplate {
	double width, height;
	List frames = new ArrayList();

	JCPageTemplate(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public static List loadTemplates(Reader in) throws IOException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in)).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("bad page template: " + e.getMessage(), e);
		}
		List list = new ArrayList();
		NodeList pages = root.getElementsByTagName("page");
		for (int i = 0; i < pages.getLength(); i++) {
			Element p = (Element) pages.item(i);
			JCPageTemplate t = new JCPageTemplate(inches(p, "width"), inches(p, "height"));
			NodeList fr = p.getElementsByTagName("frame");
			for (int j = 0; j < fr.getLength(); j++) {
				Element f = (Element) fr.item(j);
				t.frames.add(new JCFrame(f.getAttribute("name"), inches(f, "x"), inches(f, "y"),
						inches(f, "width"), inches(f, "height"), "true".equalsIgnoreCase(f.getAttribute("flow").trim())));
			}
			list.add(t);
		}
		if (list.isEmpty()) {
			throw new IOException("no <page> in page template");
		}
		return list;
	}

	private static double inches(Element e, String attr) throws IOException {
		try {
			return new JCUnit.Measure(JCUnit.INCHES, Double.parseDouble(e.getAttribute(attr).trim())).getAs(JCUnit.POINTS);
		} catch (NumberFormatException x) {
			throw new IOException("bad number in <" + e.getTagName() + " " + attr + "=\"" + e.getAttribute(attr) + "\">");
		}
	}
}

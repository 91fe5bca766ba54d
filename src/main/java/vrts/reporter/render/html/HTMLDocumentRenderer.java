/*
 * Holds a current HTMLDocument that callers fill with objects, styles and background settings,
 * plus a template document that keeps the title, body flag and linked CSS URLs. resetDocument
 * builds a fresh document from the template. Settings written to both therefore survive a reset,
 * while content, embedded styles and background do not.
 */
package vrts.reporter.render.html;

import vrts.reporter.render.html.core.HTMLDocument;
import vrts.reporter.render.html.core.HTMLHeaderLink;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLStyle;

/**
 * Base class for renderers that treat full documents.
 * @exclude
 */
public abstract class HTMLDocumentRenderer extends AbstractHTMLRenderer {

    private HTMLDocument myDocument = null;
    /**
     * The template is created here, before the constructor body runs, so its title can be set
     * before resetDocument reads it.
     */
    private HTMLDocument myTemplate = new HTMLDocument();

    public HTMLDocumentRenderer() {
        this(null);
    }

    public HTMLDocumentRenderer(String title) {
        myTemplate.setTitle(title);
        // Gives the delegating methods a document from construction onward.
        resetDocument();
    }

    public void addHeaderStyle(HTMLStyle style) {
        myDocument.addHeaderStyle( style );
    }

    public void addObject( HTMLObject htmlElement ) {
        myDocument.addObject(htmlElement);
    }

    public void setBackgroundColor(String color) {
        myDocument.setBackgroundColor(color);
    }

    public String getBackgroundColor() {
        return myDocument.getBackgroundColor();
    }

    public void setBackgroundImage(String imageURL) {
        myDocument.setBackgroundImage(imageURL);
    }

    public String getBackgroundImage() {
        return myDocument.getBackgroundImage();
    }

    public void setBody(boolean useBody) {
        myDocument.setBody(useBody);
        // The flag goes to the template as well, so later resets keep it.
        myTemplate.setBody(useBody);
    }


    public void resetDocument() {
        myDocument = new HTMLDocument();
        myDocument.setTitle( myTemplate.getTitle() );
        myDocument.setBody( myTemplate.getBody() );

        // Link objects are taken from the template as they are, so the template and the new
        // document share them.
        transferCSSLinks( myTemplate, myDocument );

    }

    public void addLinkedStyleSheetURL(String cssURL) {
        // Null or empty URLs are ignored, and each document gets its own link object.
        if ( cssURL != null && cssURL.length() > 0 ) {
            myDocument.addHeaderLink( HTMLHeaderLink.createCSSLink(cssURL) );
            myTemplate.addHeaderLink( HTMLHeaderLink.createCSSLink(cssURL) );
        }
    }

    public String getLinkedStyleSheetURL(int index) {
        return myDocument.getHeaderLink(index).getHREF();
    }

    public int getLinkedStyleSheetCount() {
        return myDocument.getHeaderLinkCount();
    }

    public void clearLinkedStyleSheets() {
        myDocument.clearHeaderLinks();
        // The template is cleared too, so a later reset does not bring the links back.
        myTemplate.clearHeaderLinks();
    }

    private void transferCSSLinks(HTMLDocument src, HTMLDocument dst) {
        int numLinks = src.getHeaderLinkCount();
        for ( int i=0; i<numLinks ; i++ ) {
            dst.addHeaderLink(  src.getHeaderLink(i) );
        }
    }

    public void addEmbeddedStyle(HTMLStyle style) {
        // Null styles are skipped here, unlike addHeaderStyle, which passes its argument straight
        // through.
        if ( style != null ) {
            myDocument.addHeaderStyle(style);
        }
    }

    public HTMLObject getHTMLObject() {
        return myDocument;
    }


}

/*
 * Holds a String shown as-is through createDisplayText, left-aligned unless another alignment is
 * passed; it keeps AbstractCell's text-based compareTo.
 */
package vrts.reporter.cell;

import vrts.reporter.event.ReportHyperlinkEvent;

/*
 * Object that represents a cell containing a String value.
 */
public class TextCell extends AbstractCell {

        public TextCell(String text, ReportHyperlinkEvent url, int horizontalAlignment) {
                super(text, url, horizontalAlignment);
        }
        public TextCell(String text, ReportHyperlinkEvent rhe) {
                this(text, rhe, LEFT);
        }
        public TextCell(String n) {
                this(n, null, LEFT);
        }      
       
        public String createDisplayText(Object text) {
                // A null value displays as an empty string instead of failing on toString.
                if (text == null) {
                        return "";
                } else {
                        return text.toString();
                }
        }
}

/*
 * Checks HTML output by comparing each object's toHTML string with a fixed expected text, for a
 * table holding a comment and a cell, a link given mouse handlers, and a document with and without
 * its body tags.
 */
package vrts.reporter.render.html.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HTMLCoreTest {

    @Test
    public void tableWrapsCellsInRowsButKeepsComments() {
        HTMLTable table = new HTMLTable();
        // An empty table has no row 0, and addCommentln does not create one either; only adding
        // the cell does, as the later assertNotNull shows.
        assertNull(table.getRow(0));
        table.addCommentln("c");
        HTMLTableCell cell = new HTMLTableCell();
        cell.setColspan(3);
        cell.addObject(new HTMLText("<B>n&nbsp;</B>"));
        table.addObject(cell);
        table.setCellSpacing(0);
        assertNotNull(table.getRow(0));
        // The comment stays outside any row while the cell is wrapped in its own TR, gets ALIGN
        // LEFT and VALIGN MIDDLE without setting them, and its text is written raw with no
        // escaping.
        assertEquals("<TABLE CELLSPACING=\"0\">\n<!-- c\n -->\n"
                + "<TR><TD ALIGN=\"LEFT\" VALIGN=\"MIDDLE\" COLSPAN=\"3\"><B>n&nbsp;</B></TD></TR>\n</TABLE>", table.toHTML());
    }

    @Test
    public void linkLeavesOutHandlersThatGiveNoScript() {
        HTMLScript script = new HTMLScript() {};
        HTMLLink link = new HTMLLink("u", new HTMLText("x"));
        // The expected output has only HREF, so handlers from this script add no mouse attributes
        // to the link.
        link.setMouseOverEventHandler(script.getMouseEventHandler());
        link.setMouseOutEventHandler(script.getMouseEventHandler());
        assertEquals("<A HREF=\"u\">x</A>", link.toHTML());
    }

    @Test
    public void documentForFramesHasNoBody() {
        HTMLDocument doc = new HTMLDocument();
        doc.setBackgroundColor("#ffffff");
        doc.addObject(new HTMLText("<FRAMESET>"));
        assertEquals("<html>\n<head>\n<title> </title>\n</head>\n\n<body bgcolor=\"#ffffff\">\n<FRAMESET>\n</body>\n</html>\n", doc.toHTML());
        // With body turned off, both the body tags and the bgcolor they carried are dropped,
        // leaving the frameset directly under the head.
        doc.setBody(false);
        assertEquals("<html>\n<head>\n<title> </title>\n</head>\n\n<FRAMESET>\n</html>\n", doc.toHTML());
    }
}

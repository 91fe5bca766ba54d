package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.reporter.Resources;

/**
 *
 * JCPageTableFromJTable
 *
 * Convert a Swing Table into a KL Group PageTable for printing.
 *
 */
public class JCPageTableFromJTable { 

/**
 * Width in points given to every column when no JTable supplies a column model.
 */
protected static int defaultColumnWidth = 75; 

/**
 * Shared by all calls; populateTable creates it and sets it back to null when done, and renderCell
 * uses it only while a populateTable call is filling cells.
 */
protected static CellRendererPane cellRendererPane; 

// Swing horizontal alignment -> JCTextStyle alignment
protected static int[][] alignment_map = { {SwingConstants.CENTER, 
4},
{	SwingConstants.LEFT, 2},
{	SwingConstants.RIGHT, 3},
{	(SwingConstants.LEADING), 1},
{	(SwingConstants.TRAILING), 
1}};

/**
 * Created on first use by getCanvas and then kept for all later cells.
 */
protected static CellCanvas canvas; 

protected static Component currentCRC = null; 



/**
 * Uses the JTable's own model, so jTable must not be null here.
 */
protected static Vector createTableSegments(JCDocument doc, JTable jTable,

int maxPagesWide, int alignment, PrintMode mode)

  { TableModel tableModel = jTable.getModel();

return createTableSegments(doc, tableModel, jTable, maxPagesWide,

alignment, mode);

}



/**
 * Splits the columns into JCPageTable segments, each meant to fit one frame width, and returns
 * them in column order. With maxPagesWide above zero the widths are scaled so that together they
 * span that many frames. With zero or less, widths stay as they are and as many segments are made
 * as needed.
 */
protected static Vector createTableSegments(JCDocument doc,

TableModel tableModel, JTable jTable, int maxPagesWide, 

int alignment, PrintMode mode)

{

  Vector tableSegements;

  if (maxPagesWide > 0) {
    // create table segments
    tableSegements = new Vector(maxPagesWide);

  } 

  else {
    tableSegements = new Vector();

  }



  TableColumnModel tcm = null;

  if (jTable != null) {
    tcm = jTable.getColumnModel();

  }



  int columnCount = tableModel.getColumnCount();
// calculate desired width for table segment

  int[] widths = new int[columnCount];

  int totalWidth = 0;

  // All widths below are in points, the same unit as this frame width: the room right of the
  // insertion point, which a left sidebar printed inline before the table has moved.
  int frameWidth = (int) (doc.getFlow().
    getCurrentFrame().getSize().
    getWidth().getAs(JCUnit.POINTS)
    - doc.getFlow().getCurrentFrame().getInsertionPoint().getX().getAs(JCUnit.POINTS));

  // For example, a 540 pt frame and maxPagesWide 2 give 1080 pt.
  int totalPagesWidth = frameWidth * maxPagesWide;

  // First set the widths to their regular widths, and get the total
// of the widths

  for(int i = 0; i < columnCount; i++) {
    widths[i] = defaultColumnWidth; 
// default widths

    if (tcm != null) {

      widths[i] = tcm.getColumn(i).getWidth();

    }



    // No single column may be wider than one frame.
    if (widths[i] > frameWidth) {

      widths[i] = frameWidth;

    }

    totalWidth += widths[i];

  } 

  // Now rebase the widths to the width of all segments

  if ( maxPagesWide > 0 ) {

    for(int i = 0; i < columnCount; i++) {

      // For example, widths 300, 300 and 300 (total 900) scaled to 1080 become 360 each. The
      // integer division rounds down, so the sum can fall a few points short.
      widths[i] = totalPagesWidth * widths[i] / totalWidth;

    } 

  }



  // Subdivide the columns into segments
// (can be larger than default frame width)

  Vector columns = new Vector();

  int currentWidth = 0;

  int startCol = 0;

  // Starts at -1 so the first increment selects column 0. It always holds the last column index
  // placed in a segment.
  int stopCol = -1;

  for(int colIndex = 0; colIndex < columnCount; colIndex++) {

    JCUnit.Measure width = new JCUnit.Measure(// fix size to column width
    
JCUnit.POINTS, widths[colIndex]);



    int nextWidth = currentWidth + widths[colIndex];

    boolean currentColumnWasUsed = false;

    // For example, with a 540 pt frame, 400 pt already used and a 160 pt column, the overflow is
    // 20 pt. That is under half of 160, so the column stays in this segment and the segment is
    // squeezed by fitToFrame.
    if (nextWidth > frameWidth) {

// Add the current column back to the
// current segment if it fits sufficiently (half its width)
// within the remaining page width, or
// if this is the last segment

      if (maxPagesWide > 0
      && 
// page count is restricted
(
nextWidth - frameWidth < widths[colIndex] / 2
||
// sufficient fit
tableSegements.size() 
==
maxPagesWide - 1
)
// last page
) {

        columns.add(width);

        currentColumnWasUsed = true;

        stopCol++;

      } 
// Close the current segment
// (the current column is not added to it unless it was used above)

      JCPageTable table = createTableSegment(doc, columns,

          tableModel, jTable, mode, alignment,

          startCol, stopCol);

      if (currentColumnWasUsed) {

      	// Only a segment that took an overflowing column is wider than the frame and needs
      	// shrinking.
      	table.
fitToFrame(doc.getFlow().getCurrentFrame(), 
JCTextStyle.NORMAL);

	startCol = colIndex + 1; 
// start with next column

        // on next table segment

      } 

      else {

      	// The column that did not fit opens the next segment.
      	startCol = colIndex;
// start with leftover column

// on next table segment

      }

      tableSegements.add(table);

      columns.clear();

      currentWidth = 0;

    } 



    // A column not already used above is added to the current segment, which is a fresh one if a
    // segment was just closed.
    if (currentColumnWasUsed == false) { 
// create table columns

      columns.add(width);

      currentWidth += widths[colIndex];

      stopCol++;

    } 

  } 

  // Create the last segment
  if (columns.size() > 0) {

    // Columns left after the loop form the final segment. A model with no columns yields an empty
    // Vector.
    JCPageTable table = createTableSegment(doc, columns,

        tableModel, jTable, mode, alignment, startCol,

        stopCol);

    tableSegements.add(table);

  } 



  return tableSegements;

}



/**
 * Builds one segment covering view columns startCol to stopCol, both inclusive.
 */
private static JCPageTable createTableSegment(JCDocument doc, 
Vector columns,

TableModel tableModel, JTable jTable, PrintMode mode, int alignment, 

int startCol, int stopCol)

{
// create columns for table segment
  JCPageTable table = new JCPageTable(doc, columns);

  table.setAlignment(alignment);

  // construct the PageTable
  populateTable(table, tableModel, jTable, mode, startCol, stopCol);



  // Only WYSIWYG copies the JTable's body and header colours.
  if ((mode == PrintMode.WYSIWYG) && (jTable != null)) {

    table.setBackgroundColor(jTable.getBackground());

    if ((jTable.getTableHeader() != null) 
    && (table.getHeaders() != null)) {

      table.getHeaders().
setBackgroundColor(jTable.getTableHeader().getBackground());

    }

   } 

  return (table);

}



/**
 * An alignment that is not in alignment_map maps to 2, the same value LEFT maps to.
 */
protected static int 
convertSwingToTextStyleAlignment(int alignment) 
{ 

  int new_alignment = 2; // default

  for(int i = 0; i < alignment_map.length; i++) {

    if (alignment_map[i][0] == alignment) { 

      new_alignment = alignment_map[i][1];

    } 

  }



  return new_alignment;

}



/**
 * Finds the first JLabel, depth first. JLabel and JButton are tested before Container because both
 * are Containers themselves. A JButton yields a new JLabel carrying its text, alignment and font.
 * Returns null when nothing matches.
 */
protected static JLabel getLabelComponent(Component comp) {

  JLabel label = null;

  if (comp instanceof JLabel) {

    label = (JLabel) comp;

  }
  else if (comp instanceof JButton) {

    label = new JLabel();

    JButton button = (JButton) comp;

    label.setText(button.getText());

    label.setHorizontalAlignment(button.getHorizontalAlignment());

    label.setFont(button.getFont());

  }
  else if (comp instanceof Container) {

    Component[] children = ((Container) comp).getComponents();

    if (children == null) {

      return null;

    }


    for(int i = 0; i < children.length; i++) {

      label = getLabelComponent(children[i]);

      if (label != null) return label;

    } 

  } 

  return label;
}





/**
 * Returns null if renderer or currentStyle is null. Otherwise it returns currentStyle itself,
 * unless the renderer's font or alignment differs. In that case it returns an immutable clone, so
 * the style passed in is never changed. Fonts are compared by reference, so an equal but distinct
 * Font also causes a clone.
 */
public static JCTextStyle setFontAndAlignment(

TableCellRenderer renderer, JCTextStyle currentStyle,

JTable jTable, Object object, int rowIdx, int colIdx) 
{

  if ((renderer == null) || (currentStyle == null)) {

    return null;

  } 



  Component c =

      renderer.getTableCellRendererComponent(jTable, object,

      false, false, rowIdx, colIdx);



  if (c != null) {

    JLabel label = getLabelComponent(c);

    int alignment = currentStyle.getAlignment();

    if (label != null) {

      alignment = label.getHorizontalAlignment();

      alignment = convertSwingToTextStyleAlignment(alignment);

    } 



    if ((c.getFont() != currentStyle.getFont()) ||

    (currentStyle.getAlignment() != alignment)) {

      currentStyle = (JCTextStyle) currentStyle.clone();

      if (c.getFont() != currentStyle.getFont()) {

      	currentStyle.setFont(c.getFont());

      } 

      if (currentStyle.getAlignment() != alignment) {

      	currentStyle.setAlignment(alignment);

      } 

      currentStyle.makeImmutable();

    } 

  } 



  return currentStyle;

}



/**
 * Fills one segment: table column 0 holds view column colStart. An EndOfFrameException stops
 * filling silently, and any cells not reached stay empty.
 */
protected static void populateTable(JCPageTable table,

TableModel tableModel, JTable jTable, PrintMode mode, 

int colStart, int colEnd)

{

// Fill each column with its cells.
  if (colEnd >= tableModel.getColumnCount()) {
  	colEnd = tableModel.getColumnCount() - 1;

  } 

  cellRendererPane = new CellRendererPane();

  JCTextStyle defaultStyle = JCTextStyle.stringToStyle(

  Resources.getString("default_text"));

  JCTextStyle currentStyle = defaultStyle;

  TableColumnModel tcm = null;

  TableColumn tc = null;

  if (jTable != null) {

    tcm = jTable.getColumnModel();

  } 



  JCPageTable header = table.getHeaders();
// get existing header table, or create one

  if (header == null) {

    header = table.createHeaders();

  } 


  try {  
// handle end of page condition

    // include column headings
    if ((mode == PrintMode.WYSIWYG) && (jTable != null)
    && (jTable.getTableHeader() != null)) {

      // The renderer pane sits under the table header while headings are drawn. Adding it to the
      // JTable later moves it there, since an AWT component has only one parent.
      jTable.getTableHeader().add(cellRendererPane);

    } 



    for(int i = colStart; i <= colEnd; i++) {

      

      JCPageTable.Cell cell = header.getCell(0, i - colStart); 
// column heading

      Object object = tableModel.getColumnName(i);

      if (tcm != null) {

        tc 
= tcm.getColumn(i);

        object = tc.getHeaderValue();

        TableCellRenderer renderer = tc.getHeaderRenderer();

        // With no renderer, or in FAST mode, the value is printed as text. In FAST mode a renderer
        // still supplies the font and alignment.
        if ((renderer == null) || (mode == PrintMode.FAST)) {

          if (renderer != null) {

          	currentStyle = 

setFontAndAlignment(renderer, currentStyle, jTable, object, -1, i);

          }
	  else {

	  	currentStyle = defaultStyle;

	  } 



	  String s = (object != null) ? object.toString() : "";

	  printWithNewlines(cell.getFrame(), currentStyle, s);

        }
	else {

	  renderCell(renderer, 

            (mode == PrintMode.WYSIWYG), 

 	     cell,

             jTable, object, -1, i);

        } 

      } 
      else {

        currentStyle = defaultStyle;

        String s = (object != null) ? object.toString() : "";

        printWithNewlines(cell.getFrame(), currentStyle, s);

      } 

    } 



    // renderer pane for the body cells
    if ((mode == PrintMode.WYSIWYG) && (jTable != null)) {

      jTable.add(cellRendererPane);

    } 

    for(int rowIdx = 0; rowIdx < tableModel.getRowCount(); 
    rowIdx++) {

      for(int colIdx = colStart; colIdx <= colEnd; colIdx++) {

        JCPageTable.Cell cell 
= table.getCell(rowIdx, colIdx - colStart);

        Object object 
= tableModel.getValueAt(rowIdx, 
  jTable != null ? jTable.convertColumnIndexToModel(colIdx) : colIdx);

        TableCellRenderer renderer = null;

        if (jTable != null) {

          renderer = jTable.getCellRenderer(rowIdx, colIdx);

        }
	else if (tcm != null) {

          tc 
= tcm.getColumn(jTable.convertColumnIndexToModel(colIdx));

          renderer = tc.getCellRenderer();

        } 

        if ((renderer == null) || (mode == PrintMode.FAST)) {

          if (renderer != null) {

          	currentStyle = 

setFontAndAlignment(renderer, currentStyle, jTable, object, 
rowIdx, colIdx);

          }
	  else {

	  	currentStyle = defaultStyle;

	  } 



	  String string = (object != null) ? object.toString() : "";

	  printWithNewlines(cell.getFrame(), currentStyle, string);

        }
	else {

          renderCell(renderer, 

            (mode == PrintMode.WYSIWYG), 

            cell,

            jTable, object, rowIdx, colIdx);

	} 

      } 

    } 

  } 
  catch (EndOfFrameException e) {
// expected condition

  } 



  // Detach the pane from whichever component holds it, so the JTable is not left with an extra
  // child.
  if (cellRendererPane.getParent() != null) {

    cellRendererPane.getParent().remove(cellRendererPane);

  } 

  cellRendererPane = null;

}



/**
 * StringTokenizer skips empty tokens, so blank lines are dropped and an empty string prints
 * nothing. Each line ends with a newLine.
 */
protected static void printWithNewlines(JCFrame frame,

JCTextStyle style, String text)

throws EndOfFrameException 

{

  StringTokenizer st = new StringTokenizer(text, "\n");

  while (st.hasMoreTokens()) {

    frame.print(style, st.nextToken());

    frame.newLine(style);

  } 

}



/**
 * A CellPrinter prints the cell itself. Any other renderer's component is painted into an image of
 * frame width and preferred height, and that image is embedded in the cell.
 */
protected static void renderCell(TableCellRenderer renderer,

boolean wysiwyg, JCPageTable.Cell cell, JTable jTable, 

Object value, int rowIdx, int colIdx)

{

  Component c = null;

  if (renderer instanceof CellPrinter) {

    ((CellPrinter) renderer).print(cell, cellRendererPane, 

    	jTable, value, rowIdx, colIdx, wysiwyg);

    return;

  } 



  if (renderer instanceof PrintableTableCellRenderer) {

    c = ((PrintableTableCellRenderer) renderer).
      getPrintableTableCellRendererComponent(jTable, 

        value, false, false, rowIdx, colIdx, wysiwyg);

  }
  else {

    c 
= renderer.getTableCellRendererComponent(

        jTable, value, false, false, rowIdx, colIdx);

  }



  if (wysiwyg) {

    // In WYSIWYG the component is given the renderer pane as parent before it is painted.
    cellRendererPane.add(c);

  } 



  JCFrame frame = cell.getFrame();

  int width = (int) frame.getSize().
    getWidth().getAs(JCUnit.POINTS);

  int height = c.getPreferredSize().height;

  // Falls back to font height plus 2, or to 20 if there is no font.
  if (height < 1) { 
// default height may not exist

    if (c.getFont() != null) {
// add extra border for 3D effects

      height = c.getFontMetrics(c.getFont()).getHeight() + 2;

    } 

    else {

    	height = 20; 
// an attempt to make at least a single line

// in event no Font is set

    } 

  } 

  c.setSize(new Dimension(width, height));

  Dimension dim = c.getSize();

  Image image = getCanvas().createImage(dim.width, dim.height);

  boolean wasDoubleBuffered = false;

  // Double buffering is turned off so paint draws straight into the image graphics, then restored.
  if ((c instanceof JComponent) 
  &&
  ((JComponent) c).isDoubleBuffered()) {

    wasDoubleBuffered = true;

    ((JComponent) c).setDoubleBuffered(false);

  } 



  c.paint(image.getGraphics());

  if (wasDoubleBuffered) {

    ((JComponent) c).setDoubleBuffered(true);

  } 

  try {

    frame.embedImage(JCTextStyle.DEFAULT_TEXT, image);

  }
  catch (Exception e) {

    // A failed embed is printed and ignored, and the cell stays empty.
    e.printStackTrace();

  } 

}



protected static CellCanvas getCanvas() {

  if (canvas == null) {

    canvas = new CellCanvas();

  } 

  return canvas;

}


private static class CellCanvas extends JComponent {

  protected CellCanvas() {

    // Component.createImage returns null unless the component is displayable. Adding it to a
    // JFrame and calling addNotify makes it displayable without showing a window.
    JFrame frame = new JFrame();

    frame.getContentPane().add(this);

    frame.addNotify();

    setBackground(Color.white);

 }



public Image createImage(int width, int height) {

  Image image = super.createImage(width, height);

    return image;

 }

}  

}

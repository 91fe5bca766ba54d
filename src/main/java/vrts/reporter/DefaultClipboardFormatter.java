package vrts.reporter;

import java.util.Calendar;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.title.TitleModel;

/**
* Formats text based on the line separator string and field
* separator string. Default line separator is the new line.
* Default field separator is the tab character.
*
* @see java.awt.datatransfer.StringSelection
*/
public class DefaultClipboardFormatter implements ClipboardFormatter {
  private static final String DEFAULT_LINE_SEP = "\n";
  private static final String DEFAULT_DATA_SEP = "\t";
  private static final String DEFAULT_NULL_TEXT = "";

  private String myTitleString = "";
  /**
   * The default length of 1 accepts only body index 0 until setMaximumBodyModels is called.
   */
  private String[] myBodyStrings = new String[1];
  private String myLineSep = DEFAULT_LINE_SEP;
  private String myDataSep = DEFAULT_DATA_SEP;
  private String myNullText = DEFAULT_NULL_TEXT;

  /**
   * Builds the string representation of the model.
   */
  public void setTitleModel( TitleModel title ) {
    StringBuffer titleBuffer = new StringBuffer();
    int row;

    for ( row = 0; row < title.getRowCount(); row++ ) {
      titleBuffer.append( title.getText(row) );
      titleBuffer.append( myLineSep );
    }

    // Every title row ends with a line separator. With two or more rows one extra separator
    // follows: rows "A","B" give "A\n\nB\n\n" minus the first "\n\n" pair, that is "A\nB\n\n". One
    // row gives "A\n", and zero rows give "".
    if(row > 1) {
      titleBuffer.append( myLineSep );
    }

    myTitleString = titleBuffer.toString();
  }

  /**
   * Returns the string that will be inserted into the
   * system's clipboard
   */
  public String toString() {
    StringBuffer cbText = new StringBuffer();
    cbText.append( myTitleString );

    for ( int body = 0; body < myBodyStrings.length; body++ ) {
      // Null slots are skipped. A line separator follows every non-null body except the one at the
      // last index.
      if ( myBodyStrings[body] != null ) {
        cbText.append( myBodyStrings[body] );
        if ( body < myBodyStrings.length - 1 ) {
          cbText.append( myLineSep );
        }
      }
    }

    return cbText.toString();
  }

  /**
   * Builds the string for the body models and stores
   * it in the string at the specified index.
   */
  public void setBodyModel( int bodyIndex, BodyModel body ) {
    // bodyIndex should be 0-based
    if ( bodyIndex < 0 || bodyIndex >= myBodyStrings.length ) {
      throw new IllegalArgumentException("bodyIndex value not valid.");
    }

    // Iterate over the datasets, retrieving the headline
    // and data for each.
    int numDataSets = body.getNumDataSets();
    BodyProperties bodyProps = body.getProperties();
    StringBuffer dsBuffer = new StringBuffer();
    for ( int dataSet = 0; dataSet < numDataSets; dataSet++ ) {
      // Handle the dsBuffer
      DataSet dSet = body.getDataSet(dataSet);
      int numColumns = 0;
      int numRows = 0;
      boolean isInverted = getInverted( bodyProps, dataSet );
      // For an inverted table the row and column counts are swapped here, and getCellText swaps
      // the indices back when reading cells.
      if ( isInverted == true ) {
        numColumns = dSet.getRowCount();
        numRows = dSet.getColumnCount();
      } else {
        numColumns = dSet.getColumnCount();
        numRows = dSet.getRowCount();
      }

      dsBuffer.append( getHeadLine(bodyProps, dataSet) );
      for ( int row = 0; row < numRows; row++ ) {
        for ( int column = 0; column < numColumns; column++ ) {
          String value = getCellText( dSet, row, column, isInverted );
          dsBuffer.append( value );
          if ( column < numColumns - 1 ) {
            dsBuffer.append( myDataSep );
          }
        }
        dsBuffer.append( myLineSep );
      }

      // Only append data sep if not last dataset
      if ( dataSet < numDataSets - 1 ) {
        dsBuffer.append( myDataSep );
      }
    }
    myBodyStrings[bodyIndex] = dsBuffer.toString();
  }

  /**
   * Retrieves the text value of the specifed cell.
   */
  private String getCellText( DataSet dSet, int row, int column, boolean isInverted ) {
    // A null cell yields myNullText, which defaults to the empty string.
    String value = myNullText;
    Object cell = null;
    if ( isInverted == true ) {
      cell = dSet.getValueAt(column, row);
    } else {
      cell = dSet.getValueAt( row, column );
    }
    if ( cell != null ) {
      if ( cell instanceof Calendar ) {
        value = ((Calendar)cell).toString();
      }
      value = cell.toString();
    }
    return value;
  }

  /**
   * Returns whether the current dataset is inverted.
   */
  private boolean getInverted(BodyProperties bodyProps, int dataSet) {
    boolean isInverted = false;
    String type = bodyProps.getDisplayType();

    // Only the exact, case-sensitive display type "TABLE" consults table properties. Other types
    // are never inverted and get no headline.
    if ( type.equals("TABLE") ) {
      isInverted = bodyProps.getTableProperties(dataSet).getInvert();
    }

    return isInverted;
  }

  /**
   * Retrieves the column headings from a dataset. If the
   * current body is not table display type, an empty
   * string will be returned.
   */
  private String getHeadLine( BodyProperties bodyProps, int dataSet ) {
    StringBuffer headLine = new StringBuffer();
    String type = bodyProps.getDisplayType();

    if ( type.equals("TABLE") ) {
      ColumnProperties[] props = bodyProps.getTableProperties(dataSet).getColumnProperties();
      for ( int col = 0; col < props.length; col++ ) {
        String heading = props[col].getHeading();
        headLine.append( heading );
        if ( col < props.length-1 ) {
          headLine.append( myDataSep );
        }
      }
      headLine.append( myLineSep );
    }

    return headLine.toString();
  }

  /**
   * Sets the end-of-line characters that will
   * be inserted into the string.
   */
  public void setLineSeparator( String separator ) {
    // A null separator is ignored and the previous one is kept. The same applies to
    // setDataSeparator.
    if ( separator != null ) {
      myLineSep = separator;
    }
  }

  /**
   * Sets the separating string that will be used to separate
   * data values on a row.
   */
  public void setDataSeparator( String separator ) {
    if ( separator != null ) {
      myDataSep = separator;
    }
  }

  /**
   * Sets the number of body models that can be reported on.
   */
  public void setMaximumBodyModels( int max ) {
    // This reallocates the array, discarding all body strings built so far, so it must precede
    // setBodyModel. A negative max throws NegativeArraySizeException, and 0 rejects every index.
    myBodyStrings = new String[max];
  }
}

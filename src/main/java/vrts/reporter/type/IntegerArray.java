package vrts.reporter.type;

import java.util.Vector;

/**
 *
 ** Class that provides handling of specifying an array
 ** of integers.
 **
 */
public class IntegerArray
{
  private int[] myIntArray = new int[0];
  private String myDelimitor = ",";
  
  public IntegerArray()
  {
  } // IntegerArray
  
  public IntegerArray(String values)
  {
    myIntArray = parseArray(values);
  } // IntegerArray
  
  public IntegerArray(int[] intArray)
  {
    // The array is kept without copying, and getArray hands back the same array.
    myIntArray = intArray;
  } // IntegerArray
  
  public static IntegerArray decode(String values)
  {
    IntegerArray iArray = new IntegerArray(values);
    return iArray;
  } // decode
  
  public int[] getArray()
  {
    return myIntArray;
  } // getArray
  
  public String toString()
  {
    // Open a string buffer
    // 
    StringBuffer text = new StringBuffer();
    
    // An empty array prints as "". Otherwise {3,5,7} prints as "3,5,7", which decode reads back.
    if ( myIntArray.length > 0)
    {
      // Initialize the row loop
      //
      int i = 0;
    
      // Loop and build the row
      //
      for (i = 0; i < (myIntArray.length - 1);  i++)
      {
        text.append(myIntArray[i]);
        text.append(myDelimitor);
      } // for
      // last value is special
      //
      text.append(myIntArray[i]);
    }
    // Now turn the string buffer into a string
    //
    return text.toString();
  } // toString
  
  private int[] parseArray(String values)
  {
    Vector intList = new Vector();
    String intText = null;
    while( values.length() > 0)
    {
      int pos = values.indexOf(myDelimitor);
      // Empty pieces are skipped. "3, 5,,7," yields {3,5,7}, and "" yields an empty array.
      if (pos < 0)
      {
        intText = values;
        values = "";
      } else
      if (pos == 0)
      {
        intText = null;
        values = values.substring(pos+1);
      } else
      {
        // parse out the non-delimited part
        //
        intText = values.substring(0, pos);
        // and remove it plus the delimitor
        //
        values = values.substring(pos+1);
      } // if
      if (intText != null)
      {
        // Each piece is trimmed before parsing. A non-numeric piece throws NumberFormatException,
        // and a null input throws NullPointerException earlier.
        Integer val = new Integer(intText.trim());
        intList.addElement(val);
      } // if
    } // while
    // Populate the integer list
    //
    int[] array = new int[intList.size()];
    for (int i = 0; i < intList.size(); i++)
    {
        array[i] = ((Integer)intList.elementAt(i)).intValue();
    } // for
    return array;
  } // parseArray
} // class IntegerArray

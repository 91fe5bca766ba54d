package vrts.reporter.type;

import java.awt.Dimension;

/** 
 * Class for specifying grid geometries for title and legend arrangements.
 **/
public class GridGeometry
{
    private int columns = 1;
    private int rows = 0;
    
    /**
     ** Construct a grid geometry with specified row and column counts.
     **/
    public GridGeometry(int rows, int columns)
    {
        this.columns = columns;
        this.rows = rows;
    } // GridGeometry(int, int);
    
    /**
     ** Construct a grid geometry with specified row count.
     ** @param rows The number of rows.
     **/
    public GridGeometry(int rows)
    {
        this(rows, 1);
    } // GridGeometry(int);
    /**
     ** Decode a string representation of grid geometry, consisting
     ** of a row count, comma, column count.  The base of the
     ** decoding is Java's Integer.decode(String), allowing the
     ** user to specify octal, hex, etc. by prefixing the count
     ** value string (e.g. "0x5").
     **/
    public static GridGeometry decode(String sval)
    {
        int columns = 1;
        int rows = 0;
        
        // Find the comma, if any.
        //
        int comma = sval.indexOf(',');
        
        // A comma at index 0 counts as no comma, so ",3" goes whole to Integer.decode and throws
        // NumberFormatException. "3" gives 3 rows by 1 column.
        if (comma < 1) {
            // No comma, just rows
            //
            rows = Integer.decode(sval).intValue();
        } else {
            // Comma, row and colums
            //
            rows = Integer.decode(sval.substring(0, comma)).intValue();
            // The parts are not trimmed, so "2, 3" throws NumberFormatException, while "2,3" gives
            // 2 rows by 3 columns.
            columns = Integer.decode(sval.substring(comma+1)).intValue();
        }
        return new GridGeometry(rows, columns);
    } // decode()
        
    /**
     ** Return the number of columns.
     **/
    public int getColumns()
    {
        return columns;
    } // getColumns()
    
    /**
     ** Return the number of rows.
     **/
    public int getRows()
    {
        return rows;
    } // getRows()
        
    /**
     ** Return the total number of grid cells.
     **/
    public int getTotalCells()
    {
        // Example: 2 rows by 3 columns gives 6 cells.
        return (getRows() * getColumns());
    } // getTotalCells()
        
    /**
     ** Return a dimension instance from this gridgeometry
     **/
    public Dimension getDimension()
    {
        // Width is the column count and height the row count.
        return new Dimension(getColumns(), getRows());
    } // getDimension()
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("GridGeometry: [");
        sb.append(getRows());
        sb.append(" Rows X ");
        sb.append(getColumns());
        sb.append(" Columns]");

        return sb.toString();
    }
    

} // class GridGeometry

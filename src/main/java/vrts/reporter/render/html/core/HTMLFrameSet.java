package vrts.reporter.render.html.core;

//***************************************************************************
//***************************************************************************
//
// <p><strong>HTMLFrameSet</strong></p>
// This class extends HTMLObject and is used to build the HTML
// &lt;FRAMESET&gt; tags for the HTML output.
// It is meant only for use in HTML generation.
//
//
//***************************************************************************
public class HTMLFrameSet extends HTMLObject
{
  
  //***************************************************************************
       // The ROWS and COLS attributes of the frameset.
       private String rows;
       /**
        * Null means the attribute is omitted. The setters ignore null, so once set, ROWS or COLS
        * cannot be removed.
        */
       private String cols;
    
  //***************************************************************************
  public void setRows (String value)
    {
      if ( value != null )
        {
          rows = value;
        }
  }

  //***************************************************************************
  public String getRows()
    {
      return rows;
  }

  //***************************************************************************
  public void setCols ( String value )
    {
      if ( value != null )
        {
          cols = value;
        }
  }

  //***************************************************************************
  public String getCols()
    {
      return cols;
  }

  //***************************************************************************
  public String toHTML()
    {
      int x;
      StringBuffer html = new StringBuffer("<FRAMESET");

        // A frameset with neither attribute renders as a bare "<FRAMESET>".
        if(rows != null) {
          html.append( " ROWS=\""+rows+"\"");
        }

        if(cols != null) {
          html.append( " COLS=\""+cols+"\"");
        }

        html.append(">\n");

        // Render each of the contained HTMLObject items.
        for (x = 0; x < this.htmlObjects.size() ; x++)   {
            // A child that throws is reported on stderr and skipped, and the other frames still
            // render.
            try     {
                html.append(((HTMLObject)this.htmlObjects.elementAt(x)).toHTML() + "\n");
            }   // Try
            catch (ArrayIndexOutOfBoundsException ex)   {
                System.err.println(ex.getMessage());
            }   // Catch
            catch (Exception ex)    {
                System.err.println(ex.getMessage());
            }   // Catch
        }   // For

        // The closing tag is always written, even when there are no children.
        html.append("\n</FRAMESET>");
        return (html.toString());
    }   // End toHTML()

}   // End of class

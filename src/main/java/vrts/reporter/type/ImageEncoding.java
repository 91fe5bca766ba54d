package vrts.reporter.type;

import java.util.Hashtable;

/**
 *
 ** Indicate the encoding for exporting image data.
 **
 */
  
public class ImageEncoding
{
  
  /**
   ** The JPEG encoding constant
   **/
  public static ImageEncoding JPEG;

  /** 
   ** The PNG encoding constant
   **/
  public static ImageEncoding PNG;

  /**
   * The default encoding constant (at designation this is PNG)
   */
  public static ImageEncoding DEFAULT;
  
    
  private static Hashtable table = new Hashtable(2);
  private String myEncoding;
  private String myExtension;
  
  public ImageEncoding() {
    // This relies on the static block having set DEFAULT.
    myEncoding = DEFAULT.getEncodingName();
    myExtension = DEFAULT.getFilenameExtension();
  }
  
  protected ImageEncoding(String name, String extension) { 
    myEncoding = name;
    myExtension = extension;
    // Keys are lowercased so decode accepts any case of "JPEG" or "PNG". Unknown names return
    // null.
    table.put(name.toLowerCase(), this); 
  }          
  
  public static ImageEncoding decode(String name) 
  { 
    ImageEncoding encoding = (ImageEncoding)table.get(name.toLowerCase());
    return encoding;
  }
  
  public String getFilenameExtension() { 
    return myExtension; 
  }  

  public String getEncodingName() { 
    return myEncoding; 
  }  
  
  /** Return a string representation of myself
   **
   **/
  public String toString()
  {
     return getEncodingName();
  } // toString
  
  
  /** Indicate if I am the same encoding
   **
   **/
  public boolean equals(ImageEncoding encoding)
  {
    // This overloads rather than overrides Object.equals(Object), so Hashtable and Vector lookups
    // still compare by identity. A null argument throws NullPointerException.
    return (this.getEncodingName().equals(encoding.getEncodingName()));
  } // equals
  
  
  static {
    // Set up the enumerated values
    //
    JPEG = new ImageEncoding("JPEG", ".jpg");
    PNG = new ImageEncoding("PNG", ".png");

    // The default is PNG
    //
    DEFAULT = PNG;
  } // static constructor

  
} // class ImageEncoding

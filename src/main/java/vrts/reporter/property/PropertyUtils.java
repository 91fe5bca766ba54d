/*
 * Reads color properties from a property set and converts them to AWT colors, with shortcuts for
 * the background and foreground keys.
 */
package vrts.reporter.property;

import java.awt.Color;

import vrts.reporter.type.ReportColor;

/**
*Utility class for commonly used properties.
**/


public class PropertyUtils
{


public static final String BACKGROUND="background";
public static final String FOREGROUND="foreground";


public static Color getAsColor(PropertySet props,String key)
{
Color c=null;
Object rc=props.getProperty(key);
    // The result is null when the key is missing or holds anything other than a ReportColor.
    if (rc!=null && rc instanceof ReportColor)
    {
        c=((ReportColor)rc).toColor();
    }
return(c);
}

public static Color getBackground(PropertySet props)
{
return(PropertyUtils.getAsColor(props,BACKGROUND));
}

public static Color getForeground(PropertySet props)
{
return(PropertyUtils.getAsColor(props,FOREGROUND));
}



}

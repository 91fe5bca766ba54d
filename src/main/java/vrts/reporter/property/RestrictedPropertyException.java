/*
 * Unchecked exception for breaking a restricted property set's rules. Its constructors build
 * messages for a value of the wrong type, a failed conversion, and removing or nulling a protected
 * property.
 */
package vrts.reporter.property;

/**
*Any illegal operation on a Restricted Property Set should throw this.
**/


public class RestrictedPropertyException extends RuntimeException
{

public RestrictedPropertyException(Class cls,String key,Class restriction)
{
    super("Property '"+key+"' is restricted property of "+cls.toString()+" and must"+" be an 'instanceof' "+restriction.toString());
}


public RestrictedPropertyException(Class cls,String key,Class restriction,Object value, Throwable cause)
{
    // A null value prints as the text "null". The cause is appended through its toString rather
    // than chained as the exception's cause.
    super("Property '"+key+"' is restricted property of "+cls.toString()+"\nFailed to convert <"+(value!=null?value:"null")+"> to type " + restriction.getName()+"\n"+cause);
}


public RestrictedPropertyException(Class cls,String key,String reason)
{
    super("Property '"+key+"' is a "+reason+" property of "+cls.toString()+" and may not removed or set to null");
}


public RestrictedPropertyException(String msg)
{
    super(msg);
}


}

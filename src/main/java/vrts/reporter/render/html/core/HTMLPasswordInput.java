package vrts.reporter.render.html.core;

/**
 * Class used to create a password input
 */

public class HTMLPasswordInput extends HTMLInput
{
	/**
	 * -1 means unset; the setters ignore negative values, so an attribute cannot return to unset.
	 */
	private int size = -1;
	private int maxlength = -1;

	/**
	 * Construct a password input
	 */
	public HTMLPasswordInput()
	{
		setType( "PASSWORD" );
	}

   /**
    * Sets the size attribute of the HTMLPasswordInput object
    *
    * @param value The new size value
    */
	public void setSize( int value )
	{
		if( value > -1 )
			size = value;
	}

   /**
    * Gets the size attribute of the HTMLPasswordInput object
    *
    * @return The size value
    */
	public int getSize()
	{
		return size;
	}

   /**
    * Sets the maxLength attribute of the HTMLPasswordInput object
    *
    * @param value The new maxLength value
    */
	public void setMaxLength( int value )
	{
		if( value > -1 )
			maxlength = value;
	}

   /**
    * Gets the maxLength attribute of the HTMLPasswordInput object
    *
    * @return The maxLength value
    */
	public int getMaxLength()
	{
		return maxlength;
	}

	public String toHTML()
	{
		// Attributes are rebuilt on every render: size 20 and maxlength 8 give " SIZE=20
		// MAXLENGTH=8"; unset ones are left out.
		StringBuffer attribute = new StringBuffer("");

		if( size > -1 )
			attribute.append( " SIZE=" + size );
		if( maxlength > -1 )
			attribute.append( " MAXLENGTH=" + maxlength );
		setAttributes( attribute.toString() );
		return super.toHTML();
	}
}

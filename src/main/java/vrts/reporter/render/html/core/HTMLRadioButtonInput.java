package vrts.reporter.render.html.core;

/**
 * This class will create the html for a radio button
 */

public class HTMLRadioButtonInput extends HTMLInput
{
	private boolean checked = false;

	public HTMLRadioButtonInput()
	{
		setType( "RADIO" );
	}

   /**
    * Sets the checked attribute of the HTMLRadioButtonInput object
    *
    * @param value The new checked value
    */
	public void setChecked( boolean value )
	{
		checked = value;
	}

   /**
    * Gets the checked attribute of the HTMLRadioButtonInput object
    *
    * @return The checked value
    */
	public boolean isChecked()
	{
		return checked;
	}

	public String toHTML()
	{
		// CHECKED is passed to setAttributes just before rendering; when unchecked, this method
		// passes an empty string to setAttributes.
		if( checked )
			setAttributes( " CHECKED" );
		else
			setAttributes( "" );
		return super.toHTML();
	}
}

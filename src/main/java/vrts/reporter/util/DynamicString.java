package vrts.reporter.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import vrts.reporter.Resources;
import vrts.reporter.property.PropertySet;

/**
* Substitutes text for tokens in a format string.
*
* Typically this will be used to add dynamic properties
* to string values that are viewed in a component. This
* is useful where a string value looks like:  
*
* "My name is %myName% and I was created on %createDate%"
*
* This class computes the text when it is created and
* updates the text when the observables that are part of
* the text change.
* 
* Tokens can be substituted with any valid property on the given PropertySet.
* If the token is found, but the value is null then the token is left alone.
* Tokens are expected to have the delemiter (defaults to % (percent)) on 
* either side of the token. So, to print a % (percent), use %% (percent 
* percent) in your format.
* 
*/
public class DynamicString extends Observable
	implements PropertyChangeListener, Observer
{
	/**
	* The value that is monitored for changes
	*/
	private PropertySet values;

	/**
	* The format template
	*/
	private String formatString;

	/**
	* The display (formatted) string
	*/
	private String displayString;

	/**
	* The value names that have been inserted into the format, or
	* an empty vector
	*/
	private Vector replacements = new Vector();

	private char delimiter;		// The token delemiter
	private DateFormat m_dateFormat;

	/**
	* Creates a new DynamicString with a format string, and the
	* set of properties that will be used to build the string.
	* @param formatString the string used for building - with any tokens
	*		included
	* @param values the PropertySet whose property names are the tokens (the strings
	* 	between the delimiters of the formatString) and whose values are inserted in
	*	the place of the tokens. A value may be any object and may be an
	*	Observable in which case when the Observable changes this
	*	component will recalculate its display string
	*/
	public DynamicString( String formatString, PropertySet values ) {
		this( formatString, values, null );
	}
	/**
	* Creates a new DynamicString with a format string, and the
	* set of properties that will be used to build the string.
	* @param formatString the string used for building - with any tokens
	*		included
	* @param values the PropertySet whose property names are the tokens (the strings
	* 	between the delimiters of the formatString) and whose values are inserted in
	*	the place of the tokens. A value may be any object and may be an
	*	Observable in which case when the Observable changes this
	*	component will recalculate its display string
	* @param dateFormat if provided and a formatted date is found then it will
	*		be inserted using this format, otherwise the default format will be used.
	*/
	public DynamicString( String formatString, PropertySet values, DateFormat dateFormat ) {
		this( formatString, values, dateFormat, '%');
	}
	/**
	* Creates a new DynamicString with a format string, and the
	* set of properties that will be used to build the string.
	* @param formatString the string used for building - with any tokens
	*		included
	* @param values the PropertySet whose property names are the tokens (the strings
	* 	between the delimiters of the formatString) and whose values are inserted in
	*	the place of the tokens. A value may be any object and may be an
	*	Observable in which case when the Observable changes this
	*	component will recalculate its display string
	* @param dateFormat if provided and a formatted date is found then it will
	*		be inserted using this format, otherwise the default format will be used.
	* @param delimiter the character surrounding each token
	*/
	public DynamicString( String formatString, PropertySet values, DateFormat dateFormat, char delimiter ) {
		this.delimiter = delimiter;
		this.values = values;
		this.formatString = formatString;
		m_dateFormat = dateFormat;

		// Listen for changes to the property set
		values.addPropertyChangeListener( this );

		// values must be non-null, because a listener was just added to it. The first format()
		// always notifies, since displayString starts out null.
		format();
	}

	/**
	* Implements the base class method
	* @return the current display string.
	*/
	public String toString() {
		return displayString;
	}
    
	/**
	* A property inside the PropertySet has changed as determined by
	* the PropertyChangeEvent
	*/
	public void propertyChange(PropertyChangeEvent evt) {
		Object oldValue = evt.getOldValue();
		// Stop observing the value being replaced, so its later changes no longer trigger
		// reformatting.
		if (oldValue instanceof Observable) {
			Observable o = (Observable)evt.getOldValue();
			o.deleteObserver(this);
		}

		// Update our cached value
		Object newValue = evt.getNewValue();

		// When the old value was null, the token may have been left in the text as-is, so the
		// string is always reformatted. Otherwise it is reformatted only when the property name
		// appeared as a token in the last pass. Names are compared in lower case.
		if( oldValue == null ) {
			format();
		} else {
			if( replacements.contains( evt.getPropertyName().toLowerCase() ) ) {
				format();
				if( newValue == null ) {
					// format() records a token even when it is unresolved. Dropping the name here
					// does no harm, because the next change starts from a null old value and
					// reformats unconditionally.
					replacements.removeElement( evt.getPropertyName().toLowerCase() );
				}
			}
		}
	}

	/**
	* Handle singular observable value changes - we're just going to recompute
	* the entire string here.
	*/
	public void update(Observable o, Object arg) {
		format();
	}

	/**
	* Format the string using formatString.
	* Only do this while synchronized against instance.
	*/
	private synchronized void format() {
		// The list is built in a fresh vector and swapped in whole once formatting finishes.
		Vector lReplacements = new Vector();
		String result = format( this.formatString, lReplacements );
		replacements = lReplacements;

		// Observers are notified only when the text actually changes, and are called while this
		// lock is held.
		if( !result.equals( displayString ) ) {
			displayString = result;
			setChanged();
			notifyObservers();
		}
	}

	/**
	* This is the real formatting method - takes a format
	* string and recursively formats to "fix" tokens
	* inserted in tokens.
	*/
	private String format(String fmtStr, Vector replacements) {
		String result = "";
		int start = 0;
		int pos = 0;
		int limit = fmtStr.length();
		int delta;
		int end;

		do {
			pos = fmtStr.indexOf(delimiter, pos);
			// When no delimiter is left, pos is -1, so nothing is appended here and the rest is
			// appended after the loop.
			if( (pos - start) > 0 ) {
				result += fmtStr.substring(start, pos);
			}
        
			if (pos < 0) {
				break;
			}

			end = fmtStr.indexOf(delimiter, pos+1);
			delta = end - pos;

			// A lone delimiter keeps start at itself, so it and everything after it are copied
			// verbatim.
			if (delta < 0) {
				// Unmatched delimiter: the remainder is appended as-is below
				start = pos;
				break;
			}

			// "%%" produces a single "%".
			if (delta == 1) {
				result += delimiter;
			} else {
				String token = fmtStr.substring(pos+1, end);
				// Lowercased so it matches the lowercased names in propertyChange.
				replacements.addElement( token.toLowerCase() );

				// Output the token value
				Object value = values.getProperty(token);

				if( value == null ) {
					// An unresolved token is kept with its delimiters, for example "%x%".
					result += fmtStr.substring(pos, end+1);
				} else {
					String substText = null;
					if( value instanceof Date ) {
						substText = formatDate( (Date)value );
					} else {
						substText = value.toString();
					}
					// The substituted text is scanned again, so a value containing "%first%" is
					// expanded in turn.
					result += format( substText, replacements );

					// Wire the new token to the observer - if possible...
					if (value instanceof Observable) {
						Observable o = (Observable)value;
						// Observable ignores an observer it already holds, so repeated passes do
						// not add duplicates.
						o.addObserver(this);
					}
				}
			}
			// Resume scanning just past the closing delimiter.
			start = pos = (end + 1);
		}
		while( pos < limit );

		if( start < limit ) {
			result += fmtStr.substring(start, limit);
		}

		return result;
	}  // end format()


	private String formatDate( Date value ) {
		String text;
		// Format the date and time
		if( m_dateFormat != null ) {
			text = m_dateFormat.format( value );
		} else {
			// Without a DateFormat, dates are formatted by Resources.formatDate.
			text = Resources.formatDate( value );
		}

		return text;
	}
}

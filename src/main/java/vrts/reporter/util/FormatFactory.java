package vrts.reporter.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The purpose of this factory is to provide the logic required to select the proper formatter based on locale.
 * Sometimes this will be a shared formatter instance and at other times it will be a new formatter instance.
 */
public class FormatFactory
{
	// Prevent instantiation of factory.
	private FormatFactory(){};

	/**
	 * This single instance is shared and built lazily without locking. DecimalFormat is not
	 * thread-safe, so callers must not use it concurrently.
	 */
	public static DecimalFormat sharedCanadianDecimalFormater = null;

	public static NumberFormat getDecimalFormat()
	{
		NumberFormat format = null;
		// The default locale is checked on every call, so a locale change applies on the next
		// call.
		if( Locale.getDefault().getCountry().equals( "CA" ) )
		{
			if( sharedCanadianDecimalFormater == null )
			{
				DecimalFormatSymbols dfs = new DecimalFormatSymbols();
				dfs.setGroupingSeparator( ',' );
				// At most two fraction digits and at least one integer digit, for example
				// 1234567.891 gives "1,234,567.89" and 0.5 gives "0.5". The decimal separator
				// comes from the default locale.
				sharedCanadianDecimalFormater = new DecimalFormat( "###,##0.##", dfs );
			} // end if
			format = sharedCanadianDecimalFormater;
		} else {
			// Outside Canada, a new instance is returned on every call.
			format = NumberFormat.getInstance();
		} // end if
		return format;
	} // end getDecimalFormat
}

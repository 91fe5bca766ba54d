package vrts.reporter.util;

/**
 * A utility class to a role in dispatching an ordered sequence of values in a parallel fashion.
 * The lifecycle of a command is one of:
 * <ul>
 *   <li>1. Construct a new DispatchedEnumeration.</li>
 *   <li>2. Call dispatchValue() to obtain the next value in the sequence.</li>
 *   <li>3. Optionally call reset() to re-start the sequence.</li>
 * </ul>
 * In this implementation a sequence is limited to only one set of values, containing one item per logical parallel branch.
 * Concrete sub-classes expose the type of the items, and a default set of values upon construction.
 * Values are retrieved via dispatchValue(). Sub-classes may wish to override that method to return more typed results,
 * allowing exceptions to be thrown as appropriate.
 */
public abstract class DispatchedEnumeration
{
	private Object[] m_enumeration = null;
	private int m_index = -1;
	/**
	 * This initializer calls getType() before any subclass field is initialized. getType must
	 * therefore not rely on subclass instance state.
	 */
	private Class m_type = getType();

	public DispatchedEnumeration()
	{
		// getInitialValues() is also called before subclass fields are set.
		setEnumeration( getInitialValues() );
	}

	/**
	 * Returns the enumeration.
	 */
	public Object[] getEnumeration()
	{
		return m_enumeration;
	}

	/**
	 * Sets the enumeration values.
	 * The elements must be an instance of the type returned by <code>getType()</code>
	 */
	public void setEnumeration( Object[] enumeration )
	{
		// A null or empty array is ignored and the previous values remain, so the values cannot be
		// cleared this way.
		if( enumeration != null && enumeration.length > 0 )
		{
			// This checks the array's declared component type, not each element. An Object[] of
			// correctly typed elements is rejected unless m_type is Object.
			if( !m_type.isAssignableFrom( enumeration.getClass().getComponentType() ) )
			{
				throw new IllegalArgumentException( "Enumeration must be of type: " + m_type.getName() );
			} // end if
			m_enumeration = enumeration;
		} // end if
	}

	/**
	 * Returns the next object in this enumeration, starting over at the beginning once the end is reached,
	 * or null if no enumeration has been set.
	 */
	public Object dispatchValue()
	{
		Object value = null;
		if( getEnumeration() != null )
		{
			m_index++;
			// With three values, successive calls use indices 0, 1, 2, 0, 1 and so on.
			int next = m_index % getEnumeration().length;
			value = getEnumeration()[ next ];
		} // end if

		return value;
	}

	/**
	* Resets the enumeration to the beginning.
	*/
	public void reset()
	{
		// Starts at -1 so that the pre-increment in dispatchValue yields index 0.
		m_index = -1;
	}

	/**
	 * Returns a set of initial values for this enumeration.
	 */
	public abstract Object[] getInitialValues();

	/**
	 * Returns the Class type of the objects in this enumeration.
	 */
	public abstract Class getType();
}

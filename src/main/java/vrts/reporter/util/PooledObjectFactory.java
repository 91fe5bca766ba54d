package vrts.reporter.util;

/**
 * Makes the objects of one type for the PoolManager, and says how long they are kept.
 */
public interface PooledObjectFactory {

	public Reusable create();

	public Class getType();

	/**
	 * @return how long, in milliseconds, an idle object is kept; below 1 keeps it forever.
	 */
	public long getPooledDuration();

	/**
	 * @return how many idle objects are always kept.
	 */
	public int getPooledMinimum();
}

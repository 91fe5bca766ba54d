package vrts.reporter.util;

/**
 * An object that the PoolManager may keep and hand out again.
 */
public interface Reusable {

	/**
	 * Resets the object before it goes back to the pool.
	 */
	public void recycle();

	/**
	 * @return true while the object may still be used.
	 */
	public boolean verify();

	/**
	 * Releases the object's resources; it is not used again.
	 */
	public void expire();
}

package vrts.reporter.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.WeakHashMap;

/**
 * Magage a pool of reusable objects by implementing the Reusable interface.
 * This includes recycling objects and destructing idle objects.
 * Registered classes need a PooledObjectFactory to use this pooling. Non-registered
 * classes will check-out new managed objects that are not part of the pool,
 * but will be pooled when they are checked back in.
 *
 * This implementation uses a default cleanup thread. The thread will execute the
 * cleanup process every 30 seconds. This frequency can be toggled using
 * setCleanUpFrequency(long milis). The cleanup thread can be entirely disabled
 * as needed.
 */
public final class PoolManager {
	/** Number of milliseconds in 30 seconds */
	private static final long DEFAULT_CU_FREQ = 30000;

	/** A private instance of the manager for simplicity */
	private static PoolManager m_SharedInstance = null;

	/** Cleanup flags */
	private static boolean m_DoCleanup = true;
	private static boolean m_IsActive = true;
	/**
	 * Shared monitor used to wake or park the cleanup thread.
	 */
	private static Object m_Token = new Object();

	/** The factory and pool tables */
	private Hashtable m_FactoryTable = null;
	private Hashtable m_PoolTable = null;
	/**
	 * Weak keys let entries vanish once an item is unreachable. Only items made by createNew are
	 * recorded here, and checkIn ignores any object not in this map.
	 */
	private WeakHashMap m_ObjectToClassMap = null;

	private long m_CleanUpFrequency = 0;
	private Thread m_CleanUpThread = null;

	/**
	 * Internal constructor
	 */
	private PoolManager() {
		m_FactoryTable = new Hashtable();
		m_PoolTable = new Hashtable();
		m_ObjectToClassMap = new WeakHashMap();

		// Start the cleanup thread
		if( m_DoCleanup ) {
			// Only this first instance starts a thread, and only if cleanup is enabled at that
			// moment.
			setCleanUpFrequency( DEFAULT_CU_FREQ );
			m_CleanUpThread = new CleanUpThread(this);
			m_CleanUpThread.start();
		}
	}

	/**
	 * Disable or enable the clean-up thread if the default pool manager is not
	 * going to be used.
	 */
	public static void setUseCleanUpThread(boolean doCleanup) {
		// This only affects a manager built later, so it must be called before the first
		// getSharedInstance.
		m_DoCleanup = doCleanup;
	}

	/**
	 * Toggle manager usage. Set to false to disable the manager.
	 */
	public static void setActive(boolean active) {
		// When inactive, checkIn discards items and the cleanup thread parks. Setting it active
		// again wakes the thread.
		m_IsActive = active;
		if (m_IsActive) {
			synchronized (m_Token) {
				m_Token.notify();
			}
		}
	}

	/**
	 * Check manager usage state.
	 */
	public static boolean isActive() {
		return m_IsActive;
	}

	/**
	 * Return the shared instance, creating one if needed for the first time.
	 */
	public static synchronized PoolManager getSharedInstance() {
		if (m_SharedInstance == null) {
			m_SharedInstance = new PoolManager();
		}
		return m_SharedInstance;
	}

	/**
	 * Set the clean up frequency in milis. Only applicable if using the default
	 * clean-up thread. If not using the thread, you can call cleanUp() at whatever
	 * frequency you choose.
	 */
	public void setCleanUpFrequency(long millis) {
		synchronized (m_Token) {
			m_CleanUpFrequency = millis;
			// Wakes the cleanup thread so it runs cleanUp now and then waits with the new period.
			// A value of 0 makes it wait until the next notify, and a negative value makes
			// Object.wait throw in that thread.
			m_Token.notify();
		}
	}

	public long getCleanUpFrequency() {
		return m_CleanUpFrequency;
	}

	/**
	 * Register a factory for objects. Because check-out requires an instance of some class,
	 * this implementation associates that class with a certain type of object. The factory
	 * gives the Class that it can create.
	 * Multiple factories can be registered, and associated objects will be pooled separately.
	 */
	public void registerFactory(PooledObjectFactory pof) {
		if (pof != null && pof.getType() != null) {
			// Only one factory is kept per type, so a later registration replaces an earlier one.
			m_FactoryTable.put(pof.getType(), pof);
		}
	}

	/**
	 * Run through the pool and clean up old objects.
	 * Expire (destroy) objects that have been pooled longer than their factory's
	 * pooled duration, keeping at least the factory's pooled minimum.
	 */
	public synchronized void cleanUp() {
		long now = System.currentTimeMillis();
		long expirationTime = 0;
		int poolMin;
		Enumeration classKeys = m_PoolTable.keys();
		Class clazz;

		while (classKeys.hasMoreElements()) {
			clazz = (Class)classKeys.nextElement();
			PooledObjectFactory pof = (PooledObjectFactory)m_FactoryTable.get(clazz);

			if (pof != null) {
				expirationTime = pof.getPooledDuration();
				// The default factory returns -1, so its pools never expire.
				if (expirationTime < 1) {
					// A non-positive duration keeps pooled objects forever
					continue;
				}
				poolMin = pof.getPooledMinimum();
				Hashtable pool = (Hashtable)m_PoolTable.get(clazz);
				Enumeration objKeys = pool.keys();
				Reusable item;
				int numRemoved = 0;
				// For example, with 5 pooled items and a minimum of 1, at most 4 are removed.
				int numStarted = pool.size();  // don't expire below the min
				while (objKeys.hasMoreElements() && ( numStarted - numRemoved ) > poolMin ) {
					item = (Reusable)objKeys.nextElement();
					// The stored value is the check-in time in milliseconds.
					if ((now - ((Long)pool.get(item)).longValue()) > expirationTime) {
						// Hashtable's key Enumeration is not fail-fast, so removing during the
						// loop does not throw.
						pool.remove(item);
						m_ObjectToClassMap.remove(item);
						item.expire();
						item = null;
						numRemoved++;
					}
				}
				if (numRemoved > 0) {
					// Suggest that now is a good time to clean up
					System.gc();
				}
			}
		}
	}

	/**
	 * Check out an item of this pool type. If there are no items, an instance will
	 * be created. If that class/type is not registered with a factory, a default
	 * factory will be created.
	 * @see createNew(java.lang.Class)
	 */
	public synchronized Reusable checkOut(Class type) {
		Reusable returnItem = null;
		Reusable pooledItem = null;

		if (type == null) {
			throw new IllegalArgumentException("CheckOut class type cannot be null.");
		}

		// First, see if there is one available
		Hashtable pool = (Hashtable)m_PoolTable.get(type);
		if (pool != null) {
			Enumeration keys = pool.keys();
			// Every pooled item tried is taken out of the pool. Items that fail verify are expired
			// and dropped.
			while (keys.hasMoreElements() && returnItem == null) {
				pooledItem = (Reusable)keys.nextElement();
				pool.remove(pooledItem);
				if (pooledItem.verify()) {
					returnItem = pooledItem;
				} else {
					pooledItem.expire();
					pooledItem = null;
				}
			}
		}

		// Create a new one for the caller
		if (returnItem == null) {
			// The result can be null when the factory cannot create an instance.
			returnItem = createNew(type);
		}

		return returnItem;
	}

	/**
	 * Default instance factory behavior.
	 * Returns an instance of the registered class type without using a pool.
	 * A default PooledObjectFactory will be created once per type used.
	 * 
	 * When instantiated, the class does not require an associated PooledObjectFactory.
	 * A default factory will be created for its class typing.
	 */
	private Reusable createNew(Class type) {
		Reusable item = null;
		// Great. No pool or no items inside. Make one.
		PooledObjectFactory pof = (PooledObjectFactory)m_FactoryTable.get(type);
		if (pof == null) {
			// No entry, assume caller has not registered a specific factory
			// Create a default entry
			pof = (PooledObjectFactory)new DefaultPoolFactory(type);
			// Registering the default factory means later calls for this type reuse it.
			registerFactory(pof);
		}
		if (pof != null) {
			item = pof.create();
			if (item != null) {
				// Recording the type here is what lets checkIn accept the item later.
				m_ObjectToClassMap.put(item, type);
			}
		}
		return item;
	}

	/**
	 * Return a managed instance to the pool.
	 * Calls public void recycle() on the Reusable instance.
	 */
	public synchronized void checkIn(Reusable item) {
		// While inactive, the item is neither recycled nor pooled.
		if (item != null && m_IsActive) {
			Object type = m_ObjectToClassMap.get(item);
			// Objects not created by checkOut have no recorded type and are ignored.
			if (type != null) {
				Hashtable pool = (Hashtable)m_PoolTable.get(type);
				if (pool == null) {
					pool = new Hashtable();
					m_PoolTable.put(type, pool);
				}

				// Reset it in whatever way the instance sees fit
				item.recycle();

				// Throw it back in the pool
				pool.put(item, new Long(System.currentTimeMillis()));
			}
		}
	}

	/**
	 * Runs the clean-up routine.
	 */
	static class CleanUpThread extends Thread {
		private final PoolManager poolManager;
		public CleanUpThread(PoolManager poolManager) {
			this.poolManager = poolManager;
			super.setName("SIGREP:PoolMgr:CleanUp");
			// As a daemon thread, it does not keep the JVM running.
			super.setDaemon(true);
		}
		public void run() {
			while (true) {
				synchronized (m_Token) {
					// While inactive, park until a notify arrives. Any notify, not only
					// setActive(true), resumes the loop.
					if (!isActive()) {
						try {
							m_Token.wait();
						} catch (InterruptedException ie) {
						}
					}
					try {
						// Waiting releases m_Token. Interrupts are swallowed, so interrupting this
						// thread just triggers an early cleanup.
						m_Token.wait(poolManager.getCleanUpFrequency());
					} catch (InterruptedException ie) {
					}
					poolManager.cleanUp();
					m_Token.notify();
				}
			}
		}
	}

	/**
	 * Default instance factory.
	 * Returns an instance of the registered class type without using a pool.
	 * A default PooledObjectFactory will be created once per type used.
	 * 
	 * When instantiated, the class does not require an associated PooledObjectFactory.
	 * A default factory will be created for its class typing.
	 */
	class DefaultPoolFactory implements PooledObjectFactory
	{
		Class m_Type = null;

		public DefaultPoolFactory(Class type) {
			m_Type = type;
		}

		/**
		 * Default should be minimum of one instance.
		 */
		public int getPooledMinimum() {
			return 1;
		}

		/**
		 * Per the interface, create an instance from the Class definition.         
		 */
		public Reusable create() {
			try {
				// The type needs an accessible no-argument constructor. Otherwise the error is
				// printed and null is returned.
				return (Reusable)m_Type.newInstance();
			} catch (Exception ue) {
				ue.printStackTrace();
			}
			return null;
		}

		/**
		 * Per the interface.
		 */
		public Class getType() {
			return m_Type;
		}

		/**
		 * Per the interface
		 */
		public long getPooledDuration() {
			return (long)-1;  // default is to keep it forever.
		}
	}

}

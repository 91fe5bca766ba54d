/*
 * Exercises utilities. In the pool tests, a factory is registered with the shared PoolManager.
 * checkOut then returns an idle object or one the factory creates, and checkIn recycles an object
 * and keeps it idle unless it fails verify, in which case it is expired. cleanUp expires idle
 * objects older than the factory's duration, keeping at least its minimum. Further tests check
 * that an ActionButton runs only its latest action and that formatNumber pads to a fixed number of
 * fraction digits.
 */
package vrts.reporter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.Test;

public class UtilTest {

    /** A pooled connection that counts what the pool does to it. */
    public static class Connection implements Reusable {
        /**
         * Counts recycle calls; the pool makes one on each check-in.
         */
        int recycled;
        /**
         * When set, verify fails, so the pool drops this object instead of handing it out again.
         */
        boolean broken;
        /**
         * Set when the pool expires the object, whether for failing verify or during cleanUp.
         */
        boolean expired;
        public void recycle() {
            recycled++;
        }
        public boolean verify() {
            return !broken;
        }
        public void expire() {
            expired = true;
        }
    }

    /** Makes Connections and keeps idle ones for the given time, at least the given number. */
    static class Factory implements PooledObjectFactory {
        /**
         * Counts created objects, so a test can tell a reused object from a new one.
         */
        int created;
        long duration;
        /**
         * The class that checkOut is asked for. The two pool tests register with different classes
         * on the same shared pool.
         */
        Class type;
        Factory(Class type, long duration) {
            this.type = type;
            this.duration = duration;
        }
        public Reusable create() {
            created++;
            return new Connection();
        }
        public Class getType() {
            return type;
        }
        public long getPooledDuration() {
            return duration;
        }
        /**
         * cleanUp keeps at least this one idle object.
         */
        public int getPooledMinimum() {
            return 1;
        }
    }

    @Test
    public void poolHandsBackACheckedInObjectAndReplacesOneThatFailsToVerify() {
        // The singleton pool persists across tests, so anything registered or checked in stays in
        // it.
        PoolManager pool = PoolManager.getSharedInstance();
        Factory factory = new Factory(Connection.class, 600000);
        pool.registerFactory(factory);
        Connection first = (Connection)pool.checkOut(Connection.class);
        pool.checkIn(first);
        assertEquals(1, first.recycled);
        assertSame(first, pool.checkOut(Connection.class));
        // Once broken, the object fails verify. Checking it in expires it, and the next checkOut
        // must create a second one.
        first.broken = true;
        pool.checkIn(first);
        assertNotSame(first, pool.checkOut(Connection.class));
        assertTrue(first.expired);
        assertEquals(2, factory.created);
        // An object this factory did not create is not handed out. The next checkOut creates a
        // third.
        pool.checkIn(new Connection());
        pool.checkOut(Connection.class);
        assertEquals(3, factory.created);
    }

    /** Idle objects past the factory's duration expire, down to its minimum. */
    @Test
    public void cleanUpExpiresIdleObjectsButKeepsTheMinimum() throws InterruptedException {
        PoolManager pool = PoolManager.getSharedInstance();
        // Duration of 1 ms: after the 20 ms sleep, both idle objects are past it.
        pool.registerFactory(new Factory(Reusable.class, 1));
        Connection a = (Connection)pool.checkOut(Reusable.class);
        Connection b = (Connection)pool.checkOut(Reusable.class);
        pool.checkIn(a);
        pool.checkIn(b);
        Thread.sleep(20);
        pool.cleanUp();
        // Exactly one object expires, because the minimum of 1 keeps the other.
        assertTrue(a.expired != b.expired);
    }

    @Test
    public void actionButtonClickRunsTheActionSetLast() {
        final List runs = new ArrayList();
        ActionButton button = new ActionButton(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                runs.add("first");
            }
        });
        // setAction replaces the action given to the constructor, so the click runs only "second".
        button.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                runs.add("second");
            }
        });
        button.doClick();
        assertEquals(Arrays.asList(new Object[] {"second"}), runs);
    }

    @Test
    public void formatNumberTakesAnyNumberWithTheGivenFractionDigits() {
        // The default locale's separator, so the expected strings hold under any locale.
        char point = new DecimalFormatSymbols().getDecimalSeparator();
        // The fraction is padded to the digits asked for: 2.5 with 2 digits gives 2.50.
        assertEquals("2" + point + "50", Util.formatNumber(new Double(2.5), 2));
        assertEquals("7" + point + "0", Util.formatNumber(new Long(7), 1));
        // With 0 fraction digits, no separator is written.
        assertFalse(Util.formatNumber(new Integer(3), 0).indexOf(point) >= 0);
    }
}

package vrts.reporter.util;

/**
 * Objects, such as cells, that put themselves in order with another object.
 */
public interface Comparable extends java.lang.Comparable {

	public int compareTo(Object other);
}

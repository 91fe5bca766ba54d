package vrts.reporter.cell;

/**
 * A sort key that is compared before the value: rows with a lower collation value come first.
 */
public interface Collatable {

	public int getCollationValue();
}

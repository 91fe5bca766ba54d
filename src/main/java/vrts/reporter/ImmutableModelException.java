package vrts.reporter;

/** This exception indicates an attempt to add or remove the contents
 * of a ReportCatalog to which no mutator methods are defined.  This may
 * occur when the ReportCatalog's underlying implementation provides "read-only"
 * facilities.  Mutator operations (adding/removing catalog items, among
 * possibly others) should throw this type of exception
 * if they are invoked on an immutable catalog.
 */
public class ImmutableModelException extends RuntimeException {

  /**
   * Unchecked, so mutators such as AbstractReportCatalog.add can throw it without declaring it.
   */
  public ImmutableModelException(String msg) {
    super(msg);
  }
}

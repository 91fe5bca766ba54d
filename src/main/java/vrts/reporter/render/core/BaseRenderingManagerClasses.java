/*
 * Holds the cell-type Class values that BaseRenderingManager's cell constant fills on first use,
 * each resolved by name through classForName.
 */
package vrts.reporter.render.core;

/**
 * class lookups for BaseRenderingManager.
 *
 */
class BaseRenderingManagerClasses {

  static Class booleanCellClass;
  static Class dateCellClass;
  static Class levelCellClass;
  static Class numericCellClass;
  static Class percentageCellClass;
  static Class textAreaCellClass;
  static Class textCellClass;
  static Class timeCellClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an unchecked error, so an interface constant initializer can call
      // this without handling checked exceptions.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Holds a header or footer line as three optional texts and three optional fonts, with each key
 * restricted to one type. setRestrictions ties the text keys to String and the font keys to Font,
 * loading those two classes once into static fields that every instance shares. The getters cast
 * what getProperty returns, so an unset part reads as null, and the setters pass straight to
 * setProperty. newInstance returns another HeaderFooterProperties rather than a plain
 * DefaultPropertySet.
 */
package vrts.reporter;

import java.awt.Font;

import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Property set for a header or footer line: left, center and right text, each with its font.
 * The texts may hold %token% placeholders. Unset parts stay unset, so renderers skip them.
 */
public class HeaderFooterProperties extends LinkedPropertySet {

  public static final String LEFT = "left";
  public static final String CENTER = "center";
  public static final String RIGHT = "right";
  public static final String LEFT_FONT = "leftFont";
  public static final String CENTER_FONT = "centerFont";
  public static final String RIGHT_FONT = "rightFont";

  /**
   * Filled lazily by setRestrictions; the two fields are always set together, so testing
   * stringClass alone also covers fontClass.
   */
  static Class stringClass;
  static Class fontClass;

  protected void initialize() {
  }

  protected DefaultPropertySet newInstance() {
    return new HeaderFooterProperties();
  }

  protected void setRestrictions() {
    if (stringClass == null) {
      stringClass = loadClass("java.lang.String");
      fontClass = loadClass("java.awt.Font");
    }
    // Text keys take String values and font keys take Font values.
    setRestrictions(LEFT, stringClass);
    setRestrictions(CENTER, stringClass);
    setRestrictions(RIGHT, stringClass);
    setRestrictions(LEFT_FONT, fontClass);
    setRestrictions(CENTER_FONT, fontClass);
    setRestrictions(RIGHT_FONT, fontClass);
  }

  /**
   * Returns null when no left text has been set.
   */
  public String getLeft() {
    return (String) getProperty(LEFT);
  }

  public void setLeft(String text) {
    setProperty(LEFT, text);
  }

  public String getCenter() {
    return (String) getProperty(CENTER);
  }

  public void setCenter(String text) {
    setProperty(CENTER, text);
  }

  public String getRight() {
    return (String) getProperty(RIGHT);
  }

  public void setRight(String text) {
    setProperty(RIGHT, text);
  }

  public Font getLeftFont() {
    return (Font) getProperty(LEFT_FONT);
  }

  public void setLeftFont(Font font) {
    setProperty(LEFT_FONT, font);
  }

  public Font getCenterFont() {
    return (Font) getProperty(CENTER_FONT);
  }

  public void setCenterFont(Font font) {
    setProperty(CENTER_FONT, font);
  }

  public Font getRightFont() {
    return (Font) getProperty(RIGHT_FONT);
  }

  public void setRightFont(Font font) {
    setProperty(RIGHT_FONT, font);
  }

  /**
   * Rethrows a missing class as the unchecked NoClassDefFoundError, keeping its message, so
   * setRestrictions needs no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

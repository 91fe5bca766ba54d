package vrts.reporter.property;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class RestrictedPropertySet extends AttributedPropertySet {
  /**
   * Constant for <code>Restriction</code> flag.
   * @see Restrictions#isRequired()
   */
  public static final int REQUIRED= 1;
  /**
   * Constant for <code>Restriction</code> flag.
   * @see Restrictions#isImmutable()
   */
  public static final int IMMUTABLE= 2;
  /**
   * Constant for <code>Restriction</code> flag.
   * @see Restrictions#isIndexed()
   */
  public static final int INDEXED= 4;

  /**
   * Constant for <code>Restriction</code> flag.
   * @see Restrictions#isAutoCreate()
   */
  public static final int AUTOCREATE= 8;

  /** A singleton that has no restrictions */
  private static final Restrictions NO_RESTRICTIONS= new Restrictions(null, 0);

  /** A hashtable of primitive classes and their Object wrappers for primitive support */
  private static final Hashtable primitiveWrapper= new Hashtable();
  /** A Class object for the Integer class. */
  static Class integerClass;
  /** A Class object for the Boolean class. */
  static Class booleanClass;
  /** A Class object for the Byte class. */
  static Class byteClass;
  /** A Class object for the Character class. */
  static Class characterClass;
  /** A Class object for the Double class. */
  static Class doubleClass;
  /** A Class object for the Float class. */
  static Class floatClass;
  /** A Class object for the Long class. */
  static Class longClass;
  /** A Class object for the Short class. */
  static Class shortClass;
  /** A Class object for the Object[] class. */
  static Class objectArrayClass;
  /** A Class object for the String class. */
  static Class stringClass;
  /** A Class object for the Number class. */
  static Class numberClass;
  /** A Class object for the PropertySet class. */
  static Class propertySetClass;
  static {
    // Each primitive is mapped to its wrapper so primitive constraints can be autocreated as boxed
    // values. The wrapper fields are filled once here and reused by later lazy lookups.
    primitiveWrapper.put(int.class, integerClass == null ? (integerClass= classForName("java.lang.Integer")) : integerClass);
    primitiveWrapper.put(boolean.class, booleanClass == null ? (booleanClass= classForName("java.lang.Boolean")) : booleanClass);
    primitiveWrapper.put(byte.class, byteClass == null ? (byteClass= classForName("java.lang.Byte")) : byteClass);
    primitiveWrapper.put(char.class, characterClass == null ? (characterClass= classForName("java.lang.Character")) : characterClass);
    primitiveWrapper.put(double.class, doubleClass == null ? (doubleClass= classForName("java.lang.Double")) : doubleClass);
    primitiveWrapper.put(float.class, floatClass == null ? (floatClass= classForName("java.lang.Float")) : floatClass);
    primitiveWrapper.put(long.class, longClass == null ? (longClass= classForName("java.lang.Long")) : longClass);
    primitiveWrapper.put(short.class, shortClass == null ? (shortClass= classForName("java.lang.Short")) : shortClass);
  }

  /**
   * Constructs an empty restricted property set.
   */
  public RestrictedPropertySet() {
  }

  /**
   * Constructs an empty restricted property set with a local class.
   */
  protected RestrictedPropertySet(Class localClass) {
    super(localClass);
  }

  /**
   * Initializes the attributes that contain the restrictions placed on the contents
   * of this property set by calling setRestrictions()
   */
  protected void initializeAttributes() {
    setRestrictions();
  }

  /**
   * Restrictions are forced on the contents of <code>this</code> based
   * on the implementations and subclasses restrictions. Those calls to
   * <code>setRestrictions</code> should be made here.
   * @see #setRestrictions(String, int)
   * @see #setRestrictions(String, Class, int)
   */
  protected abstract void setRestrictions();

  /**
   * Restricts the type of values that may be stored at the given key.
   * @param key a <code>String</code> value
   * @param constraint the allowed type of the property
   */
  protected void setRestrictions(String key, Class constraint) {
    setRestrictions(key, constraint, 0);
  }

  /**
   * Convenience method to set flags
   * @param key the key to the property
   * @param flags the bitwise inclusive OR of {@link #REQUIRED}, {@link #IMMUTABLE},
   * {@link #INDEXED} and {@link #AUTOCREATE}.
   * @see Restrictions#isRequired()
   * @see Restrictions#isImmutable()
   * @see Restrictions#isIndexed()
   */
  protected void setRestrictions(String key, int flags) {
    setRestrictions(key, null, flags);
  }

  /**
   * Convenience method to set restrictions that calls <code>setAttributes</code>.
   * @param key the key to the property
   * @param constraint the allowed type the property
   * @param flags the bitwise inclusive OR of {@link #REQUIRED}, {@link #IMMUTABLE},
   * {@link #INDEXED} and {@link #AUTOCREATE}.
   * @see #setAttributes(String, Object)
   * @see Restrictions#isRequired()
   * @see Restrictions#isImmutable()
   * @see Restrictions#isIndexed()
   */
  protected void setRestrictions(String key, Class constraint, int flags) {
    Restrictions restrictions= new Restrictions(constraint, flags);
    setAttributes(key, restrictions);
    if (restrictions.isIndexed()) {
      /* put indexed property store keys */
      IKP ikp= new IKP(key);

      // An INDEXED key also restricts its store key (base key plus "[]") to Object[] and
      // IMMUTABLE, so the backing array can be set only once through setProperty. For example,
      // "item" also registers "item[]". setIndexed and getIndexedPropertyArray write the array
      // with super.put, which skips this check.
      setRestrictions(ikp.getStoreKey(), objectArrayClass == null ? (objectArrayClass= classForName("[Ljava.lang.Object;")) : objectArrayClass, IMMUTABLE);
    }
  }

  /**
   * Convenience method for building indexed keys from a base key
   * @param baseKey the base key
   * @param index the integer index.  0 indicates the base indexed key,
   * otherwise it's a string concatenation of baseKey and index.
   */
  protected String getIndexedKey(String baseKey, int index) {
    if (index < 0)
      throw new IllegalArgumentException("index must be non-negative");
    if (index == 0)
      return baseKey;
    // A base key that ends in a digit does not round-trip. "col2" with index 3 gives "col23",
    // which IKP splits into base "col" and index 23.
    return baseKey + index;
  }

  /**
   * Checks <code>value</code> against the given restrictions for <code>key</code>,
   * converting it to the constrained type when needed.
   * @return the checked, possibly converted, value
   * @exception RestrictedPropertyException if a restriction is violated
   */
  private Object checkRestriction(Restrictions restrictions, String key, Object value) {
    /* check for default use of restrictions and short-circuit that case */
    if (restrictions == NO_RESTRICTIONS)
      return value;

    /* check for required property */
    if ((value == null) && (restrictions.isRequired()))
      if (!restrictions.isIndexed() || !(isBaseIndex(key)))
        throw new RestrictedPropertyException(this.getClass(), key, "required");

    /* check for immutable property */
    if (restrictions.isImmutable() && (super.getProperty(key) != null))
      throw new RestrictedPropertyException(this.getClass(), key, "immutable");

    /* test value type (value could be null) */
    Class constraint= restrictions.getConstraint();
    if ((constraint != null)) {
      // An array constraint is checked by component type, so each value of an indexed property is
      // tested against the element class.
      if (constraint.isArray())
        constraint= constraint.getComponentType();
      if (constraint.isPrimitive()) {
        constraint= (Class)primitiveWrapper.get(constraint);
      }
      if (!constraint.isInstance(value)) {
        Object newValue;
        try {
          // A null value is never an instance of the constraint, so it reaches metamorphosize,
          // where encoded.getClass() throws. The caught exception is reported as a
          // RestrictedPropertyException, so null on a constrained key, including the
          // null passed by removeProperty, fails here.
          newValue= metamorphosize(key, constraint, value);
        } catch (Throwable t) {
          // The failure reports the registered constraint, while a null conversion below reports
          // the component type.
          throw new RestrictedPropertyException(this.getClass(), key, restrictions.getConstraint(), value, t);
        }
        if (newValue == null)
          throw new RestrictedPropertyException(this.getClass(), key, constraint);
        else
          value= newValue;
      }
    }

    return value;
  }

  /**
   * trims key of indexes [0-9]
   * @param key the key to trim
   */
  protected static String unIndexedKey(String key) {
    // This strips every trailing digit, so "item12" gives "item". An all-digit key such as "123"
    // is returned whole, so IKP treats it as unindexed. An empty key gives "".
    int i= key.length() - 1;

    if (i < 0)
      return "";

    while ((i >= 0) && (Character.isDigit(key.charAt(i))))
      i--;
    if (i < 0)
      return key;
    else
      return key.substring(0, i + 1);
  }

  /**
   * tests whether the last character of the key is a defined Unicode character.
   * @param key the key to test
   */
  private boolean isBaseIndex(String key) {
    char last= key.charAt(key.length() - 1);
    return Character.isDefined(last);
  }

  /**
   * Converts <code>encoded</code> to <code>decodeTo</code> using a static
   * <code>decode</code> method or a matching constructor.
   * @return the converted object, or null if no conversion was found.
   */
  protected Object metamorphosize(String key, Class decodeTo, Object encoded) throws Throwable {
    Object decoded= null;
    Method method= null;
    Constructor constructor= null;
    Class[] paramArray= {encoded.getClass()};
    /* try a static decode method first, otherwise a constructor */
    try {
      // Lookup uses the exact runtime class of encoded. The constructor is looked up only when no
      // public decode method exists, so a decode that is not static or has another return type
      // yields null with no constructor attempt.
      method= decodeTo.getMethod("decode", paramArray);
    } catch (Exception e) { /* do nothing */
      try {
        constructor= decodeTo.getConstructor(paramArray);
      } catch (Exception e2) { /* do nothing */
      }
    }
    // For example, Integer.decode(String) is static and returns Integer, so "0x10" becomes 16.
    // Double has no decode(String) and falls back to its String constructor.
    if ((method != null) && (Modifier.isStatic(method.getModifiers())) && (method.getReturnType() == decodeTo)) {
      try {
        decoded= method.invoke(null, encoded);
      } catch (InvocationTargetException e) {
        // The wrapped exception is unwrapped, so callers see the real failure of decode or the
        // constructor.
        throw e.getTargetException();
      }
    }
    if ((decoded == null) && (constructor != null)) {
      try {
        decoded= constructor.newInstance(encoded);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    return decoded;
  }

  /**
   * Attempts to create a default value of class <code>z</code>: an empty String,
   * false, zero for numbers, or an instance made with the no-argument constructor.
   * @return the created object if success, null if failed.
   */
  protected Object tryAutoCreate(String key, Class z) throws Throwable {
    if (z.isPrimitive())
      z= (Class)primitiveWrapper.get(z);

    if (z == (stringClass == null ? (stringClass= classForName("java.lang.String")) : stringClass))
      return "";

    if (z == (booleanClass == null ? (booleanClass= classForName("java.lang.Boolean")) : booleanClass))
      return new Boolean(false);

    // Number subclasses are built from "0" through metamorphosize. For example, Integer uses
    // decode and Double its String constructor. Number itself has neither, so the result is null.
    if ((numberClass == null ? (numberClass= classForName("java.lang.Number")) : numberClass).isAssignableFrom(z))
      return metamorphosize(key, z, "0");

    try {
      Constructor c= z.getConstructor();
      return c.newInstance();
    } catch (InvocationTargetException e) {
      // Exceptions thrown by the constructor itself are passed through. Any other reflection
      // failure means no default exists, and null is returned.
      throw e.getTargetException();
    } catch (Exception e) {
      return null; // no such Constructor
    }
  }

  /**
   * Sets <code>value</code> as a property of <code>this</code> at
   * <code>key</code> after checking its restrictions.
   * If <code>key</code> is indexed, the value is stored at the key's index
   * in the indexed list.
   * @param key the key that refers to the property.
   * @param value the value that is mapped to <code>key</code>.
   * @return the value that was changed.
   * @note <code>value</code> must be an instance of the constraint, if one exist.
   */
  public Object setProperty(String key, Object value, boolean silent) {
    // Keys that reach into a nested property set are handed over before normalization or
    // restriction checks.
    if (!isLocal(key)) {
      return super.setProperty(key, value, silent);
    }
    key= DefaultPropertySet.normalizeKey(key);
    Restrictions r= getRestrictions(key);
    // Strings are trimmed before checking, so conversions such as Integer.decode see " 5 " as "5".
    if (value instanceof String)
      value= ((String)value).trim();
    value= checkRestriction(r, key, value);

    if (r.isIndexed())
      return setIndexed(key, value, r, silent);
    else
      return super.setProperty(key, value, silent);
  }

  /**
   * puts a value into an indexed property
   */
  private Object setIndexed(String key, Object newValue, Restrictions r) {
    return setIndexed(key, newValue, r, false);
  }

  private Object setIndexed(String key, Object newValue, Restrictions r, boolean silent) {
    if (!r.isIndexed())
      throw new Error("Illegal Argument : r is not indexed");

    /* get key package */
    IKP ikp= this.getIKP(DefaultPropertySet.normalizeKey(key));

    /* acquire value array */
    Object[] array= (Object[])this.get(ikp.getStoreKey());
    if (array == null) {
      // A new array is sized to at least 4 slots and uses the constraint as its component type.
      // Storing a value of another class therefore throws ArrayStoreException.
      array= (Object[])Array.newInstance(r.getConstraint(), Math.max(ikp.getIndex() + 1, 4));
      super.put(ikp.getStoreKey(), array);
    } else {
      if (ikp.getIndex() >= array.length) {
        Object[] oldArray= array;
        // Growth goes to index + 5. Setting index 4 in a length-4 array gives a new length of 9,
        // with old slots copied over.
        array= (Object[])Array.newInstance(r.getConstraint(), ikp.getIndex() + 5);
        System.arraycopy(oldArray, 0, array, 0, oldArray.length);
        super.put(ikp.getStoreKey(), array);
      }
    }

    /* set new value */
    Object oldValue= array[ikp.getIndex()];
    array[ikp.getIndex()]= newValue;
    if (!silent)
      super.firePropertyChange(ikp.getBaseKey() + (ikp.getIndex() == 0 ? "" : Integer.toString(ikp.getIndex())), oldValue, newValue);
    return oldValue;
  }

  /**
   * Returns the values of the indexed property <code>key</code>, autocreating
   * values if the property has AUTOCREATE and other attributes set.
   * @param key the name of the key to retrieve from the map.
   * @returns a trimmed copy of the values mapped to <code>key</code>.
   * @see getStoreKeys()
   */
  protected Object[] getIndexedPropertyArray(String key) {
    return getIndexedPropertyArray(key, true);
  }

  /**
   * Returns the values of the indexed property <code>key</code>, autocreating
   * values if the property has AUTOCREATE and other attributes set.
   * @param key the name of the key to retrieve from the map.
   * @param autocreate set to true to cause this method to autocreate the first value
   * of an autocreate enabled indexed property that has no values yet.
   * @returns a trimmed copy of the values mapped to <code>key</code>.
   * @see getStoreKeys()
   */
  protected Object[] getIndexedPropertyArray(String key, boolean autocreate) {
    Restrictions restrictions= getRestrictions(key);
    if (!restrictions.isIndexed())
      throw new RestrictedPropertyException(key + " is not an indexed property");

    /* decompose key */
    IKP ikp= new IKP(key);
    Object[] rv;

    /* get key and and check for correct object */
    rv= (Object[])super.get(ikp.getStoreKey());
    /* make sure the base index[] is always there */
    if (rv == null) {
      //Create an empty array.
      int len= 0;
      // With AUTOCREATE the new array has one slot. When autocreate is false that slot stays null
      // and is trimmed away below, so the caller gets an empty array while a one-slot array stays
      // stored.
      if (restrictions.isAutoCreate())
        len= 1;
      rv= (Object[])Array.newInstance(restrictions.getConstraint(), len);
      if (restrictions.isAutoCreate() && autocreate) {
        try {
          rv[0]= tryAutoCreate(key, restrictions.getConstraint());
        } catch (Throwable t) {
          handleAutoCreateException(t, key, restrictions.getConstraint());
        }
      }
      super.put(ikp.getStoreKey(), rv);
    }
    /* find the upper bound of the non-null values */
    int len= rv.length;
    // Only trailing nulls are dropped. For example, [a, null, b, null] gives length 3.
    while ((len > 0) && (rv[len - 1] == null))
      len--;

    /* autocreate restriction check stage */
    if (restrictions.isAutoCreate()) {
      for (int i= 0; i < len; i++) {
        // Interior nulls are filled in the stored array itself, so autocreated values persist.
        // Without AUTOCREATE interior nulls are returned as they are.
        if (rv[i] == null) {
          try {
            rv[i]= tryAutoCreate(key, restrictions.getConstraint());
          } catch (Throwable t) {
            handleAutoCreateException(t, key, restrictions.getConstraint());
          }
        }
      }
    }

    /* copy rv into a trimmed array */
    Object[] rv2= (Object[])Array.newInstance(restrictions.getConstraint(), len);
    System.arraycopy(rv, 0, rv2, 0, len);
    return rv2;
  }

  /**
   * test for <code>key</code> in this property set
   * @param key the name of the key to retrieve from the map.
   * @returns <code>true</code> for non-null value associated with
   * <code>key</code> present in this property set
   */
  public boolean test(String key) {
    Restrictions r= getRestrictions(key);
    if (r.isIndexed()) {
      IKP ikp= new IKP(key);
      // A bare base key tests only whether the store array exists, so it is true even when that
      // array is empty.
      if (ikp.getBaseKey().equalsIgnoreCase(key))
        return (super.get(ikp.getStoreKey()) != null);
      else {
        Object[] a= (Object[])super.get(ikp.getStoreKey());
        if (a == null)
          return false;
        if (ikp.getIndex() >= a.length)
          return false;
        if (a[ikp.getIndex()] == null)
          return false;
        return true;
      }

    } else
      return (super.get(key) != null);
  }

  /**
   * Returns the value at <code>key</code> and autocreates it if it is null
   * and the property has AUTOCREATE set and a constraint.
   * @param key the name of the key to retrieve from the map.
   * @returns the value mapped to <code>key</code>.
   * @see get(String)
   * @see getStoreKeys()
   */
  public Object getProperty(String key) {
    if (!isLocal(key)) {
      return super.getProperty(key);
    }
    Object rv;
    Restrictions r= getRestrictions(key);

    /* indexed property */
    if (r.isIndexed()) {
      rv= getIndexed(key, r);
    }

    /* regular property */
    else {
      rv= super.getProperty(key);
    }

    if (rv != null)
      return rv;

    if ((r != null) && (r.isAutoCreate()) && r.isConstrained()) {
      try {
        rv= tryAutoCreate(key, r.getConstraint());
      } catch (Throwable e) {
        handleAutoCreateException(e, key, r.getConstraint());
      }
      // The autocreated value is stored with silent set, so no change event fires. It still passes
      // through checkRestriction.
      if (rv != null)
        setProperty(key, rv, true);
    }

    return rv;
  }

  /**
   * Convenience wrapper around <code>getIndexedKey</code> and
   * <code>getProperty(String)</code>
   * @param key index key
   * @param index index
   * @see #getIndexedKey(String, int)
   * @see #getProperty(String)
   * @see #setIndexedProperty(String, int, Object)
   */
  protected Object getIndexedProperty(String key, int index) {
    return getProperty(getIndexedKey(key, index));
  }

  /**
   * Convenience wrapper around <code>getIndexedKey</code> and
   * <code>setProperty(String, Object)</code>
   * @param key index key
   * @param index index
   * @see #getIndexedKey(String, int)
   * @see #setProperty(String, Object)
   * @see #getIndexedProperty(String, int)
   */
  protected void setIndexedProperty(String key, int index, Object value) {
    setProperty(getIndexedKey(key, index), value);
  }

  /**
   * gets object associated with indexed property
   */
  private Object getIndexed(String key, Restrictions r) {
    if (!r.isIndexed())
      throw new Error("Illegal Argument : r is not indexed");

    /* get key package */
    IKP ikp= this.getIKP(key);

    /* get value Object */
    Object obj= this.get(ikp.getStoreKey());
    if (obj == null)
      return null;
    if (!(obj instanceof Object[]))
      throw new Error("? raw indexed property is not an Array");

    /* try to acquire value */
    Object[] array= (Object[])obj;
    if (ikp.getIndex() >= array.length)
      return null;
    return array[ikp.getIndex()];
  }

  /**
   * merge parent defaults in with local values
   * @param partner the parent property object
   * @param overwrite a flag to overwrite local values with parent values
   */
  public void mergeWith(RestrictedPropertySet partner, boolean overwrite) {
    /* form keyset is base on parent defaults */
    Hashtable partnerKeyList= new Hashtable();

    /* bundle update */
    Enumeration partnerKeys= partner.getKeys();
    // Keys are collected into a Hashtable first because getKeys reports both "x" and "x[]" as "x".
    // The table removes the duplicates; the stored values are only placeholders.
    while (partnerKeys.hasMoreElements())
      partnerKeyList.put((String)partnerKeys.nextElement(), booleanClass == null ? (booleanClass= classForName("java.lang.Boolean")) : booleanClass);

    partnerKeys= partnerKeyList.keys();
    while (partnerKeys.hasMoreElements()) {
      String key= (String)partnerKeys.nextElement();

      /* get parent value */
      Object partnerVal= null;
      Object myVal= null;
      // getIndexedPropertyArray never returns null, so for an indexed key myVal is always an array
      // and the merge goes through mergeArray, even when that array is empty.
      if (partner.getRestrictions(key).isIndexed())
        partnerVal= partner.getIndexedPropertyArray(key);
      else
        partnerVal= partner.getProperty(key);

      /* get local value */
      if (this.getRestrictions(key).isIndexed())
        myVal= this.getIndexedPropertyArray(key);
      else
        myVal= getProperty(key);

      /* take the parent value if there is no local value */
      if (myVal == null) {
        if (partnerVal instanceof Object[]) {
          /* Do indexed put */
          Object[] source= (Object[])partnerVal;
          for (int i= 0; i < source.length; i++)
            this.setIndexedProperty(key, i, source[i]);
        } else {
          /* Do plain vanilla put */
          this.put(key, partnerVal);
        }
      }

      /* If both values are arrays perform recursive merge */
      else if ((myVal instanceof Object[]) && (partnerVal instanceof Object[])) {
        Object[] newVal= mergeArray((Object[])myVal, (Object[])partnerVal, overwrite);
        // The merged array is stored with put at the store key, which skips restriction checks,
        // including the IMMUTABLE flag on the store key.
        this.put(key + "[]", newVal);
      }

      /* If both values are RestrictedPropertySets step into set */
      else if ((myVal instanceof RestrictedPropertySet) && (partnerVal instanceof RestrictedPropertySet)) {
        ((RestrictedPropertySet)myVal).mergeWith((RestrictedPropertySet)partnerVal, overwrite);
      }
    }
  }

  /**
   * helper method that receives 2 arrays of type objects and
   * returns a merged array.
   */
  private Object[] mergeArray(Object[] first, Object[] second, boolean overwrite) {
    /* create new array who's length is the max of the 2 */
    Object[] merged= (Object[])java.lang.reflect.Array.newInstance(first.getClass().getComponentType(), Math.max(first.length, second.length));

    /* merge to new array */
    for (int index= 0; index < merged.length; index++) {
      /* entry from second with null from first */
      if (index >= first.length)
        merged[index]= second[index];

      /* entry from first with null from second */
      else if (index >= second.length)
        merged[index]= first[index];

      /* entry from both array */
      else {
        Object o1= first[index];
        Object o2= second[index];

        if ((o1 instanceof Object[]) && (o2 instanceof Object[])) {
          Object[] newVal= mergeArray((Object[])o1, (Object[])o2, overwrite);
          merged[index]= newVal;
        }

        else if ((o1 instanceof RestrictedPropertySet) && (o2 instanceof RestrictedPropertySet)) {
          ((RestrictedPropertySet)o1).mergeWith((RestrictedPropertySet)o2, overwrite);
          // Nested sets are merged into first's element in place, so the merged array and first
          // share that object.
          merged[index]= (RestrictedPropertySet)o1;
        }

        else if ((second[index] != null) && (overwrite || (first[index] == null)))
          merged[index]= second[index];
        else
          merged[index]= first[index];
      }
    }
    return merged;
  }

  /**
   * returns all of the store keys in this property set.
   */
  public Enumeration getStoreKeys() {
    return super.getKeys();
  }

  /**
   * returns all of the keys in this property set.
   */
  public Enumeration getKeys() {
    Vector keyList= new Vector();

    Enumeration storeKeys= getStoreKeys();
    // A key held both plainly and as a store key ("x" and "x[]") is listed twice as "x".
    while (storeKeys.hasMoreElements())
      keyList.addElement(convertStoreKeyToKey((String)storeKeys.nextElement()));

    return keyList.elements();
  }

  /**
   * removes the trailing [] characters from a store key.
   * @param storeKey the key to fix
   * @return key without the [] characters
   */
  private String convertStoreKeyToKey(String storeKey) {
    return IKP.convertStoreKeyToKey(storeKey);
  }

  /**
   * Creates a new property set instance.
   */
  protected abstract DefaultPropertySet newInstance();

  /**
   * This method deletes the property associated with <code>key</code>.
   * @param key the key of the property to be deleted
   * @exception NullPointerException if the <code>key</code> is null
   * @exception RestrictedPropertyException if the property is required or immutable
   *
   */
  public Object removeProperty(String key) {
    if (!isLocal(key)) {
      return super.removeProperty(key);
    }
    key= DefaultPropertySet.normalizeKey(key);
    /* checking for required and immutable properties is done here */
    checkRestriction(getRestrictions(key), key, null);
    return super.removeProperty(key);
  }

  /**
   * Tests whether <code>key</code> refers to a property of this property set
   * rather than of a nested property set.
   * @param key the key to test
   * @return false if the key has a sub key and its primary value is a nested property set
   *
   */
  protected boolean isLocal(String key) {
    String subKey= getSubKey(key);
    if (subKey != null) {
      Object v= getProperty(getPrimaryKey(key));
      if ((v != null) && ((propertySetClass == null ? (propertySetClass= classForName("vrts.reporter.property.PropertySet")) : propertySetClass).isInstance(v))) {
        return false;
      }
    }
    return true;
  }

  /**
   * This method sets the attributes associated with <code>key</code>.
   * @param key the key to be associated with the atributes
   * @param rv the restrictions to be associated with the key
   * @exception Error if <code>rv</code> is not a <code>Restrictions</code>
   *
   */
  protected void setAttributes(String key, Object rv) {
    // Only Restrictions objects are accepted as attributes; any other value throws Error.
    if (rv instanceof Restrictions) {
      super.setAttributes(key, rv);
      return;
    }
    throw new Error("invalid argument");
  }

  /**
   * This method retrieves the restrictions associated with <code>key</code>.
   * Indexed keys fall back to the restrictions of their un-indexed key.
   * @param key the key associated with the restrictions to be retrieved
   * @return the restrictions, or a shared instance without restrictions
   *
   */
  public Restrictions getRestrictions(String key) {
    // The exact key wins. "item3" falls back to "item" only when "item" is INDEXED. A key with no
    // trailing digits never falls back.
    Restrictions r= (Restrictions)super.getAttributes(key);
    if (r == null) {
      String uik= unIndexedKey(key);
      if (uik.length() == key.length())
        return NO_RESTRICTIONS;
      r= (Restrictions)super.getAttributes(uik);
      if ((r != null) && (r.isIndexed()))
        return r;
      else
        return NO_RESTRICTIONS;
    } else
      return r;
  }

  private void handleAutoCreateException(Throwable t, String key, Class constraint) {
    // This always throws, so callers never go on with a failed autocreate.
    throw new Error("Exception thrown while trying to AUTOCREATE property \"" + key + "\" of " + constraint + "\n" + t);
  }

  /**
   * newIKP wrapper
   */
  protected final IKP getIKP(String key) {
    return new IKP(key);
  }

  /**
   * A reference to the Class object for the specified class.
   * @param className the name of the class whose Class object is desired.
   * @return a reference to the Class object.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // A missing class is reported as a linkage error, so callers need no checked-exception
      // handling.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Indexed Key Package for store and retrieval of indexed values
   */
  protected static final class IKP {
    private int index= 0;
    private String key;
    private String storeKey;

    public IKP(String s) {
      key= RestrictedPropertySet.unIndexedKey(s);
      if (key.length() != s.length())
        index= Integer.parseInt(s.substring(key.length()));
      storeKey= key + "[]";
    }

    public int getIndex() {
      return index;
    }
    public String getBaseKey() {
      return key;
    }

    public String getStoreKey() {
      return storeKey;
    }

    public static boolean isIndexedStoreKey(String key) {
      return key.endsWith("[]");
    }

    public static String convertStoreKeyToKey(String storeKey) {
      String key= storeKey;
      if (isIndexedStoreKey(storeKey)) {
        key= storeKey.substring(0, (storeKey.length() - 2));
      }
      return key;
    }
  }

  /**
   * Propertyset attributes that represents properties restrictions for the
   * RestrictedPropertySet.
   *
   */
  protected static class Restrictions {
    protected Class constraint;
    protected int flags;

    /**
     * Contructs a Restrictions Object
     */
    public Restrictions(Class constraint, int flags) {
      this.flags= flags;
      this.constraint= constraint;
    }

    /**
     * Gets the required class of the property.
     */
    public Class getConstraint() {
      return constraint;
    }

    /**
     * Tests whether the property must have a non-null value. Default value is
     * <code>false</code>.
     * @return true if a non-null value is required.
     */
    public boolean isRequired() {
      return checkFlag(REQUIRED);
    }

    /**
     * Tests whether the property must be of particular class. Default value is
     * <code>false</code>.
     * @return true if the property is constrained.
     */
    public boolean isConstrained() {
      return getConstraint() != null;
    }

    /**
     * Tests whether the property is immutable. Default value is
     * <code>false</code>.
     * @return true if property is immutable.
     */
    public boolean isImmutable() {
      return checkFlag(IMMUTABLE);
    }

    /**
     * Tests whether the property is an indexed Object[]. Default value is
     * <code>false</code>.
     * @return true if the property is an Indexed Object[].
     */
    public boolean isIndexed() {
      return checkFlag(INDEXED);
    }

    /**
     * Tests whether the given flag is set.
     * @param flag the flag to check.
     * @return true if the flag is turned on.
     */
    public boolean checkFlag(int flag) {
      return (flags & flag) != 0;
    }

    /**
     * Tests whether the property is set to be autocreated.
     * @return true if the flag is turned on.
     */
    private boolean isAutoCreate() {
      return checkFlag(AUTOCREATE);
    }

    /**
     * Tests whether the Objects are equal
     * @note Requires instance of Restrictions
     */
    public boolean equals(Object obj) {
      boolean isEqual= false;
      if (obj instanceof Restrictions) {
        Restrictions robj= (Restrictions)obj;
        // Constraints are compared by identity, which is exact for Class objects from the same
        // loader.
        isEqual= (flags == robj.flags) && (constraint == robj.constraint);
      }
      return isEqual;
    }
  }
}

/*
 * Lookups start at the given class and go up through getSuperclass until Object has been tried.
 * The first declaration found wins, so a subclass member hides a superclass member of the same
 * name. Interfaces are never searched, so their default methods are not found.
 */
package app.ads.sdk.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks up members by name, in the class or a superclass, made accessible. A missing member throws
 * IllegalArgumentException.
 */
public class ReflectUtils {
  public static boolean isClassPresent(String name) {
    try {
      // forName also initialises a class it finds, running its static initialisers. A class that
      // fails to initialise throws an Error instead of giving false.
      Class.forName(name);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public static Field getField(Class<?> cls, String name) {
    // Each NoSuchFieldException just moves the search one class up; the loop ends after Object,
    // whose superclass is null.
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException e) {
      }
    }
    // Reached only when no class in the chain declares the field; the message names the class the
    // search started from.
    throw new IllegalArgumentException("No field " + name + " in " + cls.getName());
  }

  public static Field getField(Object obj, String name) {
    // Uses the object's runtime class, so fields declared in a subclass of the static type are
    // found as well. A null obj throws NullPointerException.
    return getField(obj.getClass(), name);
  }

  public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
      try {
        // The parameter types must match exactly, with no widening or boxing. A null array counts
        // as no parameters.
        Method method = c.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
      } catch (NoSuchMethodException e) {
      }
    }
    throw new IllegalArgumentException("No method " + name + " in " + cls.getName());
  }
}

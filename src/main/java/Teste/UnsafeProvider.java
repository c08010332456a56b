/*
 * Obtains the sun.misc.Unsafe singleton by scanning Unsafe's declared fields for one whose static
 * value is an Unsafe instance. It can be called directly, or run as a PrivilegedExceptionAction.
 * If no field holds one, it throws NoSuchFieldError.
 */
package Teste;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
   public static Unsafe getUnsafe() throws IllegalAccessException {
      Field[] fields = Unsafe.class.getDeclaredFields();
      int count = fields.length;

      for(int index = 0; index < count; ++index) {
         Field field = fields[index];
         // setAccessible lets the private static field be read; get(null) reads a static field
         // without an instance.
         field.setAccessible(true);
         Class unsafeClass = Unsafe.class;
         Object value = field.get((Object)null);
         if (unsafeClass.isInstance(value)) {
            return (Unsafe)Unsafe.class.cast(value);
         }
      }

      throw new NoSuchFieldError("the Unsafe");
   }

   @Override
   public Object run() throws IllegalAccessException {
      return getUnsafe();
   }
}

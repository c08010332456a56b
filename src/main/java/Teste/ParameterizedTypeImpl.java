/*
 * A serializable value implementation of ParameterizedType. The constructor validates the owner,
 * raw type and arguments and normalizes them through TypeUtils. Equality with any
 * ParameterizedType is decided by TypeUtils.typesEqual. The arguments array is cloned on the way
 * in and on every getActualTypeArguments call, so callers never share the stored array.
 */
package Teste;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
   public final Type ownerType;
   public final Type rawType;
   public final Type[] typeArguments;

   public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
      Objects.requireNonNull(rawType);
      if (rawType instanceof Class) {
         Class rawClass = (Class)rawType;
         // An owner may be null only for a static nested or top-level class. A non-static inner
         // class needs its owner type, or checkArgument fails.
         int ownerOptional = Modifier.isStatic(rawClass.getModifiers()) || rawClass.getEnclosingClass() == null ? 1 : 0;
         boolean valid;
         if (ownerType != null || ownerOptional != 0) {
            valid = true;
         } else {
            valid = false;
         }

         Checks.checkArgument(valid);
      }

      if (ownerType == null) {
         ownerType = null;
      } else {
         ownerType = TypeUtils.normalize(ownerType);
      }

      this.ownerType = ownerType;
      this.rawType = TypeUtils.normalize(rawType);
      // Cloning first means the in-place normalization below does not alter the caller's varargs
      // array.
      this.typeArguments = (Type[])typeArguments.clone();

      // Each argument must be non-null and pass validateArgument, and is then replaced by its
      // normalized form.
      for(int index = 0; index < this.typeArguments.length; ++index) {
         Objects.requireNonNull(this.typeArguments[index]);
         TypeUtils.validateArgument(this.typeArguments[index]);
         Type[] arguments = this.typeArguments;
         arguments[index] = TypeUtils.normalize(arguments[index]);
      }

   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if (other instanceof ParameterizedType && TypeUtils.typesEqual(this, (ParameterizedType)other)) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public Type[] getActualTypeArguments() {
      return (Type[])this.typeArguments.clone();
   }

   @Override
   public Type getOwnerType() {
      return this.ownerType;
   }

   @Override
   public Type getRawType() {
      return this.rawType;
   }

   @Override
   public int hashCode() {
      // Arguments, raw type and owner are combined by XOR, with a null owner contributing 0.
      int hash = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
      Type owner = this.ownerType;
      int ownerHash;
      if (owner != null) {
         ownerHash = owner.hashCode();
      } else {
         ownerHash = 0;
      }

      return hash ^ ownerHash;
   }

   @Override
   public String toString() {
      Type[] arguments = this.typeArguments;
      int count = arguments.length;
      Type raw = this.rawType;
      if (count == 0) {
         // With no arguments, only the raw type is printed, without angle brackets.
         return TypeUtils.typeToString(raw);
      } else {
         // Reserves about 30 characters per type, e.g. 90 for two arguments, and builds raw<arg0,
         // arg1, ...>.
         StringBuilder builder = new StringBuilder((count + 1) * 30);
         builder.append(TypeUtils.typeToString(raw));
         builder.append("<");
         builder.append(TypeUtils.typeToString(arguments[0]));

         for(int index = 1; index < count; ++index) {
            builder.append(", ");
            builder.append(TypeUtils.typeToString(arguments[index]));
         }

         return builder.append(">").toString();
      }
   }
}

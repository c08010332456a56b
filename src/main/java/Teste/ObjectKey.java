package Teste;

import java.security.MessageDigest;

/** A data class for wrapping arbitrary key objects. */
public final class ObjectKey implements rx0 {
  public final Object object;

  public ObjectKey(Object object) {
    dv.d(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void a(MessageDigest digest) {
    digest.update(object.toString().getBytes(rx0.a_2));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}

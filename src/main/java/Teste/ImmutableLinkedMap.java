package Teste;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A LinkedHashMap that rejects null keys and values, compares byte[] values by content, and can be
 * frozen.
 */
public final class ImmutableLinkedMap extends LinkedHashMap {

  public boolean mutable;

  /**
   * The shared empty instance is frozen in the static block below, so any mutation of it throws.
   */
  public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap();

  static {
    ImmutableLinkedMap empty = EMPTY;
    empty.mutable = false;
  }

  public ImmutableLinkedMap() {
    mutable = true;
  }

  /**
   * The mutable flag stays at its default of false here, so a copied map is read-only from the
   * start.
   */
  public ImmutableLinkedMap(Map m) {
    super(m);
    for (Object key : m.keySet()) {
      Objects.requireNonNull(key);
      Objects.requireNonNull(m.get(key));
    }
  }

  public void checkMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override public void clear() {
    checkMutable();
    super.clear();
  }

  @Override public Set entrySet() {
    // An empty map always returns the immutable empty set.
    if (!isEmpty()) {
      return super.entrySet();
    } else {
      return Collections.emptySet();
    }
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * <p>This overrides the default implementation in {@link LinkedHashMap}
   * with an implementation that can handle byte[] values.
   */
  @Override public boolean equals(Object o) {
    if (!(o instanceof Map)) return false;
    Map that = (Map) o;
    if (this == that) return true;
    if (this.size() != that.size()) return false;
    for (Object obj : entrySet()) {
      Map.Entry entry = (Map.Entry) obj;
      if (!that.containsKey(entry.getKey())) return false;
      // byte[] values are compared with Arrays.equals. Anything else uses equals, and put never
      // allows a null value here.
      if (entry.getValue() instanceof byte[] && that.get(entry.getKey()) instanceof byte[]) {
        if (!Arrays.equals((byte[]) entry.getValue(), (byte[]) that.get(entry.getKey()))) {
          return false;
        }
      } else if (!entry.getValue().equals(that.get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Hashcode is computed as determined by the contract for {@link
   * LinkedHashMap#hashCode()}. byte[] keys and values are hashed by
   * content.
   *
   * @see #equals(Object)
   */
  @Override public int hashCode() {
    int ret = 0;
    for (Object obj : this.entrySet()) {
      Map.Entry entry = (Map.Entry) obj;
      // Summing makes the hash independent of insertion order.
      ret += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
    }
    return ret;
  }

  /**
   * Returns a hash of obj. If obj is a byte array, returns a hash of its
   * contents; otherwise, returns obj.hashCode().
   */
  public static int hashOf(Object obj) {
    if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;
      // Example: {1, 2} gives 2, then 2*31+1=63, then 63*31+2=1955. A zero result becomes 1, so an
      // empty array hashes to 1.
      int ret = bytes.length;
      for (byte b : bytes) {
        ret = ret * 31 + b;
      }
      return ret != 0 ? ret : 1;
    } else if (obj instanceof NumberProvider) {
      throw new UnsupportedOperationException();
    } else {
      return obj.hashCode();
    }
  }

  @Override public Object put(Object k, Object v) {
    checkMutable();
    Objects.requireNonNull(k);
    Objects.requireNonNull(v);
    return super.put(k, v);
  }

  @Override public void putAll(Map m) {
    checkMutable();
    // Every entry is checked before any is inserted, so a null anywhere leaves the map unchanged.
    for (Object key : m.keySet()) {
      Objects.requireNonNull(key);
      Objects.requireNonNull(m.get(key));
    }
    super.putAll(m);
  }

  @Override public Object remove(Object o) {
    checkMutable();
    return super.remove(o);
  }
}

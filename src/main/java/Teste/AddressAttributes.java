/*
 * An immutable holder of attributes whose equality, hash and text all come from its map.
 */
package Teste;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Key-value attributes that come with resolved addresses; equal when their entries are. */
public final class AddressAttributes {
    public final Map data;

    public AddressAttributes(Map data) {
        // The entries are copied into a new HashMap and wrapped, so later changes to the caller's
        // map are not seen here and the stored map cannot be modified.
        this.data = Collections.unmodifiableMap(new HashMap(data));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AddressAttributes && data.equals(((AddressAttributes) obj).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}

/*
 * Immutable value holding two long settings and a set of flags, with equality, hashing and text
 * built from all three fields.
 */
package Teste;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) object;
            // flags must be non-null, because equals and hashCode call into it and would throw
            // NullPointerException.
            if (this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long deltaValue = this.delta;
        long delayValue = this.maxAllowedDelay;
        // Each long is folded into an int by xoring its two halves, then mixed in through
        // multiply-by-1000003 steps, so equal values always give equal hashes.
        return ((((((int) (deltaValue ^ (deltaValue >>> 32))) ^ 1000003) * 1000003) ^ ((int) (delayValue ^ (delayValue >>> 32)))) * 1000003) ^ this.flags.hashCode();
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}

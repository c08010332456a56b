/*
 * Key of three classes whose equality and hash cover all three. The first and second must not be
 * null, but the third may be.
 */
package Teste;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        // A null first or second field in this key throws a NullPointerException here.
        if (!this.first.equals(multiClassKey.first) || !this.second.equals(multiClassKey.second)) {
            return false;
        }
        return ObjectUtils.nullSafeEquals(this.third, multiClassKey.third);
    }

    public final int hashCode() {
        int hashCode = ((this.first.hashCode() * 31) + this.second.hashCode()) * 31;
        Class cls = this.third;
        return hashCode + (cls != null ? cls.hashCode() : 0);
    }

    /**
     * The text shows only the first two classes.
     */
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + "}";
    }

    /**
     * Leaves every field null, so hashCode throws until first and second are assigned.
     */
    public MultiClassKey() {}
}

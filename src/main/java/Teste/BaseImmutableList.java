/*
 * A fixed-size list over a private array that is never changed. Its only factory builds a
 * single-element list.
 */
package Teste;

import java.util.AbstractList;
import java.util.Objects;

/**
 * A list whose contents never change; the inherited mutators throw UnsupportedOperationException.
 */
public final class BaseImmutableList extends AbstractList {
    private final Object[] elements;

    private BaseImmutableList(Object[] elements) {
        this.elements = elements;
    }

    public static BaseImmutableList of(Object element) {
        // A null element throws NullPointerException, so the list never holds null.
        return new BaseImmutableList(new Object[]{Objects.requireNonNull(element)});
    }

    @Override
    public Object get(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the array.
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}

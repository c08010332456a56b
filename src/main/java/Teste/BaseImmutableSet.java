package Teste;

import java.util.AbstractSet;

/**
 * A set whose contents never change.
 */
public abstract class BaseImmutableSet extends AbstractSet {
    public abstract BaseImmutableList asImmutableList();

    // Copies the elements into the array from the offset on and returns the offset after the last one.
    public abstract int copyIntoArray(int offset, Object[] destination);

    public abstract boolean isPartialView();

    @Override
    public abstract UnmodifiableIter iterator();
}

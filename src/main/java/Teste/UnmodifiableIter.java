package Teste;

import java.util.Iterator;

/**
 * An iterator that cannot remove: {@link Iterator#remove()} keeps its default, which throws UnsupportedOperationException.
 */
public abstract class UnmodifiableIter implements Iterator {
}

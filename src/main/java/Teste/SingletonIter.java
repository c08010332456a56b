/*
 * Yields its one value, which may be null, exactly once, then reports that it is exhausted.
 */
package Teste;

import java.util.NoSuchElementException;

/**
 * Iterates over a single value.
 */
public final class SingletonIter extends UnmodifiableIter {
    private final Object value;
    private boolean done;

    public SingletonIter(Object value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        // A second call to next throws, as Iterator requires.
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return value;
    }
}

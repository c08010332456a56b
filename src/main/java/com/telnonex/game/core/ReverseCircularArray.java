/*
 * A fixed-capacity ring buffer that keeps the most recent elements in newest-first order. Each add
 * steps head back one slot and writes there, overwriting the oldest element once full. get offsets
 * from head, so the iterator and toList yield newest-first. The copy constructor and clone
 * duplicate the slots and the counters.
 */
package com.telnonex.game.core;

import Teste.StringDecoder;
import Teste.CollectionUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReverseCircularArray <T> implements Iterable<T>, Cloneable {
    private final Object arr [];

    private int _size;

    /**
     * Slot of the newest element. It starts at 0, so the first add writes the last slot; with
     * capacity 3, head becomes 2.
     */
    private int head;

    public final int getSize() {
        return _size;
    }

    public final int getMaxIndex() {
        return _size - 1;
    }

    public ReverseCircularArray(int size) {
        arr = new Object[size];
        this.head = 0;
        this._size = 0;
    }

    // New elements are written in front of the current head, so index 0 is always the newest.
    public final void add(T elem) {
        // Adding arr.length keeps the operand non-negative, since Java's % keeps the dividend's
        // sign and a bare -1 % 3 would be -1.
        head = (head - 1 + arr.length) % arr.length;
        arr[head] = elem;
        if (_size < arr.length) {
            _size++;
        }
    }

    public final T get(int index) {
        if (_size == 0 || index >= _size || index < 0) throw new IndexOutOfBoundsException(String.valueOf(index));
        // Elements always occupy head..head+_size-1 modulo the capacity. Example: with capacity 3
        // after adding a then b, head is 1, so get(0) is b and get(1) is a.
        return (T) arr[(head + index) % arr.length];
    }

    @Override
    public Iterator<T> iterator() {
        return (Iterator<T>) (new Iterator<T>() {
            private final AtomicInteger index = new AtomicInteger(0);

            @Override
            public boolean hasNext() {
                return index.get() < getSize();
            }

            @Override
            public T next() {
                return get(index.getAndIncrement());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException(StringDecoder.decode("", ""));
            }
        });
    }

    public final List<T> toList() {
        return CollectionUtils.toList(CollectionUtils.asSequence(iterator()));
    }

    @Override
    public ReverseCircularArray<T> clone() {
        return new ReverseCircularArray<T>(this);
    }


    /**
     * The backing array is copied, but the elements themselves are shared with the source.
     */
    public ReverseCircularArray(ReverseCircularArray<T> source) {
        Object[] sourceArr = source.arr;
        Object[] copy = Arrays.copyOf(sourceArr, sourceArr.length);
        this.arr = copy;
        this._size = source._size;
        this.head = source.head;
    }
}

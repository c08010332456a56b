/*
 * A fixed-capacity ring buffer that keeps only the most recent elements. Once it is full, add
 * overwrites the oldest slot. get and the iterator return elements oldest-first by offsetting from
 * the computed head. _size grows to the capacity and then stays there, while tail tracks the slot
 * written last.
 */
package com.telnonex.game.core;

import Teste.StringDecoder;
import Teste.CollectionUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class CircularArray <T> implements Iterable <T>, Cloneable {

    private final Object arr[];

    private int _size;

    /**
     * Slot of the most recent add. It starts at -1 so that the first add lands in slot 0.
     */
    private int tail;

    public final int getSize() {
        return _size;
    }

    public final int getMaxIndex() {
        return _size - 1;
    }

    // Once the buffer is full, the oldest element sits right after the tail.
    private final int getHead() {
        // Example: with capacity 3 and four adds, tail is 0 and the head is (0 + 1) % 3 = 1.
        return _size == arr.length ? (tail + 1) % _size : 0;
    }

    public CircularArray(int size) {
        arr = new Object[size];
        this.tail = -1;
    }

    public final void add(T elem) {
        // The tail wraps to 0 past the last slot; with capacity 3, a tail of 2 becomes 0.
        tail = ++tail % arr.length;
        arr[this.tail] = elem;
        if (_size < arr.length) {
            _size++;
        }
    }

    public final T get(int index) {
        if (_size == 0 || index >= _size || index < 0) throw new IndexOutOfBoundsException(String.valueOf(index));
        // Until the buffer is full, elements sit in slots 0.._size-1 in insertion order, so the
        // index maps straight to the slot.
        return (T) ((_size == arr.length) ? arr[(getHead() + index) % arr.length] : arr[index]);
    }

    @Override
    public Iterator<T> iterator() {
        // hasNext rereads getSize on every call, so adds made during iteration change what the
        // iterator still yields.
        return (Iterator)(new Iterator<T>() {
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
    public CircularArray<T> clone() {
        return new CircularArray<T>(this);
    }

    /**
     * Copies the backing array, but the elements themselves are shared with the source.
     */
    public CircularArray(CircularArray<T> source) {
        Object[] sourceArr = source.arr;
        Object[] copy = Arrays.copyOf(sourceArr, sourceArr.length);
        this.arr = copy;
        this._size = source._size;
        this.tail = source.tail;
    }
}

/*
 * Checks the two fixed-capacity ring buffers. CircularArray keeps the newest items oldest-first
 * and drops the oldest on overflow, while ReverseCircularArray lists them newest-first. Both
 * accept indices only in their filled part, and clone gives an independent copy.
 */
package com.telnonex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class CircularArraysTest {

    @Test
    public void circularArrayKeepsTheNewestInInsertionOrder() {
        CircularArray<String> array = new CircularArray<>(3);
        array.add("a");
        array.add("b");
        assertEquals(Arrays.asList("a", "b"), array.toList());
        // This is the fourth add into capacity 3, so "a" is dropped and the size stays 3. Index 0
        // is now the oldest kept item ("b") and getMaxIndex points at the newest ("d").
        array.add("c");
        array.add("d");
        assertEquals(3, array.getSize());
        assertEquals(Arrays.asList("b", "c", "d"), array.toList());
        assertEquals("b", array.get(0));
        assertEquals("d", array.get(array.getMaxIndex()));
        // Adding "e" after the clone leaves the copy at b, c, d, so later adds to the original do
        // not reach the clone.
        CircularArray<String> copy = array.clone();
        array.add("e");
        assertEquals(Arrays.asList("b", "c", "d"), copy.toList());
    }

    @Test
    public void reverseCircularArrayPutsTheNewestFirst() {
        ReverseCircularArray<Integer> array = new ReverseCircularArray<>(3);
        // Adds 1 to 4 into capacity 3, so 1 is dropped and index 0 holds the newest value, 4.
        for (int i = 1; i <= 4; i++) {
            array.add(i);
        }
        assertEquals(Arrays.asList(4, 3, 2), array.toList());
        assertEquals(Integer.valueOf(4), array.get(0));
    }

    @Test
    public void getOutsideTheFilledPartThrows() {
        CircularArray<String> array = new CircularArray<>(2);
        // Valid indices run from 0 to size-1. On an empty array even 0 throws, and after one add
        // both 1 and -1 throw.
        assertThrows(IndexOutOfBoundsException.class, () -> array.get(0));
        array.add("a");
        assertThrows(IndexOutOfBoundsException.class, () -> array.get(1));
        assertThrows(IndexOutOfBoundsException.class, () -> array.get(-1));
        ReverseCircularArray<String> reverse = new ReverseCircularArray<>(2);
        reverse.add("a");
        assertThrows(IndexOutOfBoundsException.class, () -> reverse.get(1));
    }
}

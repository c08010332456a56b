package Teste;

import java.util.Arrays;

/**
 * A binary min-heap of node ids ordered by float priority, for the path search of
 * {@code EventHandler.findPath}. The entry at slot i has its children at 2i+1 and 2i+2. The caller
 * hands in the arrays ({@link #ids}, {@link #priorities}) and pops the root itself; {@link #push}
 * grows them when they are full.
 */
public final class MinHeap {
    public int[] ids;
    public float[] priorities;
    public int size;

    /** The heap starts empty; the arguments are the creator's tag and kind and select nothing here. */
    public MinHeap(char tag, int kind) {
    }

    /** Adds an entry and sifts it up to its place. */
    public void push(int id, float priority) {
        if (size == ids.length) {
            ids = Arrays.copyOf(ids, size * 2);
            priorities = Arrays.copyOf(priorities, size * 2);
        }
        int hole = size;
        size++;
        while (hole > 0) {
            int parent = (hole - 1) / 2;
            if (priorities[parent] <= priority) {
                break;
            }
            ids[hole] = ids[parent];
            priorities[hole] = priorities[parent];
            hole = parent;
        }
        ids[hole] = id;
        priorities[hole] = priority;
    }
}

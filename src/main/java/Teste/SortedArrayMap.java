package Teste;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A map that keeps its first entries in a sorted list and the rest in an overflow map.
 */
public abstract class SortedArrayMap {
    public static int marker;

    public final List entryList = new ArrayList();
    public Map overflowEntries = Collections.emptyMap();

    public abstract void ensureMutable();

    public abstract Object removeAt(int index);
}

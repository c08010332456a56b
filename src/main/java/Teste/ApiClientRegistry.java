package Teste;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The API clients alive in the process, held weakly.
 */
public final class ApiClientRegistry {
    public static final Set CLIENTS = Collections.newSetFromMap(new WeakHashMap());

    private ApiClientRegistry() {
    }
}

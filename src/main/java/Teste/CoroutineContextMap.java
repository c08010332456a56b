package Teste;

/**
 * The context of a coroutine: its elements by key.
 */
public interface CoroutineContextMap {
    /** The element stored under the key, or null. */
    Object get(Object key);
}

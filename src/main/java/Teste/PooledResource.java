package Teste;

/** A loaded resource that is given back with {@link #recycle()} when no longer used. */
public interface PooledResource {

    Object get();

    void recycle();
}

package Teste;

/** Tracks which objects keep the channel in use. */
public interface InUseTracker {

    void updateObjectInUse(Object object, boolean inUse);
}

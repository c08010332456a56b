package Teste;

/** Tracks which objects keep the channel in use. */
public interface InUseTracker {

    void j(Object object, boolean inUse);
}

package Teste;

/** Told an index on behalf of an {@link IndexCallbackOwner}. */
public interface IndexCallback {

    void onPrimaryIndex(int index);

    void onSecondaryIndex(int index);
}

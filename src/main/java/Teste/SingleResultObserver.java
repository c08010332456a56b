package Teste;

/**
 * Observes a source that ends with one value, with nothing or with an error.
 */
public interface SingleResultObserver {
    void onSubscribe(DisposableHandle handle);

    void onSuccess(Object value);

    void onComplete();

    void onError(Throwable error);
}

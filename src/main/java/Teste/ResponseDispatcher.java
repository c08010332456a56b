package Teste;

/**
 * Handles responses, and hands some on to its listener.
 */
public abstract class ResponseDispatcher {
    public final Listener listener;

    public ResponseDispatcher(Listener listener) {
        this.listener = listener;
    }

    public abstract void handleResponse(Response response);

    public interface Listener {
        void onResponse(Response response);
    }
}

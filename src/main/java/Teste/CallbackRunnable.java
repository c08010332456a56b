package Teste;

/** Delivers a result on the main thread; kind 16: a voice-note status to its StatusCallback. */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String message;
    public final boolean success;

    public CallbackRunnable(int kind, Object target, String message, boolean success) {
        this.kind = kind;
        this.target = target;
        this.message = message;
        this.success = success;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
                if (target != null) {
                    ((StatusCallback) target).onStatus(message, success);
                }
                return;
            default:
        }
    }
}

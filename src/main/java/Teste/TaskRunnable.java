package Teste;

/**
 * Runnable holder: the kind picks the body.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 20:
                // SignInServiceStub: the sign-in response on the callbacks' handler thread.
                ((SignInCallbacks) this.first).onSignInComplete((SignInResponse) this.second);
                break;
        }
    }
}

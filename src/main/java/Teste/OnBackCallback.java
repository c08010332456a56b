package Teste;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

/**
 * {@link OnBackInvokedCallback} that forwards the back event either through
 * {@code OnBackPressedDispatcher.Api33Impl} or to a plain {@link Runnable}.
 */
public final class OnBackCallback implements OnBackInvokedCallback {

    public final int kind;                 // 0=BackAction, other=Runnable
    public final Object target;            // BackAction or Runnable

    public OnBackCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                OnBackPressedDispatcher.Api33Impl.a((BackAction) target);
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}

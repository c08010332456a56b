package Teste;

import android.view.View;

/** Click listeners that run an action; kind 3: the messenger's buttons. */
public final class RunnableClick implements View.OnClickListener {
    public final Runnable action;
    public final int kind;

    public RunnableClick(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.run();
    }
}

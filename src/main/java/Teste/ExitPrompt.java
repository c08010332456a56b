package Teste;

import android.app.Activity;

// The in-game exit prompt; its confirm button (ClickHandler 13) closes the activity's task and ends the process.
public final class ExitPrompt {
    public final Activity activity;

    public ExitPrompt(Activity activity) {
        this.activity = activity;
    }
}

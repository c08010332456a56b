package Teste;

import android.app.Dialog;
import android.view.View;

/** A button of a fragment's dialog; {@link #kind} is the button. */
public final class FragmentDialogListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;
    public final Dialog dialog;

    public FragmentDialogListener(int kind, Object fragment, Dialog dialog) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // DisconnectMenuFragment: Disconnect closes the dialog and leaves the game through the exit prompt's confirm
                dialog.dismiss();
                new ClickHandler(new ExitPrompt(((DisconnectMenuFragment) fragment).requireActivity()), 13).onClick(view);
                return;
        }
    }
}

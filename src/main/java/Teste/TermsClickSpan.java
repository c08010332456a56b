package Teste;

import android.text.style.ClickableSpan;
import android.view.View;

import com.telnonex.launcher.LoginActivity;

/**
 * The link part of the sign-in screen's terms text. A tap on it marks the tap as the link's, so that the text view's own
 * click (LoginClickListener kind 1), which follows, does not toggle the terms checkbox.
 */
public final class TermsClickSpan extends ClickableSpan {
    public final LoginActivity activity;

    public TermsClickSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        this.activity.loginInProgress = true;
    }
}

/*
 * Walks from the sign-in screen through the splash screen's update check to its retry dialog,
 * printing each screen's visible views to standard output as it goes. It reuses
 * SplashActivityTest's helpers to register the update service, answer the permission, wait on the
 * main looper and read the next started screen, plus LoginActivityTest's helper after the sign-in
 * tap. The device account and the account store are static, process-wide state, so the walk clears
 * both at its end.
 */
package com.telnonex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.telnonex.game.R;

import Teste.GoogleSignInAccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program as its user does: the launcher activity, then the screens it opens, printing what each shows. It plays
 * the user's part (tick the terms, sign in, grant the permission) and the system's (deliver the sign-in
 * screen's result, bind the update service); nothing else. The device holds one Google account, which the stand-in sign-in
 * returns. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void walkFromTheSignInScreen() throws Exception {
        // The sign-in screen reads this static field when it is created, so it must be set before
        // the sign-in button is tapped.
        SignInHubActivity.deviceAccount = new GoogleSignInAccount("id-token", "Player");
        // The service binder is registered before the splash screen exists, so the bind it makes
        // on start finds a running service.
        SplashActivityTest.runUpdateService();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login);
        say("user ticks the terms and taps the sign-in button");
        login.findViewById(R.id.bolhaTermos).performClick();
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        LoginActivityTest.signInAnswered(login);
        say("the sign-in returned the account of " + SignInHubActivity.deviceAccount.displayName + "; next screen: " + SplashActivityTest.nextScreen(login));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        say("user grants the permission the splash screen asks for");
        SplashActivityTest.answerPermission(splash);
        say("update check sent to UpdateService (installed version " + splash.clientState + ")");
        // The dialog comes only after the service answers from its own threads, so the main looper
        // is idled every 50 ms, up to 400 rounds, until an AlertDialog is the latest dialog.
        SplashActivityTest.awaitOnMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        showDialog(ShadowDialog.getLatestDialog());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        say("the manifest URL is hidden (\"\"): the check fails and the retry dialog is the splash screen's answer");
        say("its button labels are hidden too, so its buttons are not shown (retry visible: "
                + (dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE) + ") and it cannot be"
                + " cancelled: the walk ends here, before the main menu and the game");
        // Both the static device account and the singleton store's account are cleared, so later
        // tests in the same process start with no one signed in.
        SignInHubActivity.deviceAccount = null;
        GoogleSignInAccountStore.getInstance(login).signedInAccount = null;
    }

    private static void say(String text) {
        System.out.println("-> " + text);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void showDialog(Dialog dialog) {
        System.out.println("== dialog (" + dialog.getClass().getSimpleName() + ", showing " + dialog.isShowing() + ")");
        print(dialog.getWindow().getDecorView(), "  ");
    }

    /** The visible views that have an id or text, with their state. */
    private static void print(View view, String indent) {
        // Returning here skips the whole subtree, since children of an invisible group are not
        // shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only app resource ids, whose top byte is 0x7f, are turned into names: 0x7f0a0012 >>> 24
        // is 0x7f and gets its entry name, while android.R.id.content, 0x01020002, gives 0x01 and
        // ids from generateViewId give 0, so both print without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // Containers with neither a name nor text print no line, yet their children are still
        // visited below, each one indent level deeper.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null ? "" : " \"" + text + "\"") + (view.isSelected() ? " [selected]" : "")
                    + (view.isEnabled() ? "" : " [disabled]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

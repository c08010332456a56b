/*
 * Covers the launcher's login screen: the terms box that gates Google sign-in, the sign-in round
 * trip, the stored account that skips the screen on the next start, the logo pulse, and the
 * language panel. signOut runs before and after every test, clearing both the device account seen
 * by SignInHubActivity and the stored account, because both outlive a single activity.
 * signInAnswered plays the system's part: it resolves the started sign-in intent, runs the
 * activity that answers it, and feeds that activity's result back into LoginActivity.
 */
package com.telnonex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.telnonex.game.R;

import Teste.GoogleSignInAccountStore;
import Teste.LoginAnimationTask;
import Teste.TermsClickSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    @After
    public void signOut() {
        SignInHubActivity.deviceAccount = null;
        GoogleSignInAccountStore.getInstance(RuntimeEnvironment.getApplication()).signedInAccount = null;
    }

    /** The system's part: the sign-in intent goes to the activity that answers it, whose result comes back. */
    static Intent signInAnswered(LoginActivity login) {
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Only a request started with code 9001 is treated as the sign-in request.
        assertEquals(9001, started.requestCode);
        Intent request = started.intent;
        // The request is implicit. Resolving it through the package manager gives an explicit
        // component that Robolectric can build and run.
        Intent explicit = new Intent(request).setComponent(request.resolveActivity(login.getPackageManager()));
        ActivityController<?> screen = Robolectric.buildActivity(SignInHubActivity.class, explicit).setup();
        // Hands the answering screen's result code and intent to the login activity, as the system
        // would on return.
        shadowOf(login).receiveResult(request, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        return request;
    }

    @Test
    public void signInWithTermsTickedStoresTheAccountAndOpensSplash() {
        // With a device account present, the answering screen returns a signed-in account.
        SignInHubActivity.deviceAccount = new GoogleSignInAccount("token-1", "Player");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.painelIdioma).getVisibility());
        login.findViewById(R.id.bolhaTermos).performClick();
        assertTrue(login.termsCheckbox.isSelected());
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // The button stays disabled while the request is pending, so a second tap cannot start
        // another one.
        assertFalse(login.googleSignInButton.isEnabled());
        signInAnswered(login);
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Leaving for the splash screen releases the music player.
        assertNull(login.musicPlayer);
        assertEquals("Player", GoogleSignInAccountStore.getInstance(login).signedInAccount.displayName);

        // the next start finds the stored account and goes straight to the splash screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // logoImage stays null, so the screen leaves before its views are set up.
        assertNull(again.logoImage);
    }

    @Test
    public void theLogoPulsesUntilTheScreenIsDestroyed() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // Starts the logo's pulse directly, without waiting for the screen's own timing.
        new LoginAnimationTask(login, 1).run();
        List<String> events = new ArrayList<>();
        login.pulseTicker.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                events.add("cancel");
            }
        });
        assertTrue(login.pulseTicker.isRunning());
        // Destroying the screen cancels the running pulse exactly once, as the single "cancel"
        // event shows.
        controller.pause().stop().destroy();
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void termsMustBeTickedAndTheLinkDoesNotToggleThem() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the box unticked, a tap shows a toast, starts no request, and leaves the button
        // enabled.
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertTrue(login.googleSignInButton.isEnabled());

        // a tap on the terms link is the link's: the text's own click that follows leaves the box as it was
        TextView terms = login.findViewById(R.id.txtTermos);
        // Takes the first terms span from the styled text and calls its onClick as a link tap
        // would.
        TermsClickSpan link = ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), TermsClickSpan.class)[0];
        link.onClick(terms);
        // The text's own click right after the link tap is swallowed. Only the next click ticks
        // the box.
        terms.performClick();
        assertFalse(login.termsCheckbox.isSelected());
        terms.performClick();
        assertTrue(login.termsCheckbox.isSelected());
    }

    @Test
    public void languagePanelOpensAndAPickIsSavedAndClosesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnIdioma).performClick();
        assertEquals(View.VISIBLE, login.languagePanel.getVisibility());
        login.findViewById(R.id.opcaoEn).performClick();
        // Waits out the panel's closing animation before checking its visibility; the pick is
        // written to the login preferences file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, login.languagePanel.getVisibility());
        assertTrue(login.getSharedPreferences(LoginActivity.PREFS_NAME, 0).contains(""));
        // a tap on the screen closes an open panel
        login.findViewById(R.id.btnIdioma).performClick();
        // The second panel opening is closed by a tap on the screen's root.
        login.findViewById(R.id.raizLogin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, login.languagePanel.getVisibility());
    }

    @Test
    public void aCancelledSignInGivesTheButtonBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bolhaTermos).performClick();
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // signOut left no device account, so the answer comes back as a cancelled sign-in.
        signInAnswered(login);
        assertTrue(login.googleSignInButton.isEnabled());
        assertNotNull(ShadowToast.getLatestToast());
        // The only intent started is the implicit sign-in request, which has no component, and
        // nothing follows it, so the splash screen never opens.
        assertEquals(null, shadowOf(login).getNextStartedActivity().getComponent());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(GoogleSignInAccountStore.getInstance(login).signedInAccount);
    }
}

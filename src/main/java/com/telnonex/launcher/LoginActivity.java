/*
 * Signs the player in with Google, then hands off to SplashActivity. onCreate builds a client that
 * asks for an ID token and email. If the shared account store already holds an account, it
 * forwards at once. Otherwise it wires the listeners, restores the terms checkbox and the language
 * from one preferences file, animates the logo, schedules two flash tasks at random delays and
 * starts looping music. onActivityResult handles request code 9001: on success it stores a flag
 * and moves on, and on failure it re-enables the button and shows a localized toast.
 */
package com.telnonex.launcher;

import Teste.DispatchTask;
import Teste.GoogleSignInAccountStore;
import Teste.LoginAnimationTask;
import Teste.LoginClickListener;
import Teste.StringDecoder;
import Teste.TermsClickSpan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.game.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class LoginActivity extends AppCompatActivity {

    /**
     * Name of the one preferences file this activity reads and writes: the terms checkbox flag,
     * the chosen language and the flag set after a successful sign-in all live there.
     */
    public static final String PREFS_NAME = StringDecoder.decode("", "");
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Null before onCreate creates it, when creation fails, and after release, so every use checks
     * for null first.
     */
    public MediaPlayer musicPlayer;
    public GoogleSignInClient googleSignInClient;
    public ImageView logoImage;
    public View flashRifleView;
    public View flashPistolView;
    public View googleSignInButton;
    public View termsBubble;
    public ImageView termsCheckbox;
    public View languagePanel;
    /**
     * Holds one of the two values applyLanguage assigns; pickText compares it to choose between a
     * pair of texts.
     */
    public String currentLanguage = StringDecoder.decode("", "");
    /**
     * Supplies the random fraction for the two flash delays in onCreate.
     */
    public final Random random = new Random();
    public boolean loginInProgress;
    public ValueAnimator pulseTicker;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_google);
        this.getWindow().getDecorView().setSystemUiVisibility(7430);
        // Requesting an ID token makes the returned account carry a token for the given client ID;
        // requestEmail adds the address to the account.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(StringDecoder.decode("", ""))
                .requestEmail()
                .build();
        this.googleSignInClient = GoogleSignIn.getClient(this, gso);
        final GoogleSignInAccountStore accountStore = GoogleSignInAccountStore.getInstance(this);
        final GoogleSignInAccount alreadyLoggedAccount;
        // The account field is read under the store's own monitor, so a value written under the
        // same lock on another thread is seen here.
        synchronized (accountStore) {
            alreadyLoggedAccount = accountStore.signedInAccount;
        }
        if (alreadyLoggedAccount != null) {
            // Já existe sessão Google — pular login
            if (this.musicPlayer != null) {
                if (this.musicPlayer.isPlaying()) {
                    this.musicPlayer.stop();
                }
                this.musicPlayer.release();
                this.musicPlayer = null;
            }
            this.startActivity(new Intent(this, SplashActivity.class));
            this.finish();
            // Returning here leaves every view field null; later code such as hideLanguagePanel
            // and the sign-in error path checks them before use.
            return;
        }
        this.logoImage = findViewById(R.id.imgLogo);
        this.flashRifleView = findViewById(R.id.flashRifle);
        this.flashPistolView = findViewById(R.id.flashPistol);
        this.googleSignInButton = findViewById(R.id.btnGoogleSignIn);
        // Each LoginClickListener gets this activity and a distinct index, 0 to 5, one per
        // clickable view.
        this.googleSignInButton.setOnClickListener(new LoginClickListener(this,0));
        this.termsBubble = findViewById(R.id.bolhaTermos);
        this.termsCheckbox = findViewById(R.id.chkTermos);
        this.languagePanel = findViewById(R.id.painelIdioma);
        final SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Restores the checkbox's selected state from a stored boolean, which is false when
        // nothing has been saved yet.
        this.termsCheckbox.setSelected(prefs.getBoolean(StringDecoder.decode("", ""), false));
        final TextView txtTermos = findViewById(R.id.txtTermos);
        // LinkMovementMethod lets the clickable span set in applyLanguage receive taps; the
        // transparent highlight hides the tint drawn while a link is pressed.
        txtTermos.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermos.setHighlightColor(Color.TRANSPARENT);
        // One listener instance serves both the bubble and the text, so a tap on either has the
        // same effect.
        final LoginClickListener termsListener = new LoginClickListener(this,1);
        this.termsBubble.setOnClickListener(termsListener);
        txtTermos.setOnClickListener(termsListener);
        findViewById(R.id.btnIdioma).setOnClickListener(new LoginClickListener(this,2));
        findViewById(R.id.opcaoPt).setOnClickListener(new LoginClickListener(this,3));
        findViewById(R.id.opcaoEn).setOnClickListener(new LoginClickListener(this,4));
        findViewById(R.id.raizLogin).setOnClickListener(new LoginClickListener(this,5));
        // The stored language code goes through applyLanguage before anything is shown; when none
        // was saved, the default passed here is used.
        this.applyLanguage(prefs.getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        // These start values equal each animator's from-value, so the logo is hidden and shrunk
        // before the first frame instead of showing at full size.
        this.logoImage.setAlpha(0.0f);
        this.logoImage.setScaleX(0.6f);
        this.logoImage.setScaleY(0.6f);
        this.logoImage.setTranslationY(-40.0f);
        final ObjectAnimator logoFade = ObjectAnimator.ofFloat(this.logoImage, View.ALPHA, 0.0f, 1.0f);
        final ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(this.logoImage, View.SCALE_X, 0.6f, 1.0f);
        final ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(this.logoImage, View.SCALE_Y, 0.6f, 1.0f);
        final ObjectAnimator logoMove = ObjectAnimator.ofFloat(this.logoImage, View.TRANSLATION_Y, -40.0f, 0.0f);
        final AnimatorSet logoSet = new AnimatorSet();
        logoSet.playTogether(logoFade, logoScaleX, logoScaleY, logoMove);
        logoSet.setDuration(650L);
        // With tension 1.4 the scale and position pass their end values slightly and then settle
        // within the 650 ms.
        logoSet.setInterpolator(new OvershootInterpolator(1.4f));
        logoSet.start();
        // The 650 ms delay equals the set's duration, so this task runs once the entrance has
        // played.
        this.logoImage.postDelayed(new LoginAnimationTask(this,1), 650L);
        // Each flash gets its own delay of 1200 ms plus up to 4300 ms, so from 1200 up to but not
        // including 5500 ms; a draw of 0.5 gives 1200 + 2150 = 3350 ms.
        this.flashRifleView.postDelayed(new DispatchTask(18,this,this.flashRifleView), 1200L + (long) (this.random.nextDouble() * 4300.0));
        this.flashPistolView.postDelayed(new DispatchTask(18,this,this.flashPistolView), 1200L + (long) (this.random.nextDouble() * 4300.0));
        // MediaPlayer.create returns null when the resource cannot be prepared; the screen then
        // runs without music.
        this.musicPlayer = MediaPlayer.create(this, R.raw.tropa);
        if (this.musicPlayer != null) {
            this.musicPlayer.setLooping(true);
            this.musicPlayer.setVolume(0.1f, 0.1f);
            this.musicPlayer.start();
        }
    }

    /**
     * Returns en only when currentLanguage equals the one value tested here; every other value,
     * including the field's initial one, yields pt.
     */
    public final String pickText(final String pt, final String en) {
        return StringDecoder.decode("", "").equals(this.currentLanguage) ? en : pt;
    }

    public final void applyLanguage(final String langCode) {
        // Only an exact match of langCode selects the first value; anything else, null or an
        // unknown stored string included, falls back to the second, so currentLanguage always ends
        // up as one of the two.
        this.currentLanguage = StringDecoder.decode("", "").equals(langCode) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        final boolean isEn = StringDecoder.decode("", "").equals(this.currentLanguage);
        ((TextView) findViewById(R.id.txtGoogle)).setText(pickText(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        final String terms = pickText(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        final String linkPart = isEn ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        // The span runs from the start of linkPart to the end of the text: in a 40-character terms
        // text whose link part begins at index 25, characters 25 to 40 become tappable.
        final int linkStart = terms.indexOf(linkPart);
        final SpannableString spannable = new SpannableString(terms);
        spannable.setSpan(new TermsClickSpan(this), linkStart, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.txtTermos)).setText(spannable);
        ((ImageView) findViewById(R.id.imgIdiomaBandeira)).setImageResource(isEn ? R.drawable.login_bandeira_eua : R.drawable.login_bandeira_brasil);
        ((TextView) findViewById(R.id.txtIdioma)).setText(isEn ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        // The two check marks are set in opposite ways, so exactly one language shows as chosen.
        findViewById(R.id.chkPt).setVisibility(isEn ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.chkEn).setVisibility(isEn ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Persists the code first, then redraws the texts and closes the panel, so a later onCreate
     * restores the same language.
     */
    public final void saveLanguage(final String langCode) {
        this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit().putString(StringDecoder.decode("", ""), langCode).apply();
        this.applyLanguage(langCode);
        this.hideLanguagePanel();
    }

    public final void hideLanguagePanel() {
        // Does nothing when the panel is missing or not visible, so repeated calls start no second
        // animation.
        if (this.languagePanel != null && this.languagePanel.getVisibility() == View.VISIBLE) {
            // Cancelling stops any running panel animation first; a cancelled animation does not
            // run its end action.
            this.languagePanel.animate().cancel();
            this.languagePanel.animate()
                    .alpha(0.0f)
                    .translationY(6.0f * this.getResources().getDisplayMetrics().density)
                    .setDuration(120L)
                    .withEndAction(new LoginAnimationTask(this,0))
                    .start();
            // The arrow turns back to 0 degrees in parallel, with the same 120 ms duration.
            this.findViewById(R.id.imgIdiomaSeta).animate().rotation(0.0f).setDuration(120L).start();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode == 9001) {
            // Turns the sign-in result carried by the intent into a task
            final GoogleSignInResult signInResult;
            // A missing intent is treated as an internal error.
            if (data == null) {
                signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                final Status intentStatus = data.getParcelableExtra("googleSignInStatus");
                final GoogleSignInAccount intentAccount = data.getParcelableExtra("googleSignInAccount");
                // Without an account, the status from the intent is used; when that extra is
                // missing too, an internal error is used instead.
                if (intentAccount == null) {
                    signInResult = new GoogleSignInResult(null, intentStatus != null ? intentStatus : Status.RESULT_INTERNAL_ERROR);
                } else {
                    // A present account counts as success, whatever status the intent carries.
                    signInResult = new GoogleSignInResult(intentAccount, Status.RESULT_SUCCESS);
                }
            }
            final Status resultStatus = signInResult.status;
            final Task<GoogleSignInAccount> task;
            if (resultStatus.isSuccess() && signInResult.account != null) {
                task = Tasks.forResult(signInResult.account);
            } else {
                // A status with a resolution becomes a ResolvableApiException, a subclass of
                // ApiException, so the catch below handles both kinds.
                task = Tasks.forException(resultStatus.hasResolution() ? new ResolvableApiException(resultStatus) : new ApiException(resultStatus));
            }
            try {
                // getResult returns the account of a successful task and rethrows the stored
                // ApiException of a failed one, which sends control to the catch.
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(StringDecoder.decode("", ""), true).apply();
                // The player is stopped and released before leaving, so no looping audio outlives
                // the switch to SplashActivity.
                if (this.musicPlayer != null) {
                    if (this.musicPlayer.isPlaying()) {
                        this.musicPlayer.stop();
                    }
                    this.musicPlayer.release();
                    this.musicPlayer = null;
                }
                this.startActivity(new Intent(this, SplashActivity.class));
                this.finish();
            } catch (final ApiException e) {
                // Makes the button clickable again so the player can retry; the button is null
                // only if onCreate took the early return.
                if (this.googleSignInButton != null) {
                    this.googleSignInButton.setEnabled(true);
                }
                // The log line joins the numeric status code, its symbolic name from
                // GoogleSignInStatusCodes and the exception text.
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getStatusCode() + StringDecoder.decode("", "") + GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()) + StringDecoder.decode("", "") + e);
                Toast.makeText(this, this.pickText(StringDecoder.decode("", ""), StringDecoder.decode("", "")), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses rather than releases, so onResume continues from the same position.
        if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
            this.musicPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips a player that is already playing, as right after onCreate starts one, and does
        // nothing once the player has been released.
        if (this.musicPlayer != null && !this.musicPlayer.isPlaying()) {
            this.musicPlayer.start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the ticker, if one was set, so it delivers no further updates after the activity
        // is gone.
        if (this.pulseTicker != null) {
            this.pulseTicker.cancel();
        }
        // Releases the player unless the sign-in path already did.
        if (this.musicPlayer != null) {
            if (this.musicPlayer.isPlaying()) {
                this.musicPlayer.stop();
            }
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
    }
}

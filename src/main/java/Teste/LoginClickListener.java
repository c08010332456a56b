/*
 * Handles clicks on LoginActivity views, with action choosing the behaviour. Code 0 starts Google
 * sign-in, but only once the terms checkbox is selected; 1 toggles that checkbox, and 2 opens or
 * closes the language panel. Codes 3 and 4 save a language, and any other code hides the panel.
 * The sign-in intent depends on the client's sign-in mode, and its result returns under request
 * code 9001.
 */
package Teste;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnonex.game.R;
import com.telnonex.launcher.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class LoginClickListener implements View.OnClickListener {
   public final int action;
   public final LoginActivity activity;

   public LoginClickListener(LoginActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      LoginActivity loginActivity;
      String tag;
      switch(this.action) {
      case 0:
         tag = LoginActivity.TAG;
         loginActivity = this.activity;
         loginActivity.hideLanguagePanel();
         // Terms acceptance is kept in the view's selected flag, not a checked state.
         if (!loginActivity.termsCheckbox.isSelected()) {
            Toast.makeText(loginActivity, loginActivity.pickText(StringDecoder.decode("", ""), StringDecoder.decode("", "")), Toast.LENGTH_SHORT).show();
            // The keyframes swing ±14, ±9, ±4 and back to 0, so the bubble shakes with shrinking
            // amplitude over 420 ms.
            ObjectAnimator.ofFloat(loginActivity.termsBubble, StringDecoder.decode("", ""), new float[]{0.0F, 14.0F, -14.0F, 9.0F, -9.0F, 4.0F, 0.0F}).setDuration(420L).start();
         } else {
            // The button is disabled before the intent launches, so repeated taps don't start a
            // second sign-in; nothing here re-enables it.
            loginActivity.googleSignInButton.setEnabled(false);
            GoogleApi client = loginActivity.googleSignInClient;
            Api.ApiOptions options = client.options;
            Context context = client.context;
            int mode = client.signInMode();
            // Mode 0 is treated as invalid and throws before any intent is built.
            if (mode == 0) {
               throw new NullPointerException();
            }

            // The sign-in mode decides which sign-in intent is started.
            Intent intent;
            // Shifted by one: mode 3 lands on case 2 (fallback intent with the APPAUTH action),
            // and mode 4 on case 3 (plain intent). Every other mode gets the NO_IMPL action.
            switch(mode - 1) {
            case 2:
               SignInIntents.logger.log("getFallbackSignInIntent()");
               intent = SignInIntents.create(context, (GoogleSignInOptions)options);
               intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
               break;
            case 3:
               intent = SignInIntents.create(context, (GoogleSignInOptions)options);
               break;
            default:
               SignInIntents.logger.log("getNoImplementationSignInIntent()");
               intent = SignInIntents.create(context, (GoogleSignInOptions)options);
               intent.setAction("com.google.android.gms.auth.NO_IMPL");
            }

            loginActivity.startActivityForResult(intent, 9001);
         }
         break;
      case 1:
         tag = LoginActivity.TAG;
         loginActivity = this.activity;
         loginActivity.hideLanguagePanel();
         // While loginInProgress is set, the click only clears that flag and leaves the checkbox
         // unchanged.
         if (loginActivity.loginInProgress) {
            loginActivity.loginInProgress = false;
         } else {
            loginActivity.termsCheckbox.setSelected(loginActivity.termsCheckbox.isSelected() ^ true);
         }
         break;
      case 2:
         loginActivity = this.activity;
         // 0 is View.VISIBLE.
         if (loginActivity.languagePanel.getVisibility() == 0) {
            loginActivity.hideLanguagePanel();
         } else {
            loginActivity.languagePanel.animate().cancel();
            loginActivity.languagePanel.setAlpha(0.0F);
            // The panel starts transparent and 6 dp low, then fades in and slides up over 150 ms
            // while the arrow rotates 180 degrees.
            loginActivity.languagePanel.setTranslationY(6.0F * loginActivity.getResources().getDisplayMetrics().density);
            loginActivity.languagePanel.setVisibility(View.VISIBLE);
            loginActivity.languagePanel.animate().alpha(1.0F).translationY(0.0F).setDuration(150L).start();
            loginActivity.findViewById(R.id.imgIdiomaSeta).animate().rotation(180.0F).setDuration(150L).start();
         }
         break;
      case 3:
         tag = LoginActivity.TAG;
         this.activity.saveLanguage(StringDecoder.decode("", ""));
         break;
      case 4:
         tag = LoginActivity.TAG;
         this.activity.saveLanguage(StringDecoder.decode("", ""));
         break;
      default:
         tag = LoginActivity.TAG;
         this.activity.hideLanguagePanel();
      }

   }
}

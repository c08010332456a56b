/*
 * Passes the signed-in Google account's ID token and display name to native code as byte arrays.
 * When there is no account or token, or when anything throws, it reports failure code -3 to native
 * code instead.
 */
package com.telnonex.game.ui;

import Teste.GoogleSignInAccountStore;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;

public abstract class GoogleToken {

    private static native void enviarId(byte[] idUtf8, byte[] nomeUtf8);
    private static native void avisarFalha(int codigo);

    // -3: conta ausente ou sem token
    public static void enviarToken(Activity activity) {
        try {
            GoogleSignInAccountStore client = GoogleSignInAccountStore.getInstance(activity);
            GoogleSignInAccount conta;
            // The account is read while holding the store's lock.
            synchronized (client) {
                conta = client.signedInAccount;
            }
            String idToken = (conta != null) ? conta.getIdToken() : null;
            if (idToken == null || idToken.isEmpty()) {
                avisarFalha(-3);
                return;
            }
            String nome = (conta.getDisplayName() != null) ? conta.getDisplayName() : "";
            // The token is encoded as ASCII and the name as UTF-8. A missing name becomes an empty
            // array.
            enviarId(idToken.getBytes(StandardCharsets.US_ASCII), nome.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable erro) {
            // Any throwable, including one from the enviarId call itself, is reported as the same
            // -3.
            avisarFalha(-3);
        }
    }
}

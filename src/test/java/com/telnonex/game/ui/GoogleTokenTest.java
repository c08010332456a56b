/*
 * Checks how GoogleToken.enviarToken turns the account held by the test GoogleSignInAccountStore
 * singleton into native calls. On success it calls enviarId with the token as ASCII bytes and the
 * name as UTF-8 bytes; otherwise it calls avisarFalha with a code. The shadow records both natives
 * in static lists that setUp clears. signIn writes straight into the store's signedInAccount
 * field, so each case sets the account, calls enviarToken, then reads the lists.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Teste.GoogleSignInAccountStore;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine asks for the signed-in account's token: GoogleToken.enviarToken reads the stored account and calls its natives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleTokenTest.ShadowGoogleToken.class})
public class GoogleTokenTest {

    @Implements(GoogleToken.class)
    public static class ShadowGoogleToken {
        /**
         * Each entry holds the two byte arrays of one call, token first and name second.
         */
        static final List<byte[][]> sent = new ArrayList<>();
        static final List<Integer> failures = new ArrayList<>();

        @Implementation
        protected static void enviarId(byte[] idAscii, byte[] nameUtf8) {
            sent.add(new byte[][] {idAscii, nameUtf8});
        }

        @Implementation
        protected static void avisarFalha(int code) {
            failures.add(code);
        }
    }

    private Activity game;

    @Before
    public void setUp() {
        ShadowGoogleToken.sent.clear();
        ShadowGoogleToken.failures.clear();
        // The activity is only created, not started. It serves as the context passed to the store
        // and to enviarToken.
        game = Robolectric.buildActivity(Activity.class).get();
    }

    /** The store lives as long as the process: no account is left for the launcher's tests. */
    @After
    public void signOut() {
        signIn(null);
    }

    private void signIn(GoogleSignInAccount account) {
        GoogleSignInAccountStore.getInstance(game).signedInAccount = account;
    }

    @Test
    public void tokenAndNameOfTheStoredAccountGoToTheEngine() {
        signIn(new GoogleSignInAccount("eyJ.token", "João"));
        GoogleToken.enviarToken(game);
        assertEquals(1, ShadowGoogleToken.sent.size());
        assertArrayEquals("eyJ.token".getBytes(StandardCharsets.US_ASCII), ShadowGoogleToken.sent.get(0)[0]);
        // UTF-8 matters here: "João" has a non-ASCII letter, so it encodes to 5 bytes rather than
        // 4.
        assertArrayEquals("João".getBytes(StandardCharsets.UTF_8), ShadowGoogleToken.sent.get(0)[1]);
        assertTrue(ShadowGoogleToken.failures.isEmpty());
    }

    /** No account or an empty token is reported as -3; a missing name is sent empty. */
    @Test
    public void missingAccountOrTokenIsReportedAndMissingNameIsSentEmpty() {
        signIn(null);
        GoogleToken.enviarToken(game);
        signIn(new GoogleSignInAccount("", "Ana"));
        GoogleToken.enviarToken(game);
        // The null account and the empty token each give -3, and neither reaches enviarId.
        assertEquals(List.of(-3, -3), ShadowGoogleToken.failures);
        assertTrue(ShadowGoogleToken.sent.isEmpty());

        signIn(new GoogleSignInAccount("t", null));
        GoogleToken.enviarToken(game);
        // A null name becomes a zero-length array while the token "t" is still sent.
        assertEquals(0, ShadowGoogleToken.sent.get(0)[1].length);
    }
}

/*
 * Tests the password panel that LoginActivity shows inside the game activity, with the native
 * VerificarSenha shadowed to decode the sent bytes as UTF-8 and record them. It checks that the
 * clear button appears only when the field has text, and that the entered password reaches the
 * native. It also covers the error message, the show-password toggle, and hide resetting the
 * static Senha_metodo flag.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LoginActivityTest.ShadowLoginActivity.class})
public class LoginActivityTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(LoginActivity.class)
    public static class ShadowLoginActivity {
        /**
         * Decoding as UTF-8 lets the assertion compare plain strings.
         */
        @Implementation protected void VerificarSenha(byte[] s) { calls.add(new String(s, StandardCharsets.UTF_8)); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void thePasswordIsSentAndAWrongOneAnswered() {
        NvEventQueueActivity activity = game();
        // The panel is a plain object, not a started activity. show puts its views into the game
        // activity, where findViewById finds them.
        LoginActivity login = new LoginActivity();
        login.show(activity, "Conta: Joao");
        View limpar = activity.findViewById(R.id.senha_limpar);
        assertEquals(View.INVISIBLE, limpar.getVisibility());
        login.senha.setText("segredo");
        // Typing text reveals the clear button, which is INVISIBLE rather than GONE while the
        // field is empty.
        assertEquals(View.VISIBLE, limpar.getVisibility());
        activity.findViewById(R.id.senha_entrar).performClick();
        assertEquals(List.of("segredo"), calls);

        login.showMessage("Senha errada");
        assertEquals(View.VISIBLE, login.messageText.getVisibility());
        // the show button reveals the text; the clear button empties the field
        activity.findViewById(R.id.senha_mostrar).performClick();
        // The show button marks itself selected while the text is revealed.
        assertTrue(activity.findViewById(R.id.senha_mostrar).isSelected());
        limpar.performClick();
        assertEquals("", login.senha.getText().toString());
        // Emptying the field hides the clear button again.
        assertEquals(View.INVISIBLE, limpar.getVisibility());

        login.hide();
        // hide resets the static flag to false.
        assertFalse(LoginActivity.Senha_metodo);
    }
}

/*
 * Tests the RegistroActivity form. A shadow joins the name, password and id passed to
 * EnviarRegistro with "/". Filling nameInput and passwordInput and clicking checkView is expected
 * to send them at once with id 0. errorLabel stays GONE until showError sets its text and shows
 * it, and hide clears the static registering flag.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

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
@Config(shadows = {RegistroActivityTest.ShadowRegistroActivity.class})
public class RegistroActivityTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(RegistroActivity.class)
    public static class ShadowRegistroActivity {
        /**
         * The bytes are decoded as UTF-8, so "Joao_Silva" and "abc123" come back as written.
         */
        @Implementation protected void EnviarRegistro(byte[] n, byte[] s, int id) { calls.add(new String(n, StandardCharsets.UTF_8) + "/" + new String(s, StandardCharsets.UTF_8) + "/" + id); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void theFormIsSentAndTheEnginesErrorShown() {
        NvEventQueueActivity activity = game();
        RegistroActivity registro = new RegistroActivity();
        registro.show(activity, "Registro");
        // show sets the static registering flag before any input is given.
        assertTrue(RegistroActivity.registering);
        registro.nameInput.setText("Joao_Silva");
        registro.passwordInput.setText("abc123");
        registro.checkView.performClick();
        assertEquals(List.of("Joao_Silva/abc123/0"), calls);
        // Sending the form does not by itself show the error label.
        assertEquals(View.GONE, registro.errorLabel.getVisibility());
        registro.showError("Nome em uso");
        assertEquals(View.VISIBLE, registro.errorLabel.getVisibility());
        assertEquals("Nome em uso", registro.errorLabel.getText().toString());
        // hide is expected to clear the flag that show set.
        registro.hide();
        assertFalse(RegistroActivity.registering);
    }
}

/*
 * Tests the laptop hacking minigame: mostrarNotebook shows a word list and a code length, keypad
 * presses build a guess, and a full guess goes to nativeHack, which the shadow records as "id
 * payload". resultadoHack then reports how many digits were right and fills that many squares of
 * the code field. press idles 200 ms after each click so the key's animation and its action both
 * run, and open idles 600 ms after showing before checking the view.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NotebookHackTest.ShadowNotebookHack.class})
public class NotebookHackTest {
    static final List<String> calls = new ArrayList<>();
    // Indexed by digit, so KEYS[c - '0'] maps a digit character to the id of its key.
    static final int[] KEYS = {R.id.tecla__0, R.id.tecla__1, R.id.tecla__2, R.id.tecla__3, R.id.tecla__4,
            R.id.tecla__5, R.id.tecla__6, R.id.tecla__7, R.id.tecla__8, R.id.tecla__9};

    @Implements(NotebookHack.class)
    public static class ShadowNotebookHack {
        @Implementation protected void nativeHack(int id, String payload) { calls.add(id + " " + payload); }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses a key: the press animation runs, then its action. */
    private static void press(NotebookHack hack, int id) {
        hack.viewNotebook.findViewById(id).performClick();
        idle(200);
    }

    private static void type(NotebookHack hack, String code) {
        // Only digit characters map to a key; any other character gives an index outside 0 to 9.
        for (char c : code.toCharArray()) press(hack, KEYS[c - '0']);
    }

    private static NotebookHack open() {
        calls.clear();
        NotebookHack hack = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get().notebookHack;
        // Four words and a code length of 5.
        hack.mostrarNotebook(new String[]{"ALFA", "BETA", "GAMA", "DELTA"}, 5);
        idle(600);
        assertTrue(hack.visivel);
        assertEquals(View.VISIBLE, hack.viewNotebook.getVisibility());
        // The words are laid out three to a line, separated by two spaces.
        assertEquals("ALFA  BETA  GAMA\nDELTA", hack.campoPalavras.getText().toString());
        // One empty square per digit of the code length, five here.
        assertEquals("□□□□□", hack.campoCodigo.getText().toString());
        return hack;
    }

    @Test
    public void typingTheRightCodeOpensTheLaptop() {
        NotebookHack hack = open();
        type(hack, "1234");
        // Four digits typed; the fifth slot still shows an underscore.
        assertEquals("1 2 3 4 _", hack.campoEntrada.getText().toString());
        type(hack, "5");
        // The fifth digit completes the guess and sends id 1 with the digits joined as the
        // payload.
        assertEquals(List.of("1 12345"), calls);

        hack.resultadoHack(5, "");
        // Five right digits fill all five squares.
        assertEquals("■■■■■", hack.campoCodigo.getText().toString());
        // After 2.1 s of idling the laptop hides itself.
        idle(2100);
        assertFalse(hack.visivel);
        assertEquals(View.GONE, hack.viewNotebook.getVisibility());
    }

    @Test
    public void resetLockAndWrongCodeThenGivingUp() {
        NotebookHack hack = open();
        type(hack, "99");
        press(hack, R.id.tecla__reset);
        // Reset clears the partial guess back to five empty slots.
        assertEquals("_ _ _ _ _", hack.campoEntrada.getText().toString());

        type(hack, "12345");
        type(hack, "7");
        // A sixth digit is ignored while the full guess awaits its result.
        assertEquals("1 2 3 4 5", hack.campoEntrada.getText().toString());
        hack.resultadoHack(2, "");
        // A result of 2 fills two squares and leaves three empty.
        assertEquals("■■□□□", hack.campoCodigo.getText().toString());
        // The status text colour is compared with a fixed ARGB int.
        assertEquals(-45747, hack.campoStatus.getCurrentTextColor());
        idle(1000);
        type(hack, "7");
        // After a second of idling, input is open again and the 7 starts a new guess.
        assertEquals("7 _ _ _ _", hack.campoEntrada.getText().toString());
        // The new single-digit guess is incomplete, so nothing more is sent.
        assertEquals(List.of("1 12345"), calls);

        hack.viewNotebook.findViewById(R.id.botao_fechar_note).performClick();
        idle(600);
        // Closing sends id 8 with an empty payload and hides the laptop.
        assertEquals(List.of("1 12345", "8 "), calls);
        assertFalse(hack.visivel);
    }
}

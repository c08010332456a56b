/*
 * Robolectric test of the driving school exam overlay. Questions are answered and confirmed, the
 * result panel's buttons fire, and the HUD, timers and toast update as fake time passes. The
 * static aeAcao is shadowed, so each action and value pair is stored in calls as "action:value".
 * setUp clears that list and the static instance before showing a new exam, so each test starts
 * from a fresh overlay.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AutoescolaProvaTest.ShadowProva.class})
public class AutoescolaProvaTest {
    // Filled by the shadow and read by the tests; it is static because Robolectric creates the
    // shadow.
    static final List<String> calls = new ArrayList<>();

    @Implements(AutoescolaProva.class)
    public static class ShadowProva {
        @Implementation
        protected static void aeAcao(int action, int value) {
            calls.add(action + ":" + value);
        }
    }

    private AutoescolaProva prova;

    @Before
    public void setUp() {
        calls.clear();
        // Clearing the static instance makes show build a new exam instead of returning one left
        // by an earlier test.
        AutoescolaProva.instance = null;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        prova = AutoescolaProva.show(activity);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aQuestionIsAnsweredAndTheResultSent() {
        prova.showQuestion("Q 3", "2/10", "Which sign?", new String[]{"Stop", "Yield", "Speed", "Park"}, 30);
        assertEquals(View.VISIBLE, prova.overlay.getVisibility());
        assertEquals("Yield", prova.optionTexts[1].getText().toString());

        // Picking the second option and then confirming sends action 2 with index 1.
        prova.optionRows[1].performClick();
        prova.confirmButton.performClick();
        assertEquals(List.of("2:1"), calls);

        prova.hideQuestion();
        prova.showResult(false, "", "6/10", "4", "", "", "Retry", "Leave", 31, 30);
        // The last child of the result panel holds the buttons. Child 1 is the second button,
        // which here sends 31 with value 0 and hides the overlay.
        ViewGroup buttons = (ViewGroup) prova.resultPanel.getChildAt(prova.resultPanel.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        assertEquals(List.of("2:1", "31:0"), calls);
        assertEquals(View.GONE, prova.overlay.getVisibility());
    }

    @Test
    public void lockedAnswersTimerHudAndToast() {
        prova.showQuestion("", "", "?", new String[]{"a", "b", "c", "d"}, 20);
        // nothing chosen: confirm is refused
        prova.confirmButton.performClick();
        prova.optionRows[2].performClick();
        prova.confirmButton.performClick();
        // after confirming, choices and a second confirm are refused, and help too
        prova.optionRows[0].performClick();
        prova.confirmButton.performClick();
        prova.helpButton.performClick();
        // The first confirm fixed index 2, and none of the later taps changed it.
        assertEquals(2, prova.selectedIndex);
        assertEquals(List.of("2:2"), calls);

        // The timer started at 20 and loses one each second, so after 3000 ms it reads 17.
        idle(3000);
        assertEquals(17, prova.timeLeft);

        prova.hide();
        prova.showHud("Round", "Park", 2, 8, 60);
        // faults and total, joined by a hidden separator
        assertEquals("810", prova.progressText.getText().toString());
        assertEquals(0xFFE1251B, prova.progressText.getCurrentTextColor());
        assertEquals(View.VISIBLE, prova.overlay.getVisibility());
        idle(2000);
        // The HUD counter started at 60, so after 2000 ms it reads 58.
        assertEquals(58, prova.counter);

        prova.showToast("Slow down", 1500);
        // 1600 ms is past the 1500 ms duration given, so the toast has hidden itself.
        idle(1600);
        assertEquals(View.GONE, prova.toast.getVisibility());
        prova.hide();
        assertEquals(View.GONE, prova.overlay.getVisibility());
        // Only the first confirm reached aeAcao; the HUD, toast and hide calls sent nothing.
        assertEquals(1, calls.size());
    }
}

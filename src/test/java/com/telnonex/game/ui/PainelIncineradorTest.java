/*
 * Incinerator panel test: the steps go in a fixed order, tracked by etapa from 1 to 3. First
 * imagemFogo is dropped onto imagemFumaca, then imagemCinzas is clicked, then imagemFumaca is
 * clicked. Actions out of order leave etapa unchanged. The shadow records IncineracaoConcluida as
 * "done", and the final step closes the panel, clearing painelAberto and removing its root view.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PainelIncineradorTest.ShadowPainelIncinerador.class})
public class PainelIncineradorTest {
    static final List<String> calls = new ArrayList<>();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears the shared record before building the activity.
    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(PainelIncinerador.class)
    public static class ShadowPainelIncinerador {
        @Implementation
        protected void IncineracaoConcluida() {
            calls.add("done");
        }
    }

    @Test
    public void keyLeverAndLockIncinerate() {
        NvEventQueueActivity activity = game();
        PainelIncinerador painel = PainelIncinerador.show(activity);
        idle(100);
        // the lever before the key, or a key dropped beside the lock, change nothing
        painel.imagemCinzas.performClick();
        Touch.dropOn(painel.imagemFogo, painel.imagemCinzas, 1f);
        // Neither the early click on imagemCinzas nor the drop onto it moves past step 1.
        assertEquals(1, painel.etapa);
        // A refused drop puts imagemFogo back at its starting X.
        assertEquals(painel.posicaoInicialX, painel.imagemFogo.getX(), 0f);
        Touch.dropOn(painel.imagemFogo, painel.imagemFumaca, 1f);
        // After a drop on imagemFumaca is accepted, 200 ms pass before the step change and the
        // hidden image are checked.
        idle(200);
        assertEquals(2, painel.etapa);
        assertEquals(View.GONE, painel.imagemFogo.getVisibility());
        painel.imagemFumaca.performClick();
        // Clicking imagemFumaca at step 2 does nothing; imagemCinzas must come first.
        assertEquals(2, painel.etapa);
        painel.imagemCinzas.performClick();
        assertEquals(3, painel.etapa);
        painel.imagemFumaca.performClick();
        // 400 ms of idling lets the finishing work run before the callback and removal are
        // checked.
        idle(400);
        assertEquals(List.of("done"), calls);
        assertFalse(PainelIncinerador.painelAberto);
        assertNull(activity.findViewById(R.id.incinerador_raiz));
    }
}

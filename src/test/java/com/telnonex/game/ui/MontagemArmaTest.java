/*
 * Tests the weapon assembly puzzle that MontagemArma.show adds over the game activity as a
 * ShapeMatchView. Cards lie in a shuffled pile and are accepted only when dropped on their own
 * blueprint spot in ascending level order. Touches are built as MotionEvents and dispatched
 * straight to the view. The shadow replaces the completion and cancel callbacks and records only
 * their type argument. The static montagemAtiva flag and the current instance tie show to the
 * tests, and each test expects the flag cleared and the view detached when the puzzle ends.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Teste.Card;
import Teste.ShapeMatchView;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nvidia.devtech.NvEventQueueActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MontagemArmaTest.ShadowMontagemArma.class})
public class MontagemArmaTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(MontagemArma.class)
    public static class ShadowMontagemArma {
        /**
         * Only the type is recorded; the id argument is ignored.
         */
        @Implementation protected void MontagemConcluida(int id, int tipo) { calls.add("MontagemConcluida " + tipo); }
        @Implementation protected void MontagemCancelada(int tipo) { calls.add("MontagemCancelada " + tipo); }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(ShapeMatchView view, int action, float x, float y) {
        // Down time and event time are both the current uptime, with a zero meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags a card from the pile and drops it on the blueprint spot of {@code target}. */
    private static void drag(ShapeMatchView view, Card card, Card target) {
        // The drop point is the target's blueprint spot scaled into view coordinates, while the
        // grab point is the centre of the card's slot in the pile.
        RectF spot = view.scaledRect(target);
        touch(view, MotionEvent.ACTION_DOWN, card.slotRect.centerX(), card.slotRect.centerY());
        touch(view, MotionEvent.ACTION_MOVE, spot.centerX(), spot.centerY());
        touch(view, MotionEvent.ACTION_UP, spot.centerX(), spot.centerY());
    }

    private static ShapeMatchView open(int tipo) {
        calls.clear();
        MontagemArma.show(Robolectric.buildActivity(NvEventQueueActivity.class).setup().get(), tipo);
        // The 50 ms idle lets the work queued by show run before the active flag and panel are
        // read.
        idle(50);
        assertTrue(MontagemArma.montagemAtiva);
        return MontagemArma.current.painelMontagem;
    }

    @Test
    public void placingEveryPartInOrderAssemblesTheWeapon() {
        ShapeMatchView view = open(2);
        // Sorting a copy by level gives the placement order without reordering the view's own
        // list.
        List<Card> inOrder = new ArrayList<>(view.cards);
        inOrder.sort(Comparator.comparingInt(c -> c.level));
        for (Card card : inOrder) {
            // Each card goes onto its own spot, lowest level first, and must stick.
            drag(view, card, card);
            assertTrue(card.placed);
        }
        // Placing the last card reports nothing at once; the completion call only arrives after
        // the one-second idle.
        assertTrue(calls.isEmpty());
        idle(1000);
        assertEquals(List.of("MontagemConcluida 2"), calls);
        assertFalse(MontagemArma.montagemAtiva);
        assertNull(view.getParent());
    }

    @Test
    public void partsOutOfOrderStayInThePileAndTheXCancels() {
        ShapeMatchView view = open(3);
        List<Card> inOrder = new ArrayList<>(view.cards);
        inOrder.sort(Comparator.comparingInt(c -> c.level));
        Card first = inOrder.get(0);
        // Index 4 is the highest-level card, and the size check below shows the pile holds five
        // cards.
        Card last = inOrder.get(4);
        // The highest card dropped first is out of order and is refused.
        drag(view, last, last);
        // The lowest card is now in order but on the wrong spot, so it is refused too.
        drag(view, first, last);
        assertFalse(last.placed);
        assertFalse(first.placed);
        // Both refused cards are still in the pile, which keeps all five.
        assertEquals(5, view.shuffledCards.size());

        touch(view, MotionEvent.ACTION_DOWN, view.buttonRect.centerX(), view.buttonRect.centerY());
        // Two presses on the X button area are sent before the cancel is expected.
        touch(view, MotionEvent.ACTION_DOWN, view.buttonRect.centerX(), view.buttonRect.centerY());
        idle(50);
        assertEquals(List.of("MontagemCancelada 3"), calls);
        assertFalse(MontagemArma.montagemAtiva);
        assertNull(view.getParent());
    }
}

/*
 * Runs the IfoodApp screens inside the phone opened by CelularTest.openPhone, with the native
 * ifoodAcao shadowed to record each (action, offer id) pair. setUp gives the app a status and taps
 * its icon, so each test starts on the start screen. The tests push state in the way the engine
 * would, through setPosition, showOffer and updateDelivery, and idle the looper to run the offer
 * countdown. They tap buttons and compare the full ordered list of sent actions.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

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
@Config(shadows = {IfoodAppTest.ShadowIfoodApp.class})
public class IfoodAppTest {
    static final List<List<Integer>> sent = new ArrayList<>();

    @Implements(IfoodApp.class)
    public static class ShadowIfoodApp {
        @Implementation
        protected static void ifoodAcao(int action, int offerId) {
            sent.add(List.of(action, offerId));
        }
    }

    private NvEventQueueActivity hub;
    private IfoodApp app;

    @Before
    public void setUp() {
        sent.clear();
        // Celular.open is static. Resetting it lets openPhone open a fresh phone for this test.
        Celular.open = false;
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        app = CelularTest.openPhone(hub).ifoodApp;
        // Of these values, 1500 and 3 appear on the start screen as the earnings and delivery
        // count.
        app.setStatus(1, 1, 0, "", 100, 2, 1500, 3, 47);
        hub.findViewById(R.id.ifood_icone).performClick();
    }

    private void click(int id) {
        hub.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Sends one delivery update in which only the state and the ready count vary. In the tests
    // below, states 2 and 3 show the store, 5 is on the way, 7 shows the customer's house and 8
    // shows the summary.
    private void route(int state, int readyCount) {
        app.updateDelivery(state, "Loja", "Rua A", "Casa", "Rua B", "2x lanche", "", 2, 3990, 1, readyCount, 0, 25, 1200, 1);
    }

    @Test
    public void courierAcceptsAnOfferFollowsTheRouteAndDelivers() throws Exception {
        assertEquals(View.VISIBLE, app.screenStart.getVisibility());
        // Earnings are grouped with a comma, so 1500 reads "1,500".
        assertEquals("1,500", text(R.id.ifood_inicio_ganhos));
        assertEquals("3", text(R.id.ifood_inicio_entregas));
        click(R.id.ifood_inicio_botao);     // online: the button goes offline

        app.setPosition(100, 200, 0);
        // Offer 42 runs for 30 seconds. The last four numbers are the store's and the customer's
        // coordinates, which later form the route and the dashed line.
        app.showOffer(42, 30, 2, 500, 600, -700, -800);
        assertEquals(View.VISIBLE, app.screenOffer.getVisibility());
        // 10.5 s into a 30 s countdown, 19.5 s remain. The label shows 20 and the bar is near 19.5
        // / 30 × 1000 = 650.
        idle(10_500);
        assertEquals("20", text(R.id.ifood_oferta_segundos));
        assertEquals(650, ((ProgressBar) hub.findViewById(R.id.ifood_oferta_tempo)).getProgress(), 5);
        click(R.id.ifood_oferta_aceitar);
        click(R.id.ifood_oferta_recusar);
        // Once the offer has been answered, the accept button is disabled.
        assertFalse(hub.findViewById(R.id.ifood_oferta_aceitar).isEnabled());

        route(2, 0);
        assertEquals(View.VISIBLE, app.screenRoute.getVisibility());
        assertEquals("Loja", text(R.id.ifood_rota_nome));
        // Waits for an empty task on IfoodMapa.loader, then idles the main looper so any result
        // posted back from the loader is applied before the route is read.
        IfoodMapa.loader.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // no road data ships (its asset name is hidden): the route is the straight way to the store, then home dashed
        assertArrayEquals(new float[]{100, 200, 500, 600}, app.routeMap.route, 0f);
        // The dashed line runs from the store (500,600) to the customer (-700,-800), the last four
        // values given to showOffer.
        assertArrayEquals(new float[]{500, 600, -700, -800}, app.routeMap.dashed, 0f);
        click(R.id.ifood_rota_acao);
        click(R.id.ifood_rota_gps);

        route(7, 1);
        assertEquals("Casa", text(R.id.ifood_rota_nome));
        click(R.id.ifood_rota_acao);
        assertEquals(View.VISIBLE, app.screenCode.getVisibility());
        // Five digits are tapped but only four are kept, so the fourth slot shows 4 and the fifth
        // tap is dropped.
        for (int id : new int[]{R.id.ifood_codigo_t1, R.id.ifood_codigo_t2, R.id.ifood_codigo_t3, R.id.ifood_codigo_t4, R.id.ifood_codigo_t5}) {
            click(id);
        }
        assertEquals("4", text(R.id.ifood_codigo_d4));
        click(R.id.ifood_codigo_confirmar);

        route(8, 1);
        assertEquals(View.VISIBLE, app.screenSummary.getVisibility());
        click(R.id.ifood_resumo_continuar);
        assertEquals(View.VISIBLE, app.screenStart.getVisibility());
        // Six calls in order: the offer answers carry id 42, and the code confirmation sends
        // action 6 with the typed digits 1234 as one number.
        assertEquals(List.of(List.of(1, 0), List.of(8, 0), List.of(4, 42), List.of(2, 42), List.of(9, 0), List.of(6, 1234)), sent);
    }

    @Test
    public void unansweredOfferLocksAndRouteButtonWaitsForAReadyOrder() {
        app.showOffer(7, 5, 1, 500, 600, -700, -800);
        // Six seconds passes the 5 s limit, so the label stops at 0 and both answer buttons lock.
        idle(6_000);
        assertEquals("0", text(R.id.ifood_oferta_segundos));
        assertFalse(hub.findViewById(R.id.ifood_oferta_aceitar).isEnabled());
        assertFalse(hub.findViewById(R.id.ifood_oferta_recusar).isEnabled());

        // a new offer re-enables the answer buttons
        app.showOffer(8, 5, 1, 500, 600, -700, -800);
        // The new offer re-enables accept.
        assertTrue(hub.findViewById(R.id.ifood_oferta_aceitar).isEnabled());

        route(3, 0);    // at the store, order not ready
        assertFalse(hub.findViewById(R.id.ifood_rota_acao).isEnabled());
        route(3, 1);
        assertTrue(hub.findViewById(R.id.ifood_rota_acao).isEnabled());
        route(5, 0);    // on the way to the customer
        assertTrue(hub.findViewById(R.id.ifood_rota_acao).isEnabled());

        // the code screen: at most 4 digits, delete, and back to the route
        route(7, 1);
        click(R.id.ifood_rota_acao);
        click(R.id.ifood_codigo_t9);
        // With a single digit typed, confirm stays disabled.
        assertFalse(hub.findViewById(R.id.ifood_codigo_confirmar).isEnabled());
        click(R.id.ifood_codigo_apagar);
        // One delete removes the only digit, leaving the first slot empty.
        assertEquals("", text(R.id.ifood_codigo_d1));
        // Back from the code screen returns to the route. A second back leaves the app and shows
        // the phone's app list again.
        click(R.id.bntvoltar);
        assertEquals(View.VISIBLE, app.screenRoute.getVisibility());
        click(R.id.bntvoltar);
        assertFalse(app.visible);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.Aplicativos).getVisibility());
    }
}

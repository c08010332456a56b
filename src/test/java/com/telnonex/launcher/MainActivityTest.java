/*
 * Checks two launcher paths under Robolectric: the main screen's play button starts the game
 * activity, and ConfigExporter.fetchUrl takes a ws: address to the loopback HTTP server. The fetch
 * must throw when called on the test's main thread and must run on a worker thread instead, with
 * results gathered in a list the test thread reads after joining.
 */
package com.telnonex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.telnonex.game.R;
import com.telnonex.game.core.GTASA;

import Teste.ConfigExporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playExportsTheSettingsAndStartsTheGame() {
        // setup() takes the activity through create, start and resume, so its layout and click
        // listener exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPlay).performClick();
        assertEquals(GTASA.class.getName(), SplashActivityTest.nextScreen(main));
    }

    @Test
    public void fetchUrlRefusesTheMainThreadAndFetchesAWebSocketUrlOverHttp() throws Exception {
        // No server exists yet; the call fails on the main thread before any answer could matter.
        assertThrows(RuntimeException.class, () -> ConfigExporter.fetchUrl("ws://127.0.0.1/"));
        List<Object> bodies = new ArrayList<>();
        try (LoopbackServer server = new LoopbackServer()) {
            server.serve("/config.json", "{}".getBytes(StandardCharsets.UTF_8));
            // The loopback base URL with its scheme switched to ws:, so the fetch must reach an
            // HTTP server from that address.
            String base = server.url("/").replace("http:", "ws:");
            Thread worker = new Thread(() -> {
                try {
                    bodies.add(ConfigExporter.fetchUrl(base + "config.json"));
                    bodies.add(ConfigExporter.fetchUrl(base + "missing.json"));
                } catch (Exception e) {
                    // A thrown exception is stored in the list rather than lost, so the final
                    // equality check shows it.
                    bodies.add(e);
                }
            });
            worker.start();
            worker.join(20000);
        }
        // an answer other than 2xx gives null
        assertEquals(Arrays.asList("{}", null), bodies);
    }
}

/*
 * Exercises several small pieces on their own under Robolectric: an App Check token restored from
 * shared preferences, a playlist timeline pushed into a player's media holders, and a codec input
 * buffer queued through a handler. It also covers a copied map's null rule, a drawable that must
 * draw without error, and the window's light system-bar flags. Two cases build a DispatchTask from
 * an int and two objects and call run() directly, so its work completes on the test thread before
 * the asserts.
 */
package Teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.WindowInsetsController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerAndStorageRulesTest {

    @Test
    public void aStoredAppCheckTokenIsRestored() {
        // The prefs supplier hands TokenStorage this same instance, so the two keys written here
        // are what the retriever reads. commit() writes synchronously, so both keys are present
        // before run().
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appcheck", Context.MODE_PRIVATE);
        prefs.edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN")
                .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", "{\"token\":\"abc\"}").commit();
        ResultSink sink = new ResultSink();
        // Because run() is called directly, the sink's task already holds the result on the next
        // line. The stored JSON string comes back as a JSONObject with its token field.
        new DispatchTask(7, new TokenRetriever(new TokenStorage(() -> prefs)), sink).run();
        assertEquals("abc", ((JSONObject) sink.task.result).optString("token"));
    }

    @Test
    public void aPlaybackUpdateGivesEachPlaylistItemItsTimeline() {
        List<Object[]> updates = new ArrayList<>();
        // An anonymous PlayerImpl stubs out the renderer and surface calls and records each
        // playback-info update along with its discontinuity flag, so the test can count the
        // updates.
        PlayerImpl player = new PlayerImpl() {
            @Override
            public void sendToRenderers(int trackType, int messageType, Object payload) {
            }

            @Override
            public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
                    boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs) {
                updates.add(new Object[]{info, positionDiscontinuity});
            }

            @Override
            public void setVideoSurface(Surface surface) {
            }
        };
        PeriodId period = new PeriodId("p", 0L);
        // The current info uses the empty timeline, and the update below carries a different
        // PlaylistTimeline object with the same period.
        player.playbackInfo = new PlaybackInfo(MediaTimeline.EMPTY, period, 0L, 0L);
        MediaSourceHolder holder = new MediaSourceHolder();
        // There is one holder for the one playlist item, so the update should give holder 0 the
        // item timeline at index 0.
        player.mediaSourceHolders.add(holder);
        MediaTimeline item = MediaTimeline.EMPTY;
        // A minimal playlist with one window and one period whose uid is "p", matching the
        // PeriodId, so any lookup of the current period resolves to index 0.
        PlaylistTimeline playlist = new PlaylistTimeline(new MediaTimeline[]{item}) {
            @Override
            public int windowCount() {
                return 1;
            }

            @Override
            public WindowInfo getWindow(int windowIndex, WindowInfo window) {
                return window;
            }

            @Override
            public int indexOf(Object periodUid) {
                return 0;
            }

            @Override
            public Object uidAt(int periodIndex) {
                return "p";
            }

            @Override
            public TimelineWindow getPeriod(int periodIndex, TimelineWindow window, boolean setIds) {
                return window;
            }

            @Override
            public TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod timelinePeriod) {
                return timelinePeriod;
            }
        };
        PlaybackInfo info = new PlaybackInfo(playlist, period, 0L, 0L);
        // After run, the single holder's timeline is the same object as the playlist's only item,
        // and updatePlaybackInfo was called once with the very info passed in.
        new DispatchTask(11, player, new PlaybackInfoUpdate(info)).run();
        assertSame(item, holder.timeline);
        assertEquals(1, updates.size());
        assertSame(info, updates.get(0)[0]);
    }

    @Test
    public void aQueuedInputBufferReachesTheCodecWithItsParameters() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        // A raw audio decoder with 64-byte input and output buffers. Its processor records the
        // remaining size of each input and copies it to the output unchanged.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
            sizes.add(in.remaining());
            out.put(in);
        }));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/raw");
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 44100, 1), null, null, 0);
        codec.start();
        QueueParams params = new QueueParams();
        // With a zero timeout the test relies on an input buffer being free right after start, and
        // the returned index is also used to fetch the buffer.
        params.index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(params.index).put(new byte[]{1, 2, 3, 4, 5});
        params.size = 5;
        params.presentationTimeUs = 1234L;
        BufferEnqueuer enqueuer = new BufferEnqueuer(codec);
        // The handler is called directly with a message whose what is 0 and whose obj is the
        // params. Idling the main looper then runs anything posted, so the codec has processed the
        // buffer before output is read.
        new MessageDispatchHandler(enqueuer, Looper.getMainLooper(), 0).handleMessage(Message.obtain(null, 0, params));
        shadowOf(Looper.getMainLooper()).idle();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Up to three tries are made, because negative return codes such as the output-format
        // change come before the data buffer. info keeps the values of the last dequeued buffer.
        for (int i = 0; i < 3 && codec.dequeueOutputBuffer(info, 0) < 0; i++) {
            // the output format comes first
        }
        // No exception was stored by the enqueuer, the codec saw exactly one 5-byte input, and the
        // 1234 µs timestamp passed through.
        assertNull(enqueuer.pendingException.get());
        assertEquals(List.of(5), sizes);
        assertEquals(1234L, info.presentationTimeUs);
    }

    @Test
    public void aCopiedMapRejectsANullValue() {
        Map<String, Object> source = new HashMap<>();
        source.put("key", null);
        // A null value makes construction throw. Once it is replaced by an array, the map still
        // equals a HashMap holding a different array with the same content, so
        // ImmutableLinkedMap.equals compares byte arrays by content.
        assertThrows(NullPointerException.class, () -> new ImmutableLinkedMap(source));
        source.put("key", new byte[]{1, 2});
        Map<String, Object> same = new HashMap<>();
        same.put("key", new byte[]{1, 2});
        assertEquals(new ImmutableLinkedMap(source), same);
    }

    @Test
    public void theGlowRingDraws() {
        // The bitmap is both the drawable's source and the canvas target, and the test passes if
        // draw completes without throwing.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        GlowRingDrawable ring = new GlowRingDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        ring.setBounds(0, 0, 40, 40);
        ring.draw(new Canvas(bitmap));
    }

    @Test
    public void clearingTheAppearanceClearsBothLightBars() {
        WindowInsetsController bars = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getInsetsController();
        SystemBarsAppearance.setLightStatusBars(bars);
        SystemBarsAppearance.setLightNavigationBars(bars);
        // 24 is APPEARANCE_LIGHT_STATUS_BARS (8) plus APPEARANCE_LIGHT_NAVIGATION_BARS (16), so
        // each setter added its own flag without removing the other.
        assertEquals(24, bars.getSystemBarsAppearance());
        SystemBarsAppearance.clearAppearance(bars);
        assertEquals(0, bars.getSystemBarsAppearance());
    }
}

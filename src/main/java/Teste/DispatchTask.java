/*
 * Runs one of many unrelated small jobs chosen by kind, each reading its inputs from first and
 * second by casting them to the types that job expects. Some jobs work in pairs across threads:
 * kind 25 and kind 28 read and parse an asset, then post kind 26 or kind 27 with the result to a
 * handler, which stores it and runs any pending action. Kind 18 reposts itself to loop an
 * animation. Every kind without its own case falls to the default branch, which swaps a video
 * surface.
 */
package Teste;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioTrack;
import android.os.StrictMode;
import android.util.Log;
import android.util.Property;
import android.view.Surface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.telnonex.game.ui.Estufa;
import com.telnonex.game.ui.IfoodMapa;
import com.telnonex.game.ui.Roupas;
import com.telnonex.game.ui.SkinsArmas;
import com.telnonex.launcher.LoginActivity;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on the two objects it was created with.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. What first and second must be depends on it, and a type mismatch
     * fails with ClassCastException when run executes.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Flushes and releases the track, then opens the signal and decrements the shared pending
     * count under AudioOutput.releaseLock, even if flush or release throws.
     */
    private final void releaseTrack() {
        AudioTrack track = (AudioTrack) this.first;
        ReleaseSignal signal = (ReleaseSignal) this.second;
        try {
            track.flush();
            track.release();
        } finally {
            signal.open();
            // The lock makes the decrement, shutdown and reset one step against other releases
            // that touch the same count and executor.
            synchronized (AudioOutput.releaseLock) {
                // The shared release executor is shut down once no release is pending.
                if (--AudioOutput.pendingReleaseCount == 0) {
                    AudioOutput.releaseExecutor.shutdown();
                    AudioOutput.releaseExecutor = null;
                }
            }
        }
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // The priority and optional StrictMode policy are applied to the current thread
                // before the task starts, so they hold for the whole task.
                PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                Runnable task = (Runnable) this.second;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                // Without a policy, the thread keeps whatever StrictMode policy it already had.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                return;
            }
            case 6:
                releaseTrack();
                return;
            case 7: {
                // Restores a stored App Check token from shared preferences and hands it, or null,
                // to the sink.
                TokenRetriever retriever = (TokenRetriever) this.first;
                ResultSink sink = (ResultSink) this.second;
                TokenStorage storage = retriever.storage;
                String tag = TokenStorage.LOGGER.tag;
                LazyValue preferences = storage.preferences;
                String tokenType = ((SharedPreferences) preferences.get())
                        .getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String token = ((SharedPreferences) preferences.get())
                        .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                // Type 1 stands for DEFAULT_APP_CHECK_TOKEN and the default 2 for
                // UNKNOWN_APP_CHECK_TOKEN; any other stored name throws below.
                int type = 2;
                Object restored = null;
                restore: {
                    // Both the type and the token must be stored; if either is missing, nothing is
                    // parsed and the sink receives null.
                    if (tokenType != null && token != null) {
                        try {
                            if (tokenType == null) {
                                throw new NullPointerException("Name is null");
                            }
                            if (tokenType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                type = 1;
                            } else if (!tokenType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                        .concat(tokenType));
                            }
                            // Index 0 parses the token as a default token and index 1 as an
                            // unknown one. Any other index falls through to the error log with
                            // restored still null.
                            int index = IntFormatter.toIndex(type);
                            if (index == 0) {
                                restored = AppCheckTokenParser.parseDefaultToken(token);
                                break restore;
                            }
                            if (index == 1) {
                                restored = AppCheckTokenParser.parseUnknownToken(token);
                                break restore;
                            }
                        } catch (IllegalArgumentException e) {
                            // An unrecognised type name removes both stored keys, so the broken
                            // entry is not read again, and the sink gets null.
                            Log.e(tag,
                                    IntFormatter.builderOf("Failed to parse TokenType of stored token  with type [", tokenType,
                                    "] with exception: ").append(e.getMessage()).toString(), null);
                            ((SharedPreferences) preferences.get()).edit()
                                    .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                    .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                            break restore;
                        }
                        Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                    }
                }
                sink.setResult(restored);
                return;
            }
            case 10: {
                Estufa screen = (Estufa) this.first;
                View view = (View) this.second;
                screen.careLayout.removeView(view);
                return;
            }
            case 11: {
                // Applies a playback info update only once every pending operation acknowledgement
                // has been counted down. Earlier updates only record their discontinuity and
                // play-when-ready reasons.
                PlayerImpl player = (PlayerImpl) this.first;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.second;
                // Subtracts this update's acks from the pending count; for example, 3 pending
                // minus 2 leaves 1, so this update is not applied.
                int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (pendingAcks == 0) {
                    MediaTimeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masked window index is
                    // reset to -1.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // Each media source holder receives the child timeline at the same
                        // position, so both lists must have equal size.
                        Checks.checkState(list.size() == player.mediaSourceHolders.size());
                        for (int i = 0; i < list.size(); i++) {
                            ((MediaSourceHolder) player.mediaSourceHolders.get(i)).timeline = (MediaTimeline) list.get(i);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // A reported discontinuity in the same period at exactly the current
                        // position is not treated as a position discontinuity.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                                && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For an ungrouped period, the start is made window-relative by adding
                            // the period's offset in its window, filled into the reused
                            // player.period. For example, a 2000 us start in a period 500 us into
                            // the window gives 2500 us.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isGrouped()) {
                                PlaybackInfo info = update.playbackInfo;
                                PeriodId periodId = info.periodId;
                                long startPositionUs = info.discontinuityStartPositionUs;
                                Object periodUid = periodId.uid;
                                TimelinePeriod period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // The pending flag is cleared before the update is applied; the stored reasons
                    // are passed on as they stand.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason,
                            positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs);
                }
                return;
            }
            case 14: {
                View map = (IfoodMapa) this.first;
                AssetManager assets = (AssetManager) this.second;
                // Loads the map bitmap from assets, then removes the -1 entry from the shared
                // loading set while holding that set's monitor.
                IfoodMapa.mapBitmap = IfoodMapa.readAsset(assets, StringDecoder.decode("", ""));
                HashSet loading = IfoodMapa.tilesLoading;
                synchronized (loading) {
                    loading.remove(-1);
                }
                // postInvalidate schedules the redraw on the UI thread, so this can run from a
                // background thread.
                map.postInvalidate();
                return;
            }
            case 15: {
                ValueSource source = (ValueSource) this.first;
                ResultSink sink = (ResultSink) this.second;
                try {
                    // The computed value goes to the sink; if compute throws, the exception is set
                    // on the sink's task as its failure instead.
                    sink.setResult(source.compute());
                } catch (Exception e) {
                    sink.task.setException(e);
                }
                return;
            }
            case 18: {
                LoginActivity activity = (LoginActivity) this.first;
                View view = (View) this.second;
                Property property = View.ALPHA;
                // Fades in over 150 ms, then plays a 400 ms alpha flicker together with 500 ms
                // scale animations through 0.6, 1.3 and 0.9, about 650 ms in all.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, property, new float[]{0.0F, 1.0F});
                fadeIn.setDuration(150L);
                ObjectAnimator flicker = ObjectAnimator.ofFloat(view, property,
                        new float[]{1.0F, 0.4F, 1.0F, 0.0F});
                flicker.setDuration(400L);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X,
                        new float[]{0.6F, 1.3F, 0.9F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y,
                        new float[]{0.6F, 1.3F, 0.9F});
                scaleX.setDuration(500L);
                scaleY.setDuration(500L);
                // Scale is set to the animations' start value first, so the view does not show at
                // its old scale during the fade-in.
                view.setScaleX(0.6F);
                view.setScaleY(0.6F);
                AnimatorSet together = new AnimatorSet();
                together.playTogether(flicker, scaleX, scaleY);
                AnimatorSet sequence = new AnimatorSet();
                sequence.playSequentially(fadeIn, together);
                sequence.start();
                // Repeat the animation after a random delay.
                long delay = (long) (activity.random.nextDouble() * 4300.0) + 1200L;
                // nextDouble lies in [0, 1), so the delay runs from 1200 ms to just under 5500 ms;
                // each run posts the next one.
                view.postDelayed(new DispatchTask(18, activity, view), delay);
                return;
            }
            case 19: {
                View view = (View) this.first;
                Runnable endAction = (Runnable) this.second;
                // Animates the view back to full size and opacity over 90 ms and runs endAction
                // when the animation ends.
                view.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(90L).withEndAction(endAction).start();
                return;
            }
            case 21: {
                NotificationStack stack = (NotificationStack) this.first;
                View view = (View) this.second;
                // Removes the view from both the container and the tracked list. When the last one
                // goes, the panel is hidden and the static visible flag is cleared.
                stack.container.removeView(view);
                ArrayList views = stack.views;
                views.remove(view);
                if (views.isEmpty()) {
                    stack.panel.setVisibility(View.GONE);
                    NotificationStack.visible = false;
                }
                return;
            }
            case 25: {
                Roupas screen = (Roupas) this.first;
                Context context = (Context) this.second;
                CatalogData catalog = null;
                try (InputStream stream = context.getAssets().open(StringDecoder.decode("", ""))) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Reads the whole asset in 64 KiB chunks; read returns -1 at the end of the
                    // stream, which ends the loop.
                    byte[] chunk = new byte[65536];
                    while (true) {
                        int read = stream.read(chunk);
                        if (read <= 0) {
                            break;
                        }
                        buffer.write(chunk, 0, read);
                    }
                    catalog = Roupas.parseCatalog(new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    // On any failure catalog stays null and the error is logged.
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                }
                // Posted even after a failure, so kind 26 always runs on the screen's handler and
                // resets the loading flag.
                screen.handler.post(new DispatchTask(26, screen, catalog));
                return;
            }
            case 26: {
                Roupas screen = (Roupas) this.first;
                CatalogData catalog = (CatalogData) this.second;
                // Loading is cleared even when parsing failed; only a non-null catalog replaces
                // the stored one and triggers the pending open.
                Roupas.loading = false;
                if (catalog != null) {
                    Roupas.catalog = catalog;
                    ActivityCallRunnable pending = screen.pendingOpen;
                    // The pending action is cleared before it runs, so it runs at most once.
                    screen.pendingOpen = null;
                    if (pending != null) {
                        pending.run();
                    }
                }
                return;
            }
            case 27: {
                SkinsArmas screen = (SkinsArmas) this.first;
                ArrayList groups = (ArrayList) this.second;
                // The groups list is stored even when it is empty or cut short by a parse failure.
                SkinsArmas.loading = false;
                SkinsArmas.weaponGroups = groups;
                SkinsOpenTask pending = screen.pendingAction;
                screen.pendingAction = null;
                if (pending != null) {
                    pending.run();
                }
                return;
            }
            case 28: {
                SkinsArmas screen = (SkinsArmas) this.first;
                Context context = (Context) this.second;
                ArrayList groups = new ArrayList<>();
                try (InputStream stream = context.getAssets().open(StringDecoder.decode("", ""))) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Same read loop as kind 25, with 16 KiB chunks.
                    byte[] chunk = new byte[16384];
                    while (true) {
                        int read = stream.read(chunk);
                        if (read <= 0) {
                            break;
                        }
                        buffer.write(chunk, 0, read);
                    }
                    JSONArray groupArray = new JSONObject(new String(buffer.toByteArray(),
                            StandardCharsets.UTF_8)).getJSONArray(StringDecoder.decode("", ""));
                    for (int i = 0; i < groupArray.length(); i++) {
                        JSONObject groupJson = groupArray.getJSONObject(i);
                        WeaponGroup group = new WeaponGroup();
                        group.id = groupJson.getInt(StringDecoder.decode("", ""));
                        group.name = groupJson.getString(StringDecoder.decode("", ""));
                        group.imageUrl = groupJson.getString(StringDecoder.decode("", ""));
                        JSONArray skinArray = groupJson.getJSONArray(StringDecoder.decode("", ""));
                        for (int j = 0; j < skinArray.length(); j++) {
                            JSONObject skinJson = skinArray.getJSONObject(j);
                            SkinVariant skin = new SkinVariant();
                            skin.id = skinJson.getInt(StringDecoder.decode("", ""));
                            skin.name = skinJson.getString(StringDecoder.decode("", ""));
                            skin.price = skinJson.getInt(StringDecoder.decode("", ""));
                            // highlighted is true only when the optional field, read with
                            // optString so a missing field does not throw, equals a fixed string.
                            skin.highlighted = StringDecoder.decode("", "")
                                    .equals(skinJson.optString(StringDecoder.decode("", "")));
                            skin.imageUrl = skinJson.getString(StringDecoder.decode("", ""));
                            group.variants.add(skin);
                        }
                        // A group is added only after all its variants parse, so a failure keeps
                        // earlier complete groups and drops the one in progress.
                        groups.add(group);
                    }
                } catch (Exception e) {
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), e);
                }
                // Posted even after a failure, so kind 27 always clears the loading flag on the
                // main handler.
                screen.mainHandler.post(new DispatchTask(27, screen, groups));
                return;
            }
            default: {
                // Any kind without its own case lands here. It wraps the new texture in a Surface,
                // makes it current on the holder, and points each listener's player at it.
                VideoSurfaceHolder holder = (VideoSurfaceHolder) this.first;
                SurfaceTexture texture = (SurfaceTexture) this.second;
                SurfaceTexture oldTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                Surface surface = new Surface(texture);
                holder.surfaceTexture = texture;
                holder.surface = surface;
                // Iterating a copy-on-write list walks a snapshot, so listeners added or removed
                // meanwhile do not disturb the loop.
                for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) holder.listeners) {
                    listener.player.setVideoSurface(surface);
                }
                // The old texture and surface are released only after every player has been
                // switched to the new surface.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
        }
    }
}

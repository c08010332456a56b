/*
 * Drives UpdateService's download steps directly, without any screen: each test builds the
 * service, points its client messenger at a main-looper handler that keeps a copy of every reply,
 * sets the fields the step reads, then checks what the loopback server was asked for, the files
 * written, the service's state and the replies. Blocking steps run on a worker thread, and the
 * main looper is drained afterwards so posted replies are in the list before the assertions.
 */
package com.telnonex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import Teste.DownloadStatus;
import Teste.UpdateState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final List<Message> replies = new ArrayList<>();

    private UpdateService serviceWithClient() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        service.clientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The copy is needed because the looper recycles the original message once
                // handleMessage returns.
                replies.add(Message.obtain(message));
            }
        });
        return service;
    }

    /** Runs the blocking step off the main thread, as the service's own thread does, and waits for it. */
    private void runAndJoin(Runnable step) throws InterruptedException {
        Thread worker = new Thread(step);
        worker.start();
        worker.join(30000);
        // join with a timeout does not fail by itself, so a worker still running after 30 s is
        // caught here; the idle then delivers replies it posted.
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingFilesComeFromTheirManifestUrlsAndAWrongSizeIsFetchedAgain() throws Exception {
        UpdateService service = serviceWithClient();
        try (LoopbackServer server = new LoopbackServer()) {
            // The first request receives 1000 bytes, short of the 3000 expected, so the service
            // fetches again and the second request gets all 3000; the two requests recorded below
            // show that retry.
            String url = server.serve("/files/a.bin", new byte[1000], new byte[3000]);
            service.pendingNames.add("data/a.bin");
            service.pendingUrls.add(url);
            service.pendingSizes.add(3000L);
            // The three pending lists run in parallel: index 0 of each describes the same file.
            service.totalBytes = 3000L;
            runAndJoin(service::downloadPendingFiles);
            assertEquals(List.of("/files/a.bin", "/files/a.bin"), server.requested);
        }
        assertEquals(3000L, new File(service.getExternalFilesDir(null), "data/a.bin").length());
        assertEquals(DownloadStatus.COMPLETED, service.dl_status);
        assertEquals(3000L, service.downloadedBytes);
        // progress went to the client, then the end of the update (no newer version: message 2)
        assertEquals(4, replies.get(0).what);
        assertEquals(2, replies.get(replies.size() - 1).what);
    }

    @Test
    public void aFailedApkDownloadEndsTheUpdateAtTheRestartBranch() throws Exception {
        UpdateService service = serviceWithClient();
        service.minVersionCode = 2;
        try (LoopbackServer server = new LoopbackServer()) {
            // Nothing is served at this path, so the server answers 404 and the APK download
            // fails.
            service.apkUrl = server.url("/update.apk");
            runAndJoin(service::downloadAndInstall);
            assertEquals(List.of("/update.apk"), server.requested);
        }
        // the restart marker is hidden (""), so the first failure takes the restart branch, no retries
        assertEquals(UpdateState.DOWNLOADING_APK.name(), replies.get(0).getData().getString(""));
        assertEquals(2, replies.get(1).what);
        assertEquals(UpdateState.IDLE, service.update_status);
    }

    @Test
    public void aSecondUpdateRequestWhileOneRunsOnlyRepeatsTheStage() {
        UpdateService service = serviceWithClient();
        // An update is marked as running with a stage set, so requestUpdate must queue nothing and
        // only send that stage back.
        service.inProgress.set(true);
        service.update_status = UpdateState.m;
        service.requestUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.requestQueue);
        assertEquals(UpdateState.m.name(), replies.get(0).getData().getString(""));
    }
}

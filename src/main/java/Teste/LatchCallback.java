package Teste;

import com.telnonex.launcher.UpdateService;

import java.util.concurrent.CountDownLatch;

/** Tells the waiting update service that a download ended: on failure error[0] gets its description. */
public final class LatchCallback implements OnDownloadListener {
    public final int kind;
    public final CountDownLatch latch;
    public final String[] error;

    public LatchCallback(int kind, CountDownLatch latch, String[] error) {
        this.kind = kind;
        this.latch = latch;
        this.error = error;
    }

    @Override
    public void onDownloadComplete() {
        this.latch.countDown();
    }

    @Override
    public void onError(DownloadError downloadError) {
        this.error[0] = UpdateService.describeResult(downloadError);
        this.latch.countDown();
    }
}

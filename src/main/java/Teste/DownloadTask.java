package Teste;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.telnonex.launcher.UpdateService;

/**
 * Two small tasks of the update service's downloads, selected by {@code kind}: 13 describes a download (url, target
 * directory and file name) and builds it; 29 follows the update APK's download progress.
 */
public final class DownloadTask implements OnProgressListener {
    public final int kind;
    public String url;
    public String dirPath;
    public String fileName;
    public final UpdateService service;
    public final long[] lastProgress;
    public final long[] bytesSoFar;

    public DownloadTask(int kind) {
        this.kind = kind;
        this.service = null;
        this.lastProgress = null;
        this.bytesSoFar = null;
    }

    /** Kind 29; {@code flag} is not used (its one creator passes false). */
    public DownloadTask(UpdateService service, long[] lastProgress, long[] bytesSoFar, int kind, boolean flag) {
        this.kind = kind;
        this.service = service;
        this.lastProgress = lastProgress;
        this.bytesSoFar = bytesSoFar;
    }

    public PendingDownload build() {
        return new PendingDownload(this.url, this.dirPath, this.fileName);
    }

    /**
     * Kind 29: marks the time of the last progress, keeps the bytes so far, and sends the client the APK's progress
     * (message 4, state DOWNLOADING_APK: whether the total is known, the total and the bytes so far).
     */
    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        switch (this.kind) {
            case 29: {
                this.lastProgress[0] = System.currentTimeMillis();
                this.bytesSoFar[0] = currentBytes;
                Message message = Message.obtain(this.service.handler, 4);
                message.getData().putString(StringDecoder.decode("", ""), UpdateState.DOWNLOADING_APK.name());
                message.getData().putBoolean(StringDecoder.decode("", ""), totalBytes > 0);
                message.getData().putLong(StringDecoder.decode("", ""), totalBytes);
                message.getData().putLong(StringDecoder.decode("", ""), currentBytes);
                message.replyTo = this.service.serviceMessenger;
                Messenger client = this.service.clientMessenger;
                if (client != null) {
                    try {
                        client.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}

package Teste;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.telnonex.launcher.UpdateService;

/**
 * Progress of one game file's download: marks the time of the last progress, keeps the bytes of this file, and sends the
 * client the overall progress (message 4, state m: bytes of all files so far against their total, and the file's label).
 */
public final class FileProgressListener implements OnProgressListener {
    public final UpdateService service;
    public final long[] lastProgress;
    public final long[] bytesSoFar;
    public final long downloadedBefore;
    public final String label;
    public final int total;
    public final int index;

    public FileProgressListener(UpdateService service, long[] lastProgress, long[] bytesSoFar, long downloadedBefore,
                                String label, int total, int index) {
        this.service = service;
        this.lastProgress = lastProgress;
        this.bytesSoFar = bytesSoFar;
        this.downloadedBefore = downloadedBefore;
        this.label = label;
        this.total = total;
        this.index = index;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        this.lastProgress[0] = System.currentTimeMillis();
        this.bytesSoFar[0] = currentBytes;
        Message message = Message.obtain(this.service.handler, 4);
        message.getData().putString(StringDecoder.decode("", ""), UpdateState.m.name());
        message.getData().putBoolean(StringDecoder.decode("", ""), true);
        message.getData().putLong(StringDecoder.decode("", ""), this.service.totalBytes);
        message.getData().putLong(StringDecoder.decode("", ""), this.downloadedBefore + currentBytes);
        message.getData().putString(StringDecoder.decode("", ""), this.label);
        message.replyTo = this.service.serviceMessenger;
        Messenger client = this.service.clientMessenger;
        if (client != null) {
            try {
                client.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}

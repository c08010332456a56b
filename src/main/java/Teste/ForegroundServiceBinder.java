package Teste;

import android.app.Notification;
import android.os.IBinder;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ForegroundServiceBinder extends BinderStub implements DownloadServiceApi {
    public final DownloadTaskManager manager;
    public final WeakReference serviceRef;

    public ForegroundServiceBinder(WeakReference serviceRef, DownloadTaskManager manager) {
        this.serviceRef = serviceRef;
        this.manager = manager;
    }

    @Override
    public final void addListener(DownloadCallback callback) {
    }

    @Override
    public final void cancelAll() {
        this.manager.cancelAll();
    }

    @Override
    public final void clearAll() {
        ((EventJournal) this.manager.journal).clear();
    }

    @Override
    public final IBinder getBinder() {
        return null;
    }

    @Override
    public final long getDownloadedBytes(int i) {
        DownloadItem item = ((EventJournal) this.manager.journal).getItem(i);
        return item == null ? 0L : item.downloadedBytes;
    }

    @Override
    public final long getProgress(int i) {
        return this.manager.getProgress(i);
    }

    @Override
    public final byte getStatus(int i) {
        DownloadItem item = ((EventJournal) this.manager.journal).getItem(i);
        return item == null ? (byte) 0 : item.getStatus();
    }

    @Override
    public final boolean isActive(int i) {
        boolean z;
        DownloadTaskManager taskManager = this.manager;
        synchronized (taskManager) {
            z = ((TaskRunnerPool) taskManager.pool).isRunning(i);
        }
        return z;
    }

    @Override
    public final boolean isDownloadedFile(String str, String str2) {
        DownloadTaskManager taskManager = this.manager;
        taskManager.getClass();
        int i = Subchannel.value;
        StringDecoder.instance.getConfig().getClass();
        return taskManager.isDownloaded(((EventJournal) taskManager.journal).getItem(DownloadUtils.generateId(str, str2, false)));
    }

    @Override
    public final boolean isEmpty() {
        int size;
        TaskRunnerPool pool = (TaskRunnerPool) this.manager.pool;
        synchronized (pool) {
            pool.prune();
            size = ((SparseArray) pool.entries).size();
        }
        return size <= 0;
    }

    @Override
    public final boolean isPaused(int i) {
        return this.manager.isPaused(i);
    }

    @Override
    public final boolean isTaskPresent(int i) {
        return this.manager.isTaskPresent(i);
    }

    @Override
    public final void removeListener(DownloadCallback callback) {
    }

    @Override
    public final void runPendingTasks() {
        ServiceHandler handler = (ServiceHandler) ServiceProxyHolder.INSTANCE.handler;
        ArrayList arrayList = (handler instanceof LocalServiceHandler ? (LocalServiceHandler) handler : null).pendingTasks;
        List list = (List) arrayList.clone();
        arrayList.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
        Dispatcher.INSTANCE.dispatch(new IndexedAction(29));
    }

    @Override
    public final void startDownload(String str, String str2, boolean z, int i, int i2, int i3, boolean z2, DownloadHeader header, boolean z3) {
        this.manager.start(str, str2, z, i, i2, i3, z2, header, z3);
    }

    @Override
    public final void startForegroundNotification(int i, Notification notification) {
        WeakReference weakReference = this.serviceRef;
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        ((DownloadService) weakReference.get()).startForeground(i, notification);
    }

    @Override
    public final void stopForegroundService(boolean z) {
        WeakReference weakReference = this.serviceRef;
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        ((DownloadService) weakReference.get()).stopForeground(z);
    }
}

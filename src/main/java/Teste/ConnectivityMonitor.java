/*
 * One class serves two roles chosen by the constructor, and each role reads the Object fields as
 * different types. Built from a Context, it registers a connectivity broadcast receiver and keeps
 * weakly held listeners that updateNetworkType notifies when the stored type changes; getInstance
 * keeps a single such instance. Built from a transport and frame writer, it applies flow control:
 * writeData sends only within both the stream's and the connection's window and buffers the rest,
 * while updateWindow and distributeWindow share out window that has been freed and then flush the
 * writer. The flow-control methods cast the fields, so they only work on instances built with the
 * transport constructor.
 */
package Teste;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityMonitor {
    public static ConnectivityMonitor mInstance;

    /**
     * A plain monitor in the Context role, and the connection-wide StreamWindow in the transport
     * role.
     */
    public final Object lock;
    public final Object sink;
    /**
     * A main-looper Handler in the Context role, and the FlowTransport in the transport role.
     */
    public final Object connection;
    public int networkType;

    public ConnectivityMonitor(FlowTransport transport, FrameWriter frameWriter) {
        this.connection = transport;
        this.sink = frameWriter;
        this.networkType = 65535;
        this.lock = new StreamWindow(this, 0, 65535, null);
    }

    public ConnectivityMonitor(Context context) {
        this.connection = new Handler(Looper.getMainLooper());
        this.sink = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.networkType = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new SwitchingReceiver(this, 1), intentFilter);
    }

    /**
     * The type is compared and stored under the lock so that concurrent callers agree on a single
     * change, and listeners are called outside it. A repeated value returns without notifying
     * anyone. Listeners whose weak reference has been cleared are removed during the loop, which
     * CopyOnWriteArrayList allows because its iterator walks a snapshot.
     */
    public static void updateNetworkType(ConnectivityMonitor monitor, int networkType) {
        synchronized (monitor.lock) {
            if (monitor.networkType == networkType) {
                return;
            }
            monitor.networkType = networkType;
        }
        for (Object item : (CopyOnWriteArrayList) monitor.sink) {
            WeakReference weakReference = (WeakReference) item;
            NetworkTypeListener listener = (NetworkTypeListener) weakReference.get();
            if (listener != null) {
                listener.onNetworkTypeChanged(networkType);
            } else {
                ((CopyOnWriteArrayList) monitor.sink).remove(weakReference);
            }
        }
    }

    /**
     * The instance is created on the first call, and later calls ignore their context and return
     * that first instance.
     */
    public static synchronized ConnectivityMonitor getInstance(Context context) {
        ConnectivityMonitor instance;
        synchronized (ConnectivityMonitor.class) {
            if (mInstance == null) {
                mInstance = new ConnectivityMonitor(context);
            }
            instance = mInstance;
        }
        return instance;
    }

    /**
     * Data is sent directly only when nothing is pending and the smaller window covers the whole
     * source. For example, with stream window 100, connection window 40, 60 bytes and nothing
     * pending, 40 bytes go out without end-of-stream, whatever the source still holds is buffered,
     * and outFinished is remembered in pendingEndOfStream. If bytes are already pending, nothing
     * is sent, so the original order is kept. An IOException from flush is wrapped in a
     * RuntimeException.
     */
    public void writeData(boolean outFinished, StreamWindow stream, SegmentBuffer source, boolean flush) {
        Preconditions.checkNotNull(source, "source");
        int min = Math.min(stream.window, ((StreamWindow) stream.controller.lock).window);
        SegmentBuffer buffer = stream.pendingBuffer;
        boolean hasPending = buffer.size > 0;
        int size = (int) source.size;
        if (!hasPending && min >= size) {
            stream.send(size, source, outFinished);
        } else {
            if (!hasPending && min > 0) {
                stream.send(min, source, false);
            }
            buffer.write((int) source.size, source);
            stream.pendingEndOfStream |= outFinished;
        }
        if (flush) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.sink).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A null stream means a connection-level update: the connection window grows and is
     * redistributed across all streams. Otherwise only that stream's window grows, it writes up to
     * the smaller of the two windows, and the writer is flushed only if writeAllowed counted a
     * write.
     */
    public void updateWindow(StreamWindow stream, int updatedWindow) {
        if (stream == null) {
            ((StreamWindow) this.lock).increaseWindow(updatedWindow);
            distributeWindow();
        } else {
            stream.increaseWindow(updatedWindow);
            int min = Math.min(stream.window, ((StreamWindow) stream.controller.lock).window);
            WriteCounter writeStatus = new WriteCounter();
            stream.writeAllowed(min, writeStatus);
            if (writeStatus.count > 0) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ((FrameWriter) this.sink).flush();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * The connection window is shared out in rounds. Each round offers every remaining stream up
     * to ceil(window / streams), capped by what the stream can still use: the smaller of its
     * window and its pending bytes, less what it has already been allocated. For example, with a
     * window of 10 and three streams wanting 5 each, ceil is 4, and the streams get 4, 4 and 2
     * before the window runs out.
     */
    public void distributeWindow() {
        FlowTransport connection = (FlowTransport) this.connection;
        StreamWindow[] streams = connection.getActiveStreams();
        // Arrays.asList is backed by the array, so the shuffle reorders the streams in place and
        // no stream is always served first.
        Collections.shuffle(Arrays.asList(streams));
        int i2 = ((StreamWindow) this.lock).window;
        int i3 = streams.length;
        while (i3 > 0 && i2 > 0) {
            int ceil = (int) Math.ceil(((float) i2) / ((float) i3));
            int i4 = 0;
            for (int i5 = 0; i5 < i3 && i2 > 0; i5++) {
                StreamWindow stream = streams[i5];
                int i6 = stream.window;
                SegmentBuffer buffer = stream.pendingBuffer;
                int min = Math.min(i2, Math.min((Math.max(0, Math.min(i6, (int) buffer.size)) - stream.allocatedBytes), ceil));
                if (min > 0) {
                    stream.allocatedBytes += min;
                    i2 -= min;
                }
                // Streams that can still take more are compacted to the front, so the next round
                // only visits those.
                if (Math.max(0, Math.min(stream.window, (int) buffer.size)) - stream.allocatedBytes > 0) {
                    streams[i4] = stream;
                    i4++;
                }
            }
            i3 = i4;
        }
        WriteCounter out = new WriteCounter();
        // The streams are fetched again so every active stream, including those dropped during
        // compaction, writes its allocation and has it reset to 0.
        for (StreamWindow stream2 : connection.getActiveStreams()) {
            stream2.writeAllowed(stream2.allocatedBytes, out);
            stream2.allocatedBytes = 0;
        }
        if (out.count > 0) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.sink).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

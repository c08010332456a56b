package Teste;

import android.media.MediaCodec;
import android.os.ConditionVariable;

import java.util.concurrent.atomic.AtomicReference;

/** Queues input buffers to a codec from a background thread; see {@link MessageDispatchHandler} case 0. */
public final class BufferEnqueuer {
    // Held while queueing secure input buffers.
    public static final Object CODEC_LOCK = new Object();
    public final AtomicReference pendingException = new AtomicReference();
    public final ConditionVariable openSignal = new ConditionVariable();
    public final MediaCodec codec;

    public BufferEnqueuer(MediaCodec codec) {
        this.codec = codec;
    }
}

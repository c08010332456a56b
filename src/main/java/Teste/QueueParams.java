package Teste;

import android.media.MediaCodec;

/** The parameters of one queued input buffer, carried by a handler message. */
public final class QueueParams {
    public int index;
    public int offset;
    public int size;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public long presentationTimeUs;
    public int flags;
}

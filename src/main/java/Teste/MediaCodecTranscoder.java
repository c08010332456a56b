/*
 * Plays one of three roles, chosen by constructor. It can be a lazily loaded array of codec infos
 * from MediaCodecList, with flags as the list kind. It can be a bitmap compressor, with data as a
 * CompressFormat and flags as the quality. Or it can be an int array whose written entries are
 * tracked as bits in flags. Each method casts data to the type its role needs, so calling a method
 * of another role throws ClassCastException.
 */
package Teste;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.io.ByteArrayOutputStream;

/**
 * Depending on how it was built, {@link #data} holds the codec infos of a MediaCodecList kind,
 * a bitmap compress format (with the quality in {@link #flags}) or a flag-indexed int array.
 */
public final class MediaCodecTranscoder implements CodecProvider, Transcoder {
	
	public Object data;
	public int flags;

    public MediaCodecTranscoder(Object data, int codecKind) {
        this.data = data;
        this.flags = codecKind;
    }

    /**
     * Kind 5 builds the int-array role with no bits set; any other kind builds a JPEG compressor
     * at quality 100.
     */
    public MediaCodecTranscoder(int kind) {
        switch (kind) {
            case 5:
                data = new int[10];
                return;
            default:
                data = Bitmap.CompressFormat.JPEG;
                flags = 100;
                return;
        }
    }

    public boolean isFlagSet(int index) {
        int mask = 1 << index;
        return (flags & mask) != 0;
    }

    public void setEntry(int index, int value) {
        int[] array = (int[]) data;

        if (index >= array.length)
            return;

        // Each written index sets its bit so isFlagSet can report it; for example setEntry(3, x)
        // ORs 8 into flags. Indices at or past the array length are ignored.
        int mask = (1 << index);
        flags = flags | mask;

        array[index] = value;
    }
	
	@Override
	public MediaCodecInfo codecInfoAt(int pos) {
		// With data null, as after the no-arg constructor, the codec infos are queried once and
		// cached in data; codecCount does the same, so either call may trigger the query.
		if ((MediaCodecInfo[]) data == null) {
			data =  new MediaCodecList(flags).getCodecInfos();
		}
		
		return ((MediaCodecInfo[]) data)[pos];
	}

	@Override
	public boolean supportsFeature(final String feature, final String mimeType, final MediaCodecInfo.CodecCapabilities capabilities) {
		return capabilities.isFeatureSupported(feature);
	}

	@Override
	public boolean requiresFeature(final String feature, final MediaCodecInfo.CodecCapabilities capabilities) {
		return capabilities.isFeatureRequired(feature);
	}

	@Override
	public PooledResource transcode(PooledResource resource, TranscodeOptions options) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bitmap = (Bitmap) resource.get();
		bitmap.compress((Bitmap.CompressFormat) data, flags, stream);
		// The input resource is recycled after compression; the result wraps the bytes in a fresh
		// array.
		resource.recycle();
		return new ByteArrayResource(stream.toByteArray());
	}

	@Override
	public int codecCount() {
		if ((MediaCodecInfo[]) data == null) {
			data =  new MediaCodecList(flags).getCodecInfos();
		}
		
		return ((MediaCodecInfo[]) data).length;
	}

	@Override
	public boolean isExplicit() {
		return true;
	}

	public MediaCodecTranscoder() {
	}

}

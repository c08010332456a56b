package Teste;

import android.media.MediaCodecInfo;

/** A list of the platform's media codecs. */
public interface CodecProvider {

    int codecCount();

    MediaCodecInfo codecInfoAt(int index);

    // Whether secure decoders are listed apart from the others.
    boolean isExplicit();

    boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}

package Teste;

import java.util.regex.Pattern;

public final class ResponseBodyData extends gq1 {
    public final String contentType;
    public final long contentLength;
    public final hn1 source;

    public ResponseBodyData(String str, long length, hn1 bufferedSource) {
        this.contentType = str;
        this.contentLength = length;
        this.source = bufferedSource;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    // Returns null when the type is missing or cannot be parsed.
    @Override
    public final k71 parseContentType() {
        k71 parsed;
        k71 mediaType = null;
        String str = this.contentType;
        if (str != null) {
            Pattern pattern = k71.c;
            try {
                parsed = dv.g(str);
            } catch (IllegalArgumentException unused) {
                parsed = null;
            }
            mediaType = parsed;
        }
        return mediaType;
    }

    @Override
    public final sg source() {
        return this.source;
    }
}

/*
 * OkHttp ResponseBody built from fixed values: a raw content-type string, a length and an already
 * open BufferedSource. Each override returns its stored value, and contentType parses the string
 * again on every call.
 */
package Teste;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseBodyData extends ResponseBody {
    public final String contentType;
    /**
     * Returned as given; OkHttp treats -1 as an unknown length.
     */
    public final long contentLength;
    public final BufferedSource source;

    public ResponseBodyData(String str, long length, BufferedSource bufferedSource) {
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
    public final MediaType contentType() {
        MediaType parsed;
        MediaType mediaType = null;
        String str = this.contentType;
        if (str != null) {
            try {
                // MediaType.get throws IllegalArgumentException for a string lacking type/subtype
                // form, such as "text", which becomes null here instead of failing the read.
                parsed = MediaType.get(str);
            } catch (IllegalArgumentException unused) {
                parsed = null;
            }
            mediaType = parsed;
        }
        return mediaType;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}

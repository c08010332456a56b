package Teste;

import java.util.regex.Pattern;

/** A media type such as "text/plain; charset=utf-8". */
public final class k71 {
    public static final Pattern c = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    public final String mediaType;
    public final String type;
    public final String subtype;

    public k71(String mediaType, String type, String subtype) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}

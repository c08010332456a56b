package Teste;

/** A response body: its length, media type and byte source. */
public abstract class gq1 {

    public abstract long contentLength();

    public abstract k71 parseContentType();

    public abstract sg source();
}

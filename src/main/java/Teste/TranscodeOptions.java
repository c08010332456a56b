package Teste;

/** Options of a {@link Transcoder} call. */
public interface TranscodeOptions {
}

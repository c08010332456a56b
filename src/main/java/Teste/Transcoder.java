package Teste;

/** Turns a resource into a resource of another kind. */
public interface Transcoder {

    PooledResource transcode(PooledResource resource, TranscodeOptions options);
}

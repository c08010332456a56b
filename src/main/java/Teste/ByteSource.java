package Teste;

import java.io.Closeable;

/** A source of bytes with a timeout policy. */
public interface ByteSource extends Closeable {

    SourceTimeout timeout();
}

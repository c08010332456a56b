package Teste;

import java.io.Closeable;
import java.io.IOException;

/** The socket's sink. */
public interface d5 extends Closeable {

    // Writes byteCount bytes taken from source.
    void m(long byteCount, lg source) throws IOException;
}

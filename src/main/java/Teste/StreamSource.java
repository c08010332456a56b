/*
 * Holds a named payload that is either a byte array (kind 0) or a File (any other kind), and gzips
 * it into a CompressedPayload with the same name. Arrays are compressed directly. Files are
 * streamed through openStream in 8192-byte chunks. Empty or missing input and any IOException give
 * null instead of an exception, so callers must check compress's result for null.
 */
package Teste;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.zip.GZIPOutputStream;

public final class StreamSource {
    public final String name;
    public final Serializable payload;
    public final String tag;
    /**
     * Kind 0 means the payload must be a byte[], and any other value means it must be a File. A
     * mismatched payload fails the cast with ClassCastException.
     */
    public final int kind;

    public StreamSource(String name, String tag, Serializable payload, int kind) {
        this.kind = kind;
        this.name = name;
        this.tag = tag;
        this.payload = payload;
    }

    public final CompressedPayload compress() {
        switch (this.kind) {
            case 0: {
                byte[] data = (byte[]) this.payload;
                byte[] result = null;
                // A null or empty array is never compressed, so no gzip output is made and null is
                // returned.
                if (data != null && data.length != 0) {
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] compressed;
                        try {
                            GZIPOutputStream gzip = new GZIPOutputStream(output);
                            try {
                                gzip.write(data);
                                // finish writes the gzip trailer before the bytes are copied.
                                // Without it the captured output would be incomplete.
                                gzip.finish();
                                compressed = output.toByteArray();
                            } catch (Throwable error) {
                                try {
                                    gzip.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                            gzip.close();
                        } catch (Throwable error) {
                            try {
                                output.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        output.close();
                        result = compressed;
                    } catch (IOException ignored) {
                    }
                }
                // An IOException during compression is swallowed and leaves result null. Other
                // exceptions still propagate.
                if (result != null) {
                    return new CompressedPayload(this.name, result);
                }
                return null;
            }
            default: {
                byte[] buffer = new byte[8192];
                byte[] result = null;
                try {
                    InputStream input = openStream();
                    byte[] compressed = null;
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        try {
                            GZIPOutputStream gzip = new GZIPOutputStream(output);
                            // If openStream returned null (file missing or not a regular file),
                            // nothing is read, compressed stays null, and compress returns null.
                            if (input != null) {
                                try {
                                    while (true) {
                                        int read = input.read(buffer);
                                        // read returns -1 at end of stream, which ends the loop.
                                        // For example, a 20000-byte file could arrive as 8192,
                                        // 8192 and 3616 bytes.
                                        if (read > 0) {
                                            gzip.write(buffer, 0, read);
                                        } else {
                                            gzip.finish();
                                            compressed = output.toByteArray();
                                            break;
                                        }
                                    }
                                } catch (Throwable error) {
                                    try {
                                        gzip.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                            }
                            gzip.close();
                        } catch (Throwable error) {
                            try {
                                output.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        output.close();
                    } catch (Throwable error) {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    // The input is closed only after the gzip and output streams have been closed.
                    if (input != null) {
                        input.close();
                    }
                    result = compressed;
                } catch (IOException ignored) {
                }
                if (result != null) {
                    return new CompressedPayload(this.name, result);
                }
                return null;
            }
        }
    }

    /**
     * Opens the payload for reading, or returns null when there is nothing to read. An empty array
     * gives null. A File gives null when it is missing, is not a regular file, or cannot be
     * opened.
     */
    public final InputStream openStream() {
        switch (this.kind) {
            case 0:
                byte[] data = (byte[]) this.payload;
                if (data == null || data.length == 0) {
                    return null;
                }
                return new ByteArrayInputStream(data);
            default:
                File file = (File) this.payload;
                // Directories and missing paths return null without an attempt to open them.
                if (file.exists() && file.isFile()) {
                    try {
                        return new FileInputStream(file);
                    } catch (FileNotFoundException ignored) {
                        return null;
                    }
                }
                return null;
        }
    }
}

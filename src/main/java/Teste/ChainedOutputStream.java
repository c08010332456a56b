/*
 * Adapts three kinds of byte sink to java.io.OutputStream, with kind choosing how target is cast
 * and used: 0 writes into a SegmentBuffer, 1 forwards byte ranges to a ChunkWriter, and any other
 * kind writes into a BufferedSinkImpl's buffer and then calls emitCompleteSegments. Single-byte
 * writes for kind 1 go through the array overload. close and flush act on the target only for kind
 * 2; for kind 0 they do nothing, and other kinds fall back to OutputStream.
 */
package Teste;

import java.io.IOException;
import java.io.OutputStream;

public final class ChainedOutputStream extends OutputStream {

    /**
     * Selects the branch in every method and must match target's runtime class, or the casts fail
     * with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ChainedOutputStream(
            Object obj,
            int kind
    ) {
        this.kind = kind;
        target = obj;
    }

    private void afterClose(){}
    private void afterWrite() {}


    @Override
    public void close() throws IOException {
        // Kind 0 closes nothing, so the SegmentBuffer stays usable. Any kind other than 0 and 2
        // uses OutputStream.close, which does nothing.
        switch (kind) {
            case 0:
                break;

            case 2:
                ((BufferedSinkImpl) target).close();
                break;

            default:
                super.close();
        }
    }

    @Override
    public void flush() throws IOException {
        switch (kind) {
            case 0:
                break;

            case 2:
                BufferedSinkImpl sink =
                        (BufferedSinkImpl) target;

                // Flushing a closed sink is skipped silently, unlike write, which throws.
                if (!sink.closed) {
                    sink.flush();
                }

                break;

            default:
                super.flush();
        }
    }

    @Override
    public void write(int value) throws IOException {
        switch (kind) {
            case 0: {
                SegmentBuffer buffer =
                        (SegmentBuffer) target;


                buffer.
                        writeByte(value);

                break;
            }

            case 1: {
                int i =
                        value;

                // Only the low byte of value survives the cast, so 0x1FF is written as 0xFF;
                // ChunkWriter then needs only its range form.
                write(
                        new byte[]{(byte) i},
                        0,
                        1
                );

                break;
            }

            default: {
                BufferedSinkImpl sink =
                        (BufferedSinkImpl) target;

                if (sink.closed) {
                    throw new IOException(
                            "closed"
                    );
                }

                // emitCompleteSegments is called after every write so the sink can pass on
                // buffered data; what it emits is decided by BufferedSinkImpl.
                sink.buffer.writeByte((byte) value);
                sink.emitCompleteSegments();

                break;
            }
        }
    }

    @Override
    public void write(
            byte[] bytes,
            int off,
            int len
    ) throws IOException {
        switch (kind) {

            case 0:
                SegmentBuffer buffer =
                        (SegmentBuffer) target;
                buffer.write(bytes,
                        off,
                        len
                );
                break;


            case 1:
                ChunkWriter writer =
                        (ChunkWriter) target;
                // ChunkWriter takes the offset and length before the array, the reverse of
                // OutputStream's argument order.
                writer.writeBytes(off,
                        len,
                        bytes
                );
                break;


            default:
                BufferedSinkImpl outputStream =
                        (BufferedSinkImpl) target;

                if (outputStream.closed) {
                    throw new IOException(
                            "closed"
                    );
                }

                outputStream
                        .buffer
                        .write(
                                bytes,
                                off,
                                len
                        );
                outputStream.emitCompleteSegments();
                break;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Kinds 0 and 2 describe themselves as the target's own text plus
                // ".outputStream()"; the others use the default Object form.
                return (SegmentBuffer) target + ".outputStream()";

            case 2:
                return (BufferedSinkImpl) target + ".outputStream()";

            default:
                return super.toString();
        }
    }
}

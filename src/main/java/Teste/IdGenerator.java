/*
 * Builds an uppercase id string from a 10-byte big-endian block and a per-process seed. The block
 * holds 32-bit Unix seconds, the millisecond remainder, a process-wide sequence and the process id
 * (the last three as 16 bits each). The first 20 characters of its Codec.toHex output are followed
 * by the first 12 characters of UNIQUE_SEED.
 */
package Teste;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/* Identificador formado por tempo, sequência, pid e uma semente aleatória do processo. */
public final class IdGenerator {

    /**
     * Computed once per class load from a random UUID and the current time. Its first 12
     * characters are therefore the same tail for every id built in this process.
     */
    public static final String UNIQUE_SEED = Codec.hash(
            UUID.randomUUID().toString() + System.currentTimeMillis());
    /**
     * Incremented once per id; toShortBytes keeps only its low 16 bits, so that part repeats every
     * 65536 ids.
     */
    public static final AtomicLong sequence = new AtomicLong(0);

    public final String value;

    public IdGenerator() {
        // For example, now = 5123 gives secs = 5 and mill = 123. secs is later cast to int,
        // keeping only its low 32 bits.
        long now = new Date().getTime();
        long secs = now / 1000;
        long mill = now % 1000;

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt((int) secs);
        buffer.order(ByteOrder.BIG_ENDIAN);  // Big Endian is default anyway
        ((Buffer) buffer).position(0);
        final byte[] secsByte = buffer.array();

        final byte[] milSecByte = toShortBytes(mill);
        final byte[] sequenceByte = toShortBytes(sequence.incrementAndGet());
        final byte[] lastByte = toShortBytes((Process.myPid()));

        value = String.format(Locale.US, "%s%s%s%s",
                Codec.toHex(new byte[] {
                        secsByte[0], secsByte[1], secsByte[2], secsByte[3], milSecByte[0], milSecByte[1], sequenceByte[0], sequenceByte[1], lastByte[0], lastByte[1]
                }).substring(0, 12),
                Codec.toHex(new byte[] {
                        secsByte[0], secsByte[1], secsByte[2], secsByte[3], milSecByte[0], milSecByte[1], sequenceByte[0], sequenceByte[1], lastByte[0], lastByte[1]
                }).substring(12, 16),
                Codec.toHex(new byte[] {
                        secsByte[0], secsByte[1], secsByte[2], secsByte[3], milSecByte[0], milSecByte[1], sequenceByte[0], sequenceByte[1], lastByte[0], lastByte[1]
                }).subSequence(16, 20),
                UNIQUE_SEED.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    /**
     * Keeps only the low 16 bits as two big-endian bytes. For example, 123 gives 0x00 0x7B, and
     * 65537 gives 0x00 0x01.
     */
    public static byte[] toShortBytes(long milSecs) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) milSecs);
        buffer.order(ByteOrder.BIG_ENDIAN);  // Big Endian is default anyway
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}

package Teste;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex encoding and SHA-1 hashing of text.
 */
public final class Codec {

    private Codec() {
    }

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = AbstractCodec.hexDigits[(bytes[i] >> 4) & 15];
            chars[i * 2 + 1] = AbstractCodec.hexDigits[bytes[i] & 15];
        }
        return new String(chars);
    }
}

package Teste;

import java.io.Serializable;
import java.util.Arrays;

/**
 *Base64 encoding/decoding alphabets
 */
public final class Base64Alphabet implements Serializable
{
    /**
     * Name of alphabet
     */
    public final String name;

    /**
     * Maps a character to its 6-bit value; -1 marks an invalid character and
     * -2 the padding character.
     */
    public final transient int[] decodeTable = new int[128]; // 7-bit ASCII only

    /**
     * Mapping from 6-bit quantity (index in array) to character that represents
     * that 6-bit quantity.
     */
    public final transient char[] encodeChars = new char[64]; // Will hold same as encodeBytes, but as chars

    /**
     * Mapping from 6-bit quantity (index in array) to the byte value of the character
     * that represents that 6-bit quantity.
     */
    public final transient byte[] encodeBytes = new byte[64];

    public final boolean padded;
    public final char padChar;
    public final int maxLineLength;
    public final int bytesPerGroup;

    public Base64Alphabet(String name, String base64Chars, boolean paddingRequired, char paddingChar, int maxLineLength) {
        this.name = name;
        padded = paddingRequired;
        padChar = paddingChar;
        this.maxLineLength = maxLineLength;

        final int length = base64Chars.length();
        if (length != 64) {
            throw new IllegalArgumentException(
                    MathUtil.wrapNumber(length, "Base64Alphabet length must be exactly 64 (was ", ")"));
        }
        base64Chars.getChars(0, length, encodeChars, 0);
        Arrays.fill(decodeTable, -1);
        for (int i = 0; i < length; ++i) {
            char ch = encodeChars[i];
            encodeBytes[i] = (byte) ch;
            decodeTable[ch] = i;
        }
        if (paddingRequired) {
            decodeTable[paddingChar] = -2;
        }
        bytesPerGroup = padded ? 2 : 1;
    }

    public Base64Alphabet(Base64Alphabet base)
    {
        bytesPerGroup = base.bytesPerGroup;

        // table of 64 data
        System.arraycopy(base.encodeBytes, 0, encodeBytes, 0, base.encodeBytes.length);
        System.arraycopy(base.encodeChars, 0, encodeChars, 0, base.encodeChars.length);

        // table of 128 data
        System.arraycopy(base.decodeTable, 0, decodeTable, 0, base.decodeTable.length);
        name = "MIME-NO-LINEFEEDS";
        padded = true;
        padChar = '=';
        maxLineLength = Integer.MAX_VALUE;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null || o.getClass() != Base64Alphabet.class) return false;
        Base64Alphabet other = (Base64Alphabet) o;
        return (other.padChar == padChar)
                && (other.maxLineLength == maxLineLength)
                && (other.padded == padded)
                && (other.bytesPerGroup == bytesPerGroup)
                && name.equals(other.name)
                ;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return name;
    }

}

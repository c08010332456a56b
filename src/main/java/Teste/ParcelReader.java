/*
 * Reads the numbered-field layout. Each field starts with an int header: the id is in the low 16
 * bits, and the size is in the high 16, or those bits are all set and the size is in the next int.
 * Typed readers call fieldSize first to consume the size, then read the value. Variable-length
 * readers then seek to start plus size, so the next header is found even if the value's own
 * encoding used a different byte count.
 */
package Teste;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what binder calls and {@link ParcelWriter} write.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    // A binder call writes 0 for a null object, or 1 and then the object.
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * Throws when any bytes remain, for callers that require the parcel to be consumed exactly.
     */
    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    // Reads an object's header and returns the position where the object ends.
    public static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        // The size is read before the id check, so the whole header is consumed even when the
        // check fails.
        if ((header & 65535) != 20293) {
            throw new BadParcelableException("Expected object header, got " + Integer.toHexString(header));
        }
        return parcel.dataPosition() + size;
    }

    public static int fieldSize(Parcel parcel, int header) {
        // When all sixteen high bits are set, the size is in the next int. Otherwise, as with
        // header 0x00100003, the size is 0x0010 = 16 and nothing more is read.
        if ((header & -65536) != -65536) {
            return (header >> 16) & 65535;
        }
        return parcel.readInt();
    }

    public static void skipField(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to move past any extended-size int; the int itself has a fixed
        // width.
        fieldSize(parcel, header);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        fieldSize(parcel, header);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Seeking to start + size keeps the parcel aligned with the writer's declared length,
        // however many bytes readString consumed.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}

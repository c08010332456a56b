/*
 * Rebuilds records from parcels in the numbered-field layout. createFromParcel first reads the
 * object header to learn where the object ends. It then loops over field headers, sends each id to
 * the matching typed ParcelReader call and skips ids it does not know. Kinds 25 and 26, and every
 * unlisted kind, read no fields and jump to the object's end. newArray switches on the same kind,
 * so one instance serves both calls for one class.
 */
package Teste;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creators of the Parcelables written by {@link ParcelWriter}, one kind per class:
 * 22 ParcelableRecord, 24 StatusIntentResult, 25 AuthConnectionResult, 26 SignInResponse, 27 AccountResolution.
 * Fields a class does not know are skipped.
 */
public final class ParcelCreators implements Parcelable.Creator {
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // end is an absolute data position, and every loop below stops there, so a record's fields
        // never read into whatever follows it in the parcel.
        int end = ParcelReader.readObjectEnd(parcel);
        switch (this.kind) {
            case 22: {
                // Fields absent from the parcel keep these defaults: 0 for numbers, null for
                // objects.
                long timestamp = 0;
                byte[] payload = null;
                String tag = null;
                Bundle extras = null;
                int code = 0;
                long duration = 0;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The id is the header's low 16 bits. Example: header 0x00080001 is field 1
                    // with an 8-byte size, read as the timestamp long.
                    switch (header & 65535) {
                        case 1:
                            timestamp = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            payload = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 3:
                            tag = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            extras = ParcelReader.readBundle(parcel, header);
                            break;
                        case 5:
                            code = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            duration = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            label = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            // Unknown ids are skipped by their declared size, so extra fields are
                            // passed over rather than misread as the next header.
                            ParcelReader.skipField(parcel, header);
                    }
                }
                return new ParcelableRecord(timestamp, payload, tag, extras, code, duration, label);
            }
            case 24: {
                int resultCode = 0;
                int statusCode = 0;
                Intent data = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 65535) {
                        case 1:
                            resultCode = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            statusCode = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            // The Intent is read with its own creator inside the field's bounds,
                            // and the loop resumes at the next header.
                            data = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                    }
                }
                return new StatusIntentResult(resultCode, statusCode, data);
            }
            // No fields are read for these types. Jumping to end discards the body, so the
            // caller's next read starts after this object.
            case 25:
                parcel.setDataPosition(end);
                return new AuthConnectionResult();
            case 26:
                parcel.setDataPosition(end);
                return new SignInResponse();
            // Every kind not listed above, 27 included, builds an AccountResolution.
            default:
                parcel.setDataPosition(end);
                return new AccountResolution();
        }
    }

    @Override
    public Object[] newArray(int size) {
        // This switch mirrors createFromParcel, so each array holds the type that method returns;
        // unknown kinds again fall to AccountResolution.
        switch (this.kind) {
            case 22:
                return new ParcelableRecord[size];
            case 24:
                return new StatusIntentResult[size];
            case 25:
                return new AuthConnectionResult[size];
            case 26:
                return new SignInResponse[size];
            default:
                return new AccountResolution[size];
        }
    }
}

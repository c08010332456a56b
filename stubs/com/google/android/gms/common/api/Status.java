// A plain stand-in for the Google sign-in client (Play services base): the status of a sign-in result (a Parcelable with a
// status code and an optional resolution). It signs no one in.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a status code and an optional resolution intent, where a code of zero or below counts as
 * success. Its parcel carries only the code and then the resolution, unlike Play services, whose
 * Status also parcels a status message.
 */
public final class Status implements Parcelable {

    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);
    public static final Status RESULT_TIMEOUT = new Status(15);
    public static final Status RESULT_CANCELED = new Status(16);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int code = in.readInt();
            PendingIntent resolution = in.readParcelable(PendingIntent.class.getClassLoader());
            return new Status(code, resolution);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isSuccess() {
        return this.statusCode <= 0;
    }

    public boolean hasResolution() {
        return this.resolution != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.statusCode);
        out.writeParcelable(this.resolution, flags);
    }
}

package Teste;

import android.os.Parcelable;

/**
 * A Parcelable written as numbered fields by {@link ParcelWriter}.
 */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Rebuilds PushData objects from a Parcel through the Parcel constructor, and allocates typed
 * PushData arrays for the Parcelable mechanism.
 */
package cn.com.landania.mbank.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new PushData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PushData[size];
    }
}

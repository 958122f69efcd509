/*
 * Rebuilds CpsPayInfo objects from a Parcel through its Parcel constructor and supplies typed
 * arrays for Android parceling.
 */
package cn.com.landania.mbank.hce;

import android.os.Parcel;
import android.os.Parcelable;

final class CpsPayInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CpsPayInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CpsPayInfo[size];
    }
}

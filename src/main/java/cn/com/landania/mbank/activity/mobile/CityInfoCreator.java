/*
 * Parcelable factory that rebuilds CityInfo objects from a Parcel and creates typed CityInfo
 * arrays.
 */
package cn.com.landania.mbank.activity.mobile;

import android.os.Parcel;
import android.os.Parcelable;

final class CityInfoCreator
	implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CityInfo(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new CityInfo[size];
	}

}

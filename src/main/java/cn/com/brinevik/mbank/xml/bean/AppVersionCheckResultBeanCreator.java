package cn.com.brinevik.mbank.xml.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AppVersionCheckResultBean objects from a Parcel and makes typed arrays of them for
 * Android.
 */
final class AppVersionCheckResultBeanCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		return new AppVersionCheckResultBean(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AppVersionCheckResultBean[size];
	}

}

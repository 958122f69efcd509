package cn.com.brinevik.mbank.xml.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LoadMerchentBean objects from a Parcel through its Parcel constructor and makes typed
 * arrays of them.
 */
final class LoadMerchentBeanCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		return new LoadMerchentBean(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LoadMerchentBean[size];
	}

}

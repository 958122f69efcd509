/*
 * Rebuilds MenuIdBean objects from a Parcel through the bean's Parcel constructor, and makes
 * MenuIdBean arrays of the requested size.
 */
package cn.com.landania.mbank.db.menuid;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuIdBeanCreator
	implements Parcelable.Creator {

	MenuIdBeanCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new MenuIdBean(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new MenuIdBean[i];
	}
}

package cn.com.landania.mbank.db.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator whose objects and arrays are MenuBean instances.
 */
final class MenuBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new MenuBean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MenuBean[size];
    }
}

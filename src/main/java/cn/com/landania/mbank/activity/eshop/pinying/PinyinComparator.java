/*
 * Orders CityItem objects by String.compareTo on PinyinUtils.toPinyin of each item's stored pinyin
 * initials; EshopCitySelectActivity sorts with it.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import java.util.Comparator;

public final class PinyinComparator implements Comparator {
    public final int compare(Object first, Object second) {
        return PinyinUtils.toPinyin(((CityItem)first).getPinyin()).compareTo(PinyinUtils.toPinyin(((CityItem)second).getPinyin()));
    }
}

/*
 * Orders CityInfo objects by String.compareTo on their sort letters, which is case-sensitive, so
 * "B" sorts before "a".
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import cn.com.landania.mbank.activity.mobile.CityInfo;

import java.util.Comparator;

public final class CityInfoComparator implements Comparator {
    public final int compare(Object first, Object second) {
    	return ((CityInfo)first).getSortLetter().compareTo(((CityInfo)second).getSortLetter());
    }
}

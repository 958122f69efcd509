/*
 * Compares two strings by the text PinyinUtil.toPinyin returns for each, so a sort with it orders
 * names by that converted form instead of by raw characters.
 */
package cn.com.landania.mbank.activity.node;

import java.util.Comparator;

import cn.com.brinevik.mbank.config.PinyinUtil;

public final class AtmNodeNameComparator implements Comparator
{
	final AtmNodeSearchActivity activity;

	public AtmNodeNameComparator(AtmNodeSearchActivity atmSearchActivity)
	{
		activity = atmSearchActivity;
	}

	@Override
	public final int compare(Object lhs, Object rhs)
	{
		// Both arguments must be Strings, because any other type makes the cast throw
		// ClassCastException.
		return PinyinUtil.toPinyin((String) lhs).compareTo(PinyinUtil.toPinyin((String) rhs));
	}
}

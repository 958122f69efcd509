/*
 * Saves a Set in SharedPreferences as one string, with each element's toString followed by "@",
 * and splits it back into a HashSet. For example, {"a","b"} is stored as "a@b@" or "b@a@",
 * following the set's iteration order.
 */
package cn.com.brinevik.mbank.util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class StringSetPrefs {
	
	public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String comments, Set set){
		if (set != null){
		Object values[] = set.toArray();
		Object items[] = values;
		int i = 0;
		int count = values.length;
		String sets = "";
		for (; i < count; i++){
			Object item = items[i];
			sets = sets + item.toString();
			sets = sets + "@";
		}

		editor.putString(comments, sets);
		// Commits at once; a null set skips both the put and the commit.
		editor.commit();
		}
		return editor;
	}
	
	public static Set getStringSet(SharedPreferences prefs, String comments, Set set)
    {
		// When the stored string fails StringUtil.isNotEmpty, the set passed in is returned
		// unchanged.
		String sets = prefs.getString(comments, "");
		if (StringUtil.isNotEmpty(sets)){
		String []strs = sets.split("@");
		set = new HashSet();
		for (int i=0; i < strs.length; i++){
			if (StringUtil.isNotEmpty(strs[i])){
				set.add(strs[i]);
			}
		}
		}
		return set;
    }

}

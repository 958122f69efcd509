/*
 * Sets a ListView's layout height to the summed measured height of every row plus the dividers
 * between them, so the list can show all rows at once.
 */
package cn.com.brinevik.mbank.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.landania.mbank.AppLog;

/** 修改listview的高度 */
public final class ListViewUtil {
	private static String tag = "ListViewUtil";

	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter, the height is left as it was.
		if (null == listAdapter) {
			return;
		}
		// listAdapter.getCount()返回数据项的数目
		int count = listAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			// listAdapter.getView(i, null, listView)得到每个listitem
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		int h = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
		params.height = h;
		AppLog.log(tag, "设置listview of height:" + params.height);
		listView.setLayoutParams(params);
	}

}

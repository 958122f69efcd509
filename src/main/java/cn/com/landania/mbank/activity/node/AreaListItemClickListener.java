/*
 * Handles a tap on an area list row: it sets the activity's selected flag and closes the activity
 * with result code 106, returning queryType and the tapped row's text.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;

/**
 * 区域信息列表中　item的点击事件监听
 */
final class AreaListItemClickListener
        implements
        AdapterView.OnItemClickListener {

    final AtmAreaListActivity activity;

    AreaListItemClickListener(AtmAreaListActivity areaListActivity) {

        this.activity = areaListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        activity.selected = true;
        AppLog.debug(activity.className, "item 被点击啦 queryType是 " + activity.queryType);

        Intent intent = new Intent();

        intent.putExtra("queryType", activity.queryType);
        // The returned text is read straight from the tapped view, so each row view must be a
        // TextView or this cast throws.
        intent.putExtra("returnString", ((TextView) view)
                .getText());
        AppLog.debug(activity.className, "选中返回的是 " + activity.items.get(index));

        activity.setResult(106, intent);
        // 关闭Activity
        activity.finish();
    }
}

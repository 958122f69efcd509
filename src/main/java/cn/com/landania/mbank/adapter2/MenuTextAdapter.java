/*
 * Text-only selectable menu adapter: each row shows a MenuBean name, the row at the selected index
 * gets a highlighted background, and the top, middle and bottom decorations are chosen by
 * position. getCount stores the list size in count, and getView later uses it to recognise the
 * last row, so getView relies on getCount having run first. selectedIndex starts at -1, so no row
 * is highlighted until setSelectedIndex is called. setSelectedIndex notifies no observers, so the
 * change shows only when the rows are next drawn.
 */
package cn.com.landania.mbank.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.db.menu.MenuBean;

import java.util.List;

/**
 * 可选菜单适配器,没有icon只有text
 */
public final class MenuTextAdapter extends BaseAdapter {
    private List menuList;
    /**
     * -1 never equals a position, so no row is highlighted by default.
     */
    private int selectedIndex = -1;
    /**
     * Written by getCount; stays 0 until getCount runs.
     */
    private int count;
    private Activity activity;

    public MenuTextAdapter(List menus, Activity activity) {
        menuList = menus;
        this.activity = activity;
    }

    /**
     * 可以设置选中状态
     */
    public final void setSelectedIndex(int index) {
        // Any int is accepted; a value outside the list highlights nothing.
        selectedIndex = index;
    }

    @Override
    public final int getCount() {
        count = menuList.size();
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        MenuTextViewHolder holder;
        if (convertView == null) {
            holder = new MenuTextViewHolder();
            convertView = layoutInflater.inflate(R.layout.selectable_menu_text_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.cmbc_menuitem_selectable_title);
            holder.layoutTop = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_top);
            holder.layoutMiddle = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_middle);
            holder.layoutBottom = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_bottom);
            holder.selectionBackground = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_main_layout);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (MenuTextViewHolder) convertView.getTag();
        }
        // A background is set in both branches so a recycled row loses an old highlight.
        if (selectedIndex == position) {
            holder.selectionBackground.setBackgroundResource(R.drawable.chosetab_bg);
        } else {
            holder.selectionBackground.setBackgroundResource(R.drawable.bg);
        }
        // With three rows: row 0 shows top and bottom, row 1 shows bottom only, row 2 shows middle
        // only. A single row takes this first branch and shows top and bottom.
        if (position == 0) {
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutBottom.setVisibility(View.VISIBLE);
            holder.layoutMiddle.setVisibility(View.GONE);
        } else if (position == count - 1) {
            holder.layoutTop.setVisibility(View.GONE);
            holder.layoutBottom.setVisibility(View.GONE);
            holder.layoutMiddle.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTop.setVisibility(View.GONE);
            holder.layoutBottom.setVisibility(View.VISIBLE);
            holder.layoutMiddle.setVisibility(View.GONE);
        }
        holder.title.setText(((MenuBean) menuList.get(position)).getName());
        return convertView;
    }
}

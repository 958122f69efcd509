/*
 * Selectable menu adapter whose rows show a MenuBean icon and name. The row at selectedIndex gets
 * a highlighted background, and the top, middle and bottom decorations are chosen from the row's
 * place in the list. getCount caches the list size in count and getView reads that cache, so row
 * layout depends on getCount having been called for the current list. A one-item list has its own
 * case showing top and middle. Row views are reused through a SelectableMenuViewHolder kept in the
 * view tag.
 */
package cn.com.landania.mbank.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.cache.MenuImageHelper;
import cn.com.landania.mbank.db.menu.MenuBean;

import java.util.List;

/**
 * 可选中菜单适配器
 */
public final class SelectableMenuAdapter extends BaseAdapter {

    private List menuList;
    private int selectedIndex = -1;
    /**
     * Set only in getCount; getView compares positions against it.
     */
    private int count;

    private CMBCActivity activity;

    public SelectableMenuAdapter(List menus, CMBCActivity activity) {
        menuList = menus;
        this.activity = activity;
    }

    /**
     * 可以设置选中状态
     * 
     * @param index 选中项的序号
     */
    public final void setSelectedIndex(int index) {
        // Only stores the index; the highlight moves when rows are next drawn.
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
        SelectableMenuViewHolder holder;
        if (convertView == null) {
            holder = new SelectableMenuViewHolder();
            convertView = layoutInflater.inflate(R.layout.selectable_menu_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.cmbc_menuitem_selectable_icon);
            holder.title = (TextView) convertView.findViewById(R.id.cmbc_menuitem_selectable_title);
            holder.layoutTop = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_top);
            holder.layoutMiddle = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_middle);
            holder.layoutBottom = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_layout_bottom);
            holder.selectionBackground = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_main_layout);
            convertView.setTag(holder);
        } else {
            holder = (SelectableMenuViewHolder) convertView.getTag();
        }
        // Both backgrounds are assigned so a recycled row never keeps a stale highlight.
        if (position == selectedIndex) {
            holder.selectionBackground.setBackgroundResource(R.drawable.chosetab_bg);
        } else {
            holder.selectionBackground.setBackgroundResource(R.drawable.bg);
        }
        // Checked before position 0 so a single row shows top and middle rather than the first-row
        // pattern of top and bottom.
        if (count == 1) {
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutBottom.setVisibility(View.GONE);
            holder.layoutMiddle.setVisibility(View.VISIBLE);
        } else if (position == 0) {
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
        // Icon and title are reset on each call because the holder may come from another row.
        MenuImageHelper.setMenuIcon(activity, (MenuBean) menuList.get(position), holder.icon);
        holder.title.setText(((MenuBean) menuList.get(position)).getName());
        return convertView;
    }
}

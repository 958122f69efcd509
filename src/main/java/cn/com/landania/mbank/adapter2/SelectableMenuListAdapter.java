/*
 * Selectable menu adapter whose rows are grouped by MenuBean header title. Each row shows an icon
 * and a name, the selected row gets a highlighted background, and the header, top, middle and
 * bottom layouts are set by comparing the row's header title with its neighbours'. A row whose
 * title differs from the previous one starts a group and shows header and top. A row whose title
 * matches the next one shows bottom; otherwise it shows middle, closing the group. getCount caches
 * the list size in count, which getView uses for the single-row and last-row cases; every branch
 * sets all four layouts because rows are recycled.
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
 * 可选菜单列表适配器
 */
public final class SelectableMenuListAdapter extends BaseAdapter {

    private List menuList;
    private int selectedIndex = -1;
    /**
     * Written only by getCount; getView relies on it being current.
     */
    private int count;
    private CMBCActivity activity;

    public SelectableMenuListAdapter(List menus, CMBCActivity activity) {
        menuList = menus;
        this.activity = activity;
    }

    /**
     * 可以设置选中状态
     */
    public final void setSelectedIndex(int index) {
        // Stored without notifying the list; rows pick it up on their next getView.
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
        SelectableMenuListViewHolder holder;
        if (convertView == null) {
            holder = new SelectableMenuListViewHolder();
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
            holder.layoutHeader = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_menuitem_selectable_header);
            convertView.setTag(holder);
        } else {
            holder = (SelectableMenuListViewHolder) convertView.getTag();
        }
        if (position == selectedIndex) {
            holder.selectionBackground.setBackgroundResource(R.drawable.chosetab_bg);
        } else {
            holder.selectionBackground.setBackgroundResource(R.drawable.bg);
        }
        // A single row is both first and last: header, top and middle shown, bottom hidden.
        if (count == 1) {
            holder.layoutHeader.setVisibility(View.VISIBLE);
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutBottom.setVisibility(View.GONE);
            holder.layoutMiddle.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            holder.layoutHeader.setVisibility(View.VISIBLE);
            holder.layoutTop.setVisibility(View.VISIBLE);
            // Header titles must be non-null, since equals is called on them here and below.
            final boolean sameAsNext = ((MenuBean) menuList.get(0)).getHeaderTitle()
                    .equals(((MenuBean) menuList.get(1)).getHeaderTitle());
            holder.layoutBottom.setVisibility(sameAsNext ? View.VISIBLE : View.GONE);
            holder.layoutMiddle.setVisibility(sameAsNext ? View.GONE : View.VISIBLE);
        } else if (position == count - 1) {
            final boolean newGroup = !((MenuBean) menuList.get(position)).getHeaderTitle()
                    .equals(((MenuBean) menuList.get(position - 1)).getHeaderTitle());
            holder.layoutHeader.setVisibility(newGroup ? View.VISIBLE : View.GONE);
            holder.layoutTop.setVisibility(newGroup ? View.VISIBLE : View.GONE);
            holder.layoutBottom.setVisibility(View.GONE);
            holder.layoutMiddle.setVisibility(View.VISIBLE);
        } else {
            // Middle rows have both neighbours, so position - 1 and position + 1 are in range.
            final MenuBean previousMenu = (MenuBean) menuList.get(position - 1);
            final MenuBean currentMenu = (MenuBean) menuList.get(position);
            final MenuBean nextMenu = (MenuBean) menuList.get(position + 1);

            final String headerTitle = previousMenu.getHeaderTitle();
            // 当前值的头标题
            final String currentHeaderTitle = currentMenu.getHeaderTitle();
            final String nextHeaderTitle = nextMenu.getHeaderTitle();
            if (!currentHeaderTitle.equals(headerTitle)) {
                holder.layoutHeader.setVisibility(View.VISIBLE);
                holder.layoutTop.setVisibility(View.VISIBLE);
            } else {
                // A recycled row may still show another row's header and top.
                holder.layoutHeader.setVisibility(View.GONE);
                holder.layoutTop.setVisibility(View.GONE);
            }
            // Titles ["A","B","B","C"]: row 1 differs from row 0, so it shows header and top, and
            // it matches row 2, so it shows bottom. Row 2 hides header and top and, differing from
            // row 3, shows middle.
            if (currentHeaderTitle.equals(nextHeaderTitle)) {
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.layoutMiddle.setVisibility(View.GONE);
            } else {
                holder.layoutBottom.setVisibility(View.GONE);
                holder.layoutMiddle.setVisibility(View.VISIBLE);
            }
        }
        // 设置icon
        MenuImageHelper.setMenuIcon(activity, (MenuBean) menuList.get(position), holder.icon);
        holder.title.setText(((MenuBean) menuList.get(position)).getName());
        return convertView;
    }

}

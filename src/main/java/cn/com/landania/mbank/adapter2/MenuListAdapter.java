/*
 * List adapter that shows MenuBean entries grouped by group name; each row has an icon, a name and
 * a group subtitle. getView reuses rows through a MenuViewHolder kept as the view tag. It then
 * sets the visibility of the subtitle and four decoration layouts by comparing each row's group
 * name with the previous row's. The first row of a group shows its subtitle and header parts,
 * later rows in the same group hide them, and only the last row shows the bottom layout. Rows are
 * recycled, so each branch sets every layout it controls and no state carries over from a row's
 * previous use.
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
 * The menu list adapter.
 */
public final class MenuListAdapter extends BaseAdapter {
    /**
     * Every element must be a MenuBean; getView casts each one.
     */
    private List menuList;
    private CMBCActivity activity;

    /**
     * Leaves menuList and activity null, and getCount and getView need both.
     */
    public MenuListAdapter() {
        super();
    }

    public MenuListAdapter(List menus, CMBCActivity activity) {
        this.activity = activity;
        menuList = menus;
    }

    @Override
    public final int getCount() {
        return menuList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the MenuBean.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        MenuViewHolder holder;
        // A row is inflated only when none is recycled, and its looked-up views are cached in the
        // tag so scrolling avoids repeated findViewById.
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = layoutInflater.inflate(R.layout.menu_general, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.cmbc_general_menu_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.cmbc_general_menu_item_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.cmbc_general_menu_item_group);
            holder.topLayout = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_general_menu_item_top);
            holder.upperLayout = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_general_menu_item_upper);
            holder.lowerLayout = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_general_menu_item_lower);
            holder.bottomLayout = (LinearLayout) convertView
                    .findViewById(R.id.cmbc_general_menu_item_bottom);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        // The first row always starts a group: subtitle and upper layout shown; top, lower and
        // bottom hidden.
        if (position == 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.GONE);
            holder.upperLayout.setVisibility(View.VISIBLE);
            holder.lowerLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
        }
        if (position > 0) {
            final String previousGroupName = position == 0 ? "" : ((MenuBean) menuList
                    .get(position - 1)).getGroupName();
            final String nextGroupName = ((MenuBean) menuList.get(position)).getGroupName();
            // Example with groups ["A","A","B"]: row 1 matches row 0, so it hides the subtitle and
            // header parts and shows lower. Row 2 differs, so it shows subtitle, top and upper.
            if (previousGroupName.equals(nextGroupName)) {
                holder.subtitle.setVisibility(View.GONE);
                holder.topLayout.setVisibility(View.GONE);
                holder.upperLayout.setVisibility(View.GONE);
                holder.lowerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.upperLayout.setVisibility(View.VISIBLE);
                holder.lowerLayout.setVisibility(View.GONE);
            }
            // The bottom layout appears only on the last row of a list with more than one row; in
            // a one-row list the first-row branch keeps it hidden.
            if (position != 0 && position == menuList.size() - 1) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
        }
        // Icon, name and group name are set on every call because the holder may belong to a
        // recycled row.
        MenuImageHelper.setMenuIcon(activity, (MenuBean) menuList.get(position), holder.icon);
        holder.title.setText(((MenuBean) menuList.get(position)).getName());
        holder.subtitle.setText(((MenuBean) menuList.get(position)).getGroupName());
        return convertView;
    }
}

/*
 * Single-choice menu adapter whose rows show a MenuBean icon, name and description plus a
 * selection indicator. getView reuses row views through a SingleSelectMenuViewHolder stored as the
 * tag and fills text and icon on every call. The indicator gets the chosetab_bg background only at
 * selectedIndex and bg everywhere else. It keeps no cached count and sets no position-based
 * decorations, so rows differ only in whether they are selected.
 */
package cn.com.landania.mbank.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.cache.MenuImageHelper;
import cn.com.landania.mbank.db.menu.MenuBean;

import java.util.List;

/**
 * 单选菜单适配器
 */
public final class SingleSelectMenuAdapter extends BaseAdapter {
    private List menuList;
    private CMBCActivity activity;

    /**
     * -1 matches no position, so nothing is marked until setSelectedIndex runs.
     */
    private int selectedIndex = -1;

    public SingleSelectMenuAdapter(List menus, CMBCActivity activity) {
        menuList = menus;
        this.activity = activity;
    }

    /**
     * 可以设置选中状态
     */
    public final void setSelectedIndex(int index) {
        // Only stores the index; the indicator moves when the rows are next drawn.
        selectedIndex = index;
    }

    @Override
    public final int getCount() {
        return menuList.size();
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        SingleSelectMenuViewHolder holder;
        if (convertView == null) {
            holder = new SingleSelectMenuViewHolder();
            convertView = layoutInflater.inflate(R.layout.self_select, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.cmbc_self_select_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.cmbc_self_select_item_name);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.cmbc_general_menu_item_description);
            holder.selectionIndicator = (ImageView) convertView
                    .findViewById(R.id.cmbc_general_menu_item_selected);
            convertView.setTag(holder);
        } else {
            holder = (SingleSelectMenuViewHolder) convertView.getTag();
        }
        MenuImageHelper.setMenuIcon(activity, (MenuBean) menuList.get(position), holder.icon);
        holder.title.setText(((MenuBean) menuList.get(position)).getName());
        holder.subtitle.setText(((MenuBean) menuList.get(position)).getDescription());
        // Setting a background in both branches clears the mark from a recycled row that was
        // previously selected.
        if (position == selectedIndex) {
            holder.selectionIndicator.setBackgroundResource(R.drawable.chosetab_bg);
        } else {
            holder.selectionIndicator.setBackgroundResource(R.drawable.bg);
        }
        return convertView;
    }
}

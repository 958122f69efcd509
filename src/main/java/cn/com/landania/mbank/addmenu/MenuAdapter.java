/*
 * Binds the add-menu screen's rows to the activity's displayedMenus list, reading it on every call
 * rather than copying it. Each row shows the icon, name, description and a checkbox that mirrors
 * the bean's selected flag. The checkbox itself is not clickable, so taps on the row go to
 * MenuCheckClickListener and taps on the left icon area go to MenuItemClickListener.
 */
package cn.com.landania.mbank.addmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.MenuImageHelper;
import cn.com.landania.mbank.db.menu.MenuBean;

final class MenuAdapter extends BaseAdapter {

    final AddMenuActivity activity;

    public MenuAdapter(AddMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.displayedMenus.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.displayedMenus.get(position);
    }

    @Override
    public final long getItemId(int id) {
        // Uses the position as the id.
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity.thisActivity);
        View view = convertView;

        MenuViewHolder holder;
        // A row is inflated and its child views cached in a MenuViewHolder tag only for a new
        // view; recycled views reuse the holder.
        if (null == view) {
            holder = new MenuViewHolder();
            view = inflater.inflate(R.layout.add_menu_children_layout, null);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
            holder.rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout_id);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_box_id);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.left_icon_layout_id);
            holder.rightLayout = (LinearLayout) view.findViewById(R.id.right_arrow_id);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
            view.setTag(holder);
        } else {
            // view is non-null in this branch, so the tag is always read.
            holder = (MenuViewHolder) ((view == null ? null : view.getTag()));
        }
        activity.cmbcActivity.setImageRes(holder.arrowIcon, R.drawable.add_next);
        MenuBean menuBean = (MenuBean) activity.displayedMenus.get(position);
        MenuImageHelper.setMenuIcon(activity.cmbcActivity, menuBean,
                holder.iconView);
        holder.subtitleView.setText(menuBean.getMenuDesc());
        holder.titleView.setText(menuBean.getMenuName());
        // Set on every bind because a recycled row may still show another bean's state.
        holder.checkBox.setChecked(menuBean.isSelected());
        holder.checkBox.setClickable(false);
        // New listeners are created on each bind so that a recycled row acts on the bean now at
        // this position, not the one it showed before.
        holder.leftLayout.setOnClickListener(new MenuItemClickListener(this,
                menuBean));
        holder.rowLayout.setOnClickListener(new MenuCheckClickListener(this,
                menuBean, holder));

        return view;
    }
}

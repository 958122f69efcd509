/*
 * List adapter for the account-menu picker, where each row shows the icon, name and selected state
 * of one MenuBean from AddMyAccountActivity.accountMenus. Rows reuse their views through a
 * ViewHolder stored as the row's tag. Tapping a row's item layout toggles its selection through
 * CheckClickListener, while tapping its click area opens the discard-confirmation dialog through
 * UnsaveClickListener. Both listeners reach back into the activity through this adapter.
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

final class MenuAdapter2 extends BaseAdapter {
    final AddMyAccountActivity activity;

    private MenuAdapter2(AddMyAccountActivity addMyAccountActivity) {
        this.activity = addMyAccountActivity;
    }

    MenuAdapter2(AddMyAccountActivity addMyAccountActivity, byte b) {
        this(addMyAccountActivity);
    }

    @Override
    public final int getCount() {
        return this.activity.accountMenus.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.accountMenus.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reordered.
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater from = LayoutInflater.from(this.activity.activity);
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = from.inflate(R.layout.my_account_list_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.my_account_item_icon);
            viewHolder.clickArea = (LinearLayout) convertView.findViewById(R.id.linear);
            viewHolder.title = (TextView) convertView.findViewById(R.id.my_account_item_title);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.my_account_item_checkbox);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.my_account_item_status_icon);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.menu_item_root_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Icon, background and all row data are set on every call, because a recycled view still
        // holds another row's values.
        this.activity.cmbcActivity.setImageRes(viewHolder.statusIcon, R.drawable.add_next);
        viewHolder.rootLayout.setBackgroundResource(R.drawable.add_menu_bg);
        // Rows are read from accountMenus, the list getCount uses (placeholder removed).
        MenuBean menuBean = (MenuBean) this.activity.accountMenus.get(position);
        MenuImageHelper.setMenuIcon(this.activity.cmbcActivity, menuBean, viewHolder.icon);
        viewHolder.title.setText(menuBean.getMenuName());
        viewHolder.checkBox.setChecked(menuBean.isSelected());
        // The checkbox ignores taps so that presses reach the item layout's listener, which is
        // what changes the state.
        viewHolder.checkBox.setClickable(false);
        // New listeners are attached on every bind so that each one captures this row's position,
        // not the position the recycled view had before.
        viewHolder.clickArea.setOnClickListener(new UnsaveClickListener(this, position));
        viewHolder.itemLayout.setOnClickListener(new CheckClickListener(this, position, viewHolder));
        return convertView;
    }
}

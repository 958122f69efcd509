/*
 * Supplies the all-services grid from a list of MenuBean items, reusing cells through a
 * GridViewHolder stored as the view tag. An item without an icon path gets a default icon
 * background, and any other item's icon is set by MenuImageHelper. The label always shows the
 * item's full title.
 */
package cn.com.landania.mbank.adapter2;

import android.text.TextUtils;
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

public final class MenuGridAdapter extends BaseAdapter {
  private List items;
  private CMBCActivity activity;
  private int lastPosition;

  public MenuGridAdapter(List menus, CMBCActivity activity) {
    this.items = menus;
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    // Returns the position itself rather than the MenuBean.
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {

    LayoutInflater inflater = LayoutInflater.from(activity);
    GridViewHolder holder;
    if (view == null) {

      holder = new GridViewHolder();
      view = inflater.inflate(R.layout.griditem_allserver, null);
      holder.iconView = (ImageView) view.findViewById(R.id.iconView);
      holder.labelView = (TextView) view.findViewById(R.id.labelView);
      holder.container = (LinearLayout) view.findViewById(R.id.root);
      view.setTag(holder);
    } else {
      holder = (GridViewHolder) view.getTag();
    }
    MenuBean bean = (MenuBean) items.get(position);

    if (position == (lastPosition - 1)) {
      holder.container.setVisibility(View.VISIBLE);
    }

    // A null entry leaves the cell's icon and label as they were.
    if (bean != null) {
      // 菜单图标
      if (TextUtils.isEmpty(bean.getIconPath())) {
        // The fallback is set as a background resource, while a real icon is applied by
        // MenuImageHelper.
        holder.iconView
            .setBackgroundResource(R.drawable.allservice_ic_app_default);
      } else {

        MenuImageHelper.setMenuIcon(activity, (MenuBean) items.get(position),
            holder.iconView);

      }

      holder.labelView.setText(bean.getTitle());
    }

    return view;
  }

}

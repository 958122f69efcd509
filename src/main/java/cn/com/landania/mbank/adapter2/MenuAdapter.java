/*
 * Supplies the home-page menu grid from a list of MenuBean items. Cells are reused through a
 * MenuViewHolder2 stored as the view tag. A cell shows its badge only when the item's skin flag is
 * non-empty and not "0", and the badge background is loaded through
 * CMBCActivity.loadSkinBackground. The icon comes from MenuImageHelper, and the title prefers the
 * short title over the full one.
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
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.List;

public final class MenuAdapter extends BaseAdapter {
  private CMBCActivity activity;
  private List items;

  public MenuAdapter(CMBCActivity activity, List<MenuBean> items) {
    super();
    this.activity = activity;
    this.items = items;
  }

  public final void setItems(List<MenuBean> items) {
    this.items = items;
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
  public final View getView(int position, View convertView, ViewGroup parent) {

    MenuViewHolder2 holder;
    if (convertView == null) {
      holder = new MenuViewHolder2();
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.griditem_firstpage, null);
      holder.iconView = (ImageView) convertView
          .findViewById(R.id.griditem_firstpage_img);
      holder.titleView = (TextView) convertView
          .findViewById(R.id.griditem_firstpage_text);
      holder.badgeView = (ImageView) convertView
          .findViewById(R.id.griditem_firstpage_bg);
      convertView.setTag(holder);
    } else {
      holder = (MenuViewHolder2) convertView.getTag();
    }

    // 设置皮肤背景
    String skinFlag = null;
    String skinName = SkinManager.getInstance(
        activity.getApplicationContext()).getSkinId();// 皮肤
    String code = ((MenuBean) items.get(position)).getCode();
     skinFlag = ((MenuBean) items.get(position)).getSkinFlag();// 红点是否消失

    // The badge id joins the skin id and the item code. For example, an empty or null skin id with
    // code "A1" gives "defaultSkin_A1".
    if (!StringUtil.isEmpty(skinFlag) && !skinFlag.equals("0")) {
      String url = skinName;
      if (StringUtil.isEmpty(skinName)) {
        url = "defaultSkin";
      }
      
      holder.badgeView.setVisibility(ImageView.VISIBLE);
      String id=url + "_" + code;
      activity.loadSkinBackground(holder.badgeView, activity, id);
      
    } else {
      // Recycled cells must be hidden explicitly, or a badge from an earlier row would remain.
      holder.badgeView.setVisibility(ImageView.GONE);
    }   
    
    // 菜单图标
    MenuImageHelper.setMenuIcon(activity, (MenuBean) items.get(position),
        holder.iconView);

    // 菜单名称
    if (StringUtil.isNotEmpty(((MenuBean) items.get(position)).getShortTitle())) {
      holder.titleView.setText(((MenuBean) items.get(position)).getShortTitle());
    } else {
      holder.titleView.setText(((MenuBean) items.get(position)).getTitle());
    }
    return convertView;
  }

}

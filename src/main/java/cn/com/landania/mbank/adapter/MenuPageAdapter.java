/*
 * Shows one page of at most eight MenuBean entries as icon tiles. The constructor copies that
 * page's slice out of the full list. getView fills a menu_img tile with the entry's name and with
 * an icon that ImageLoader fetches from a URL built on a UrlManager template.
 */
package cn.com.landania.mbank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.brinevik.mbank.config.UrlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: MenuPageAdapter
 * <p>
 * 说明: MenuPageAdapter
 * </p>
 */

public final class MenuPageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private CMBCActivity activity;
	private List items;

	public MenuPageAdapter(CMBCActivity activity, List items, int index) {
		this.activity = activity;
		this.items = items;
		// 每页8项
		int el = index * 8;
		int l = el + 8;
		this.items = new ArrayList();
		for (int i = el; i < items.size() && i < l; i++) {
			this.items.add(items.get(i));

		}
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MenuViewHolder holder = null;
		// A recycled tile carries its MenuViewHolder as its tag, so its views are not looked up
		// again.
		if (convertView != null) {
			holder = (MenuViewHolder) convertView.getTag();
		} else {
			holder = new MenuViewHolder();
			convertView = inflater.inflate(R.layout.menu_img, null);
			holder.title = (TextView) convertView.findViewById(R.id.img_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		}
		String menuBank = ((MenuBean) items.get(position)).getIconName();
		ImageView imageView = holder.icon;
		String url = UrlManager.getUrl("newMerchantImg_url");
		// Swaps the @imagName placeholder for the entry's icon name, which must not be null
		// because String.replace rejects a null replacement.
		url = url.replace("@imagName", menuBank);
		ImageLoader.getInstance(this.activity).displaySkinImage(url, imageView,
				R.drawable.iwallet_logo);
		holder.title.setText(((MenuBean) items.get(position)).getMenuName());
		return convertView;
	}

}

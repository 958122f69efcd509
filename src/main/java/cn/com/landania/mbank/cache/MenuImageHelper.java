/*
 * Sets a menu icon by passing the ImageView and the MenuBean's icon value to the activity's
 * setImageSkin.
 */
package cn.com.landania.mbank.cache;

import android.widget.ImageView;

import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.db.menu.MenuBean;

public final class MenuImageHelper {
	public static void setMenuIcon(CMBCActivity activity, MenuBean menuBean, ImageView ivMenuIcon) {
		activity.setImageSkin(ivMenuIcon, menuBean.getIcon());
	}
}

/*
 * Click handler for the four-button bottom menu built by FourButtonMenuView. It turns the tapped
 * view's id into a tab index from 1 to 4 and resets the session callback, cache and state. It
 * starts the activity for that tab when allowed, and records the index as the session's selected
 * tab for the menu's next inflation.
 */
package cn.com.brinevik.mbank.views;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.MoreServiceActivity;
import cn.com.landania.mbank.activity.mobile.GridViewItemActivity;
import cn.com.landania.mbank.twodimentioncode.encoding.CaptureActivity;
import cn.com.brinevik.mbank.bean.UserSession;

final class FourButtonClickListener implements View.OnClickListener {

	final FourButtonMenuView menuView;
	
	FourButtonClickListener(FourButtonMenuView ovj){
		this.menuView=ovj;
	}	

	@Override
	public final void onClick(View v) {
		int index = -1;
		// Unknown ids give -1, which starts nothing but is still saved as the selected tab.
		switch (v.getId()) {
		case R.id.tab_item1:
			index = 1;
			break;
		case R.id.tab_item2:
			index = 2;
			break;
		case R.id.tab_item3:
			index = 3;
			break;
		case R.id.tab_item4:
			index = 4;
			break;
		default:
			index = -1;
			break;
		}

		UserSession.getInstance().setCallback(null);
		UserSession.getInstance().clearCache();
		UserSession.getInstance().commitState();
		// Navigation happens when the tab differs from selectedIndex, or when the host is none of
		// the four tab activities, since && binds tighter than ||.
		if (index != menuView.selectedIndex || !(menuView.activity instanceof MBankMainView)
				&& !(menuView.activity instanceof CaptureActivity) && !(menuView.activity instanceof GridViewItemActivity) 
				&& !(menuView.activity instanceof MoreServiceActivity)) {
			switch (index) {
			case 1:
				menuView.activity.startActivity(new Intent()
						.setAction("cn.com.landania.mbank.xw.activity.MBankMainView"));
				break;
			// Here tab 2 is the grid with parentId 00000000, which is tab 4 in the five-button
			// menu, so tab numbers differ between the two menus.
			case 2: 
				menuView.activity.startActivity(new Intent()
						.putExtra("parentId", "00000000")
						.setAction("cn.com.landania.mbank.xw.activity.mobile.GridViewItemActivity"));
				if (menuView.activity instanceof GridViewItemActivity) {
					menuView.activity.finish();
				}
				break;
			case 3:
				
				// Tab 3 opens the capture activity by class rather than by action string.
				Intent intent = new Intent(menuView.activity, CaptureActivity.class);
				menuView.activity.startActivity(intent);

				// 如果是二维码扫描页，则直接结束本页
				if (menuView.activity instanceof CaptureActivity) {
					menuView.activity.finish();
				}
				break;
			case 4: 
				menuView.activity.startActivity(new Intent()
				.putExtra("parentId","22222222")
				.setAction("cn.com.landania.mbank.xw.activity.MoreServiceActivity"));
				break;

			}
		}
		UserSession.getInstance().setSelectedTab(index);
	}
}

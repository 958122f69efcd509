/*
 * Handles the top bar. The edit button toggles its label between 编辑 and 完成 and sends listHandler
 * message 1 on entering edit mode and 18 on leaving it. The return button opens the merchant home
 * screen and finishes this activity.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.R;

final class TopBarClickListener implements View.OnClickListener {
	final EshopMerchantListActivity activity;

	TopBarClickListener(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.editButton:
			if ("编辑".equals(activity.editButton.getText())) {
				// MerchantItemClickListener checks for the 完成 label to decide whether row taps
				// delete favorites.
				activity.editButton.setText("完成");
				activity.listHandler.sendEmptyMessage(1);
			} else {
				activity.editButton.setText("编辑");
				activity.listHandler.sendEmptyMessage(18);
			}
			break;

		case R.id.returnButton:
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
			activity.startActivity(intent);
			// finish removes this list from the back stack after the home screen is started.
			activity.finish();
			break;
		}
	}
}

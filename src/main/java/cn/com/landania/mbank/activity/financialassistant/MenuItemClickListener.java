/*
 * Passes the tapped row's position in the 金融助手 list to MoneyAssistantActivity.openFeature; the row
 * id is not used.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 金融助手菜单点击: opens the feature of the tapped row (MoneyAssistantActivity.openFeature).
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MoneyAssistantActivity activity;

	MenuItemClickListener(MoneyAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openFeature(position);
	}
}

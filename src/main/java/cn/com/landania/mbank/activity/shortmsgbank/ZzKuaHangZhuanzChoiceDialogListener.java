/*
 * Shows the activity's items in a single-choice dialog; the choice listener updates bankIndex as
 * rows are tapped, and the confirm listener copies items[bankIndex] into balanceView.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class ZzKuaHangZhuanzChoiceDialogListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzChoiceDialogListener(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder buildView = new AlertDialog.Builder(
				this.activity.context);
		// bankIndex preselects the last chosen bank name.
		buildView.setSingleChoiceItems(this.activity.items,
				this.activity.bankIndex,
				new ZzKuaHangZhuanzChoiceListener(this));
		// Closing without confirming leaves balanceView unchanged, but bankIndex keeps the last
		// tapped row, so the next dialog opens on it.
		buildView.setPositiveButton("确定",
				new ZzKuaHangZhuanzConfirmListener(this));
		DialogUtil.showDialog(buildView);
	}
}

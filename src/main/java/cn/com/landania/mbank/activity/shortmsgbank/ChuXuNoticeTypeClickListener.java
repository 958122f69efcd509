/*
 * Shows a single-choice dialog of periodNames with the current depositIndex ticked.
 * ChuXuNoticeTypeChoiceListener updates the index on each tap, and ChuXuNoticeTypeConfirmListener
 * applies the choice to the form when the confirm button is pressed.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * "通知存款类型"下拉列表OnClickListener
 */
final class ChuXuNoticeTypeClickListener implements View.OnClickListener {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeTypeClickListener(ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setSingleChoiceItems(activity.periodNames, activity.depositIndex, new ChuXuNoticeTypeChoiceListener(this));
        builder.setPositiveButton("确定", new ChuXuNoticeTypeConfirmListener(this));
        DialogUtil.showDialog(builder);
    }
}

package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * "存期"下拉列表OnClickListener: chooses the term from periodNames; 确定 (ChuXuMoneyChoiceListener)
 * applies it.
 */
final class ChuXuHuoQiToDingQiTermClickListener implements View.OnClickListener {
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiTermClickListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // A tap only records the row; periodText and selectedPeriod change when 确定 is pressed.
        builder.setSingleChoiceItems(activity.periodNames, activity.periodIndex,
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.periodIndex = which;
            }
        });
        builder.setPositiveButton("确定", new ChuXuMoneyChoiceListener(this));
        DialogUtil.showDialog(builder);
    }
}

/*
 * Opens a single-choice dialog of the activity's saved accounts when the field is tapped. The
 * select listener tracks the tapped row in pendingIndex, and the confirm listener writes the
 * chosen entry into cardNoEdit. accountList is shared with both listeners and edited in place.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class AccountChoiceClickListener implements View.OnClickListener
{
    final CcBenHangRefundActivity activity;

    AccountChoiceClickListener(CcBenHangRefundActivity refundActivity)
    {
        activity = refundActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // An empty list opens no dialog.
        if (activity.accountList.length != 0)
        {
            // mark each entry; the confirm listener strips the mark again
            if (activity.accountList.length > 0) {
                for (int i = 0; i < activity.accountList.length; i++)
                {
                    // No cancel listener strips the marks here, so a closed dialog leaves them in
                    // place. This check keeps the next opening from adding a second "*".
                    if (!activity.accountList[i].startsWith("*")) {
                        activity.accountList[i] = ("*" + activity.accountList[i]);
                    }
                    AppLog.debug(activity.logTag, "账户余额 accountItem:  " + activity.accountList[i]);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            // pendingIndex is the preselected row and is updated on each tap.
            builder.setSingleChoiceItems(activity.accountList, activity.pendingIndex, new AccountChoiceSelectListener(this));
            builder.setPositiveButton("确定", new AccountChoiceConfirmListener(this));
            DialogUtil.showDialog(builder);
        }
    }
}

/*
 * Main-thread handler for the branch queue screen. Message 1 fills the activity's business items
 * from xmlBean's normal and VIP service lists, tagged "0" and "1", shows bookNo when present and
 * binds a new QueueListAdapter2. Message 2 binds a new adapter too, then shows a cannot-connect
 * dialog. Messages 3 and 4 show a dialog saying the branch offers no queue reservation, and 4 also
 * hides listLayout. All error dialogs close the activity through FinishOnClickListener.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import android.view.View;

final class NodeQueueHandler extends Handler {
    final NodeQueueActivity activity;

    NodeQueueHandler(NodeQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog's only button dismisses it and finishes the activity, so every error path here
     * leaves the screen.
     */
    private void showErrorDialog(String message) {
        DialogUtil.showDialog(new AlertDialog.Builder(this.activity.context).setMessage(message).setNegativeButton("确定", new FinishOnClickListener(this)));
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NodeQueueActivity.addBusinessItems(this.activity, this.activity.xmlBean.serviceList, "0");
                NodeQueueActivity.addBusinessItems(this.activity, this.activity.xmlBean.vipServiceList, "1");
                if (!TextUtils.isEmpty(this.activity.bookNo)) {
                    this.activity.timeView.setText(this.activity.bookNo);
                }
                this.activity.adapter = new QueueListAdapter2(this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                // A cache color hint of 0 is transparent, so rows keep their own backgrounds while
                // the list scrolls.
                this.activity.listView.setCacheColorHint(0);
                this.activity.adapter.notifyDataSetChanged();
                ListViewUtil.setListViewHeight(this.activity.listView);
                break;
            case 2:
                this.activity.adapter = new QueueListAdapter2(this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.listView.setCacheColorHint(0);
                this.activity.adapter.notifyDataSetChanged();
                ListViewUtil.setListViewHeight(this.activity.listView);
                String errorMessage = (String) this.activity.context.getResources().getText(R.string.msg_handler_cannot_connect);
                AppLog.info(this.activity.logTag, "载入信息发生错误," + errorMessage);
                // Example: with a bundle "message" of "timeout", the dialog shows the resource
                // text, a newline, then "timeout". Without that key, only the resource text is
                // shown.
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String reason = bundle.getString("message");
                    if (reason != null) {
                        errorMessage = errorMessage + "\n" + reason;
                    }
                }
                showErrorDialog(errorMessage);
                break;
            case 3:
                showErrorDialog("该网点暂不提供排号预约服务!");
                break;
            case 4:
                this.activity.listLayout.setVisibility(View.GONE);
                showErrorDialog("该网点暂不提供排号预约服务!");
                break;
            default:
                break;
        }
        // Runs after every case, including unknown codes, so the loading indicator always closes.
        NodeQueueActivity.dismissLoading();
    }
}

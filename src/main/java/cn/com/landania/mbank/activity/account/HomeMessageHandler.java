/*
 * Turns status codes posted by background work into UI on the home screen. Codes 16 and 3 show an
 * error message, code 1 only logs, and all three dismiss the loading indicator. Code 2 builds the
 * disclaimer dialog for home.busiId from the JSON map stored under busid_msg. The views and dialog
 * are stored back on home, so other listeners such as the cancel handler can reach them.
 */
package cn.com.landania.mbank.activity.account;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class HomeMessageHandler extends Handler
{
	final MBankHome home;
	
	HomeMessageHandler(MBankHome home)
	{
		this.home = home;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// Codes other than 1, 2, 3 and 16 are ignored and leave the loading indicator showing.
		switch (msg.what)
		{
		case 1:
			MBankHome.dismissLoading();
			AppLog.debug(home.logTag,
					"handleMessage cpt_func_ 需要更新，但解析内容失败!");
			break;
		case 16:
			DialogUtil.showMessage(home.appContext, "网络连接不稳定!");
			MBankHome.dismissLoading();
			break;
		case 2:
			// With no active instance there is nothing to inflate into, so code 2 does nothing,
			// not even dismiss loading. The same holds when busid_msg is empty.
			if (home.activeInstance != null)
			{
				String BUSID_MSG_MAP_KEY = home.preferenceStore.getString(
						"busid_msg", "");
				AppLog.debug(home.logTag,
						(new StringBuilder("从sp中取出来的disclaimerMsg是:"))
								.append(BUSID_MSG_MAP_KEY).toString());
				// busid_msg is a JSON object keyed by busiId. A missing key throws and is logged.
				// An empty message breaks out, and in both cases loading is dismissed.
				if (!BUSID_MSG_MAP_KEY.equals(""))
					try
					{
						String disclaimerMsg = (new JSONObject(
								BUSID_MSG_MAP_KEY)).getString(home.busiId);
						if (TextUtils.isEmpty(disclaimerMsg))
						{
							MBankHome.dismissLoading();
							break;
						}
						// The layout is inflated from activeInstance, but the builder uses
						// appContext. setCancelable(false) below means the back key does not close
						// the dialog; its button or the cancel handler must.
						View alertView = home.activeInstance
								.getLayoutInflater().inflate(
										R.layout.main_disclaim_dialog, null);
						home.textView = (TextView) alertView
								.findViewById(R.id.main_dialog_title);
						home.textView.setText(disclaimerMsg);
						home.disclaimerCheckBox = (CheckBox) alertView
								.findViewById(R.id.main_dialog_cb);
						home.disclaimerCheckBox
								.setOnCheckedChangeListener(new DisclaimerCheckListener(this));
						AppLog.debug(
								home.logTag,
								(new StringBuilder("trainticketMsg"))
										.append(
												home.preferenceStore
														.getString("trainticketMsg", ""))
										.toString());
						home.actionButton = (Button) alertView
								.findViewById(R.id.main_dialog_ok_btn);
						home.actionButton
								.setOnClickListener(home.clickListener);
						home.dialogBuilder = new AlertDialog.Builder(
								home.appContext);
						home.dialogBuilder.setCancelable(false);
						home.dialogBuilder.setView(alertView);
						home.alertDialog = home.dialogBuilder.create();
						// The dialog is still built when the activity is finishing, but it is not
						// shown on a window that is going away. Loading is dismissed either way.
						if (!home.activeInstance.isFinishing())
							home.alertDialog.show();
						MBankHome.dismissLoading();						
					}
					catch (JSONException e)
					{
						AppLog.e(home.logTag, e.toString());
						MBankHome.dismissLoading();
					}
			}
			break;
		case 3:
			DialogUtil.showMessage(home.appContext, "获取图片失败!");
			MBankHome.dismissLoading();
			break;
		}
	}
}

/*
 * Voids a QR code template, identified by its MD5, on a background thread and reports the outcome
 * in a dialog. onPreExecute shows a loading dialog. doInBackground posts a JSON request with the
 * session cookies for the production host. onPostExecute dismisses the loader and reads the STATUS
 * field of the reply. The activity field is shared with DeleteConfirmListener, which reopens the
 * QR pay code page when the result dialog is confirmed.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.DialogUtil;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;

final class DeleteCodeTask extends AsyncTask {

	private DeleteCodeTask(QRPayCodeCreateActivity activity) {
		this.activity = activity;
	}

	DeleteCodeTask(QRPayCodeCreateActivity activity, byte flag) {
		this(activity);
	}

	private static String requestDelete(String... strings) {

		// Only the first string is read; it fills both the @MD5 placeholder in the delete URL and
		// the MD5 field of the body.
		String md5 = strings[0];
		String url = UrlManager.getUrl("deleteTDCTemplet").replace("@MD5",
				strings[0]);

		JSONObject request = new JSONObject();
		StringEntity entity = null;
		try {
			request.put("TransId", "Cmbc.ZuoFei");
			request.put("MD5", md5);
			entity = new StringEntity(request.toString(), "UTF-8");
		} catch (Exception e) {
		}
		return NetUtil.sendFormRequestWithEntity(url, entity, (List) UserSession
				.getInstance().getCookieMap().get(AppConfig2.prodHost));

	}

	protected final Object doInBackground(Object[] params) {
		// The cast needs execute to receive a String array; an array of any other type throws
		// ClassCastException.
		return requestDelete((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		String response = (String) result;
		LoadingDialog.dismiss();
		// TextUtils.isEmpty covers both null and empty replies, which get the network failure
		// message and no follow-up action.
		if (TextUtils.isEmpty(response)) {
			DialogUtil.showMessage(activity, R.string.net_failed);
		} else {
			try {
				JSONObject object = new JSONObject(response);
				// Only STATUS "1" counts as success. A missing STATUS key throws, which is logged
				// and reported as a failure.
				String msg = object.getString("STATUS").equals("1") ? "作废二维码成功"
						: "作废二维码失败";
				DialogUtil.showMessageText(activity, msg,
						new DeleteConfirmListener(this));

			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showMessageText(activity, "作废二维码失败",
						new DeleteConfirmListener(this));
			}
		}
	}

	protected final void onPreExecute() {
		LoadingDialog.show(activity, null);
	}

	final QRPayCodeCreateActivity activity;

}

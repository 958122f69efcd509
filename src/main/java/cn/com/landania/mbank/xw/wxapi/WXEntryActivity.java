/*
 * Activity that receives WeChat SDK callbacks: each incoming intent goes to handleIntent, which
 * calls back onReq or onResp, and both end by finishing the activity. Only a successful response
 * shows a message to the user.
 */
package cn.com.landania.mbank.xw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.share.WXShareUtil;
import cn.com.landania.mbank.xw.R;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXShareUtil.getAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent and dispatches it again when an existing instance is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Cancel, denial and unknown codes are only logged; a success also shows the share-success
		// toast.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			AppLog.info("WXEntryActivity", "wx ok");
			Toast.makeText(WXEntryActivity.this, R.string.share_success,
					Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			AppLog.info("WXEntryActivity", "wx cancel");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			AppLog.info("WXEntryActivity", "deny");
			break;
		default:
			AppLog.info("WXEntryActivity", "unknown");
			break;
		}
		finish();
	}
}

/*
 * Shows the details of one receiving QR code taken from a JSON string in the "QR01" extra.
 * onCreate fills the title, date, amount, validity and state labels, falling back to defaults for
 * empty values. It encodes the MD5 field as a cropped, square QR image and only then attaches
 * click handling to the two action views. Any exception during parsing logs an error and finishes
 * the screen. The activity is its own click listener: one view starts SaveQRThread and the other
 * runs DeleteCodeTask on qrContent. openQRPayCodePage registers url as a page URL and opens it on
 * the home action.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.twodimentioncode.encode.QRCodeEncoder;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;

import org.json.JSONObject;

import cn.com.landania.mbank.R;
/**
 * 我要收款二维码生成界面
 * */
public class QRPayCodeCreateActivity extends YTActivity implements
		View.OnClickListener {
	private TitleBarView titleBar;
	private String className = "QRPayCodeCreateActivity";
	/**
	 * The JSON MD5 field; it is both the encoded QR text and the argument given to DeleteCodeTask.
	 */
	private String qrContent;
    FrameLayout qrFrame;
    /**
     * Set from the JSON only after every earlier getString succeeds; openQRPayCodePage reads it.
     */
    String url;
	/**
	 * Attached to the title bar's left button.
	 */
	private View.OnClickListener clickListener = new QRPayCreateClickListener(
			this);

	// 以二维码的url打开页面并关闭当前界面
	static void openQRPayCodePage(QRPayCodeCreateActivity target) {
		// url is stored under the key QRPAYCODETEMPLE so that the started screen can resolve it
		// through load_url. The activity is started from target.currentActivity, but target itself
		// is finished.
		UrlManager.pageUrls.put("QRPAYCODETEMPLE", target.url);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("action_url", null);
		bundle.putString("load_url", "QRPAYCODETEMPLE");
		bundle.putString("busiId", null);
		bundle.putString("titleName", null);
		bundle.putBoolean("isNotShowTitle", true);
		intent.putExtras(bundle);
		intent.setAction("cn.com.landania.mbank.xw.action.home");
		target.currentActivity.startActivity(intent);
		target.currentActivity.overridePendingTransition(0, 0);
		target.finish();
	}

	@Override
	public void onClick(View view) {
		// These views only get this listener at the end of a successful onCreate.
		switch (view.getId()) {
		case R.id.id_376:
			new SaveQRThread(this).start();
			break;
		case R.id.id_377:
			// Runs the task with the single argument qrContent.
			new DeleteCodeTask(this, (byte) 0).execute(new String[] { qrContent });
			break;
		}
	}

	/**
	 * Assigns no backgrounds on this screen.
	 */
	protected final void bindIcons() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qrceode_create_layout);
		LinearLayout topLayout = (LinearLayout) this
				.findViewById(R.id.topLayout);
		titleBar = new TitleBarView(this);
		topLayout.addView(titleBar.createView());
		titleBar.setTitle("详细信息");
		titleBar.setLeftButton(R.drawable.go_back_btn, "");
		titleBar.setLeftClickListener(this.clickListener);
		LinearLayout btnMenuLayout = (LinearLayout) this
				.findViewById(R.id.menuLayout);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView topBtnView = new FiveButtonMenuView(this);
			btnMenuLayout.addView(topBtnView.createView(this.userSession.getMenuData()));
		} else {
			
			FourButtonMenuView topBtnView = new FourButtonMenuView(this);
			btnMenuLayout.addView(topBtnView.createView(this.userSession.getMenuData()));
		}
		qrFrame = (FrameLayout) findViewById(R.id.qrFrame_168);
		try {
			Bundle bundle = this.getIntent().getExtras();
			String QRString = bundle.getString("QR01");
			// A missing extras bundle, non-JSON text or any missing key throws, logs and finishes.
			// The fallbacks below only cover keys that are present but empty. For example,
			// "date":"" shows 当日有效, while an absent "date" closes the screen.
			JSONObject jsonObj = new JSONObject(QRString);
			// 交易金额
			String tradeAmount = jsonObj.getString("FZAM");
			// 交易流水号
			qrContent = jsonObj.getString("MD5");
			// 二维码收款时间
			String corpIntiTime = jsonObj.getString("CORP_INTI_TIME");
			// 有效日期
			String validDate = jsonObj.getString("date");
			// 二维码状态
			String QRState = jsonObj.getString("UsingState");
			//二维码标题
			String QRTitle = jsonObj.getString("QRCodeTitle");
			// Read last, so a failure on any earlier key leaves url unset.
			url = jsonObj.getString("url");
			//设置标题
			if(!TextUtils.isEmpty(QRTitle)){
				titleBar.setTitle(QRTitle);
			}
			
			// 二维码显示日期
			TextView showDate = (TextView) this.findViewById(R.id.showDate);
			showDate.setText(corpIntiTime);
			// 二维码金额
			TextView totaMoney = (TextView) this.findViewById(R.id.totaMoney);
			totaMoney.setText(tradeAmount + "元");
			// 有效日期
			TextView validDateTxt = (TextView) this
					.findViewById(R.id.date);
			if (!TextUtils.isEmpty(validDate)) {
				validDateTxt.setText(validDate);
			} else {
				validDateTxt.setText("当日有效");
			}
			//二维码状态
	    	TextView paymentState = (TextView) findViewById(R.id.paymentState);
	    	if(TextUtils.isEmpty(QRState)){
	    		paymentState.setText("待收款");
	    	}else{
	    		paymentState.setText(QRState);
	    	}
			// 二维码
			ImageView rqCodeView = (ImageView) findViewById(R.id.rqCodeView_169);
			ViewGroup.LayoutParams params = rqCodeView.getLayoutParams();
			// Half the first element of getScreenSize is used for both sides, for example 1080
			// gives 540 x 540.
			int diWidth = AndroidUtil.getScreenSize(currentActivity)[0];
			params.width = diWidth / 2;
			params.height = params.width;

			// Crops 20 px from every edge, as on the payment screen; a bitmap 40 px or smaller
			// throws into the catch.
			Bitmap bitmap = QRCodeEncoder.encode(qrContent);
			bitmap = Bitmap.createBitmap(bitmap, 20, 20, bitmap.getWidth() - 40,
					bitmap.getHeight() - 40);
			rqCodeView.setImageBitmap(bitmap);
			// 二维码金额
			TextView showTotalMoney = (TextView) this
					.findViewById(R.id.showTotalMoneyTextView);
			showTotalMoney.setText(tradeAmount + "元");
			// 按钮监听
			View cutView = this.findViewById(R.id.id_376);
			cutView.setOnClickListener(this);
			View caencelView = this.findViewById(R.id.id_377);
			caencelView.setOnClickListener(this);

		} catch (Exception e) {
			AppLog.error(className, "数据解析失败");
			// The screen closes whenever any step of the try fails, including view lookups and
			// encoding.
			finish();// 数据加载失败，关闭当前Activity
		}
	}
}

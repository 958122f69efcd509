/*
 * Shows a QR code encoded from the result string passed in the launching intent, together with a
 * one-row list of that same string. The save button is enabled only when encoding produced a
 * bitmap, and it writes the rendered image to the gallery on a background thread. The other button
 * and the title back button hand off to ImageDownloadClickListener and OrderVerifyClickListener.
 * The back and home keys are intercepted: they start the scan or main screen action and finish
 * this activity.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.twodimentioncode.encode.QRCodeEncoder;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @content业务功能：录入验证码后，二维码将会在这里显示，点击可生成电子回单
 */
public class CodeResult extends YTActivity {
	private String tag = "CodeResult";
	ImageView qrImage;
	String result;
	/**
	 * After onCreate this holds exactly one element, the received result string.
	 */
	List<String> resultList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima_reslt);
		currentContext = this;
		
		//添加标题栏
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar);
		TitleBarView title = new TitleBarView(this);
		titleBar.addView(title.createView());
		title.setTitle("详细信息");
		title.setLeftButton(R.drawable.button_bg_selector, "");
		// 设置后退按钮
		title.setRightText(null);
		// Resolves to this class's own backClickListener field, which is already set at
		// construction time, so the title back button goes through OrderVerifyClickListener.
		title.setLeftClickListener(backClickListener);
		//添加底部菜单栏
		LinearLayout bottomMenu = (LinearLayout) findViewById(R.id.bottom_menu);
		if (AppConfig2.debugMode) {
			bottomMenu.addView(new FiveButtonMenuView(currentActivity).createView(
					UserSession.getInstance().getMenuData()));			
		} else {
			bottomMenu.addView(new FourButtonMenuView(currentActivity).createView(
					UserSession.getInstance().getMenuData()));
		}

		qrImage = (ImageView) findViewById(R.id.code_result_image);
		//将交易结果也显示出来
		ListView resultListView = (ListView)findViewById(R.id.code_result_list);
		Bundle bundle = getIntent().getExtras();
		result = bundle.getString("result");
		resultList = new ArrayList<String>();
		resultList.add(result);
		AppLog.debug(tag, "传过来的strResult:" + resultList);
		//生成二维码
		Bitmap mBitmap = null;
		// If encoding throws, a toast is shown and mBitmap stays null; the image view then shows
		// no bitmap and the save button is disabled below.
		try {
			mBitmap = QRCodeEncoder.encode(result);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "二维码生成失败", Toast.LENGTH_SHORT).show();
		}
		//显示二维码
		qrImage.setBackgroundColor(getResources().getColor(R.color.quick_payment_text));
		qrImage.setImageBitmap(mBitmap);
		if (mBitmap != null) {
			if (mBitmap.isRecycled()) {
			}
		}
		TextView saveView = (TextView)findViewById(R.id.save_layout);
		// Prevents saving an empty view when no QR bitmap exists.
		saveView.setEnabled(mBitmap != null);
		TextView electicView = (TextView)findViewById(R.id.electic_layout);
		saveView.setOnClickListener(new SaveImageClickListener(this));
		electicView.setOnClickListener(saveClickListener);
		resultListView.setAdapter(new ResultAdapter(this));
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		setViewBackgroundRes(resultListView, R.drawable.code_result_list_bg);

	}

	
	
	
	
	//捕获后退按钮
	private View.OnClickListener backClickListener = new OrderVerifyClickListener(this); 
	//生成电子回单按钮
	private View.OnClickListener saveClickListener = new ImageDownloadClickListener(this);
	//处理后退键和home键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppLog.info(tag, "屏蔽 home,back,menu键keyCode:" + keyCode);
		// Defaults to true so back and home are reported as handled; other keys take the
		// superclass result.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the scan screen action, tagging the request with str set to
			// orderVerify, and finishes this activity with no transition animation.
			Intent intent = new Intent();
			intent.putExtra("str", "orderVerify");
			intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
			startActivity(intent);
			currentActivity.finish();
			overridePendingTransition(0, 0);
		} else if (KeyEvent.KEYCODE_HOME == keyCode) {
			AppLog.info(tag, "home键捕获。to home");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			currentActivity.startActivity(intent);
			currentActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			currentActivity.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

/*
 * Displays one receiving account's QR code and can ask the server to delete it. onCreate builds
 * the title bar and attaches the listener fields to views. It reads the extras userName, accountNo
 * and codeStr, encodes codeStr into the bitmap shown, starts SaveTwoCodeThread and adds a menu
 * bar. deleteCode runs its request on whichever thread calls it and reports the outcome to handler
 * as message 1, 2 or 3. It stores the server's MSG text in deleteMessage. startCodeEditor hands
 * over to another screen through an implicit action and finishes currentActivity.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.NetUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
/**
 * 二维码收款账户编辑
 */
public class EditorTwoCodeActivity extends YTActivity {
	/**
	 * Runtime class name, used as the log tag for every AppLog call here.
	 */
	final String className = this.getClass().getName();
	TitleBarView titleBar;
	LinearLayout bottomLayout; 
	/**
	 * Server MSG text from the latest deleteCode reply; it is assigned before the handler is sent
	 * its message.
	 */
	String deleteMessage;
	FrameLayout qrFrame;
	/**
	 * Opened in onCreate as the private preferences file "sp".
	 */
	SharedPreferences preferences;

	/**
	 * Each listener gets this activity. onCreate attaches homeListener to the title's right
	 * button, editListener to rcJy, deleteListener to jyHb, previewListener to saveAlbum and
	 * saveListener to remove.
	 */
	private View.OnClickListener homeListener = new ShowPanelListener(this);

	private View.OnClickListener deleteListener = new HidePanelListener(this);

	private View.OnClickListener editListener = new SaveAlbumClickListener(this);
	
	private View.OnClickListener previewListener = new EditClickListener(this);
	
	private View.OnClickListener saveListener = new ConfirmDeleteDialogListener(this);
	
	/**
	 * Receives the outcome codes of deleteCode: 1, 2 or 3.
	 */
	Handler handler = new TwoCodeHandler(this);
	
	/**
	 * onCreate calls this right after setContentView, since findViewById finds none of these views
	 * before the layout is set.
	 */
	protected final void bindIcons() {
		setViewBackgroundRes(this.findViewById(R.id.titleLayout), R.drawable.title_bg);
		setViewBackgroundRes(this.findViewById(R.id.id_159), R.drawable.erweima_logo);
		setViewBackgroundRes(this.findViewById(R.id.id_15a), R.drawable.table_row_first);
		setViewBackgroundRes(this.findViewById(R.id.id_15c), R.drawable.table_row_last);
		setViewBackgroundRes(this.findViewById(R.id.saveAlbum), R.drawable.long_yellow_btn);
		setViewBackgroundRes(this.findViewById(R.id.remove), R.drawable.long_yellow_btn);
		setViewBackgroundRes(this.findViewById(R.id.bottomLayout), R.drawable.context_keyboder_bg);
		setViewBackgroundRes(this.findViewById(R.id.rcJy), R.drawable.btn_pop_menu_n);
		setViewBackgroundRes(this.findViewById(R.id.jyHb), R.drawable.btn_pop_menu_s);
	}

	/**
	 * Passes load_url "twoCodeEditor" to whatever activity handles the account action, turns off
	 * the switch animation and finishes currentActivity.
	 */
	public final void startCodeEditor (){
		AppLog.debug(className, "二维码编辑：" + "twoCodeEditor");
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "twoCodeEditor");
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.account");
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(0, 0);
        currentActivity.finish();
	}

	/**
	 * 删除二维码
	 */
	public final void deleteCode () {
		// The endpoint is looked up in UrlManager under the key "twoCodeDelete".
		String url = UrlManager.getUrl("twoCodeDelete");
		AppLog.debug(className, "编辑请求url:" + url);
		JSONObject object = new JSONObject();
		try {
			// The body is {"TransId":"cmbc.insertcorpmsg","flag":"2"}, sent as UTF-8.
			object.put("TransId", "cmbc.insertcorpmsg");
			object.put("flag", "2");
			StringEntity entity = new StringEntity(object.toString(), "utf-8");
			UserSession.getInstance();
			// Sends the session cookies stored for AppConfig2.prodHost with the request.
			String contentStr = NetUtil.sendFormRequestWithEntity(url, entity, (List) UserSession.getCookies().get(AppConfig2.prodHost));
			AppLog.debug(className, "刪除二维码时返回的contentStr："+contentStr);
			JSONObject reply = new JSONObject(contentStr);
	        // getString throws if STATUS or MSG is absent, so such a reply lands in the catch and
	        // sends 2.
	        String status = reply.getString("STATUS");
	        deleteMessage = reply.getString("MSG");
	        AppLog.debug(className, "删除成功后返回的：" + (String) null);
	        // STATUS "1" sends 1 and any other status sends 3. For example,
	        // {"STATUS":"0","MSG":"x"} sends 3 with deleteMessage "x". The returns keep 2 for
	        // exceptions only.
	        if (status.equals("1")){
	        	handler.sendEmptyMessage(1);
	        	return;
	        }
	        handler.sendEmptyMessage(3);
	        return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.editor_two_code);
		this.bindIcons();
		// 初始化参数
		context = this;
		// 建立标题区域
		LinearLayout topLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
		// context must be set before TitleBarView is built with it.
		titleBar = new TitleBarView(context);
		topLayout.addView(titleBar.createView());
		titleBar.setTitle("二维码收款账户");
		titleBar.setLeftButton(R.drawable.go_back_btn, "");
		titleBar.setRightButton(R.drawable.qrcode_save, null);
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(homeListener);

		// 初始化控件
		ImageView rqCodeView = (ImageView) findViewById(R.id.rqCodeView);
		TextView account = (TextView) findViewById(R.id.account);
		TextView accountName = (TextView) findViewById(R.id.accountName);
		TextView saveAlbum = (TextView) findViewById(R.id.saveAlbum);
		TextView remove = (TextView) findViewById(R.id.remove);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		TextView showClearTwoCode = (TextView) findViewById(R.id.showClearTwoCode);
		qrFrame = (FrameLayout) findViewById(R.id.qrFrame);

		Button rcJy = (Button) findViewById(R.id.rcJy);
		Button jyHb = (Button) findViewById(R.id.jyHb);

		rcJy.setOnClickListener(editListener);
		jyHb.setOnClickListener(deleteListener);
		saveAlbum.setOnClickListener(previewListener);
		remove.setOnClickListener(saveListener);

		//获取接收到的intent参数
		Intent intent = getIntent();
		// These stay null without extras. The labels then show no text, and a null bitmap leaves
		// the image empty.
		String accName = null;
		String accNo = null;
		String codeStr = null;
		Bitmap mBitmap = null;
		if (intent.getExtras() != null) {
			accName = intent.getStringExtra("userName");
			accNo = intent.getStringExtra("accountNo");
			codeStr = intent.getStringExtra("codeStr");
			AppLog.debug(className, "二维码编辑：" + account + "  accountName" + accountName + "  codeStr" + codeStr);
			try {
				// If encoding fails, including for a null codeStr, the stack trace is printed and
				// mBitmap stays null.
				mBitmap = QRCodeEncoder.encode(codeStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showClearTwoCode.setText(accName);
		preferences = getSharedPreferences("sp", MODE_PRIVATE);

		rqCodeView.setBackgroundColor(getResources().getColor(R.color.white));
		rqCodeView.setImageBitmap(mBitmap);
		if (mBitmap != null)
			try {
				mBitmap.isRecycled(); 
			} catch (Exception e) {
				AppLog.logException(className, e.getMessage(), e);
			}
		account.setText(accNo);
		accountName.setText(accName);
		// Started on every onCreate, after the bitmap and texts are in place.
		new SaveTwoCodeThread(this).start();

		LinearLayout topBtnLayout = (LinearLayout) this.findViewById(R.id.menuLayout);
		topBtnLayout.setVisibility(View.VISIBLE);
		// debugMode chooses a five-button menu over a four-button one; both are fed from the
		// session menu data.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView topBtnView = new FiveButtonMenuView(currentActivity);
			topBtnLayout.addView(topBtnView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView vlayoutTopBtn = new FourButtonMenuView(currentActivity);
			topBtnLayout.addView(vlayoutTopBtn.createView(UserSession.getInstance().getMenuData()));
		}
	}

}

/*
 * Shows a payment QR code for an amount and lets the user save it or void it on the server.
 * onCreate reads the extras money and MD5_str and fills the amount and status texts. It makes the
 * image a square half the screen width and shows md5Value encoded as a QR code with its border
 * cropped. saveInAlbum hides the two panels and branches on the clicked view. One branch starts
 * SaveAlbumThread. The other builds a void request from a URL template, the session cookies and a
 * JSON body, and sends it on a worker thread. The result dialog is then posted to the UI thread.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.NetUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
/**
 * 二维码付款界面
 */
public class ElectricMoneyCreateActivity extends YTActivity {
	final String className = this.getClass().getName();
	TitleBarView titleBar;
	private String money;
	/**
	 * Taken from the MD5_str extra; it is both the QR text and the key sent when voiding.
	 */
	private String md5Value;
	/**
	 * 二维码生成前内容数据
	 */
	private String qrContent;
	LinearLayout bottomLayout; // 保存到相册、作废二维码布局设置 隐藏 ，显示
	LinearLayout buttonLayout;
	FrameLayout qrFrame;
	/**
	 * Written by the void worker thread and read by the runnable that thread later posts to the UI
	 * thread.
	 */
	private String resultMessage;
	
	/**
	 * Both title listeners are set in onCreate and set again on each saveInAlbum call.
	 */
	private View.OnClickListener backListener = new CreateTwoCodeClickListener(this);
	
	private View.OnClickListener moreListener = new ShowCreateViewsListener(this);
	
	/**
	 * Must run after setContentView so that findViewById can locate these views.
	 */
	protected final void bindIcons() {
		setViewBackgroundRes(this.findViewById(R.id.topLayout), R.drawable.title_bg);
		setViewBackgroundRes(this.findViewById(R.id.id_15a), R.drawable.table_row_first);
		setViewBackgroundRes(this.findViewById(R.id.id_15c), R.drawable.table_row_last);
		setViewBackgroundRes(this.findViewById(R.id.id_166), R.drawable.table_row_last);
		setViewBackgroundRes(this.findViewById(R.id.id_16a), R.drawable.erweima_logo);
		setViewBackgroundRes(this.findViewById(R.id.bottomLayout_16d), R.drawable.context_keyboder_bg);
		setViewBackgroundRes(this.findViewById(R.id.id_16e), R.drawable.btn_pop_menu_n);
		setViewBackgroundRes(this.findViewById(R.id.id_16f), R.drawable.btn_pop_menu_n);
		setViewBackgroundRes(this.findViewById(R.id.id_170), R.drawable.btn_pop_menu_s);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electric_create_result_layout);
		this.bindIcons();
		// Set before the menu views and getScreenSize receive currentActivity, so this order
		// matters.
		currentActivity = this;
		LinearLayout topLayout = (LinearLayout) this.findViewById(R.id.topLayout);
		titleBar = new TitleBarView(this);
		topLayout.addView(titleBar.createView());
		titleBar.setTitle("二维码付款");
		titleBar.setLeftButton(R.drawable.go_back_btn, "");
		titleBar.setRightText("更多");
		titleBar.setLeftClickListener(backListener);
		titleBar.setRightClickListener(moreListener);

		LinearLayout topBtnLayout = (LinearLayout) this.findViewById(R.id.menuLayout);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView topBtnView = new FiveButtonMenuView(currentActivity);
			topBtnLayout.addView(topBtnView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView vlayoutTopBtn = new FourButtonMenuView(currentActivity);
			topBtnLayout.addView(vlayoutTopBtn.createView(UserSession.getInstance().getMenuData()));
		}
		Intent dataIntent = getIntent();
		money = dataIntent.getStringExtra("money");
		md5Value = dataIntent.getStringExtra("MD5_str");
		AppLog.debug(className, "MD5的值是：" + md5Value);
		TextView accountTextView = (TextView) findViewById(R.id.totaMoney);
		TextView date = (TextView) findViewById(R.id.date);
		TextView payState = (TextView) findViewById(R.id.paymentState);
		accountTextView.setText(money + "元");
		date.setText("当日有效");
		payState.setText("待收款");

		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout_16d);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		qrFrame = (FrameLayout) findViewById(R.id.qrFrame_168);

		ImageView rqCodeView = (ImageView) findViewById(R.id.rqCodeView_169);
		ViewGroup.LayoutParams params = rqCodeView.getLayoutParams();

		// The first element of getScreenSize is halved and used for both sides; for example, 1080
		// gives a 540 x 540 view.
		int diWidth = AndroidUtil.getScreenSize(currentActivity)[0];
		params.width = diWidth / 2;
		params.height = params.width;

		qrContent = md5Value;
		try {
			// Round-trips the text through UTF-8 bytes and the platform default charset, which is
			// UTF-8 on Android. A null md5Value throws here and leaves no image.
			qrContent = new String(qrContent.getBytes("UTF-8"));
			AppLog.debug(className, "二维码生成前的内容：==========" + qrContent);
			Bitmap bitmap = QRCodeEncoder.encode(qrContent);
			// Cuts 20 px from every edge, so a 300 x 300 code becomes 260 x 260 starting at
			// (20,20). A bitmap 40 px or smaller throws, is caught, and no image is shown.
			bitmap = Bitmap.createBitmap(bitmap, 20, 20, bitmap.getWidth() - 40,
					bitmap.getHeight() - 40);
			rqCodeView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView showTotalMoneyTextView = (TextView) findViewById(R.id.showTotalMoneyTextView);
		showTotalMoneyTextView.setText(money + "元");
	}

	@Override
	public void onDestroy() {
		// Clearing currentActivity makes a void result that arrives later skip its dialog.
		if (currentActivity != null)
			currentActivity = null;
		if (titleBar != null)
			titleBar = null;
		this.finish();
		super.onDestroy();
	}

	public void saveInAlbum(View v) {
		// Both panels are hidden on every call, whichever view was clicked.
		bottomLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		titleBar.setLeftClickListener(backListener);
		titleBar.setRightClickListener(moreListener);
		switch (v.getId()) {
		// 二维码截屏
		case R.id.id_16e:
			new SaveAlbumThread(this).start();
			break;

		// The URL comes from the "deleteTDCTemplet" template with "@MD5" replaced by md5Value. It
		// is stored under "deleteTDC" and then resolved through getUrl.
		case R.id.id_16f:
			/**
			 * 作废二维码
			 */
			UrlManager.pageUrls.put("deleteTDC", 
					((String) UrlManager.pageUrls.get("deleteTDCTemplet")).replace("@MD5",
					md5Value));
			String requestUrl = UrlManager.getUrl("deleteTDC");
			
			HttpClient httpClient = NetUtil.getHttpClient();
			HttpClientParams.setCookiePolicy(httpClient.getParams(),
					CookiePolicy.BROWSER_COMPATIBILITY);

			HttpPost post = new HttpPost(requestUrl);
			AppLog.info(className, "请求的requestUrl:" + requestUrl);
            UserSession userSession = this.userSession;
            List cookies = (List) UserSession.getCookies().get(AppConfig2.prodHost);
            // Joins the cookies as "name=value; " and then drops the trailing two characters. For
            // example, cookies a=1 and b=2 give "a=1; b=2". No cookies give an empty header.
            StringBuffer buffer = new StringBuffer();
            if (cookies != null && cookies.size() > 0) {
                for (CookieEntry cookieEntry : (List<CookieEntry>) cookies) {
                    buffer.append(cookieEntry.getName()).append("=")
                            .append(cookieEntry.getValue()).append("; ");
                }
            }
            if (buffer.length() >= 2) {
                buffer.setLength(buffer.length() - 2);
            }
            String cookiestr = buffer.toString();
            AppLog.info(className, "作废二维码,向httpclient中设置cookiestr");
            post.setHeader("cookie", cookiestr);
            
			JSONObject json = new JSONObject();
			try {
				json.put("TransId", "Cmbc.ZuoFei");
				json.put("MD5", md5Value);
				StringEntity entity = new StringEntity(json.toString(), "UTF-8");
				post.setEntity(entity);
			} catch (Exception e) {
				
			}
			// 请求在后台线程发出，结果对话框回到界面线程显示
			final HttpClient client = httpClient;
			// The anonymous Runnable can only capture final locals, hence these copies.
			final HttpPost request = post;
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpResponse response;
					// Preset to the failure text, so a non-200 code or any caught exception keeps
					// it.
					resultMessage = "作废二维码失败";
					try {
						response = client.execute(request);
						int code = response.getStatusLine().getStatusCode();
						String message = EntityUtils.toString(response.getEntity());
						AppLog.debug(className, "message is:" + message + ",code=" + code);
						// HTTP 200 with STATUS "1" reports success; other codes and caught errors report
						// failure.
						if (code == 200) {
							JSONObject result = new JSONObject(message);
							// equals compares against the string "1" only. A numeric {"STATUS":1}
							// yields an Integer and counts as failure, and a missing STATUS throws
							// JSONException.
							boolean flag = "1".equals(result.get("STATUS"));
							if (flag) {
								resultMessage = "作废二维码成功";
							} else {
								resultMessage = "作废二维码失败" ;
							}
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog is built in a runnable posted to the UI thread, because views may
					// only be touched there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 页面已关闭(onDestroy 清空了 currentActivity)时不再显示结果
							if (currentActivity == null)
								return;
							// The dialog's confirm button gets an OpenCreatePageListener bound to
							// this activity.
							AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
							builder.setMessage(resultMessage).setPositiveButton("确定",
									new OpenCreatePageListener(ElectricMoneyCreateActivity.this));
							DialogUtil.show(builder);
						}
					});
				}
			}).start();
			
			break;

		default:
			break;
		}
	}

}

/*
 * Shows the detail page for a private-bank service chosen on another screen. It reads a title, a
 * URL key and an activity id from the launching intent, and shows a top image picked by the id. It
 * then loads the page resolved from the key into a WebView through WebKitView. MenuClickListener
 * and AdClickListener both start it with these three extras.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.views.WebKitView;

public class ShangShcoolActivity extends YTActivity {
	private Context context;
	private String TAG = "ShangShcoolActivity";
	boolean isBusy = false;
	boolean isReady = true;
	private WebView webView;
	/**
	 * Holds the decoded top image; it is recycled before a new decode replaces it.
	 */
	private Bitmap bitmap;
	private WebKitView webKitView;
	/**
	 * Set from the action_url extra in onCreate; a missing extra overwrites this empty default
	 * with null.
	 */
	private String actionUrl = "";
	private String activityId;

	/**
	 * Decodes a drawable resource in two passes. The first, with inJustDecodeBounds, only fills
	 * the size fields of opts and allocates no pixels. The second decodes the pixels with
	 * inPurgeable set.
	 */
	private static Bitmap decodeBitmapResource(Resources res, int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, opts);
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		return BitmapFactory.decodeResource(res, id, opts);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 插入自己的layout页面，其它不改变
		setContentView(R.layout.privatebanksubject_layout);
		currentActivity = this;
		context = this;
		
		// 获取相关信息
		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry extras including activityId. A missing Bundle or a missing
		// activityId makes the calls below throw NullPointerException.
		String titleName = bundle.getString("titleName");
		actionUrl = bundle.getString("action_url");
		activityId = bundle.getString("activityId");

		// //标题栏
		LinearLayout titleBarContainer = (LinearLayout) this.findViewById(R.id.titlebarlayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		View titleBarLayout = titleBarView.createView();
		titleBarContainer.addView(titleBarLayout);

		titleBarView.setTitle(titleName);
		titleBarView.setLeftButton(R.drawable.top_back, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);

		// 公共底部菜单立即加载
		LinearLayout menuContainer = (LinearLayout) this.findViewById(R.id.menulayout);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
			View menuLayout = menuView.createView(UserSession.getInstance()
					.getMenuData());
			menuContainer.addView(menuLayout);
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			View menuLayout = menuView.createView(UserSession.getInstance()
					.getMenuData());
			menuContainer.addView(menuLayout);
		}

		// 加载图片
		ImageView topimage = (ImageView) this.findViewById(R.id.topimage);
		// Ids 0 to 7 map in order to private_1 to private_8; for example, the life tile sends id 6
		// and gets private_7. Id 8, the advert, and any other value leave the image view as the
		// layout defined it.
		if (activityId.equals("0")) {
			// The null check guards the recycle call when no bitmap has been decoded yet.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_1);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("1")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_2);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("2")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_3);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("3")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_4);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("4")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_5);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("5")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_6);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("6")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_7);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("7")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = decodeBitmapResource(context.getResources(), R.drawable.private_8);
			topimage.setImageBitmap(bitmap);
		} else if (activityId.equals("8")) {
			// 广告页不设置顶部图片
		}

		// //webview设置
		webView = (WebView) this.findViewById(R.id.webview);
		// WebKitView wraps the WebView found in this layout together with the title bar container
		// and view.
		webKitView = new WebKitView(currentActivity, this, titleBarContainer, titleBarView, webView);
		// actionUrl is a key such as "privateLife"; it goes through UrlManager.getUrl before
		// loading.
		String url = UrlManager.getUrl(actionUrl);
		AppLog.debug(TAG, "loadUrl:" + url);
		webKitView.loadUrl(url, "");

	}
}

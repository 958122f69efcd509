/*
 * Credit-card web screen that builds a layout with a bottom button bar and a WebKitView, then
 * loads a merchant menu page for the MenuBean passed in the intent extras. onCreate and
 * onNewIntent both feed applyCreditCardMenu. Once validateMerchantUrl accepts the menu, that
 * method registers the merchant URL under the key creditcardUrlKey and loads it, or loads the
 * guide page if the session's guide has not been shown yet.
 */
package cn.com.landania.mbank.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.WebKitView;

/**
 * 信用卡WebView界面
 */
public class CreditCardWebActivity extends WebViewActivity {

	private String tag2 = "CreditCardWebActivity";

	/**
	 * Set in onCreate and onNewIntent; getMenuId dereferences it, so it throws a
	 * NullPointerException if no menuBean extra ever arrived.
	 */
	private MenuBean menuBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			menuBean = extras.getParcelable("menuBean");
			if (menuBean != null) {

				applyCreditCardMenu(menuBean);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			MenuBean menuBean = extras.getParcelable("menuBean");
			// The layout is rebuilt only when the new menu has a non-empty URL. The local shadows
			// the field, so the field is updated here for getMenuId to report the new menu.
			if (menuBean != null && !TextUtils.isEmpty(menuBean.getMenuUrl())) {
				this.menuBean = menuBean;
				// initViews calls setContentView again, replacing the whole layout and creating a
				// new WebKitView instead of reusing the old one.
				initViews();
				applyCreditCardMenu(menuBean);
			}
		}
	}

	/**
	 * 显示信用卡菜单
	 */
	private void applyCreditCardMenu(MenuBean menuBean) {

		String loadUrlKey = "creditcardUrlKey";
		// Nothing loads when validateMerchantUrl returns false.
		if (validateMerchantUrl(menuBean)) {
			// The address is resolved first, and only then is the merchantMenuUrl entry removed
			// from pageUrls; the resolved address stays available under creditcardUrlKey in
			// menuUrls.
			String merchantMenuUrl = UrlManager.getUrl("merchantMenuUrl");

			UrlManager.menuUrls.put("creditcardUrlKey", merchantMenuUrl);
			UrlManager.pageUrls.remove("merchantMenuUrl");

			// 判断是否导航页
			if ("1".equals(userSession.getGuideFlag())
					&& !userSession.isGuideShown()) {
				if (!"creditcardUrlKey".equals("Guide_Root_URL"))
					userSession.setPendingUrlKey("creditcardUrlKey");

				// When the guide flag is "1" and the guide is unseen, the guide root page loads
				// instead, and creditcardUrlKey is kept as the pending key.
				loadUrlKey = "Guide_Root_URL";
			}

			webKitView.loadUrl(UrlManager.getUrl(loadUrlKey), "");
		}
	}

	public final String getMenuId() {

		return menuBean.getMenuId();

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 控制views显示
	 */
	private void initViews() {
		setContentView(R.layout.webview_kit_layout);

		bottomLayout = (LinearLayout) findViewById(R.id.baseview_bottom_layout);
		bottomLayout.setVisibility(View.VISIBLE);
		// Debug builds get the five-button bar and other builds the four-button bar; both receive
		// the session's nativeLocation value.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView(context);
			bottomLayout.addView(fiveButtonMenuView.createView(UserSession
					.getInstance().getNativeLocation()));
		} else {
			FourButtonMenuView fourButtonMenuView = new FourButtonMenuView(context);
			bottomLayout.addView(fourButtonMenuView.createView(UserSession
					.getInstance().getNativeLocation()));
		}
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.baseview_content_layout);
		webKitView = new WebKitView(this, this);
		contentLayout.addView(webKitView.inflateView(), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		webView = webKitView.getWebView();
		// A null web view is only logged, and nothing in this method stops later use of webView.
		if (webView == null) {
			AppLog.debug(tag2, "webView ==  NULL----");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}

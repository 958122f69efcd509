/*
 * Rebuilds the owner's title bar from a JSON description. A new TitleBarView gets its title,
 * subtitle, left, right and far-right buttons, and only then does its view replace the children of
 * owner.titleBarLayout. The isMarketGoBack and toHome flags set here are read later by
 * TitleGoBackListener, so this task stays alive as that listener's state. On any exception, the
 * previous TitleBarView reference is restored and the old bar stays on screen.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.net.ClickActionListener;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.json.JSONObject;

class TitleBarUpdateTask implements Runnable {

	final SysClientJsImpl owner;
	private final String titleBarStr;
	/**
	 * Set when a hidden left button is named "webViewGoBack"; TitleGoBackListener then goes back
	 * in the web view history first.
	 */
	boolean isMarketGoBack;
	/**
	 * Set when a hidden left button's "to" is "home"; TitleGoBackListener then picks its exit path
	 * by login type instead of a plain goBack.
	 */
	boolean toHome;

	TitleBarUpdateTask(SysClientJsImpl owner, String titleBarStr) {
		this.owner = owner;
		this.titleBarStr = titleBarStr;
	}

	@Override
	public void run() {
		// Kept because owner.titleBarView is replaced before the JSON is fully read, so a failure
		// partway needs the old reference back.
		TitleBarView previous = owner.titleBarView;
		try {
			AppLog.debug(owner.tag, "updatetitle:" + titleBarStr);
			JSONObject o = new JSONObject(titleBarStr);
			owner.titleBarView = new TitleBarView(owner.act);
			View titleBarLayout = owner.titleBarView.createView();

			// "title" is required: getString throws when it is missing, which aborts the whole
			// update.
			owner.titleBarView.setTitle(o.getString("title"));
			if (o.has("sub_title")) {
				owner.titleBarView.setSubtitle(o.getString("sub_title"));
			}

			if (o.has("leftButton")) {
				JSONObject jsonLeftButton = o.getJSONObject("leftButton");
				// With exist false, a back control is still shown and handled natively by
				// TitleGoBackListener; with exist true, the button runs the page's "func" script
				// instead.
				if (!jsonLeftButton.getBoolean("exist")) {

					if (jsonLeftButton.has("name") && "webViewGoBack".equals(jsonLeftButton.getString("name"))) {

						isMarketGoBack = true;

					}
					if (jsonLeftButton.has("to") && "home".equals(jsonLeftButton.getString("to"))) {

						toHome = true;
					}
					owner.titleBarView.setLeftClickListener(new TitleGoBackListener(this));
					// "hasback": false clears the left text; a missing key or true shows the
					// back-button image.
					if (jsonLeftButton.has("hasback") && !jsonLeftButton.getBoolean("hasback")) {
						owner.titleBarView.setLeftText(null);
					} else {
						owner.titleBarView.setBackgroundResource(R.drawable.actionbar_back_button);
						owner.titleBarView.setLeftButton(R.drawable.actionbar_back_button, "");
					}
					// Set after TitleGoBackListener, so for this func it replaces that listener.
					if ("clearSearchInputGoBack()".equals(jsonLeftButton.optString("func"))) {
						// 返回时先通知页面清除搜索输入
						owner.titleBarView.setLeftClickListener(new ClearSearchGoBackListener(this));
					}
				} else {
					String text;
					if (jsonLeftButton.has("func")) {
						text = jsonLeftButton.getString("func");
					} else {
						text = "";
					}
					owner.titleBarView.setLeftClickListener(new ClickActionListener(owner.webView, owner.ctx, text));
					owner.titleBarView.setLeftButton(R.drawable.actionbar_back_button, "");
				}
			} else {
				owner.titleBarView.setLeftText(null);
			}

			if (o.has("rightButton")) {
				JSONObject rigntButton = o.getJSONObject("rightButton");
				boolean exist = o.getJSONObject("rightButton").getBoolean(
						"exist");
				// The right-button cases are tried in order. exist true shows a script button with
				// text or an image; otherwise isMarks "1" shows the suggestion icon; otherwise
				// imgType binds "func", with the search icon only for type "1"; anything else
				// clears the right text.
				if (exist) {
					owner.titleBarView.setRightClickListener(new ClickActionListener(owner.webView, owner.ctx,
							rigntButton.getString("func")));
					String title = rigntButton.getString("name");
					String url = null;
					if (rigntButton.has("img")) {
						url = rigntButton.getString("img");
					}
					// An empty or absent img falls back to showing the name as text.
					if (TextUtils.isEmpty(url)) {
						owner.titleBarView.setRightText(title);
					} else {
						owner.showButtonImg(url, owner.titleBarView, title, true);
					}
				} else if (rigntButton.has("isMarks") && rigntButton.getString("isMarks").equals("1")) {
					String markMethod;
					if (rigntButton.has("SuggFuncId")) {
						markMethod = rigntButton.getString("SuggFuncId");
					} else {
						markMethod = "";
					}
					owner.titleBarView.setRightButton(R.drawable.icon_suggestion, null);
					owner.titleBarView.setRightClickListener(new ClickActionListener(owner.act, "isMarks", markMethod));
				} else if (rigntButton.has("imgType")) {
					if (rigntButton.getString("imgType").equals("1")) {
						owner.titleBarView.setRightButton(R.drawable.search_icon, null);
					}
					String rightFunc;
					if (rigntButton.has("func")) {
						rightFunc = rigntButton.getString("func");
					} else {
						rightFunc = "";
					}
					owner.titleBarView.setRightClickListener(new ClickActionListener(owner.webView, owner.ctx,
							rightFunc, "imgType"));
				} else {
					owner.titleBarView.setRightText(null);
				}

			} else {
				owner.titleBarView.setRightText(null);
			}

			if (o.has("rightButton2nd")) {
				JSONObject rigntButton2nd = o.getJSONObject("rightButton2nd");
				// The far-right button reads the same exist, func, name and img fields as the
				// right button, but has none of its other cases.
				boolean isShow = rigntButton2nd.getBoolean("exist");
				if (isShow) {
					AppLog.error(owner.tag, "TITLE" + rigntButton2nd.toString());
					owner.titleBarView.setFarRightClickListener(new ClickActionListener(owner.webView, owner.ctx,
							rigntButton2nd.getString("func")));
					String title = rigntButton2nd.getString("name");
					String url = null;
					if (rigntButton2nd.has("img")) {
						url = rigntButton2nd.getString("img");
					}
					if (TextUtils.isEmpty(url)) {
						owner.titleBarView.setFarRightText(title);
					} else {
						owner.showButtonImg(url, owner.titleBarView, title, false);
					}
				} else {
					owner.titleBarView.hideFarRightButton();
				}
			} else {
				owner.titleBarView.hideFarRightButton();
			}

			// Attached only after every field above has been read, so a failed update never puts a
			// half-built bar on screen.
			owner.titleBarLayout.setVisibility(android.view.View.VISIBLE);
			owner.titleBarLayout.removeAllViewsInLayout();
			owner.titleBarLayout.addView(titleBarLayout);
		} catch (Exception e) {
			owner.titleBarView = previous;
			AppLog.error(owner.tag, "updatetitle failed: " + e);
			e.printStackTrace();
		}
	}

}

/*
 * Builds a share panel. onCreate parses the "message" extra as JSON and turns each entry of its
 * "sharePanelData" array into a ShareItem with an id and a callback. buildShareOptions then maps
 * each known id to a title and an icon, and a grid shows these through ShareGridAdapter. Grid taps
 * go to ShareItemClickListener and the close area to ShareMenuCloseListener, both given this
 * activity. The class also has helpers that parse a share payload or a share URL and open a URL in
 * a web page.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.ShareItem;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享菜单
 * 
 */
public class ShareMenuActivity extends YTActivity {

	/**
	 * Parallel to shareIcons: index i of each list describes the same grid cell.
	 */
	private List shareTitles = new ArrayList();

	private List shareIcons = new ArrayList();

	String shareTitle = "";

	String shareText = "";

	String sharePictureUrl = "";

	String shareLink = "";

	/**
	 * Filled in onCreate before buildShareOptions reads it.
	 */
	List shareItems = new ArrayList();

	/**
	 * 解析分享的标题、文字、图片地址和链接
	 */
	final void parseShareContent(String content) {
		// A missing key clears all four fields and shows a message to the user.
		try {
			// Malformed JSON takes the same reset path as a missing key.
			JSONObject jo = new JSONObject(content);
			shareTitle = jo.getString("title");
			shareText = jo.getString("text");
			sharePictureUrl = jo.getString("pictureURL");
			shareLink = jo.getString("URL");
		} catch (JSONException e) {
			e.printStackTrace();
			shareTitle = shareText = sharePictureUrl = shareLink = "";
			DialogUtil.showMessage(thisActivity, "分享内容获取失败！");
		}
	}

	private void buildShareOptions() {

		// Unknown ids add nothing, so a grid position need not equal the shareItems index. For
		// example, ids [SH001, X, SH006] give two cells, and cell 1 comes from shareItems index 2.
		for (int i = 0; i < shareItems.size(); i++) {
			String id = ((ShareItem) shareItems.get(i)).getId();
			if (id.equals("SH001")) {
				shareTitles.add("微信好友");
				shareIcons.add(R.drawable.share_wechat_icon);
			} else if (id.equals("SH002")) {
				shareTitles.add("微信朋友圈");
				shareIcons.add(R.drawable.share_wechat_feed_icon);
			} else if (id.equals("SH003")) {
				shareTitles.add("新浪微博");
				shareIcons.add(R.drawable.share_sina_icon);
			} else if (id.equals("SH004")) {
				shareTitles.add("腾讯微博");
				shareIcons.add(R.drawable.share_tencexwb_icon);
			} else if (id.equals("SH005")) {
				shareTitles.add("QQ空间");
				shareIcons.add(R.drawable.share_qqkj_icon);
			} else if (id.equals("SH006")) {
				shareTitles.add("短信");
				shareIcons.add(R.drawable.share_sms_icon);
			} else if (id.equals("SH007")) {
				shareTitles.add("复制链接");
				shareIcons.add(R.drawable.share_copyurl_icon);
			}
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

	/**
	 * 打开网页
	 */
	final void openWebPage(String url) {
		// The URL travels under the "url" extra, and the target is started by action string rather
		// than by class.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		intent.putExtras(bundle);
		intent.setAction("cn.com.landania.mbank.xw.activity.account.SuspensionWebActivity");
		startActivity(intent);
	}

	/**
	 * Returns "" when "shareUrl" is absent or empty, and shows a message in that case. On
	 * malformed JSON it also returns "", but only prints the stack trace.
	 */
	final String parseShareUrl(String cnt) {
		String shareUrl = "";
		try {
			JSONObject jo = new JSONObject(cnt);
			if (jo.has("shareUrl")) {
				shareUrl = jo.getString("shareUrl");
			} else {
				shareUrl = "";
			}
			if (TextUtils.isEmpty(shareUrl)) {
				DialogUtil.showMessage(thisActivity, "分享内容获取失败！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shareUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_menu);

		Bundle params = this.getIntent().getExtras();
		String message = "";
		// Without extras the message stays "", no items are parsed and the grid is empty.
		if (params != null) {
			message = params.getString("message");
		}

		if (!StringUtil.isEmpty(message)) {
			// A parse failure keeps the items added before the bad entry. For example, if the
			// third entry lacks "callback", the first two are still shown.
			try {
				AppLog.info("share", message);
				JSONObject jsObj = new JSONObject(message);
				JSONArray shareArray = jsObj.getJSONArray("sharePanelData");
				for (int i = 0; i < shareArray.length(); i++) {
					JSONObject vObj = (JSONObject) shareArray.get(i);
					ShareItem s = new ShareItem();
					s.setId(vObj.getString("id"));
					s.setCallback(vObj.getString("callback"));
					shareItems.add(s);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Must run after parsing and before the adapter is built from the two lists.
		buildShareOptions();
		GridView mGridView;

		mGridView = (GridView) findViewById(R.id.share_gridview);
		LinearLayout mLayoutClose = (LinearLayout) findViewById(R.id.LinearLayoutClose);

		ShareGridAdapter gridAdapter = new ShareGridAdapter(this, shareTitles, shareIcons);

		mGridView.setAdapter(gridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);

		mLayoutClose.setOnClickListener(new ShareMenuCloseListener(this));
	}
}

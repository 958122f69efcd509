/*
 * Dispatches a view click by its command string. A back or finish command closes the context
 * activity, and "isMarks" starts the rating screen with param as an extra. "merchShopId" toggles
 * the shop favourite and swaps the title bar's right icon, and other commands run as JavaScript in
 * the WebView. The constructor used decides which fields are set, so a command must only reach
 * branches whose fields were supplied.
 */
package cn.com.brinevik.mbank.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public final class ClickActionListener implements View.OnClickListener {

	private Activity activity;
	private Context context;
	private String command;
	private String param;
	private WebView webView;
	private TitleBarView dialog;

	public ClickActionListener(Activity activity, String command, String param) {
		this.command = command;
		this.activity = activity;
		this.param = param;
	}
	public ClickActionListener(Activity activity, String command, String param,TitleBarView dialog) {
		this.command = command;
		this.activity = activity;
		this.param = param;
		this.dialog=dialog;
	}
	public ClickActionListener(WebView webView,Context context, String command) {
		this.webView = webView;
		this.command = command;
		this.context=context;
	}
	public ClickActionListener(WebView webView,Context context, String command, String param) {
		this.webView = webView;
		this.command = command;
		this.context=context;
		this.param=param;
	}

	@Override
	public void onClick(View v) {
		if("registerBack()".equals(command)){			
			((Activity)context).finish();
			return;
		}		
		if (command.equals("isMarks")) {//评级的JS
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");
			intent.putExtra("SuggFuncId", param);
			activity.startActivity(intent);
			return;
		}
		// This check comes before the shop and finish checks, so with param "imgType" even those
		// commands go straight to the WebView as JavaScript.
		if (!TextUtils.isEmpty(param)&&param.equals("imgType")) {
			webView.loadUrl("javascript:" + command);
			return ;
		}

		if(command.equals("merchShopId")){
			
			String merchShopId=param;			
			// A true result shows the default icon and false shows the pressed one.
			if (AndroidUtil.toggleFavoriteShop(activity, merchShopId)) {
				dialog.setRightButton(R.drawable.collect_default, null);
			}else {
				dialog.setRightButton(R.drawable.collect_pressed, null);
			}
			return;
		}
		if(command.indexOf("finish")!=-1){
			((Activity)context).finish();
			return;
		}
		webView.loadUrl("javascript:" + command);

	}
}

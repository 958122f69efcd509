/*
 * Builds a pop-up menu of buttons from a JSON array and sizes its bottom bar to fit them.
 * inflateView must run first: it inflates the layout and keeps the button container and bottom bar
 * that showButtons later fills and resizes. showButtons clears the container and adds one button
 * per array entry, wired to ContentPadItemListener. It then appends a cancel button wired to
 * ContentPadCancelListener and sets the bar height from a per-button pixel step chosen by screen
 * height. Both listeners reach back through this object's jsImpl and webView fields.
 */
package cn.com.brinevik.mbank.pad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentPad extends View {

	private Context context = null;
	private LinearLayout itemContainer;
	private LinearLayout bottomBar;
	/**
	 * Screen size in pixels, refreshed at the start of each showButtons call; createButton reads
	 * screenHeight, so it only holds a real value after that refresh.
	 */
	private int screenWidth;
	private int screenHeight;
	
	public ContentPad(Context context, SysClientJsImpl jsImpl, WebView webView) {
		super(context);
		this.context = context;
		this.jsImpl = jsImpl;
		this.webView = webView;
	}

	/**
	 * Package-visible so the item and cancel listeners can hide the pad through it.
	 */
	SysClientJsImpl jsImpl;
	private View rootView;
	WebView webView;

	/**
	 * Makes one menu button whose pixel height is picked by the screenHeight band; a screenHeight
	 * of 1280 falls in the 800 to 1770 band and gets 75. The bands cover every height, with 145
	 * for anything above 2560, so layoutParams is always set before use.
	 */
	private Button createButton(){
		Button btn = new Button(context);		
		LayoutParams layoutParams = null;
		
		if (screenHeight <= 480){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 35);
		} else if ((480<screenHeight) && (screenHeight<=800) ){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 55);
		} else if ((800< screenHeight) && (screenHeight <= 1770)){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 75);
		} else if((1770< screenHeight)&&(screenHeight < 1920)){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 101);
		} else if((screenHeight >= 1920)&&(screenHeight<=2360)){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 125);
		} else if((2360< screenHeight)&&(screenHeight <= 2460)){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 135);
		}  else if((2460< screenHeight)&&(screenHeight <= 2560)){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 140);
		} else{
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 145);
		} 
		// A height of exactly 1776 gets 105 instead of the 101 its band gives.
		if(1776 == screenHeight){
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 105);
		}
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.topMargin = 7;
		layoutParams.bottomMargin = 7;
		btn.setLayoutParams(layoutParams);
		btn.setBackgroundResource(R.drawable.btn_pop_menu);
		return btn;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	public View inflateView() {

		// Inflated with no parent, so the caller must attach the returned view; showButtons fails
		// if this has not run.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.control_contentpad, null);
		itemContainer = (LinearLayout) rootView
				.findViewById(R.id.content_buttons);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
		SkinManager.getInstance(context).setBackground(bottomBar,
				R.drawable.context_keyboder_bg);
		return rootView;
	}
	
	public void showButtons(String string) {
		int totalHeight = 0;
		// The context is cast to Activity, so this pad must be built with an Activity context.
		int[] c = AndroidUtil.getScreenSize((Activity)context);
		screenWidth = c[0];
		screenHeight = c[1];
		
		AppLog.info("ContentPad", "width,height"+screenHeight+"屏幕宽高"+screenWidth);
		try {
			
			// Cleared before parsing, so a repeat call replaces the previous menu, and a string
			// that fails to parse leaves the container empty.
			itemContainer.removeAllViews();

			JSONArray ary = new JSONArray(string);

			for (int i = 0; i < ary.length(); i++) {
				JSONObject item = ary.getJSONObject(i);
				
				Button b = createButton();
				
				// getString throws JSONException when an entry lacks name or func; buttons already
				// added stay, and the bar height is not updated because the catch skips the rest.
				String name = item.getString("name");
				String func = item.getString("func");

				b.setText(name);
				b.setOnClickListener(new ContentPadItemListener(this, name,
						func));
				itemContainer.addView(b);
				
				// Each item adds a band-dependent step to the bar height, larger than
				// createButton's height for the same screen (105 against 75 at 1280).
				if(screenHeight <= 480){
					totalHeight = totalHeight + 65 ;
				} else if((480<screenHeight)&&(screenHeight<=800)){
					totalHeight = totalHeight + 85;
				} else if ((screenHeight> 800) && (screenHeight <= 854)){
					totalHeight = totalHeight + 90;
				} else if((screenHeight>854)&&(screenHeight<=960)){
					totalHeight = totalHeight + 100;
				} else if((screenHeight>960)&&(screenHeight<=1280)){
					totalHeight = totalHeight + 105;
				} else if((screenHeight>1280)&&(screenHeight<=1770)){
					totalHeight = totalHeight + 115;
				} else if((screenHeight>1770)&&(screenHeight<1776)){
					totalHeight = totalHeight + 120;
				} else if((screenHeight>=1776)&&(screenHeight<1920)){
					totalHeight = totalHeight + 125;
				} else if((screenHeight>=1920)&&(screenHeight<2260)){
					totalHeight = totalHeight + 150;
				} else if((screenHeight>=2260)&&(screenHeight<2560)){
					totalHeight = totalHeight + 165;
				} else {
					totalHeight = totalHeight + 168;
				}
				
				AppLog.debug("ContentPad", "height:"+totalHeight);
			}

			Button cancelButton = createButton();

			cancelButton.setBackgroundResource(R.drawable.btn_pop_menu_cancel);
			cancelButton.setTextColor(CommonUtil.parseColor("ffffff"));
			cancelButton.setText("取消");
			cancelButton.setOnClickListener(new ContentPadCancelListener(this));
			itemContainer.addView(cancelButton);
			
			ViewGroup.LayoutParams la = bottomBar.getLayoutParams();
			// A final step for the cancel row is added and applied; at a screenHeight of 1280 with
			// three items the bar becomes 3 × 105 + 120 = 435 pixels. These bands cover every
			// height, so la.height is always set.
			if(screenHeight <= 480){
			totalHeight = totalHeight + 65 ;
			la.height = totalHeight ;
			} else if((480<screenHeight)&&(screenHeight<=800)){
				totalHeight = totalHeight + 85;
				la.height = totalHeight ;
			} else if ((800<screenHeight) && (screenHeight <= 854)){
				totalHeight = totalHeight + 95;
				la.height = totalHeight ;
			} else if((854<screenHeight)&&(screenHeight <960)){
				totalHeight = totalHeight + 110;
				la.height = totalHeight ;
			} else if ((screenHeight>=960) && (screenHeight <= 1280)){
				totalHeight = totalHeight + 120;
				la.height = totalHeight ;
			}else if((1280<screenHeight)&&(screenHeight<=1770)){
				totalHeight = totalHeight + 124;
				la.height = totalHeight ;
			}else if((1770<screenHeight)&&(screenHeight<2260)){
				totalHeight = totalHeight + 126;
				la.height = totalHeight ;
			}else if((2260<=screenHeight)&&(screenHeight<2560)){
				totalHeight = totalHeight + 137;
				la.height = totalHeight ;
			}else if(screenHeight >= 2560){
				totalHeight = totalHeight + 145;
				la.height = totalHeight ;
			}
			bottomBar.setLayoutParams(la);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		

	}


}

/*
 * Merchant detail screen: shows one merchant's details, lets the user dial it and add it to a
 * collection kept in preferences. onCreate reads the merchant's ids and texts from the intent,
 * shows the collected icon if merchId is already stored under "shareMerchan" in the "collect"
 * preferences, hides both icons when WHEREFLAG is "COLLECT", and starts MerchantDetailLoadThread
 * for merchId. The static helpers showDialDialog, collectMerchant and clearCollected take this
 * activity and work on its package-visible fields; DetailClickListener and detailHandler are also
 * built over it.
 */
package cn.com.landania.mbank.activity.eshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.AsyncImageLoader;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;

public class EshopMerchanrDetailActivity extends YTActivity {
    String logTag = "EshopMerchanrDetailActivity";

	ImageView iconView;
	
	TextView titleView;
	TextView subtitleView;
	TextView timeView;
	TextView phoneView;
	TextView addressView;
	TextView descView;
	TextView cardTypeView;
	TextView rateView;
	
	AsyncImageLoader imageLoader;

	ImageView collectIcon;
	ImageView collectedIcon;
	
	String typeId;
	String merchId;
	String merchName;
	String cardType;
	String merchTime;
	String whereFlag;
	
	/**
	 * collectMerchant sets this when the id is already stored or the limit is reached;
	 * clearCollected resets it.
	 */
	boolean alreadyCollected = false;
	
	SharedPreferences collectPrefs;
	
	/**
	 * Collected merchant ids joined by "-", or "first" when nothing has been stored yet.
	 */
	String collectedMerchants;
	
	/**
	 * Loaded merchant details; showDialDialog reads the phone number from it.
	 */
	ConfigBean shopDetail;

	/**
	 * Opens the dialer with the number filled in and places no call. The intent is started only
	 * after the user confirms. shopDetail must already be loaded.
	 */
	static void showDialDialog(EshopMerchanrDetailActivity activity, String info) {
		String message = "是否咨询商户\n" + info;
		AppLog.debug(activity.logTag, "退出系统提示...");
		Intent intent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + activity.shopDetail.getPhone()));
		// The dialog is built on currentActivity; "取消" has a null listener, so it only dismisses.
		DialogUtil.show(new AlertDialog.Builder(activity.currentActivity).setMessage(message)
				.setPositiveButton("确定", new StartIntentDialogListener(activity, intent))
				.setNegativeButton("取消", null));
	}

	/**
	 * Appends merchId to the "-"-joined list under "shareMerchan" unless it is already there or
	 * 100 ids are stored. Example: stored "12-34" and merchId "56" gives "12-34-56"; merchId "34"
	 * shows the already-collected toast and writes nothing. The default "first" and an empty
	 * string both mean no list yet, so the id is stored alone. An early return leaves the editor
	 * uncommitted, so the stored list is unchanged.
	 */
	static void collectMerchant(EshopMerchanrDetailActivity activity) {
		int i = 0;
		// The stored list is reread on each call, so the check runs against the latest saved ids.
		activity.collectPrefs = activity.getSharedPreferences("collect", Context.MODE_PRIVATE);
		activity.collectedMerchants = activity.collectPrefs.getString("shareMerchan", "first");
		SharedPreferences.Editor editor = activity.collectPrefs.edit();
		if (!"first".equals(activity.collectedMerchants) && activity.collectedMerchants != null
				&& !"".equals(activity.collectedMerchants)) {
			String[] collecteds = activity.collectedMerchants.toString().split("-");
			for (; i < collecteds.length; i++) {
				if (activity.merchId.equals(collecteds[i])) {
					activity.alreadyCollected = true;
					DialogUtil.showToast(activity.currentActivity, "当前商户已被收藏过！");
					return;
				}
			}
			// at most 100 merchants can be collected
			if (collecteds.length >= 100) {
				activity.alreadyCollected = true;
				DialogUtil.showToast(activity.currentActivity,
						"最多只能收藏100家商户，你已收藏100家!");
				return;
			}
			editor.putString("shareMerchan", activity.collectedMerchants + "-" + activity.merchId);
		} else {
			editor.putString("shareMerchan", activity.merchId);
		}
		editor.commit();
	}

	/**
	 * Clears alreadyCollected and always returns false.
	 */
	static boolean clearCollected(EshopMerchanrDetailActivity activity) {
		activity.alreadyCollected = false;
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_merchant_detail);
		
		currentActivity = this;
		context = this;
		
		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.footer);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView view = new FiveButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance().getMenuMode()));
		} else {
			FourButtonMenuView view = new FourButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance().getMenuMode()));
		}
		
		
		ImageButton backBtn = (ImageButton) findViewById(R.id.sub_page_btn);
		collectIcon = (ImageView) findViewById(R.id.eshop_merch_detail_bottom_collection);
		collectedIcon = (ImageView) findViewById(R.id.eshop_merch_detail_bottom_collected);

		// The back button shares clickListener with the collect icons and both rows, so
		// DetailClickListener has to tell them apart by the clicked view.
		View.OnClickListener backListener = clickListener;

		backBtn.setOnClickListener(backListener);
		collectIcon.setOnClickListener(clickListener);
		collectedIcon.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		merchId = intent.getStringExtra("merchId");
		merchName = intent.getStringExtra("merchName");
		cardType = intent.getStringExtra("cardType");
		merchTime = intent.getStringExtra("merchTime");
		
		collectPrefs = getSharedPreferences("collect", MODE_PRIVATE);
		
		whereFlag = intent.getStringExtra("WHEREFLAG");
		// A missing WHEREFLAG is treated as "isEshopWap", so the equals check below never sees
		// null.
		if(whereFlag == null){
		    whereFlag="isEshopWap";
		}
		
		collectedMerchants = collectPrefs.getString("shareMerchan", "first");
		// The default "first" skips the check; stored "12-34" with merchId "34" hides the collect
		// icon and shows the collected one.
		if(!collectedMerchants.equals("first")){
			String[] collecteds = collectedMerchants.toString().split("-");
			for(int i=0;i<collecteds.length;i++){
				if(merchId.equals(collecteds[i])){
					collectIcon.setVisibility(View.GONE);
					collectedIcon.setVisibility(View.VISIBLE);
				}
			}
		}
				
		RelativeLayout collectLayout = (RelativeLayout) findViewById(R.id.sl_collection);
		RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.sl_phone);

		iconView = (ImageView) findViewById(R.id.merchant_icon);
		titleView = (TextView) findViewById(R.id.title_text);
		subtitleView = (TextView) findViewById(R.id.title_sub_text);
		
		timeView = (TextView) findViewById(R.id.merch_time);
		
		
		phoneView = (TextView) findViewById(R.id.merch_phone);
		
		addressView = (TextView) findViewById(R.id.merch_address);

		descView = (TextView) findViewById(R.id.merch_desc);

		cardTypeView = (TextView) findViewById(R.id.merch_card_type);
		rateView = (TextView) findViewById(R.id.merch_dicount);
		
		// With WHEREFLAG "COLLECT" both icons are hidden, overriding whatever the collected check
		// above set.
		if(whereFlag.equals("COLLECT")){
			AppLog.info(logTag, "whereFlag:" + whereFlag);
			collectIcon.setVisibility(View.GONE);
			collectedIcon.setVisibility(View.GONE);
		}
		
		imageLoader = new AsyncImageLoader(currentActivity);

		// The loading indicator is shown before the thread starts; the thread is given merchId
		// directly.
		showLoading();
		MerchantDetailLoadThread task = new MerchantDetailLoadThread(this, merchId);
		task.start();
		
		collectLayout.setOnClickListener(clickListener);
		phoneLayout.setOnClickListener(clickListener);

	    findViewById(R.id.main_scroll_detail);
		
		//替换背景
		setViewBackgroundRes(collectIcon, R.drawable.btn_sc);
		setViewBackgroundRes(collectedIcon, R.drawable.btn_yxsc);
		setViewBackgroundRes(iconView, R.drawable.pic_moren);
	}

	/**
	 * Initialised at construction, so it is already non-null when onCreate installs it on the
	 * buttons and rows.
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);

	Handler detailHandler = new DetailMessageHandler(this);



	
}

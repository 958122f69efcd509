/*
 * Builds the non-financial services screen. It has a title bar with back and rating buttons, a
 * bottom menu, eight service tiles sharing one MenuClickListener, and a one-page ViewPager holding
 * a tappable advert. The listeners read and write this activity's package-level fields (menuTitle,
 * menuUrl, menuActivityId, pageViews, messageHandler, message), so they rely on onCreate having
 * set them up. loadIcons runs last to set view backgrounds.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FeijinrongServiceActivity extends YTActivity {
	
	/**
	 * Log tag read by the listeners and the pager adapter in this package.
	 */
	String TAG = "FeijinrongServiceActivity";
	boolean isBusy = false;
	boolean isReady = true;
	private LayoutInflater layoutInflater;
	/**
	 * Raw list of page Views; FeijinrongPagerAdapter casts each element to View, so only Views may
	 * be added.
	 */
	List pageViews;
	private View secondPageView = null;
	/**
	 * Written by MenuClickListener and AdClickListener just before each launch and then copied
	 * into the intent extras; null until the first click.
	 */
	String menuTitle = null;
	String menuUrl = null;	
	String menuActivityId = null;
	private FeijinrongPagerAdapter pagerAdapter;
	/**
	 * Target of the pager listener's messages. It is created in onCreate before the page change
	 * listener is attached, so no message is sent to a null handler.
	 */
	FeijinrongMessageHandler messageHandler;
	Message message;
	
	/**
	 * Field initializers run before onCreate; these listeners only store this instance when
	 * created.
	 */
	private android.view.View.OnClickListener adClickListener =  new AdClickListener(this);

	private android.view.View.OnClickListener menuClickListener = new MenuClickListener(this);

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feijinrong_service);
		currentActivity = this;

		// 背景色
		RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.rl_content);
		setViewBackgroundRes(mainLayout, R.drawable.qbgba);

		// //标题栏
		LinearLayout titleBarContainer = (LinearLayout) findViewById(R.id.titlebarlayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		View titleBarLayout = titleBarView.createView();
		titleBarContainer.addView(titleBarLayout);

		titleBarView.setTitle("非金融服务");
		titleBarView.setLeftButton(R.drawable.top_back, "");
		titleBarView.setRightButton(R.drawable.top_rating, null);
		// The right button opens the rating screen; the left one uses backClickListener from the
		// superclass.
		titleBarView.setRightClickListener(new RatingClickListener(this));
		titleBarView.setLeftClickListener(backClickListener);

		// 公共底部菜单立即加载
		LinearLayout menuContainer = (LinearLayout) this.findViewById(R.id.menulayout);
		// The debug flag picks the five-button menu; otherwise the four-button menu is built. Both
		// are built from the session's menu data.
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

		LinearLayout shangxueyuan_layout = (LinearLayout) this
				.findViewById(R.id.shangxueyuan_layout);
		LinearLayout jiankangmanager_layout = (LinearLayout) this
				.findViewById(R.id.jiankangmanager_layout);
		LinearLayout shanglvtong_layout = (LinearLayout) this
				.findViewById(R.id.shanglvtong_layout);
		LinearLayout travel_layout = (LinearLayout) this
				.findViewById(R.id.travel_layout);
		LinearLayout yishu_layout = (LinearLayout) this
				.findViewById(R.id.yishu_layout);
		LinearLayout loveSport_layout = (LinearLayout) this
				.findViewById(R.id.loveSport_layout);
		LinearLayout life_layout = (LinearLayout) this
				.findViewById(R.id.life_layout);
		LinearLayout julebu_layout = (LinearLayout) this
				.findViewById(R.id.julebu_layout);

		// One listener serves all eight tiles. MenuClickListener tells them apart by view id, so
		// these ids must match its switch cases.
		shangxueyuan_layout.setOnClickListener(menuClickListener);
		jiankangmanager_layout.setOnClickListener(menuClickListener);
		shanglvtong_layout.setOnClickListener(menuClickListener);
		travel_layout.setOnClickListener(menuClickListener);
		yishu_layout.setOnClickListener(menuClickListener);
		loveSport_layout.setOnClickListener(menuClickListener);
		life_layout.setOnClickListener(menuClickListener);
		julebu_layout.setOnClickListener(menuClickListener);
		

		// 滚动框架
		ViewPager pager = (ViewPager) this.findViewById(R.id.viewpage);		
		// The pager holds a single page, the inflated advert layout, which stays detached until
		// instantiateItem adds it to the pager.
		pageViews = new ArrayList();
		layoutInflater = getLayoutInflater();
		secondPageView = layoutInflater.inflate(R.layout.feijinrong_ad, null);
		ImageView ad = (ImageView) secondPageView.findViewById(R.id.ad);
		setViewBackgroundRes(ad, R.drawable.ad);
		// Tapping the advert image goes through AdClickListener, which launches the detail screen
		// with activity id 8.
		ad.setOnClickListener(adClickListener);
		
		pageViews.add(secondPageView);		
			
		// The handler must exist before the page change listener is attached below; the byte
		// argument only selects the non-private constructor.
		messageHandler = new FeijinrongMessageHandler(this, (byte) 0);
		pagerAdapter = new FeijinrongPagerAdapter(this, (byte) 0);

		pager.setAdapter(pagerAdapter);
		// Item 0 is selected before the listener is attached, so no message is posted for it.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new FeijinrongPageChangeListener(this));
		loadIcons();

	}

	/**
	 * Sets backgrounds through the inherited setViewBackgroundRes: the top layout, two header
	 * images, and one tile each, pb_menu_1 to pb_menu_8, in the same order as MenuClickListener's
	 * ids 0 to 7. It finds the views by id again, so it must run after setContentView.
	 */
	public final void loadIcons() { 
		LinearLayout topLayout = (LinearLayout) this
				.findViewById(R.id.id_360);
		LinearLayout shangxueyuan_layout = (LinearLayout) this
				.findViewById(R.id.shangxueyuan_layout);
		LinearLayout jiankangmanager_layout = (LinearLayout) this
				.findViewById(R.id.jiankangmanager_layout);
		LinearLayout shanglvtong_layout = (LinearLayout) this
				.findViewById(R.id.shanglvtong_layout);
		LinearLayout travel_layout = (LinearLayout) this
				.findViewById(R.id.travel_layout);
		LinearLayout yishu_layout = (LinearLayout) this
				.findViewById(R.id.yishu_layout);
		LinearLayout loveSport_layout = (LinearLayout) this
				.findViewById(R.id.loveSport_layout);
		LinearLayout life_layout = (LinearLayout) this
				.findViewById(R.id.life_layout);
		LinearLayout julebu_layout = (LinearLayout) this
				.findViewById(R.id.julebu_layout);
		
		ImageView topImage = (ImageView) this.findViewById(R.id.topImage);
		ImageView bussines_adviser = (ImageView) this.findViewById(R.id.bussines_adviser);
		setViewBackgroundRes(topImage, R.drawable.private_select);
		setViewBackgroundRes(bussines_adviser, R.drawable.private_bank);
		setViewBackgroundRes(topLayout, R.drawable.private_background_feijin);
		

		setViewBackgroundRes(shangxueyuan_layout, R.drawable.pb_menu_1);
		setViewBackgroundRes(jiankangmanager_layout, R.drawable.pb_menu_2);
		setViewBackgroundRes(shanglvtong_layout, R.drawable.pb_menu_3);
		setViewBackgroundRes(travel_layout, R.drawable.pb_menu_4);
		setViewBackgroundRes(yishu_layout, R.drawable.pb_menu_5);
		setViewBackgroundRes(loveSport_layout, R.drawable.pb_menu_6);
		setViewBackgroundRes(life_layout, R.drawable.pb_menu_7);
		setViewBackgroundRes(julebu_layout, R.drawable.pb_menu_8);
	}

}

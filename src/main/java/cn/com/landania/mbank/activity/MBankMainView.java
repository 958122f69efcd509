/*
 * Runs the bank home screen: a ViewPager banner of promotion pages with dot indicators, a
 * draggable grid of user-chosen menu shortcuts stored through MenuIdDao and MenuDao, and a
 * greeting header page that is shown only while a user is logged in. onCreate builds the default
 * banner pages, the header view and the menu grid. onStart and onDataRefresh add or remove the
 * header and reload the menus, while onResume reschedules the banner timer that onPause cancels
 * and processes the launch intent. Launch intents carrying push, merchant or tip data are either
 * dispatched at once or opened in the banner after a 500 ms delay; merchant data must first pass
 * an RSA signature check. Lists such as pageViews, tipBeans, tipDrawables and pageStates are
 * shared with the adapter, handlers and tasks constructed with this activity.
 */
package cn.com.landania.mbank.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.MenuImageHelper;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.landania.mbank.db.menuid.MenuIdDao;
import cn.com.landania.mbank.example.slidingmenu.DraggableGridView;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushData;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.landania.mbank.startup.VersionUpdateManager;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.bean.IconInfo;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;
import cn.com.brinevik.mbank.config.AsyncImageLoader;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.BitmapUtil2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.RsaUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.RefreshableViewFormDraggable;
import cn.com.brinevik.mbank.xml.bean.LoadMerchentBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MBankMainView extends YTActivity implements View.OnClickListener {
	String logTag = "MBankMainView";
	private LinearLayout menuButton;
	private ImageView newMsgDot;
	static float touchStartX = -1;
	static float touchStartY = -1;
	ViewPager bannerPager;
	MenuPagerAdapter bannerAdapter;
	SharedPreferences imagePrefs; // 拍摄图像存储的地方
	SharedPreferences phonePrefs; // 配合拍摄图像储存的地方
	/** 页面状态列表 */
	private List pageStates = new ArrayList();
	/**
	 * Hold the most recently inflated banner item; initDefaultPages and showTipPages reuse them as
	 * loop variables.
	 */
	View pageView;
	ImageView pageImage;
	LayoutInflater inflater;

	/**
	 * The tip for the page being shown; initDefaultPages sets it to the first tip, and
	 * showTipPages does too when any tip exists.
	 */
	AuthRequestBean currentTip;
	List tipList;
	AsyncImageLoader tipIconLoader;
	/**
	 * Banner page views, index-aligned with tipBeans; while logged in, index 0 is headerView.
	 */
	List pageViews;
	private final int msgPageChange = 1;
	private final int msgRefreshMenu = 2;
	/**
	 * Period in milliseconds of the StatusCheckTask that onResume schedules on slideTimer.
	 */
	final private int slideInterval = 2000;
	/**
	 * Delay in milliseconds before onCreate's message 2 reaches delayHandler.
	 */
	final private int delayInterval = 10000;
	/**
	 * Created in onResume and cancelled in onPause.
	 */
	Timer slideTimer;
	boolean resumeFlag;
	private View headerView;
	private TextView greetingText;
	private TextView dateText;
	private TextView dayCountText;
	private TextView msgHintText;
	ImageView msgIcon;
	/** 是否显示新消息提示 */
	public boolean showHint = true;
	private LinearLayout msgLayout;
	LinearLayout backgroundView;

	private RefreshableViewFormDraggable refreshView;
	/**
	 * Child 0 is always the add tile and the rest follow menuBeans; each child's menu_addInfo text
	 * is what saveMenus reads back when it persists the order.
	 */
	DraggableGridView menuGrid;
	/** 当前加载的菜单 */
	List menuBeans = new ArrayList();

	/**
	 * These listeners, handlers and tasks are built with this activity, so they can read and
	 * change its package-visible state.
	 */
	private View.OnClickListener msgClickListener = new AccountClickListener(this);

	private android.view.View.OnTouchListener touchListener = new SwipeUpSearchListener(this);

	private View.OnLongClickListener longClickListener = new MenuLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener2(this);

	View.OnClickListener pageClickListener = new ShareClickListener(this);

	/**
	 * onCreate and onDataRefresh send it message 16; the tip-page launch task is also posted here.
	 */
	Handler slideHandler = new BannerHandler(this);
	Handler uiHandler = new PageSelectHandler(this);
	private TimerTask slideTask = new StatusCheckTask(this);
	/**
	 * The two bundled banner images; initDefaultPages pairs them by index with its two default tip
	 * ids.
	 */
	int[] iconResIds = new int[] { R.drawable.broadcast, R.drawable.advice };
	List pageImages = new ArrayList();

	/** pageTip */
	List tipBeans = new ArrayList();

	/** 菜单按钮栏 */
	LinearLayout normalBar;
	LinearLayout editBar;
	private LinearLayout indicatorLayout = null;
	/** 当前展示页面 */
	int currentPage = 0;
	/**
	 * Drawables index-aligned with the tips that sortTips accepts; showTipPages builds one page
	 * per pair.
	 */
	List tipDrawables = new ArrayList();
	private SlidingMoveReceiver slidingMoveReceiver;
	/**
	 * When set, onDataRefresh clears it after logout and sends message 16 to slideHandler again.
	 */
	boolean refreshPending = false;
	/** 是否能滑动 */
	public boolean slidingEnabled = false;
	/**
	 * Action that the SlidingMoveReceiver registered in onCreate listens for.
	 */
	public static String slidingMovingAction = "SlidingMoving";
	/** 右侧菜单退出登录时发出的广播 */
	public static final String ACTION_LOGOUT = "cn.com.landania.mbank.broadcast.logout";

	/**
	 * Called whenever a launch payload is meant to open inside the banner, so tapping the banner
	 * frame reaches MainViewClickListener.
	 */
	private void bindBannerClose() {
		findViewById(R.id.bannerframe).setOnClickListener(new MainViewClickListener(this));
	}

	/**
	 * Receives message 2 from onCreate after delayInterval.
	 */
	Handler delayHandler = new MainHandler(this);

	/**
	 * 刷新页面，有头部则加头部，没有则移除，并替换图片资源。
	 */
	@Override
	public final void onDataRefresh() {
		// Logged in: fill in the header and insert it if needed. Logged out: only when the header
		// is present (pageStates holds one entry) is it removed, and showHint is reset so the
		// message animation can play again at the next login.
		if (userSession.isLogin()) {
			refreshHeader();
		} else {
			if (pageStates.size() == 1) {
				removeHeader();
				showHint = true;
				slidingEnabled = true;
				if (refreshPending) {
					refreshPending = false;
					slideHandler.sendEmptyMessage(16);
				}
			}
		}
		// Runs in both branches because the login state decides between the user's image and the
		// default background.
		refreshBackground();
		super.onDataRefresh();
	}

	/**
	 * Fills the header from the session and inserts it as banner page 0 the first time it is
	 * needed.
	 */
	private void refreshHeader() {
		// 头部数据刷新
		if (userSession.getUserName() != null) {
			// Names longer than four characters are cut, e.g. "abcdefg" becomes "abcd...".
			if (userSession.getUserName().length() > 4) {
				greetingText.setText(userSession.getUserName().substring(0, 4) + "...,今天是您第");
			} else {
				greetingText.setText(userSession.getUserName() + ",今天是您第");
			}
			dateText.setText(userSession.getDate());
			// 是否有新消息（与账户按钮上的红点相同）
			if (newMsgDot.getVisibility() == View.VISIBLE) {
				if (showHint) {
					showHint = false;
					msgIcon.setBackgroundResource(R.drawable.message_anim);
					msgHintText.setText("您有新的消息");
					((AnimationDrawable) msgIcon.getBackground()).start();
					// StopAnimationTask runs 15 seconds later.
					uiHandler.postDelayed(new StopAnimationTask(this), 15000);
				}
			} else {
				// After the animation has played, showHint stays false, so the text is not
				// switched to the no-message hint until the next logout.
				if (showHint)
					msgHintText.setText("您暂无新的消息");
			}
			dayCountText.setText(userSession.getDayCount());
		}
		// The containment check keeps repeated onStart calls from inserting the header twice; a
		// matching tip is put at index 0 so that tipBeans stays aligned with pageViews.
		if (!pageViews.contains(headerView)) {
			pageViews.add(0, headerView);
			pageStates.add("yes");
			AuthRequestBean headerTip = new AuthRequestBean();
			headerTip.url = "app/01/0101/08_D.jsp";
			tipBeans.add(0, headerTip);
			// A new adapter is set because the page count changed; the pager's old child views are
			// removed first.
			bannerAdapter = null;
			bannerAdapter = new MenuPagerAdapter(this);
			bannerPager.removeAllViews();
			bannerPager.setAdapter(bannerAdapter);
			bannerAdapter.notifyDataSetChanged();

			if (UserSession.getInstance().isLogin())
				slidingEnabled = false;
			// Sends uiHandler a message whose arg1 is 0, the index where the header now sits.
			Message m = uiHandler.obtainMessage();
			m.arg1 = 0;
			m.sendToTarget();
		}
	}

	private void removeHeader() {
		// pageStates is cleared even when no header is present; index 0 is removed from both lists
		// only if it is the header, so they stay aligned.
		pageStates.clear();
		if (pageViews.contains(headerView)) {
			pageViews.remove(0);
			tipBeans.remove(0);
		}
		bannerAdapter = null;
		bannerAdapter = new MenuPagerAdapter(this);
		bannerPager.removeAllViews();
		bannerPager.setAdapter(bannerAdapter);
		Message m = uiHandler.obtainMessage();
		m.arg1 = 0;
		m.sendToTarget();
	}

	/**
	 * 加载菜单
	 */
	final void loadMenus() {
		// Rebuilds the grid in the order stored by MenuIdDao; ids that MenuDao cannot find are
		// skipped, and an add-info saved with the id overrides the bean's value.
		List bs = MenuIdDao.queryAll();
		AppLog.debug(logTag, "MenuId大小size:" + bs.size());
		menuBeans.clear();
		Iterator it = bs.iterator();
		while (it.hasNext()) {
			MenuIdBean menuId = (MenuIdBean) it.next();
			MenuBean b = MenuDao.findMenu(menuId.getMenuId());
			if (b != null) {
				if (StringUtil.isNotEmpty(menuId.getAddInfo())) {
					b.setAddInfo(menuId.getAddInfo());
				}
				menuBeans.add(b);
			}
		}
		// The add tile goes first; its menu_addInfo text is never set, and saveMenus skips any
		// tile whose text is empty.
		menuGrid.removeAllViews();
		View vd = getLayoutInflater().inflate(R.layout.menu_button_layout, null);
		ImageView iconView = (ImageView) vd.findViewById(R.id.menu_button_icon);
		TextView textView = (TextView) vd.findViewById(R.id.menu_button_text);
		textView.setText("添加按钮");
		ImageView imgeView = (ImageView) vd.findViewById(R.id.iv_closeMenumark);
		imgeView.setVisibility(View.GONE);
		setImageRes(iconView, R.drawable.add_menu_bt);
		menuGrid.addView(vd);
		for (Iterator iterator = menuBeans.iterator(); iterator.hasNext();) {
			MenuBean b = (MenuBean) iterator.next();
			View menuView = getLayoutInflater().inflate(R.layout.menu_button_layout, null);
			ImageView iv = (ImageView) menuView.findViewById(R.id.menu_button_icon);
			TextView tv = (TextView) menuView.findViewById(R.id.menu_button_text);
			TextView tv1 = (TextView) menuView.findViewById(R.id.menu_addInfo);
			ImageView imageView = (ImageView) menuView.findViewById(R.id.iv_closeMenumark);
			ImageView iv_menuSkin = (ImageView) menuView.findViewById(R.id.iv_menuSkin);
			// The close mark follows the edit bar, so a reload during editing keeps the delete
			// marks showing.
			if (editBar.getVisibility() == View.VISIBLE) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
			String bikeNm = b.getMenuName();
			String bikeNmNew = b.getNewName();
			String skinName = SkinManager.getInstance(activity.getApplicationContext()).getSkinId();
			String menuCode = b.getMenuCode();
			String skinFlag = b.getSkinFlag();
			// The skin overlay is shown only when skinFlag is non-empty and not "0"; the image key
			// is the skin id (or "defaultSkin" when none is set) plus "_" plus the menu code.
			if (!StringUtil.isEmpty(skinFlag) && !skinFlag.equals("0")) {
				if (StringUtil.isEmpty(skinName)) {
					skinName = "defaultSkin";
				}
				iv_menuSkin.setVisibility(View.VISIBLE);
				activity.loadSkinBackground(iv_menuSkin, activity, skinName + "_" + menuCode);
			} else {
				iv_menuSkin.setVisibility(View.GONE);
			}

			// A custom name is shown as is; otherwise names longer than five characters are cut,
			// e.g. "abcdefgh" becomes "abcde...".
			if (StringUtil.isNotEmpty(bikeNmNew)) {
				tv.setText(bikeNmNew);
			} else {
				if (bikeNm.length() > 5) {
					tv.setText(bikeNm.substring(0, 5) + "...");
				} else {
					tv.setText(bikeNm);
				}
			}

			// The hidden text stores "menuId" or "menuId-addInfo"; saveMenus splits it on "-" and
			// keeps only the first two parts.
			if (StringUtil.isNotEmpty(b.getAddInfo())) {
				tv1.setText(b.getMenuId() + "-" + b.getAddInfo());
			} else {
				tv1.setText(b.getMenuId());
			}
			// 菜单按钮加动画
			if (GlobalConfig.getInstance(getApplicationContext()).getBoolean("isNewMenu", true)) {
				if (b.getMenuId().equals("MB136200") || b.getMenuId().equals("MB136000")
						|| b.getMenuId().equals("MB230000")) {
					ImageView iv_insurance = (ImageView) menuView.findViewById(R.id.iv_insurance);
					ImageView iv_mfund = (ImageView) menuView.findViewById(R.id.iv_mfund);
					ImageView iv_bank = (ImageView) menuView.findViewById(R.id.iv_bank);
					ImageView iv_ebill = (ImageView) menuView.findViewById(R.id.iv_ebill);
					startBlinkAnimation(iv_insurance);
					startBlinkAnimation(iv_mfund);
					startBlinkAnimation(iv_bank);
					startBlinkAnimation(iv_ebill);
				}
			}
			MenuImageHelper.setMenuIcon(this, b, iv);
			menuGrid.addView(menuView);
		}
	}

	/**
	 * 保存菜单
	 */
	private void saveMenus() {
		// Persists the grid's current order: all saved ids are deleted, then each tile is
		// reinserted in child order. For example, a tile text of "A1-x" gives menu id "A1" with
		// add-info "x".
		if (menuGrid != null) {
			List addMenuIds = new ArrayList();
			addMenuIds.clear();
			int cnt = menuGrid.getChildCount();
			MenuIdDao.deleteAll();
			for (int i = 0; i < cnt; i++) {
				TextView menuId_add_tv = (TextView) menuGrid.getChildAt(i).findViewById(R.id.menu_addInfo);
				String menIdAddStr = menuId_add_tv.getText().toString();
				// “添加按钮”格没有菜单号，不是常用菜单
				if (menIdAddStr.length() == 0) {
					continue;
				}
				String[] menuIdAdd = menIdAddStr.split("-");
				String menuId = menuIdAdd[0];
				String addInfo = null;
				if (menuIdAdd.length > 1) {
					addInfo = menuIdAdd[1];
				}
				MenuIdBean mb = new MenuIdBean();
				mb.setMenuId(menuId);
				if (StringUtil.isNotEmpty(addInfo)) {
					mb.setAddInfo(addInfo);
				}
				MenuIdDao.insert(mb);
				addMenuIds.add(menuId);
			}
			// Reloads the grid from the rows just written, then moves the checked flags from the
			// old set to the saved ids and refreshes the menu cache.
			loadMenus();
			// 取消原先选中
			List oldChecked = MenuDao.loadCheckedMenus();
			Iterator it = oldChecked.iterator();
			while (it.hasNext()) {
				MenuBean b = (MenuBean) it.next();
				MenuDao.setChecked(b.getMenuId(), false);
			}
			// 选中当前菜单
			Iterator itNew = addMenuIds.iterator();
			while (itNew.hasNext()) {
				String mid = (String) itNew.next();
				MenuDao.setChecked(mid, true);
			}
			MenuDao.refreshCache();
		}
	}

	/**
	 * 重置菜单选中状态
	 */
	static void resetMenus() {
		// Static reset: clears the saved ids, unchecks every menu, loads the default menu ids and
		// refreshes the cache.
		MenuIdDao.deleteAll();
		Iterator it = MenuDao.loadAllMenus().iterator();
		while (it.hasNext()) {
			MenuBean b = (MenuBean) it.next();
			b.setChecked(false);
			MenuDao.updateMenu(b);
		}
		MenuIdDao.loadDefaultMenus();
		MenuDao.refreshCache();
	}

	private void refreshBackground() {
		// The user's image is used only when logged in and the stored phone number equals the
		// session's; if decoding returns null, the current background stays.
		String bgImageName = imagePrefs.getString("imageName", null);
		String bgUserName = phonePrefs.getString("phoneNm", "hah");
		if (UserSession.getInstance().isLogin() && bgUserName != null && bgImageName != null
				&& bgUserName.equals(UserSession.getInstance().getPhoneNumber())) {
			Bitmap bitmap = BitmapUtil2.decodeSampled(bgImageName);
			if (bitmap != null) {
				Bitmap bitmap2 = BitmapUtil2.toRoundBitmap(bitmap);
				BitmapDrawable drawable2 = new BitmapDrawable(bitmap2);
				backgroundView.setBackgroundDrawable(drawable2);
				if (bitmap2 != null) {
					bitmap2.isRecycled();
				}
			}
		} else {
			backgroundView.setBackgroundResource(R.drawable.backgroud_01);
		}
	}

	/**
	 * 保存拍摄的图像
	 */
	void saveCameraImage(Bitmap bitmap) {
		// Writes the bitmap to a fixed file under external storage, deleting any previous file,
		// and stores its path under "exiantongimg" only if the write succeeds; on IOException the
		// preference is left unchanged.
		File dir = new File(Environment.getExternalStorageDirectory(), "cache/exiantong");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = Environment.getExternalStorageDirectory() + "/cache/exiantong/1.jpg";
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
			stream.flush();
			stream.close();
			SharedPreferences.Editor editor = imagePrefs.edit();
			editor.putString("exiantongimg", path);
			editor.commit();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the image name that refreshBackground reads.
	 */
	void saveImageName(String imageName) {
		SharedPreferences.Editor editor = imagePrefs.edit();
		editor.putString("imageName", imageName);
		editor.commit();
	}

	/**
	 * The phone number is written only when the session has one; refreshBackground compares it
	 * with the logged-in user before using the custom image.
	 */
	void savePhoneNumber() {
		SharedPreferences.Editor editor = phonePrefs.edit();
		if (UserSession.getInstance().getPhoneNumber() != null) {
			editor.putString("phoneNm", UserSession.getInstance().getPhoneNumber());
		}
		editor.commit();
	}

	/**
	 * 按排序号排列推广信息，并取出对应图片
	 */
	void sortTips(List tips) {
		// Sorts the tips ascending by getOrder, then keeps only those whose image is available,
		// filling tipBeans and tipDrawables in step.
		tipBeans.clear();
		AuthRequestBean[] beans = new AuthRequestBean[tips.size()];
		for (int i = 0; i < tips.size(); i++) {
			beans[i] = (AuthRequestBean) tips.get(i);
		}
		// Exchange sort that swaps on a strictly greater order, e.g. orders [3, 1, 2] become [1,
		// 2, 3].
		for (int i = 0; i < beans.length - 1; i++) {
			for (int j = i + 1; j < beans.length; j++) {
				if (beans[i].getOrder() > beans[j].getOrder()) {
					AuthRequestBean tmp = beans[i];
					beans[i] = beans[j];
					beans[j] = tmp;
				}
			}
		}
		tips.clear();
		for (int i = 0; i < beans.length; i++) {
			tips.add(beans[i]);
		}
		// The caller's list is rewritten in place in sorted order and kept as tipList.
		tipList = tips;
		for (int i = 0; i < tipList.size(); i++) {
			AuthRequestBean tip = (AuthRequestBean) tipList.get(i);
			String id = tip.menuId;
			// These two ids use bundled drawables; every other tip needs a cached icon.
			if (id.equals("1000000002")) {
				Drawable drawable = getResources().getDrawable(R.drawable.broadcast);
				tipDrawables.add(drawable);
				tipBeans.add(tip);
			} else if (id.equals("1000000003")) {
				Drawable drawable = getResources().getDrawable(R.drawable.advice);
				tipDrawables.add(drawable);
				tipBeans.add(tip);
			} else {
				// A cached icon is accepted only when its version equals the tip's iconVersion as
				// text, e.g. "4" and 4; otherwise the cache entry is deleted and the tip is left
				// out.
				String iconUrl = tip.getIconUrl();
				String iconVersion = tip.getIconVersion();
				IconInfo icon = tipIconLoader.loadImage(iconUrl);
				Drawable drawable = icon.getDrawable();
				int version = icon.getVersion();
				// 本地图片版本一致才显示，否则重新下载
				if (iconVersion != null && iconVersion.equals("" + version)) {
					tipDrawables.add(drawable);
					tipBeans.add(tip);
				} else {
					tipIconLoader.deleteCachedImage(iconUrl);
				}
			}
		}
	}

	/**
	 * 加载默认的推广页面
	 */
	void initDefaultPages() {
		// Sets up inflater, pageViews and tipIconLoader, which later code depends on, and builds
		// one page per bundled image.
		inflater = getLayoutInflater();
		pageViews = new ArrayList();
		tipIconLoader = new AsyncImageLoader(getApplicationContext());
		for (int i = 0; i < iconResIds.length; i++) {
			pageView = inflater.inflate(R.layout.mbank_banner_item, null);
			pageImage = (ImageView) pageView.findViewById(R.id.banner_image);
			pageImage.setBackgroundDrawable(getResources().getDrawable(iconResIds[i]));
			pageImage.setOnClickListener(pageClickListener);
			pageImages.add(pageImage);
			pageViews.add(pageView);
		}
		// The default tips, in the same order as iconResIds, so page i opens tip i.
		String[] defaultIds = { "OLD20002", "00010018" };
		for (int i = 0; i < defaultIds.length; i++) {
			AuthRequestBean tip = new AuthRequestBean();
			tip.menuId = defaultIds[i];
			tip.setIconUrl("0");
			tip.type = "2";
			tip.openInBanner = false;
			tip.url = defaultIds[i];
			tipBeans.add(tip);
		}
		// Precondition: tipBeans is non-empty here, since the loop above has just added two tips.
		currentTip = (AuthRequestBean) tipBeans.get(0);
		bannerAdapter = null;
		bannerAdapter = new MenuPagerAdapter(this);
		bannerPager.removeAllViews();
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
		updateIndicators();
	}

	/**
	 * 用已下载的推广图片重建页面
	 */
	void showTipPages() {
		// Builds one page per tip that has a drawable; the count is the smaller of the two list
		// sizes.
		pageViews.clear();
		for (int i = 0; i < tipBeans.size() && i < tipDrawables.size(); i++) {
			pageView = inflater.inflate(R.layout.mbank_banner_item, null);
			pageImage = (ImageView) pageView.findViewById(R.id.banner_image);
			pageImage.setBackgroundDrawable((Drawable) tipDrawables.get(i));
			pageImage.setOnClickListener(pageClickListener);
			pageImages.add(pageImage);
			pageViews.add(pageView);
		}
		// With no tips, currentTip keeps its previous value.
		if (tipBeans.size() > 0) {
			currentTip = (AuthRequestBean) tipBeans.get(0);
		}
		bannerAdapter = null;
		bannerAdapter = new MenuPagerAdapter(this);
		bannerPager.removeAllViews();
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
		updateIndicators();
	}

	/**
	 * 启动动画
	 */
	private void startBlinkAnimation(ImageView iv) {
		// Runs only on SDK 11 or higher, where ObjectAnimator exists; on older versions the views
		// keep their inflated visibility.
		if ((AndroidUtil.getSdkVersion() >= 11)) {
			iv.setVisibility(View.VISIBLE);
			// Repeat count 5 in reverse mode gives six 500 ms halves, about 3 seconds of blinking.
			ObjectAnimator firstBlink = ObjectAnimator.ofFloat(iv, "alpha", new float[] { 1f, 0f }).setDuration(500);
			firstBlink.setRepeatCount(5);
			firstBlink.setRepeatMode(ObjectAnimator.REVERSE);

			ObjectAnimator secondBlink = ObjectAnimator.ofFloat(iv, "alpha", new float[] { 1F, 0f }).setDuration(500);
			secondBlink.setRepeatCount(4);
			secondBlink.setRepeatMode(ObjectAnimator.REVERSE);

			// Zero-duration moves of -100 px on each axis, played together with the second blink
			// (five halves, 2.5 seconds).
			ObjectAnimator shiftX = ObjectAnimator.ofFloat(iv, "translationX", new float[] { -100f }).setDuration(0);
			ObjectAnimator shiftY = ObjectAnimator.ofFloat(iv, "translationY", new float[] { -100f }).setDuration(0);
			AnimatorSet set = new AnimatorSet();
			set.play(firstBlink);
			set.play(shiftX).after(firstBlink);
			set.play(shiftX).with(secondBlink).with(shiftY);
			set.start();
			// When the set ends, FadeOutListener receives the view.
			set.addListener(new FadeOutListener(this, iv));
		}
	}

	/**
	 * 验证商户数据签名
	 */
	private boolean verifyMerchant(LoadMerchentBean merchantData) {
		// 验证签名
		boolean isPass = false;
		// Builds the signed text and checks it against merchantData.sign with the public key in
		// AppConfig2; any exception leaves isPass false, which shows the failure dialog.
		String fstr = null;
		String gstr = null;
		String istr = null;
		String sstr = null;
		String zstr = null;
		String e = null;
		try {
			// Each flag becomes "1" or "0", e.g. needLogin true gives "1".
			fstr = (merchantData.needLogin) ? "1" : "0";
			gstr = (merchantData.titleFlag) ? "1" : "0";
			istr = (merchantData.openInBanner) ? "1" : "0";
			sstr = (merchantData.showShare) ? "1" : "0";
			zstr = (merchantData.fullScreen) ? "1" : "0";
			// The fields are joined with no separator; the signed text must use the same order, or
			// verification fails.
			e = merchantData.merchantCode + merchantData.merchantName + merchantData.channelId + merchantData.appVersion
					+ merchantData.pageUrl + merchantData.pageTitle + merchantData.params + merchantData.callbackUrl
					+ istr + fstr + merchantData.menuId + gstr + merchantData.startTime + merchantData.endTime + sstr
					+ merchantData.timestamp + zstr;

			String key = AppConfig2.signPublicKey;

			// The text is encoded as UTF-8 before verification.
			isPass = RsaUtil.verify(e.getBytes("UTF-8"), merchantData.sign, key);
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (!isPass) {
			DialogUtil.showMessage(activity, "地址验证失败");
		}
		return isPass;
	}

	/**
	 * 处理启动内容：推送、商户页和提示页；登录 action（loginPopView / loginMainPopView）在 onResume 时
	 * 打开右侧菜单的登录框，登录后按 selectTag 打开等待的页面
	 */
	private void handleIntent(boolean isPermitOpenBanner) {
		// onCreate and onNewIntent pass false, onResume passes true. Payloads that are not opened
		// in the banner are dispatched in either pass; banner payloads stay in the intent until
		// the resume pass, which posts them after 500 ms and clears the intent.
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// Login actions are handled only in the resume pass and consume the intent.
			if (isPermitOpenBanner && ("cn.com.landania.mbank.xw.action.loginPopView".equals(action)
					|| "cn.com.landania.mbank.xw.action.loginMainPopView".equals(action))) {
				setIntent(null);
				toLogin();
				return;
			}
			try {
				// Priority: push data, then merchant page data, then the tips page flag.
				PushData ApushData = (PushData) intent.getParcelableExtra("push_data");
				if (ApushData != null) {
					if (!ApushData.openInBanner) {
						new JumpUtil().handleAction(MBankMainView.this, ApushData);
						setIntent(null);
						hideBanner();
					} else {
						if (isPermitOpenBanner) {
							Runnable runnablePd = new PushDataTask(this, ApushData);
							mainHandler.postDelayed(runnablePd, 500);
							setIntent(null);
						}
						bindBannerClose();
					}
				} else {

					LoadMerchentBean loadPageData = (LoadMerchentBean) intent
							.getParcelableExtra("loadpage_data");
					// Merchant data that fails verification falls through to the tips check.
					if (loadPageData != null && verifyMerchant(loadPageData)) {
						if (!loadPageData.openInBanner) {
							new JumpUtil().handleAction(MBankMainView.this, loadPageData);
							setIntent(null);
							hideBanner();
						} else {
							if (isPermitOpenBanner) {
								Runnable runnablePd = new MerchantTask(this, loadPageData);
								mainHandler.postDelayed(runnablePd, 500);
								setIntent(null);
							}
							bindBannerClose();
						}
					} else {
						// The extra must equal its own key; the tip itself comes from the session.
						String string = intent.getStringExtra("tipspage_data");
						if (!TextUtils.isEmpty(string) && string.equals("tipspage_data")) {
							AuthRequestBean tip = userSession.getTipBean();
							if (!tip.openInBanner) {
								new MarketingPopupHandler(activity).showMarketingPrompt(tip);
								setIntent(null);
								hideBanner();
							} else {
								if (isPermitOpenBanner) {
									Runnable runnablePd = new ShowInfoTask(this, tip);
									slideHandler.postDelayed(runnablePd, 500);
									setIntent(null);
								}
								bindBannerClose();
							}
						}
					}
				}
			} catch (Exception e) {
				AppLog.error(logTag, e.getMessage(), e);
			}
		}
	}

	/**
	 * Shows the red dot if any message with native status "1" has isShowRed set to "1";
	 * refreshHeader reads this dot to decide the hint.
	 */
	public final void checkNewMessages() {
		String nativeStatus = "1";
		String ckey = "msgDefaultId";
		String clientIdType = GlobalConfig.getInstance(getApplicationContext()).getString("msgClientId", ckey);
		List l = MsgCenterStore.getInfosByNativeStatus(nativeStatus);
		Iterator it = l.iterator();
		// The dot is hidden first, so an empty result leaves it hidden.
		setNewMsgDotVisible(false);
		while (it.hasNext()) {
			MsgCenterInfo info = (MsgCenterInfo) it.next();
			if (StringUtil.isNotEmpty(info.getIsShowRed()) && info.getIsShowRed().equals("1")) {
				setNewMsgDotVisible(true);
				break;
			}
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the dot takes no layout space.
	 */
	public final void setNewMsgDotVisible(boolean isVisible) {
		if (isVisible) {
			newMsgDot.setVisibility(View.VISIBLE);
		} else {
			newMsgDot.setVisibility(View.GONE);
		}
	}

	public final void hideBanner() {
		// The frame is only hidden here; no code in this class makes it visible again.
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.bannerframe);
		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
		}
	}

	public final void updateIndicators() {
		// Draws one dot per page and none when there is at most one page; the current page gets
		// the "off" image and the others the "on" image, e.g. three pages with currentPage 1 give
		// on, off, on.
		indicatorLayout.removeAllViews();
		ImageView[] tips = new ImageView[pageViews.size()];
		// Each dot is ft_minor square with a 12 px left margin.
		if (tips.length > 1) {
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.ft_minor),
						getResources().getDimensionPixelSize(R.dimen.ft_minor));
				l.setMargins(12, 0, 0, 0);
				imageView.setLayoutParams(l);
				if (i == currentPage) {
					setImageRes(imageView, R.drawable.ic_dot_pic_off);
				} else {
					setImageRes(imageView, R.drawable.ic_dot_pic_on);
				}
				tips[i] = imageView;
				indicatorLayout.addView(tips[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ImageSaveTask handles the result on a new background thread.
		Runnable saveImageRunnable = new ImageSaveTask(this, resultCode, requestCode, data);
		Thread responseThread = new Thread(saveImageRunnable);
		responseThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the menu when the next-menu button is tapped.
		case R.id.next_menu_button:
			showMenu();
			break;
		// Shows the loading view and prepares edit mode on a background thread through
		// MenuEditPreparer.
		case R.id.menu_editButton: {
			showLoading(null);
			AppConfig.editMode = false;

			new Thread(new MenuEditPreparer(this)).start();
			break;
		}
		// Leaves edit mode, swaps the button bars back, and persists the grid order through
		// saveMenus.
		case R.id.menu_editConfirmButton:
			AppConfig.editMode = false;
			editBar.setVisibility(View.GONE);
			normalBar.setVisibility(View.VISIBLE);
			menuState = 0;
			saveMenus();
			break;
		case R.id.account_manage_button:
			// MainViewRefresher runs on the UI thread.
			runOnUiThread(new MainViewRefresher(this));
			break;
		case R.id.mbank_scan_bt: {
			// Starts the activity registered for the settings action.
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.setting");
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.info(logTag, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mbank_main_layout);
		// The launch payload is handled once the banner frame it may hide or bind exists.
		handleIntent(false);
		// Both preference files are private to the app; imagePrefs keeps the image name and path,
		// phonePrefs the phone number used to match them.
		imagePrefs = getApplicationContext().getSharedPreferences("cameraImgName", Context.MODE_PRIVATE);
		phonePrefs = getApplicationContext().getSharedPreferences("phoneSharedPreferences", Context.MODE_PRIVATE);

		menuButton = (LinearLayout) findViewById(R.id.next_menu_button);

		newMsgDot = (ImageView) findViewById(R.id.account_imagePoint);

		normalBar = (LinearLayout) findViewById(R.id.menu_button_bar);

		editBar = (LinearLayout) findViewById(R.id.menu_edit_button_bar);
		findViewById(R.id.account_manage_button).setOnClickListener(this);
		// 扫一扫入口
		LinearLayout mbank_scan_ll = (LinearLayout) findViewById(R.id.mbank_scan_layout);
		setViewBackgroundRes(mbank_scan_ll, R.drawable.scan_btn_bg);
		Button mbank_scan_lb = (Button) findViewById(R.id.mbank_scan_bt);
		mbank_scan_lb.setOnClickListener(this);
		// The scan button is shown only when AppConfig2.showScan is set.
		if (AppConfig2.showScan) {
			mbank_scan_lb.setVisibility(View.VISIBLE);
		} else {
			mbank_scan_lb.setVisibility(View.GONE);
		}

		LinearLayout appLayout = (LinearLayout) findViewById(R.id.menu_apply_layout);
		// Debug mode uses the five-button bar, otherwise the four-button bar; both mark tab 1 as
		// current.
		if (AppConfig2.debugMode) {// 5个按钮布局
			FiveButtonMenuView fiveView = new FiveButtonMenuView(MBankMainView.this);
			UserSession.getInstance().setCurrentTab(1);
			appLayout.addView(fiveView.createView(1));
		} else {// 4个按钮布局
			FourButtonMenuView fourView = new FourButtonMenuView(MBankMainView.this);
			UserSession.getInstance().setCurrentTab(1);
			appLayout.addView(fourView.createView(1));
		}

		// The pager and indicator must be looked up before initDefaultPages, which sets the
		// adapter and draws the dots.
		bannerPager = (ViewPager) findViewById(R.id.bannerframe_act_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.bannerframe_act_indicator);
		bannerPager.setOnPageChangeListener(new PageChangeListener(this));
		// The default pages set up inflater, pageViews and the banner before anything uses them.
		initDefaultPages();
		new MarketingLoadTask(this).execute();
		// Starts the banner slide through slideHandler.
		slideHandler.sendEmptyMessage(16);
		// Inflated after initDefaultPages, because that is where inflater is set.
		headerView = inflater.inflate(R.layout.mbank_main_view_header, null);
		greetingText = (TextView) headerView.findViewById(R.id.mbank_tv_greeting);
		dateText = (TextView) headerView.findViewById(R.id.mbank_tv_date);
		dayCountText = (TextView) headerView.findViewById(R.id.mbank_tv_day);
		msgIcon = (ImageView) headerView.findViewById(R.id.mbank_iv_message);
		msgHintText = (TextView) headerView.findViewById(R.id.mbank_tv_msghint);
		msgLayout = (LinearLayout) headerView.findViewById(R.id.mbank_ll_header);
		msgLayout.setOnClickListener(msgClickListener);
		backgroundView = (LinearLayout) headerView.findViewById(R.id.main_header_r);
		backgroundView.setOnClickListener(new ServiceClickListener(this));
		setViewBackgroundRes(msgIcon, R.drawable.message);
		setViewBackgroundRes(msgLayout, R.drawable.mbank_sy_header_bj);

		// Needs imagePrefs, phonePrefs and backgroundView, all of which are set above.
		refreshBackground();
		/** 菜单相关 */
		menuGrid = (DraggableGridView) findViewById(R.id.menu_draggable_grid);
		refreshView = (RefreshableViewFormDraggable) findViewById(R.id.mbank_main_scroll_container);

		// Needs menuGrid and editBar, since loadMenus checks the edit bar's visibility.
		loadMenus();
		menuGrid.setOnLongClickListener(longClickListener);
		menuGrid.setItemClickListener(itemClickListener);

		// The edit buttons are inflated into editBar and set to the fixed mFrameMenuEditHeight.
		View vd = getLayoutInflater().inflate(R.layout.mframe_layout_menu_edit, null);
		RelativeLayout editLayout = (RelativeLayout) vd.findViewById(R.id.mframe_layout_menuButtons_el);
		setViewBackgroundRes(editLayout, R.drawable.scan_btn_bg);
		vd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(
				R.dimen.mFrameMenuEditHeight)));
		editBar.addView(vd);
		vd.findViewById(R.id.menu_editButton).setOnClickListener(this);
		vd.findViewById(R.id.menu_editConfirmButton).setOnClickListener(this);
		menuButton.setOnClickListener(this);
		// Registered as not exported; onDestroy unregisters it.
		slidingMoveReceiver = new SlidingMoveReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(slidingMovingAction);
		registerReceiver(slidingMoveReceiver, filter, RECEIVER_NOT_EXPORTED);

		// delayHandler receives message 2 after 10 seconds.
		delayHandler.sendEmptyMessageDelayed(2, delayInterval);

		// Starts the version check once the screen is built.
		VersionUpdateManager versionUpdateManager = new VersionUpdateManager(MBankMainView.this);
		versionUpdateManager.checkVersion();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset keep the receiver from being unregistered twice.
		if (slidingMoveReceiver != null) {
			unregisterReceiver(slidingMoveReceiver);
			slidingMoveReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home open an exit confirmation and consume the key; DialogOkListener handles
		// the confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			DialogUtil.showDialog(
					new AlertDialog.Builder(MBankMainView.this)
							.setMessage("您确定要退出系统吗?").setPositiveButton("确定", new DialogOkListener(this))
							.setNegativeButton("取消", null));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		AppLog.info(logTag, "onNewIntent");
		super.onNewIntent(intent);
		// The new intent replaces the stored one before handleIntent reads it with getIntent.
		setIntent(intent);
		handleIntent(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null when onResume has not yet run.
		if (slideTimer != null) {
			slideTimer.cancel();
		}
		// Sliding stays off while the screen is paused.
		slidingEnabled = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		AppLog.info(logTag, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.info(logTag, "onResume");
		// onPause cancels the timer, so the banner auto-slide is scheduled again on every resume.
		slideTimer = new Timer();
		// A cancelled Timer cannot be reused and a TimerTask cannot be scheduled twice, so both
		// are created new; the first run is immediate, then every slideInterval.
		slideTask = new StatusCheckTask(this);
		slideTimer.scheduleAtFixedRate(slideTask, 0, slideInterval);
		// The resume pass is the one that opens banner payloads and login actions.
		handleIntent(true);
		checkNewMessages();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The touch timer is stopped while logged out and is restarted unconditionally below.
		if (refreshPending) {
			slidingEnabled = false;
		}
		if (UserSession.getInstance().isLogin()) {
			slidingEnabled = false;
		}
		if (!userSession.isLogin()) {
			activity.touchHelper.stopTimer();
		}
		AppConfig.editMode = false;
		UserSession.getInstance().setCurrentTab(1);
		// Net result: sliding is enabled when logged out and disabled when logged in.
		slidingEnabled = true;
		if (UserSession.getInstance().isLogin()) {
			slidingEnabled = false;
		}
		// After this, the header, background and menus are refreshed to match the login state.
		touchHelper.startTimer();
		if (userSession.isLogin()) {
			refreshHeader();
		} else {
			if (pageStates.size() == 1) {
				removeHeader();
			}
		}
		// 背景设置
		refreshBackground();
		// 加载菜单选项
		loadMenus();
	}

	@Override
	protected void onStop() {
		// The grid is emptied on stop; the loadMenus call in onStart rebuilds it.
		menuGrid.removeAllViews();
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity restarts touchHelper's timer.
		if (touchHelper != null) {
			touchHelper.resetTimer();
		}
		return super.onTouchEvent(event);
	}
}

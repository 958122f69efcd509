/*
 * Base activity that keeps views in step with the current skin. The setViewBackgroundRes,
 * setImageRes, setImageSkin and setImageSkinWithDefault methods each apply a resource or skin
 * image through SkinManager and record the view in one of three maps. reapplySkins replays those
 * maps. onCreate registers a receiver for the skin broadcast action, and onDestroy clears the maps
 * and unregisters it. loadSkinBackground picks a background by falling back from a downloaded file
 * to a bundled drawable to a skin default.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.util.BitmapUtil2;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 添加了对皮肤的所有操作
 */
public class CMBCActivity extends FragmentActivity {
	/**
	 * Holds this instance only when it is a YTActivity and stays null otherwise.
	 */
	public YTActivity currentActivity;
	private BroadcastReceiver skinReceiver = new SkinChangeReceiver(this);
	/**
	 * Each map is keyed by view, so a second call for the same view replaces its recorded value
	 * and a view keeps one entry per map.
	 */
	private Map<View, Integer> viewResIds = new HashMap<View, Integer>();
	private Map<ImageView, Integer> imageResIds = new HashMap<ImageView, Integer>();
	private Map<ImageView, String> imageSkinNames = new HashMap<ImageView, String>();

	protected void onInitData() {

	}

	/**
	 * 设置背景，并登记ViewId
	 * 
	 * @param view
	 *            被登记的View
	 * @param resId
	 *            背景图片Id
	 */
	public final void setViewBackgroundRes(View view, int resId) {
		// The map is rebuilt here because onDestroy sets it to null.
		if (viewResIds == null) {
			viewResIds = new HashMap<View, Integer>();
		}
		viewResIds.put(view, resId);
		SkinManager.getInstance(getApplicationContext())
				.setBackground(view, resId);
	}

	/**
	 * 设置ImageView的图片
	 * 
	 * @param image
	 *            被登记的ImageView
	 * @param resId
	 *            要设置的ImageView的图片Id
	 */
	public final void setImageRes(ImageView image, int resId) {
		if (imageResIds == null) {
			imageResIds = new HashMap<ImageView, Integer>();
		}
		imageResIds.put(image, resId);
		SkinManager.getInstance(getApplicationContext()).setImageResource(image,
				resId);
	}

	/**
	 * The background is chosen in this order: the downloaded file when the resource status is "1",
	 * the task is SUCCESS and the file decodes; then a drawable id from BitmapUtil2; then a
	 * per-skin default; then allservice_msg_bg. Only the last two go through setViewBackgroundRes,
	 * so only they are recorded and replayed by reapplySkins.
	 */
	public final void loadSkinBackground(ImageView imageView, Activity activity,
			String id) {

		boolean done = false;
		ResourceDao ResourceDaoImpl = new ResourceDao(
				activity.getApplicationContext());
		ResourceInfo resourceInfo = ResourceDaoImpl.getResource(id); // 获得图片下载的配置信息
		DownloadTask downloadTask = null;
		if (resourceInfo != null) {
			downloadTask = DownloadManager.getInstance(
					activity.getApplicationContext()).getDownloadTask(
					resourceInfo.getDownloadUrl()); // 获得下载的信息
		}
		if (downloadTask != null) { // 图片已下载完全,直接从本地取出并设置背景
			String file = downloadTask.fileName;
			// resourceInfo is non-null here, because downloadTask is only looked up when
			// resourceInfo exists.
			if (resourceInfo.getStatus().equals("1")
					&& downloadTask.state == DownloadState.SUCCESS) {
				if (!TextUtils.isEmpty(file) && AppUtils.fileExists(file)) {
					Bitmap bitmap = BitmapFactory.decodeFile(file);
					if (bitmap != null) {
						imageView.setBackgroundDrawable(new BitmapDrawable(
								bitmap));
						done = true;
					}
				}
			}
			// Any failed check leaves done false and falls through to the bundled-drawable lookup.
			if (done) {
				return;
			}
		}
		int drawableId = BitmapUtil2.getDrawableId(id, activity.getApplicationContext());
		// Zero means BitmapUtil2 found no drawable for this id.
		if (drawableId != 0) {
			try {
				imageView.setBackgroundResource(drawableId);  //设置内置文件成功
				return;
			} catch (Exception ex) {
				// A failure to set the drawable is logged and the method continues to the skin
				// defaults.
				AppLog.log("CMBCActivity", ex.getMessage(), ex);
			}
		}
		String skinName = SkinManager.getInstance(activity)
				.getSkinId();// 获取皮肤名字
	   // Each of the four listed skin ids has its own default background; an empty or unlisted
	   // skin id falls through to allservice_msg_bg.
	   if (!StringUtil.isEmpty(skinName)) { // 设置皮肤
	   if (skinName.equals("1000000011")) {
	   setViewBackgroundRes(imageView, R.drawable.defaultbg_1);
	   return;
	   } else if (skinName.equals("1000000012")) {
	   setViewBackgroundRes(imageView, R.drawable.defaultbg_2);
	   return;
	   } else if (skinName.equals("1000000013")) {
	   setViewBackgroundRes(imageView, R.drawable.defaultbg_3);
	   return;
	   } else if (skinName.equals("1000000015")) {
	   setViewBackgroundRes(imageView, R.drawable.defaultbg_4);
	   return;
	   } }
		setViewBackgroundRes(imageView, R.drawable.allservice_msg_bg);  //其他情况使用默认背景
	}

	/**
	 * 设置ImageView的皮肤图片
	 * 
	 * @param image
	 *            被登记的ImageView
	 * @param skinName
	 *            图片名称
	 */
	public final void setImageSkin(ImageView image, String skinName) {
		// Passes 0 as the default image to SkinManager.
		if (imageSkinNames == null) {
			imageSkinNames = new HashMap<ImageView, String>();
		}
		imageSkinNames.put(image, skinName);
		SkinManager.getInstance(getApplicationContext()).setImage(
				image, skinName, 0);
	}

	/**
	 * 设置ImageView的皮肤图片，并提供默认图片
	 * 
	 * @param image
	 *            被登记的ImageView
	 * @param skinName
	 *            图片名称
	 * @param defaultResId
	 *            默认图片Id
	 */
	public final void setImageSkinWithDefault(ImageView image, String skinName,
			int defaultResId) {
		if (imageSkinNames == null) {
			imageSkinNames = new HashMap<ImageView, String>();
		}
		imageSkinNames.put(image, skinName);
		SkinManager.getInstance(getApplicationContext()).setImage(
				image, skinName, defaultResId);
	}

	/**
	 * Replays every recorded entry through SkinManager. Entries made by setImageSkinWithDefault
	 * are replayed with default 0, because only the skin name was stored.
	 */
	protected final void reapplySkins() {
		for (Map.Entry<View, Integer> entry : viewResIds.entrySet()) {
			SkinManager.getInstance(getApplicationContext()).setBackground(
					entry.getKey(), entry.getValue());
		}
		for (Map.Entry<ImageView, Integer> entry : imageResIds.entrySet()) {
			SkinManager.getInstance(getApplicationContext()).setImageResource(
					entry.getKey(), entry.getValue());
		}
		for (Map.Entry<ImageView, String> entry : imageSkinNames.entrySet()) {
			SkinManager.getInstance(getApplicationContext())
					.setImage(entry.getKey(), entry.getValue(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the YTActivity screens keep themselves as currentActivity.
		if (this instanceof YTActivity) {
			currentActivity = (YTActivity) this;
		}
		// The same action string is broadcast by ChangeSkinActivity, with the new id under
		// "skin_id", after a skin installs.
		IntentFilter it = new IntentFilter("cn.com.landania.mbank.broadcast.skin");
		// Registered as not exported, so only broadcasts from this app reach the receiver; it is
		// unregistered in onDestroy.
		registerReceiver(skinReceiver, it, RECEIVER_NOT_EXPORTED);

	}

	@Override
	protected void onDestroy() {
		// Each map is cleared and set to null so the views it holds are released; the setters
		// recreate a map if called again.
		if (viewResIds != null) {
			viewResIds.clear();
			viewResIds = null;
		}
		if (imageResIds != null) {
			imageResIds.clear();
			imageResIds = null;
		}
		if (imageSkinNames != null) {
			imageSkinNames.clear();
			imageSkinNames = null;
		}
		// Unregistered before super.onDestroy, pairing with the registration in onCreate.
		unregisterReceiver(skinReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

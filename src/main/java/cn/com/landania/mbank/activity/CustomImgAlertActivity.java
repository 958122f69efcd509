/*
 * Shows a pop-up whose background is a promotional image, with a close button and an image button
 * that share one click listener. onCreate reads ssoUrl, transid, toUrl, imgid and forwardFlag from
 * a JSON string extra. It then picks the background in three tiers: a downloaded file tracked by
 * DownloadManager, then a bundled drawable found by the image id, then a fixed default drawable.
 * openWebPage stores a URL in UrlManager.menuUrls under a fixed key and starts the home action
 * with only that key, so the page is found by the key rather than by the URL.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.BitmapUtil2;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomImgAlertActivity extends CMBCActivity{


    /****** 日志标签 ********/
    String logTag = "ShowDialogActivity";


    /***** 第一个按钮 *****/
    private Button firstButton = null;

    /**** 第二个按钮 *****/
    private Button secondButton = null;

    /**** 对话框视图背景 ****/
    private FrameLayout backgroundLayout = null;

    String ssoUrl;

    String transid;

    /***** 跳转url *******/
    String toUrl;

    /***** 图片资源ID ******/
    private String imgId;

    String forwardFlag;

    /**
     * Created when the field is initialised, with this activity as its argument; one object serves
     * both buttons.
     */
    private View.OnClickListener clickListener = new CustomImgAlertClickListener(this);

    /**
     * 以缓存键打开网页
     */
    static void openWebPage(CustomImgAlertActivity activity, String url) {
        // Only the key travels in load_url; because the key is fixed, each call overwrites the URL
        // stored by the previous one.
        UrlManager.menuUrls.put("customImgAlertkEY", url);
        Bundle bundle = new Bundle();
        bundle.putString("action_url", null);
        bundle.putString("load_url", "customImgAlertkEY");
        bundle.putBoolean("isNotShowTitle", false);
        bundle.putString("busiId", "");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.startActivity(intent);
        // Passing zero for both animation resources turns off the transition animation.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 本地初始化数据
     */
    @Override
    protected final void onInitData() {
    	// Gives the frame a placeholder background and sets backgroundLayout, which onCreate needs
    	// when it later replaces the background with the chosen image.
    	backgroundLayout = (FrameLayout)findViewById(R.id.custom_dialog_base);
    	setViewBackgroundRes(backgroundLayout, R.drawable.right_key_enable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customimg_dialog_promot);
        onInitData();

        // 初始化视图
        firstButton = (Button) findViewById(R.id.image_alert_close_btn);
        secondButton = (Button) findViewById(R.id.image_alert_image);

        // 设置监听
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                String jsonString = b.getString("JSON");
                if (!TextUtils.isEmpty(jsonString)) {
                	JSONObject obj;
					// getString throws JSONException when a key is missing, so all five keys must
					// be present. On failure the error is logged and finish() is called, but
					// finish() only schedules closing, so the rest of onCreate still runs with
					// whichever fields were already set.
					try {
						obj = new JSONObject(jsonString);
	                    ssoUrl = obj.getString("ssoUrl");
	                    transid = obj.getString("transid");
	                    toUrl = obj.getString("toUrl");
	                    imgId = obj.getString("imgid");
	                    forwardFlag = obj.getString("forwardFlag");
					} catch (JSONException e) {
				        AppLog.logException(logTag, e.getMessage(), e);
				        this.finish();
					}catch (Exception e) {
				        AppLog.logException(logTag, e.getMessage(), e);
				        this.finish();
					}

                }

            }

        }

        //获取图片资源
        ResourceDao dao = new ResourceDao(this.getApplicationContext());

        ResourceInfo resourceInfo = dao.getResource(imgId);

        DownloadTask task = null;
        // task is assigned only inside this branch, so a non-null task below also means
        // resourceInfo is non-null.
        if(resourceInfo != null){
	        DownloadManager dmr = DownloadManager.getInstance(this.getApplicationContext());
	        task = dmr.getTask(resourceInfo.getUrl());
        }
        boolean isLoadImg = false;
        if(task != null){
	        String fileName = task.fileName;
	        // The downloaded file is used only when the resource flag is "1", the download state
	        // is SUCCESS, the path is non-empty, the file exists and it decodes to a bitmap.
	        // Failing any of these checks falls through to the drawable tiers.
	        if(resourceInfo.getFlag().equals("1") && task.state == DownloadState.SUCCESS){
		        if (!TextUtils.isEmpty(fileName) && AppUtils.fileExists(fileName)){
		        	Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		            if (bitmap != null) {
		        		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		                backgroundLayout.setBackgroundDrawable(drawable);
		                isLoadImg = true;
		            }
		        }
	        }
        }
        // Returning here keeps the downloaded image from being replaced by the fallbacks below.
        if(isLoadImg){
        	return;
        }

		// A result of 0 means no drawable matched imgId. If setBackgroundResource throws, the
		// exception is logged and control also falls through to the default image.
		int resourceIds = BitmapUtil2.getDrawableId(imgId, this.getApplicationContext());
		if (resourceIds != 0) {
			try {
				backgroundLayout.setBackgroundResource(resourceIds);
				return;
			} catch (Exception e) {
				AppLog.logException(logTag, e.getMessage(), e);
			}
		}
        backgroundLayout.setBackgroundResource(R.drawable.choujiang_image);



    }




}

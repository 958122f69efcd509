/*
 * Shows the detail screen for one QR code record. onCreate reads the record from the Intent
 * extras: flag "1" fills the create fields and sets viewMode 2, and flag "2" fills the gather
 * fields and sets viewMode 1. It then draws the QR image from md5Str, fills the time, money and
 * status views, and adds a bottom menu. saveInAlbum handles the toolbar buttons: download runs
 * RecordDetailWorkerThread, and delete posts a void request on a background thread and shows the
 * result in a dialog. openDetailTemplate leaves for the page mapped under TempletForOne.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.twodimentioncode.encode.QRCodeEncoder;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码记录详情页面
 */
public class TDCRecordDetailActivity extends YTActivity {
	
	/** log's tag */
	private final String logTag = getClass().getName();
	
	/**
	 * 1:收款 2:付款
	 */
	int viewMode = 1;
	/**
	 * Raw "flag" extra; "1" and "2" are the only values acted on. equals is called on the literal,
	 * so a missing extra simply matches neither branch.
	 */
	private String flagValue;
	/**
	 * 生成二维码付款记录时的生成日期
	 */
	private String createTime;
	/**
	 * 生成二维码付款记录时的生成金额
	 */
	private String createMoney;
	/**
	 * 生成二维码付款记录时的生成状态，不同的状态对应不同的图标图片，待收款（纯文本显示），其他的显示图标
	 */
	private String createStatus;
	
	/**
	 * 生成二维码收款记录的收款日期
	 */
	private String gatherTime;
	/**
	 * 生成二维码收款记录的收款金额
	 */
	private String gatherMoney;
	/**
	 * 生成二维码收款记录的收款状态
	 */
	private String gatherStatus;
	
	/**
	 * MD5_str字符串，用于生成二维码，也是作废请求时的必传参数
	 */
	private String md5Str;
	
	/**
	 * 返回的url，作为"TempletForOne"页面的地址
	 */
	private String url;
	
	/** 跳转页面时传递的action_url */
	private String actionUrl;
	
	/** 作废二维码的结果提示 */
	private String resultMessage;
	
	/**
	 * 存放二维码图片的层
	 */
	FrameLayout qrContainer;
	
	/**
	 * 标题栏
	 */
	TitleBarView titleBar;
	
	/** 按钮层 */
	LinearLayout toolbarLayout;
	
	/** 分享层 */
	LinearLayout shareLayout;
	
	/**
	 * 标题栏左侧按钮的点击事件
	 */
	private View.OnClickListener leftClickListener = new RecordDetailCloseListener(this);
	
	
	/**
	 * 付款记录待收款状态时，标题栏右上角“更多”的点击事件
	 */
	private View.OnClickListener rightClickListener = new RecordDetailRevealListener(this);
	
	
	/**
	 * 数组里面的图片资源和文字资源都是要和对应的文字数组一一对应的
	 * {受理中，已作废，收款失败，收款成功，已过期}
	 */
	private int[] statusIconsAll = {R.drawable.cmbcecash_query_check_in, R.drawable.cmbcecash_query_disable, R.drawable.cmbcecash_query_exchangefail, R.drawable.cmbcecash_query_exchangesuccess, R.drawable.cmbcecash_query_outofdate};
	/**
	 * Entry i names the same state as statusIconsAll[i], and updateStatusIcon relies on this, so
	 * both arrays must change together and in the same order.
	 */
	private String[] statusTextsAll = {"受理中", "已作废", "收款失败", "收款成功", "已过期"};
	
	/**
	 * 收款状态的时候，只有三个图片部分和三个状态文字部分
	 * {受理中，收款失败，收款成功}
	 */
	private int[] statusIconsShort = {R.drawable.cmbcecash_query_check_in, R.drawable.cmbcecash_query_exchangefail, R.drawable.cmbcecash_query_exchangesuccess};
	/**
	 * The same pairing holds with statusIconsShort; 已作废 and 已过期 are absent, so receive records in
	 * those states get no icon.
	 */
	private String[] statusTextsShort = {"受理中", "收款失败", "收款成功"};
	
	/**
	 * 根据状态文字替换二维码状态图标
	 * 1为收款状态 2为付款状态
	 */
	private void updateStatusIcon(int type, ImageView iv, String state){
		// Type 2 searches the five pay states, type 1 the three receive states, and any other type
		// does nothing. The first text equal to state picks the icon at the same index, e.g. type
		// 2 with 收款成功 matches index 3. A null or unmatched state leaves the view untouched,
		// because equals is called on the array entry.
		if(type==2){
			for(int i=0; i<statusTextsAll.length; i++){
				if(statusTextsAll[i].equals(state)){
					setViewBackgroundRes(iv, statusIconsAll[i]);
					AppLog.debug(logTag, "替换的二维码状态图的下标是：" + i);
					return;
				}
			}
		}else if(type==1){
			for(int j=0; j<statusTextsShort.length; j++){
				if(statusTextsShort[j].equals(state)){
					setViewBackgroundRes(iv, statusIconsShort[j]);
					AppLog.debug(logTag, "替换的二维码状态图的下标是：" +j);
					return;
				}
			}
		}
	}
	
	
	/**
	 * Sets fixed backgrounds by view id, so it must run after setContentView, as onCreate does.
	 */
	protected final void initDrawables() {
		setViewBackgroundRes(findViewById(R.id.detailTitleBarLayout), R.drawable.title_bg);
		setViewBackgroundRes(findViewById(R.id.imgCodeStatus), R.drawable.erweima_logo);
		setViewBackgroundRes(findViewById(R.id.id_197), R.drawable.table_row_first);
		setViewBackgroundRes(findViewById(R.id.detailStatusMoreImg), R.drawable.table_row_last);
		setViewBackgroundRes(findViewById(R.id.closeDetailStatusMore), R.drawable.table_row_last);
		setViewBackgroundRes(findViewById(R.id.detailBtnShare), R.drawable.context_keyboder_bg);
		setViewBackgroundRes(findViewById(R.id.detailBtnDownload), R.drawable.btn_pop_menu_n);
		setViewBackgroundRes(findViewById(R.id.detailBtnDelete), R.drawable.btn_pop_menu_n);
		setViewBackgroundRes(findViewById(R.id.detailBtnFriendsGroup), R.drawable.btn_pop_menu_n);
	}
	
	/**
	 * 从记录详情界面跳回模板页面的方法
	 */
	public final void openDetailTemplate(){
		/** 设置"TempletForOne"页面的url */
		UrlManager.pageUrls.put("TempletForOne", this.url);
		// The put above has just mapped TempletForOne to this record's url in the shared page map,
		// so the key sent as action_url refers to that url; the put must stay before
		// startActivity.
		actionUrl = "TempletForOne";
		Intent intent = new Intent();
		AppLog.info(logTag, "直接加载页面");
		intent.setAction("cn.com.landania.mbank.xw.action.account");
		Bundle bundle = new Bundle();
		bundle.putString("action_url", this.actionUrl);
		intent.putExtras(bundle);
		startActivity(intent);
		this.overridePendingTransition(0, 0);
		// Finishing after the launch removes the detail screen from the back stack.
		this.finish();
	}

    
	/**
	 * Called when the activity is first created. 二维码记录的详情显示界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electric_money_twodimensioncode_detail_layout);
		initDrawables();		
		// The result dialog of the void request uses currentActivity as its context.
		currentActivity = this;
		//获取传递进来的参数，根据flag标识区分
		Intent intent = getIntent();
		flagValue = intent.getStringExtra("flag");
		/** 二维码记录分为收款和付款两大类，根据传入的flag判断 */
		if("1".equals(flagValue)){
			// Flag "1" is a pay record (viewMode 2) read from the create extras; flag "2" is a
			// receive record read from the gather extras.
			this.viewMode = 2;
			this.createTime = intent.getStringExtra("createTime");
			this.createMoney = intent.getStringExtra("createMoney");
			this.createStatus = intent.getStringExtra("createStatus");
			AppLog.debug(logTag, "createStatus is:" + this.createStatus);
			md5Str = intent.getStringExtra("MD5_str");
			// Both branches read MD5_str and url. For any other flag these stay null, viewMode
			// keeps its default of 1, and the gather fields are null.
			url = intent.getStringExtra("url");
		}else if("2".equals(flagValue)){
			this.viewMode = 1;
			this.gatherTime = intent.getStringExtra("gatherTime");
			this.gatherMoney = intent.getStringExtra("gatherMoney");
			this.gatherStatus = intent.getStringExtra("gatherStatus");
			md5Str = intent.getStringExtra("MD5_str");
			url = intent.getStringExtra("url");
		}
		AppLog.debug(logTag, "flag is:" + this.viewMode);

		LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.detailTitleBarLayout);
		titleBar = new TitleBarView(this);
		View titleView = titleBar.createView();
		titleLayout.addView(titleView);
		//标题栏右上角处理方法不同，所以放在了分支流程下面去处理
		titleBar.setTitle("详细信息");
		// 左键
		titleBar.setLeftButton(R.drawable.go_back_btn, "");
		// saveInAlbum installs this listener again whenever a toolbar button is used.
		titleBar.setLeftClickListener(this.leftClickListener);
		
		TextView idCreateTimeOrGatherTime = (TextView)this.findViewById(R.id.detailBtnCreateCodeTimeOrGatherTime);
		this.toolbarLayout = (LinearLayout) this.findViewById(R.id.writeDetailArea);
		this.shareLayout = (LinearLayout) this.findViewById(R.id.detailBtnShare);
		/** 存放二维码图片的层 */
		this.qrContainer = (FrameLayout) this.findViewById(R.id.qrPayDetailImgLayout);
		/** 二维码图片 */
		ImageView qrImageView = (ImageView) this.findViewById(R.id.qrPayDetailImg);
		ViewGroup.LayoutParams rgParams = qrImageView.getLayoutParams();
		// Both sides get half of the first value from getScreenSize, e.g. 1080 gives a 540 by 540
		// square view for the code.
		rgParams.height = rgParams.width = AndroidUtil.getScreenSize(hostActivity)[0] / 2;
		
		//然后动态生成二维码
		try{
			// Any encoding or cropping error is printed, and the image view keeps its layout
			// content.
			Bitmap qrBitmap = QRCodeEncoder.encode(this.md5Str);
			// Cuts 20 pixels from each edge: a 300 by 300 code becomes the 260 by 260 region
			// starting at (20, 20). A side of 40 pixels or less makes createBitmap throw, and the
			// catch absorbs it.
			Bitmap widthQrBitmap = Bitmap.createBitmap(qrBitmap, 20, 20, qrBitmap.getWidth()-40, qrBitmap.getHeight()-40);
			qrImageView.setImageBitmap(widthQrBitmap);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		TextView tvCreateDate = (TextView) this.findViewById(R.id.tv_detailBtnCreateCodeTime);
		TextView tvCreateMoney = (TextView) this.findViewById(R.id.tv_detailBtnCreateCodeMoney);
		TextView tvCreateStatus = (TextView) this.findViewById(R.id.tv_detailBtnCreateCodeStatus);
		// Only pay mode relabels the date as creation time; receive mode keeps the label from the
		// layout.
		if(this.viewMode==2){
			//付款状态的页面信息所需值存在差异
			idCreateTimeOrGatherTime.setText("生成时间：");
			tvCreateDate.setText(this.createTime);
			tvCreateMoney.setText(this.createMoney + "元");
			tvCreateStatus.setText(this.createStatus);
			TextView payedMoney = (TextView)this.findViewById(R.id.detailBtnPayedCreateCodeMoney);
			
			//根据生成记录状态，进行详情页面按钮控制
			if("待收款".equals(this.createStatus)){
				// Only the 待收款 pay state gets the More button. Every other pay state instead shows
				// the status image with the icon picked by updateStatusIcon.
				this.titleBar.setRightText("更多");
				this.titleBar.setRightClickListener(this.rightClickListener);				
			}else{
				ImageView ivCreatheCodeStatusImg = (ImageView)this.findViewById(R.id.detailStatusImg);
				ivCreatheCodeStatusImg.setVisibility(View.VISIBLE);
				//排除待收款状态，替换相关的二维码状态图
				this.updateStatusIcon(this.viewMode, ivCreatheCodeStatusImg, this.createStatus);
			}
			// String concatenation turns a null amount into the text null元, here and in the amount
			// above.
			payedMoney.setText(this.createMoney + "元");
		}else if(this.viewMode==1){
			//收款状态的界面处理
			tvCreateDate.setText(this.gatherTime);
			tvCreateMoney.setText(this.gatherMoney + "元");			
			tvCreateStatus.setText(this.gatherStatus);
			//进行二维码状态图片控制	
			ImageView ivCreatheCodeStatusImg = (ImageView)this.findViewById(R.id.detailStatusImg);
			// Receive mode shows the status image in every case, but updateStatusIcon may find no
			// matching icon for it.
			ivCreatheCodeStatusImg.setVisibility(View.VISIBLE);
			//根据返回的状态信息，来进行图片的替换
			this.updateStatusIcon(this.viewMode, ivCreatheCodeStatusImg, this.gatherStatus);
			TextView payedMoney = (TextView)this.findViewById(R.id.detailBtnPayedCreateCodeMoney);
			payedMoney.setText(this.gatherMoney + "元");
		}
		
		/** 底部功能菜单 */
		LinearLayout navView = (LinearLayout) this.findViewById(R.id.detailNavigateBar);
		// debugMode selects the five-button menu, otherwise the four-button one; both are built
		// for the app type of the UserSession singleton.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView leftView = new FiveButtonMenuView(hostActivity);
			View view = leftView.createView(UserSession.getInstance().getAppType());
			navView.addView(view);
		} else {
			FourButtonMenuView leftView = new FourButtonMenuView(hostActivity);
			View view = leftView.createView(UserSession.getInstance().getAppType());
			navView.addView(view);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hostActivity = null;
		titleBar = null;
		finish();
	}

	@Override
	protected void onResume() {
		AppLog.debug(this.logTag, "onresume");
		super.onResume();
	}
	
    /**
     * 详情页底部按钮的点击事件
     */
	public void saveInAlbum(View v) {
		// Each click, whatever the id, first hides both layers and reinstalls both title bar
		// listeners; the switch then decides whether more work follows.
		shareLayout.setVisibility(View.GONE); // 隐藏分享层
		toolbarLayout.setVisibility(View.GONE); // 隐藏按钮层
		// 恢复标题栏左右按钮的点击事件
		titleBar.setLeftClickListener(leftClickListener);
		titleBar.setRightClickListener(rightClickListener);
		
		switch (v.getId()) {
		case R.id.detailBtnDownload:
			// Download work goes to RecordDetailWorkerThread, which is given this activity.
			RecordDetailWorkerThread thread = new RecordDetailWorkerThread(this);
			thread.start();
			break;
		case R.id.detailBtnDelete:
		{
			// 作废二维码
			UrlManager.pageUrls.put("deleteTDC", ((String) UrlManager.pageUrls.get("deleteTDCTemplet")).replace("@MD5", this.md5Str));
			// The put above fills the @MD5 placeholder of the deleteTDCTemplet URL with md5Str and
			// stores the result as deleteTDC, which getUrl reads back. md5Str and that template
			// must be non-null for the replace to succeed.
			String deleteUrl = UrlManager.getUrl("deleteTDC");
			HttpClient httpClient = NetUtil.getHttpClient();
			HttpClientParams.setCookiePolicy(httpClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
			HttpPost postRequest = new HttpPost(deleteUrl);// 创建http post请求
			AppLog.info(logTag, "请求的requestUrl:" + deleteUrl);
			
			/** 把cookie的字符串设到header中：取出session保存的cookie信息 */
			StringBuffer cookieStr = new StringBuffer();
			// Cookies stored for AppConfig2.prodHost become name=value pairs, each followed by ";
			// ", e.g. entries a=1 and b=2 give "a=1; b=2; ".
			List<CookieEntry> cookieEntries = (List<CookieEntry>) UserSession.getCookieMap().get(
					AppConfig2.prodHost);
			if (cookieEntries != null && cookieEntries.size() > 0) {
				for (CookieEntry en : cookieEntries) {
					cookieStr.append(en.getName()).append("=").append(en.getValue())
							.append("; ");
				}
			}
			/** 去掉最后一个分号空格 */
			if (cookieStr.length() >= 2) {
				// The example above is cut to "a=1; b=2". With no cookies the buffer is empty,
				// nothing is cut, and an empty cookie header is sent.
				cookieStr.setLength(cookieStr.length() - 2);
			}
			AppLog.info(logTag, "作废二维码,向httpclient中设置cookiestr");
			postRequest.setHeader("cookie", cookieStr.toString());// 把cookie的字符串设到header中.
			
			JSONObject jsonObject = new JSONObject();
			try {
				// The body is this JSON text sent as UTF-8; if building it throws, the request
				// goes out without a body.
				jsonObject.put("TransId", "Cmbc.ZuoFei");
				jsonObject.put("MD5", this.md5Str);
				postRequest.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			} catch (Exception e) {

			}
			
			// 请求在后台线程发出，结果对话框回到界面线程显示
			final HttpClient client = httpClient;
			// Final copies let the anonymous Runnable reach the client and the request.
			final HttpPost request = postRequest;
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpResponse httpResponse = null;
					// resultMessage is a field shared with the UI Runnable below: this worker
					// thread writes it, and the posted dialog code reads it once runOnUiThread
					// runs it.
					resultMessage = "作废二维码失败";

					try {
						// Status 200 with STATUS "1" reports success. Other codes and caught exceptions
						// report failure.
						httpResponse = client.execute(request);
						int code = httpResponse.getStatusLine().getStatusCode();
						String message = EntityUtils
								.toString(httpResponse.getEntity());
						AppLog.debug(logTag, "message is:" + message+",code="+code);
						if (code == 200) {
							//在200的情况下
							JSONObject jsonObj = new JSONObject(message);
							// A missing STATUS throws JSONException and failure is reported. Success needs
							// the string "1"; a numeric 1 is not equal to "1" and reports failure.
							Object status = jsonObj.get("STATUS");
							if("1".equals(status)){
								resultMessage = "作废二维码成功";
							}else{
								resultMessage = "作废二维码失败";
							}
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The caught exceptions fall through to this post as well, so the user sees
					// the failure text in those cases too.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The OK button runs RecordDetailDialogListener on this activity.
							AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
							dialog.setMessage(resultMessage).setPositiveButton(
									"确定", new RecordDetailDialogListener(TDCRecordDetailActivity.this));
							DialogUtil.showDialog(dialog);
						}
					});
				}
			}).start();
			break;
		}
		default:
			break;
		}
	}
}

/*
 * Bridges JavaScript in a hosting WebView to native Android UI. Pages call the
 * @JavascriptInterface methods to show message dialogs, loading panels and a year-month picker, to
 * navigate, and to share to WeChat. Bridge calls are moved onto the UI thread with
 * act.runOnUiThread before they touch any view. One AlertDialog.Builder, given at construction,
 * serves every message dialog, and each use clears both of its buttons before adding new ones.
 * Button clicks send results back by loading "javascript:" URLs into the same webView. Session
 * timeouts clear login state and cookies, then navigationLocation picks the next screen from
 * UserSession's navigation type.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.share.DownloadImageThread;
import cn.com.landania.mbank.share.ShareScene;
import cn.com.landania.mbank.share.WXShareUtil;
import cn.com.landania.mbank.twodimentioncode.encoding.CaptureActivity;
import cn.com.brinevik.mbank.pad.YearMonthPicker;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @描述: 安卓与h5交互业务类
 */

public class MsgClientJsImpl {

	/**
	 * Holds the most recently constructed instance. The constructor sets it last, so getInstance
	 * returns null until one exists and the newest one after that.
	 */
	private static MsgClientJsImpl msgJS = null;
	
	String tag = getClass().getName();// TAG		
	
	/**
	 * builder is shared by all message dialogs here; yearmPick is rebuilt on every picker request.
	 */
	AlertDialog.Builder builder, yearmPick ;
	
	/**
	 * Created on the first picker request and reused afterwards; setDate resets its value on each
	 * call.
	 */
	YearMonthPicker yearMonthPicker;
	
	/** 上下文. */
	final Context ctx;
	
	/** web view. */
	final WebView webView;
	
	/** activity. */
	final YTActivity act;
		 
	/**
	 * Positive-button label of the session dialogs, and it also selects behaviour. "登录手机银行" leads
	 * to the login path with the saved action URL and adds a cancel button; "确定" gives a
	 * confirm-only dialog. sessionTimeOut resets it on every call.
	 */
	String buttonLeftMsg = "确定";
		
	/**
	 * Text shown by sessionTimeOut's dialog: either the raw input or the JSON "msg" field.
	 */
	String sessionTimeOutContent = "会话超时,请重新登录!";
		
	/**
	 * 构造函数.
	 * @param builder
	 * @param ctx
	 * @param webView
	 * @param act
	 */
	public MsgClientJsImpl( AlertDialog.Builder builder, final Context ctx, final WebView webView,
			final YTActivity act) {
		AppLog.debug(tag, "进入 MsgClientJsImpl 方法");
		this.builder = builder;
		// A non-cancelable dialog cannot be closed by the back key or an outside touch, so the
		// user must press one of its buttons.
		this.builder.setCancelable(false);
		this.ctx = ctx;
		this.webView = webView;		
		this.act = act;
		// A later construction replaces the instance that getInstance returns.
		msgJS = this;
	}
	
	public static MsgClientJsImpl getInstance(){
		return msgJS;
	}
	
	// 会话超时定位.
	final void navigationLocation(boolean toLogin, String actionUrl){
		
		// Routes the user after a session ends. With toLogin it prepares the session for login,
		// saves actionUrl so it can be resumed, and only finishes this activity. Otherwise the
		// navigation type stored in UserSession chooses the next screen. Exceptions are caught and
		// only printed.
		AppLog.debug(tag,"进入 navigationLocation   actionUrl:"+actionUrl);
		
		int navType = UserSession.getInstance().getNavigationLocation();
		
		AppLog.debug(tag,"navigationLocation:"+navType);
		
		String className = "";
		try{
			if (toLogin) {// 跳转到登录界面
				UserSession.getInstance().prepareForLogin();
				
				UserSession.getInstance().setActionUrl(actionUrl);
				
				act.finish();
				AppLog.debug(tag,"跳转到登录页面.");
			} else {
				// Types 1, 2, 4 and 5 each clear the login status and open the same main view. The
				// type travels in the "navigationLoaction" extra so that view can tell them apart.
				// Type 3 opens the scanner instead and returns early.
				if (1 == navType) {// 跳转到手机银行首页并清空登录状态.
					UserSession.getInstance().cleanLoginStatus();											
					AppLog.debug(tag,"cleanLoginStatus-跳转到主页");
					className = "cn.com.landania.mbank.xw.activity.MBankMainView";
				} else if (2 == navType) {//选择跳转到手机银行.
					UserSession.getInstance().cleanLoginStatus();										
					AppLog.debug(tag,"cleanLoginStatus-跳转到手机银行");
					className = "cn.com.landania.mbank.xw.activity.MBankMainView";
				} else if (4 == navType) {// 跳转到民生资讯.
					UserSession.getInstance().cleanLoginStatus();									
					AppLog.debug(tag,"cleanLoginStatus-跳转到民生资讯");
					className = "cn.com.landania.mbank.xw.activity.MBankMainView";
				} else if (5 == navType) {// 跳转到联系我们.
					UserSession.getInstance().cleanLoginStatus();					
					AppLog.debug(tag,"cleanLoginStatus-跳转到联系我们");
					className = "cn.com.landania.mbank.xw.activity.MBankMainView";
				} else if (3 == navType) {// 跳转到扫码页面.
					UserSession.getInstance().cleanLoginStatus();					
					Intent intent = new Intent(act, CaptureActivity.class);
					act.startActivity(intent);
					act.finish();
					return;
				}
						
				// The Intent(String) constructor treats the class name as the intent's action.
				Intent intent = new Intent(className);
				if(toLogin){
					intent.putExtra("action_url",actionUrl);
				}
				intent.putExtra("navigationLoaction", navType);
				((Activity) ctx).startActivityForResult(intent, 0);
				// This screen finishes after the next one is launched, so it leaves the back
				// stack.
				act.finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}							
	}
	
	/**
	 * Shows the login-style session dialog with the given text. On confirm it clears login info,
	 * resets the host to AppConfig2.prodHost, deletes every WebView cookie and then navigates.
	 */
	private void toLoginForRegist(final String sessionContent){
		// Copied into a final local so the click listener keeps the label as it was now, even if
		// sessionTimeOut changes the field later.
		final String buttonLeftMsg = this.buttonLeftMsg;
		act.runOnUiThread(new Runnable() {
			public void run() {
				final UserSession userSession = UserSession.getInstance();
                                                                                    
				try{
					builder.setMessage(sessionContent);
					// Null buttons remove the text and listeners a previous dialog left on the
					// shared builder.
					builder.setPositiveButton(null, null);
					builder.setNegativeButton(null, null);
					
					builder.setPositiveButton(buttonLeftMsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int i) {
								
								AppLog.debug(tag,"进入sessionTimeOut,清空session登录信息.");
								// 清除登录状态
								userSession.clearLoginInfo();
								userSession.setLoggedIn(false);
								UserSession.getInstance().setHost(AppConfig2.prodHost);
								
								// 清空session
								CookieSyncManager.createInstance(ctx);
								// The sync manager is created before CookieManager is used.
								// Removing all cookies, session cookies included, leaves the
								// WebView without the server session.
								CookieManager cookieManager = CookieManager.getInstance();
								cookieManager.removeAllCookie();
								cookieManager.removeSessionCookie();
								AppLog.info("cookieString ", "超时清空session...");	
						
								// 跳转到登陆页面，登陆进入
								if ("登录手机银行".equals(buttonLeftMsg))
									navigationLocation(true, userSession.getActionUrl());
								else{
									navigationLocation(false, null);									
								}
							}
						});
					// Only the login variant gets a cancel button; with "确定" the user can only
					// confirm.
					if(!"确定".equals(buttonLeftMsg)){
						builder.setNegativeButton("取消", null);
					}
	                DialogUtil.show(builder);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Exits with a toast when WeChat support is missing. Otherwise it downloads the share image on
	 * a separate thread and shares the webpage once that thread reports back to the handler, with
	 * a wait panel shown in the meantime.
	 */
	private void wxshareWeb(final ShareScene scene, final String title, final String des, String imageUrl, final String purl){
		if (!WXShareUtil.isWeChatSupported(ctx)){
			Toast.makeText(ctx, ctx.getString(R.string.wx_tip_not_installed), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 图片下载结束后发起分享
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				// The panel is closed first, so it goes away whatever the result code is.
				dismissAlertDialog();
				// Code 0 carries the image bytes under "img". Codes 1 and 2 still share, only
				// without a thumbnail, so a failed image does not stop the share. Any other code
				// shares nothing.
				switch (msg.what) {
				case 0:
					// 获取图片数组
		        	byte[] in = msg.getData().getByteArray("img");
		        	WXShareUtil.sendWebpage(ctx, scene, title, des, in, purl);
					break;
				case 1:
					WXShareUtil.sendWebpage(ctx, scene, title, des, null, purl);
					break;
				case 2:
					WXShareUtil.sendWebpage(ctx, scene, title, des, null, purl);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		 
		// 启动图片下载线程
		DownloadImageThread dt = new DownloadImageThread(handler, imageUrl);
		dt.start();
		showWaitPanel(ctx.getString(R.string.wx_tip_downloading));
	}
	
	/**
	 * Shows a one-button message. Blank text is rejected before the UI thread is touched. On
	 * confirm a non-blank callbackFun runs as page script; for example "done()" loads
	 * "javascript:done()".
	 */
	@JavascriptInterface
	public void alertinfo(final String confirmStr,final String callbackFun){
		
		AppLog.debug(tag, "进入alertinfo,confirmStr:"+confirmStr);
		
		//校验
		if(StringUtils.isBlank(confirmStr)){
			AppLog.error(tag, "alert要显示的内容为空。----------------");
			return ;
		}
		act.runOnUiThread(new Runnable() {
			public void run() {
				try{
					builder.setMessage(confirmStr);
					
					// Clearing both buttons leaves only this "确定" button on the shared builder.
					builder.setNegativeButton(null, null);
					builder.setPositiveButton(null, null);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
									
									try{
										if(StringUtils.isNotBlank(callbackFun)){
											AppLog.debug(tag, "alertinfo,确定,回调函数:"+callbackFun);
											webView.loadUrl("javascript:" + callbackFun);
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}
					});
		        	
					DialogUtil.show(builder);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Hides the activity's loading panel. The body matches dismissAlertDialog apart from the
	 * error-level log line.
	 */
	@JavascriptInterface
	public void closeWaitPanel(){
		 act.runOnUiThread(new Runnable() {
	            public void run() {
	                AppLog.error(tag, "close dismiss ls");
	                act.dismissLoading();
	            }
	        });
	}
	
	@JavascriptInterface
	public void dismissAlertDialog(){
		 // Also called by the share handler to close the download panel.
		 act.runOnUiThread(new Runnable() {
	            public void run() {
	            	act.dismissLoading();
	            }
	        });
	}
	
	/**
	 * 会话超时处理.
	 */
	@JavascriptInterface
	public void sessionTimeOut(String sessionContent){
		
		// The content may be plain text or JSON. A JSON object with "msg" and cause "login" goes
		// to toLoginForRegist with the "msg" text and the "登录手机银行" label. Anything else is shown
		// as it is with "确定", including text that fails to parse. Example:
		// {"msg":"请登录","cause":"login"} shows "请登录" with both buttons.
		AppLog.debug(tag, "进入sessionTimeOut,"+sessionContent);
		// Reset on every call so a label from an earlier login-style timeout does not carry over.
		buttonLeftMsg = "确定";
		sessionTimeOutContent = sessionContent;
		// 判断返回数据是否是json
		if(StringUtils.isNotBlank(sessionContent) && sessionContent.startsWith("{")){
			try {
				JSONObject jsObj = new JSONObject(sessionContent);
				
				if (jsObj.has("msg") && jsObj.has("cause")
						&& "login".equals(jsObj.getString("cause"))) {
					buttonLeftMsg = "登录手机银行";
										
					sessionTimeOutContent = jsObj.getString("msg");
					toLoginForRegist(sessionTimeOutContent);
					return ;
				}else{
					sessionTimeOutContent = sessionContent;
				}				
			} catch (JSONException e1) {
				sessionTimeOutContent = sessionContent;
			}
		}
		// Snapshot for the click listener, as in toLoginForRegist.
		final String buttonLeftMsg = this.buttonLeftMsg;
		
		act.runOnUiThread(new Runnable() {
			public void run() {
				final UserSession userSession = UserSession.getInstance();
                                                                                    
				try{
					builder.setMessage(sessionTimeOutContent);
					builder.setPositiveButton(null, null);
					builder.setNegativeButton(null, null);
					
					builder.setPositiveButton(buttonLeftMsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int i) {
								// Unlike toLoginForRegist, this path clears cookies through
								// SessionTools and leaves the host unchanged.
								AppLog.debug(tag,"进入sessionTimeOut,清空session登录信息.");
								// 清除登录状态
								userSession.clearLoginInfo();
								userSession.setLoggedIn(false);
							
								// 清空session
								SessionTools.clearSessionCookies(act.getApplicationContext());
						
								// 跳转到登陆页面，登陆进入
								if ("登录手机银行".equals(buttonLeftMsg))
									navigationLocation(true, userSession.getActionUrl());
								else{
									navigationLocation(false, null);									
								}
							}
						});
					// Same rule as in toLoginForRegist: the cancel button appears only with the
					// login label.
					if(!"确定".equals(buttonLeftMsg)){
						builder.setNegativeButton("取消", null);
					}
	                DialogUtil.show(builder);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds a configurable dialog from JSON. "msg", "title", "cancle_text" and "ok_btn" are read
	 * with getString or getBoolean, which throw when a key is absent. The whole dialog is then
	 * skipped and the error logged. "cancle_func" and "ok_func" are optional.
	 */
	@JavascriptInterface
	public void setAlertInfo(final String alertJsonStr){
		
		AppLog.debug(tag, "进入 setAlertInfo:"+alertJsonStr);
		
		act.runOnUiThread(new Runnable() {
            public void run() {
            	try {
            		final JSONObject jsonObj = new JSONObject(alertJsonStr);
            		
            		String msg = jsonObj.getString("msg");
            		if(StringUtils.isBlank(msg)){
            			AppLog.error(tag, "alert要显示的内容为空。----------------");
            			return ;
            		}
					builder.setMessage(msg);
					
					final String title = jsonObj.getString("title");
					String cancleText = jsonObj.getString("cancle_text");
					String  funcCancle = null;
					try{
						funcCancle = jsonObj.getString("cancle_func");
					}catch(JSONException e1){
						e1.printStackTrace();
					}
					final String cancelFunc = funcCancle;
					// This exact message and callback pair also tells the session that a
					// modification succeeded, before the dialog is shown.
					if("修改成功！".equals(msg) && "gopage()".equals(funcCancle)){
						UserSession.getInstance().onModifySuccess();
					}
					
					// Any title that contains "提示" becomes exactly "提示".
					if(title!=null && title.contains("提示"))
						builder.setTitle("提示");
					else
						builder.setTitle(title);
					
					builder.setNegativeButton(null, null);
					builder.setPositiveButton(null, null);
		        	boolean existCancle = false;
		        	AppLog.debug(tag, "setAlertInfo,alert json:"+jsonObj.toString());
		        	AppLog.debug(tag, "setAlertInfo,title:"+title+",cancleText:"+cancleText+",msg:"+msg+",funcCancle:"+funcCancle);
		        	
		        	// "ok_text" is needed only when ok_btn is true. "ok_func" is read from the
		        	// same JSON object only when the button is clicked.
		        	if(jsonObj.getBoolean("ok_btn")){
			        	builder.setPositiveButton(jsonObj.getString("ok_text"),
			            new DialogInterface.OnClickListener() {
			        	    public void onClick(DialogInterface di, int i) {
			        	    	String funcOk = null;
			        	    	try {
									 funcOk = jsonObj.getString("ok_func");
								} catch (JSONException e) {
									e.printStackTrace();
								}
			        	    	
			        	    	AppLog.debug(tag, "2setAlertInfo,确定,回调函数:"+funcOk);
			        	    	if(StringUtils.isNotBlank(funcOk))
									webView.loadUrl("javascript:" + funcOk);				
								
							}
			        	});
		        	
		        	}
		        	
		        	// A non-blank cancle_text gives a labelled cancel button. The callback
		        	// "finish()" closes the hosting activity natively instead of running as
		        	// script.
		        	if(StringUtils.isNotBlank(cancleText)){
		        		existCancle = true;
			        	builder.setNegativeButton(cancleText,
				new DialogInterface.OnClickListener() {
			        	    public void onClick(DialogInterface di, int i) {
			        	    	
			        	    	AppLog.debug(tag, "为取消添加监听....,");
			        	    	// 给取消按钮添加一个监听事件
			        	    	if(cancelFunc!=null){
			        	    		if("finish()".equals(cancelFunc)){
			        	    			((Activity)ctx).finish();
			        	    		}else{
			        	    			AppLog.debug(tag, "1取消,回调服务器方法:"+cancelFunc);
					        	    	webView.loadUrl("javascript:" + cancelFunc);
			        	    		}
			        	    	}
			                } 
			        	});
		        	}
		        	// 默认按钮，取消
		        	if(!existCancle){
		        		// Without cancle_text a default "取消" button is still added. Here any
		        		// cancelFunc runs as script, so "finish()" is passed to the page and does
		        		// not close the activity.
		        		builder.setNegativeButton("取消",
				                new DialogInterface.OnClickListener() {
			        	    public void onClick(DialogInterface di, int i) {
			        	    	
			        	    	if(StringUtils.isNotBlank(cancelFunc)){
			        	    		AppLog.debug(tag, "3取消,回调服务器方法:"+cancelFunc);
					        	    webView.loadUrl("javascript:" + cancelFunc);
			        	    	}
			                }
		        		});
		        	}
		        	// Nothing is shown once the activity is finishing.
		        	if(!act.isFinishing()){
		        		AppLog.debug(tag, "setAlertInfo显示对话框");
		        		DialogUtil.showDialog(builder, false);
		        	}
            	} catch (Exception e) {
            		AppLog.debugWithCause(tag, "the message tools build json info error!", e);
            	}
            }
        });
	}
	/**
	 * <p> 显示年月选择组件</p>
	 *
	 * @param jsonStr
	 */	
	@JavascriptInterface
	public void showSelectYearMonthPick(String jsonStr){
		// The JSON needs "text", which becomes the picker's starting value, and "callback", a
		// function name. Parse errors are only printed. On confirm the picker date is passed
		// quoted: a callback "pick" loads "javascript:pick('<date>')".
		AppLog.debug(tag, "进入 showSelectYearMonthPick ");
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			final String text = jsonObj.getString("text");
			final String callback = jsonObj.getString("callback");
			AppLog.debug(tag, "year and month select jsonstr:"+jsonObj);
			
			
	        act.runOnUiThread(new Runnable() {  
	            @Override  
	            public void run() {  
	            	
	            	if(yearMonthPicker == null)
	            		yearMonthPicker = new YearMonthPicker(ctx);
	            							
					// A fresh builder each time, so picker dialogs do not share buttons with the
					// message dialogs.
					yearmPick = new AlertDialog.Builder(ctx);
					yearmPick.setTitle("年月选择");
					yearmPick.setView(yearMonthPicker.inflateView());
					yearmPick.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
											webView.loadUrl("javascript:" + callback + "('" + yearMonthPicker.getDate() + "')");		
								}
					});
					yearmPick.setNegativeButton("取消", null);
					yearMonthPicker.setDate(text);
					yearmPick.show();
	            }  
	        }); 			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@JavascriptInterface
	public void showWaitPanel(){
		// The no-argument form passes a null message to showLoading.
		showWaitPanel(null);		
	}
	
	@JavascriptInterface
	public void showWaitPanel(final String msg){
		
		AppLog.debug(tag, "进入 showWaitPanel 方法");
		
		act.runOnUiThread(new Runnable() {
            public void run() {				
				act.showLoading(msg);
            }
        });
	}
	
	@JavascriptInterface
	public void toWX(){		
		// Called directly from the bridge thread, not moved to the UI thread.
		WXShareUtil.openWeChat(ctx);
	}
	
	/**
	 * @描述: 关注微信公众号方法
	 */
	@JavascriptInterface
	public void toWXGZH() {
	}
	
	/**
	 *<p>功能概述: 加载进入手机银行页面</p>
	 *@param templatePage
	 */
	@JavascriptInterface
	public void toWebViewLoad(String templatePage){
		// Blank input does nothing. The URL is stored in UrlManager.pageUrls under
		// "webviewLoadUrl", and only that key travels in the "load_url" extra. The receiving
		// screen must look the URL up there.
		if (!StringUtils.isBlank(templatePage)) {	
			AppLog.debug(tag, "gotoWelcomePage,加载进入手机银行页面 ");
			Intent intent = new Intent();						
			intent.setAction("cn.com.landania.mbank.xw.action.home");				
			AppLog.debug(tag, "用web view 加载的url:"+templatePage);
			UrlManager.pageUrls.put("webviewLoadUrl",templatePage);
			Bundle bundle = new Bundle();
			bundle.putString("load_url", "webviewLoadUrl");
			Intent intent2 = new Intent();
			intent2.putExtras(bundle);
			intent2.setAction("cn.com.landania.mbank.xw.action.home");
			act.startActivity(intent2);	
			
			//禁用动画
			act.overridePendingTransition(0, 0);
		}
	}
		
	@JavascriptInterface
	public void wxshare(String imageUrl, String title, String purl){		
		// Timeline shares carry no description.
		this.wxshareWeb(ShareScene.TIMELINE,title,null,imageUrl,purl);
	}
        
	@JavascriptInterface
	public void wxshareSession(String imageUrl, String title, String des, String purl){
		this.wxshareWeb(ShareScene.SESSION,title,des,imageUrl,purl);
	}
	
	/**
	 * <p>功能概述: 分享到好友</p>
	 *
	 * @param imageUrl  图片地址
	 * @param title 标题
	 * @param description 描述
	 * @param purl loadUrl地址
	 */
	@JavascriptInterface
	public void wxshareToHer(String imageUrl, String title, String description, String purl){
		// Works like wxshareSession, but this activity finishes right after the download starts,
		// with no transition animation.
		this.wxshareWeb(ShareScene.SESSION, title, description, imageUrl, purl);
		
		//返回
		act.finish();
		act.overridePendingTransition(0, 0);
	}
	
}

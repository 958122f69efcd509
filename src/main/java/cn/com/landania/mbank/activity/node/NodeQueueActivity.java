/*
 * Shows the queue-number screen for one bank outlet. onCreate builds the list view around a
 * QueueListAdapter2, takes the outlet id and name from the intent extras into this activity and
 * the shared UserSession, and starts a QueueStatusThread to load the queue state. It shows the
 * server time when one is known, and sets up the title bar (with refresh) and the bottom menu. The
 * static helpers setItemButtonBackground and addBusinessItems take the activity as a parameter so
 * that other classes can fill the shared items list. onResume reloads the outlet list each time
 * the screen comes back.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.QueueItem;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.OrgInfo;
import cn.com.brinevik.mbank.xml.bean.ServiceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 网点排号
 */
public class NodeQueueActivity extends YTActivity{
	
	// 排号项
	QueueItem2 bankInfo;
	
	/**
	 * The list container, list view and adapter are assigned in onCreate, so they are null until
	 * it has run.
	 */
	LinearLayout listLayout;
	ListView listView;
	QueueListAdapter2 adapter;
	/**
	 * Card entries offered by showCardDialog; it must be filled before that dialog is opened.
	 */
	List<QueueItem> accountList;
	String logTag = this.getClass().getName();

	/** xml请求返回和服务器通讯传递对象 */
	OrgInfo xmlBean = new OrgInfo();

	/** 列表项List */
	List items = new ArrayList();
	
	/**
	 * The queue entry being worked on, shared with the listeners that take this activity.
	 */
	QueueItem accountBean = new QueueItem();

	/** Handler */
	Handler handler = new NodeQueueHandler(this);
	
	/** 营业网点号 和名称*/
	private String bankId = "0";
	/**
	 * "0" and "" stay in place when the intent carries no extras.
	 */
	String bankName = "";
	
	/** 网点列表*/
	List nodeList;
	
	/** 网点排号内容*/
	String bookNo;
	
	/** 取号状态*/
	int queueState;
	
	/** 刷新服务器时间*/
	TextView timeView;
	
	/** 共享队列号*/
	public static int sharedQueueNo;
	/**
	 * 刷新排队按钮
	 */
	private View.OnClickListener reloadListener = new ReloadClickListener(this);

	/**
	 * 设置列表项中按钮的背景
	 */
	static void setItemButtonBackground(NodeQueueActivity activity, View view) {
		// Gives the id_330 button of one list row the yellow selector background.
		activity.setViewBackgroundRes(view.findViewById(R.id.id_330), R.drawable.btn_bg_selector_yellow);
	}

	/**
	 * 把业务加入列表项，type为"0"是普通业务，"1"是贵宾业务
	 */
	static void addBusinessItems(NodeQueueActivity activity, List list, String type) {
		int vipIndex = 0;
		// A null or empty list adds nothing, and so does any type other than "0" or "1".
		if (list != null && list.size() > 0) {
			if ("0".equals(type)) {
				for (int i = 0; i < list.size(); i++) {
					ServiceInfo item = (ServiceInfo) list.get(i);
					AppLog.debug(activity.logTag, "普通业务：" + i + "," + item);
					// The VIP flag is how one ServiceInfo type tells ordinary from VIP business
					// once both lists are merged into items, in the order they were added.
					item.setVip(false);
					activity.items.add(item);
				}
			} else if ("1".equals(type)) {
				for (; vipIndex < list.size(); vipIndex++) {
					ServiceInfo item = (ServiceInfo) list.get(vipIndex);
					AppLog.debug(activity.logTag, "贵宾业务：" + vipIndex + "," + item);
					item.setVip(true);
					activity.items.add(item);
				}
			}
		}
	}
	
	/**
	 * 显示个人客户号列表选择
	 */
	protected final void showCardDialog() {
		AppLog.debug(logTag, "showTypeDialog排队卡号对话框");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择卡号");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// The array has one entry per account, in list order, so the chosen index maps straight
		// back to accountList.
		String[] cardArr = new String[accountList.size()];
		for(int i = 0; i < accountList.size(); i++){
			QueueItem  item = (QueueItem)accountList.get(i);
			cardArr[i] = item.getCardNo();
		}
		// The first card starts checked, so pressing confirm without touching the list picks index
		// 0.
		builder.setSingleChoiceItems(cardArr, 0, new VipNumberClickListener(this));
		builder.setNegativeButton("取消", new CancelDismissListener(this));
		builder.setPositiveButton("确定", new CardChoiceListener(this));
		DialogUtil.show(builder);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results from started activities are only logged; nothing on this screen changes.
		AppLog.debug(logTag, "------onActivityResult-----,resultCode is:"+resultCode);
	}
	
	

	/**
	 * 初始化方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queue_list_layout);
		
		// Set here and cleared in onDestroy, so the base class only sees this activity while it is
		// alive.
		currentActivity = this;
		// The loading indicator is shown before the status thread starts, which gives the thread's
		// results something to replace.
		showLoading();
		
		listLayout = (LinearLayout)findViewById(R.id.queue_layout);
		timeView = (TextView)findViewById(R.id.queue_time);
		listView = (ListView) findViewById(R.id.queue_list);

		/**
		 * 排队账户列表显示项
		 */
		adapter = new QueueListAdapter2(this);
		listView.setAdapter(adapter);
		// 去掉点击颜色
		listView.setCacheColorHint(0);
		ListViewUtil.setListViewHeight(listView);

		TextView bankNameView = (TextView) findViewById(R.id.bankNames);
		
		TextView bankTimeView = (TextView) findViewById(R.id.banktimes);
		Bundle bundle = this.getIntent().getExtras();
		// The session's outlet name is the default, and the intent's "bankNames" replaces it when
		// extras exist.
		bankNameView.setText(UserSession.getInstance().getBankName());
		if (bundle != null) {
			bankName = bundle.getString("bankNames");
			bankNameView.setText(bankName);
			bankTimeView.setText(bundle.getString("bankTimes"));
			// Bundle.getString returns null for a missing key, so bankId can become null here and
			// that null is written to the session.
			bankId = bundle.getString("bankId");
			AppLog.debug(logTag, "排号的机构号:"+bankId+" 排号的机构名："+ bankName);
			UserSession.getInstance().setBankId(bankId);
			UserSession.getInstance().setBankName(bankName);
		}

		// The thread starts only after bankId has been resolved and stored in the session.
		new QueueStatusThread(this).start();
		if(StringUtils.isNotBlank(AppConfig2.serverTime)){
			timeView.setText(AppConfig2.serverTime);
			AppLog.debug(logTag, "设置服务器时间。"+AppConfig2.serverTime);
		}else{
			// With no server time cached, the device clock is shown in a format such as
			// "yyyy-MM-dd HH:mm:ss".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeView.setText(sdf.format(new Date()));
		}

		// 设置标题栏
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.common_title);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		titleLayout.addView(titleBarView.createView());
		titleBarView.setTitle("网点排号");
		titleBarView.setLeftButton(R.drawable.header_logo, "");
		
		titleBarView.setRightButton(R.drawable.icon_refresh, "刷新");
		
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightClickListener(reloadListener);

		// 添加到底端菜单
		LinearLayout menulayout = (LinearLayout)findViewById(R.id.menulayout);
		// Debug builds get the five-button menu; others get the four-button one. Both mark the
		// session's selected menu.
		if(AppConfig2.debugMode)
			menulayout.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getSelectedMenu()));
		else
			menulayout.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getSelectedMenu()));
		
	}

	/**退出销毁*/
	@Override
	public void onDestroy() {
		currentActivity = null;
		xmlBean = null;
		this.finish();
		super.onDestroy();
	}

	/**
	 * 网点信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume, so the outlet list is read again after the user returns from
		// another screen.
		nodeList = CommonUtil.loadQueueList(this, "NodeInfo");
		
	}

	
	
}

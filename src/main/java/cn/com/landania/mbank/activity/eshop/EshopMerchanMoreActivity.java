/*
 * Two-pane picker for merchant lists: channels in the left list, the sub-types of the selected
 * channel in the right. onCreate builds the title bar and footer, reads "currentTypeId" and
 * "isMain" from the intent, adds a disabled footer row to the sub-type list, shows a loading
 * indicator and starts MerchantTypeLoadThread. typeHandler, the two item click listeners and the
 * back listener are built over this activity and share its package-visible lists and adapters.
 */
package cn.com.landania.mbank.activity.eshop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.eshop.adapter.SelectableImageAdapter;
import cn.com.landania.mbank.activity.eshop.adapter.TextListAdapter;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.EshopSubTypeBean;
import cn.com.brinevik.mbank.xml.bean.KeyValueListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商户列表分类Activity
 * 
 * 
 */
public class EshopMerchanMoreActivity extends YTActivity {
	String logTag = "EshopMerchanMoreActivity";
	ListView subTypeList;
	ListView channelList;
	TextListAdapter subAdapter;
	SelectableImageAdapter channelAdapter;
	List merchants = new ArrayList();
	List filteredMerchants = new ArrayList();
	List<KeyValueListBean> typeBeans;
	List<EshopSubTypeBean> subTypeBeans;
	List areaItems;
	List sortItems;
	Bundle extras = null;
	private TextView headerView;
	private TextView footerView;
	/**
	 * Set from the "currentTypeId" extra, defaulting to 0.
	 */
	int selectedPosition;
	/** Channel rows: names and icons (row 0 is 全部频道), and the type id of each type. */
	List<String> channelNames = new ArrayList<String>();
	List<Integer> channelIcons = new ArrayList<Integer>();
	List<String> typeIds = new ArrayList<String>();
	String selectedTypeId;
	/** Sub-type rows of the selected channel: names and ids (row 0 is the heading). */
	List<String> subNames = new ArrayList<String>();
	List<String> subIds = new ArrayList<String>();

	/**
	 * Nine labels indexed 0 to 8; index 0 is empty, and index 1 gives "全部美食".
	 */
	String[] subTypeLabels = { "", "全部美食", "全部休闲娱乐", "全部购物", "全部丽人", "全部结婚",
			"全部健身", "全部酒店", "全部生活服务" };
	String selectedArea = null;
	List selectedItems = new ArrayList();
	
	boolean startNewActivity = false;

	/**
	 * Builds an alert titled "提示" whose "确定" button runs BackDialogClickListener, and shows it
	 * only while the activity is not finishing, since showing a dialog on a finishing activity can
	 * fail with a window error.
	 */
	static void showTip(EshopMerchanMoreActivity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new BackDialogClickListener(activity));
		if (!activity.isFinishing()) {
			DialogUtil.show(builder);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_merchant_more);

		currentActivity = this;
		context = this;

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title);

		TitleBarView titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.createView());

		titleBar.setLeftButton(R.drawable.tb_back_btn, "");
		titleBar.setTitle("更     多");

		titleBar.setLeftClickListener(backClickListener);

		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.footer);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView view = new FiveButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		} else {
			FourButtonMenuView view = new FourButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		}
		selectedPosition = getIntent().getIntExtra("currentTypeId", 0);
		// The caller must put extras on the intent. startNewActivity is false when the key is absent.
		startNewActivity = getIntent().getExtras().getBoolean("isMain");
		channelList = (ListView) findViewById(R.id.menueType_list);
		subTypeList = (ListView) findViewById(R.id.menueSubType_list);
		
		// Disabled so this decorative row takes no clicks.
		headerView = new TextView(currentActivity);
		headerView.setEnabled(false);
		headerView.setBackgroundResource(R.drawable.sy_category_x_01);

		channelList.setOnItemClickListener(typeItemClickListener);

		footerView = new TextView(this);
		footerView.setEnabled(false);
		footerView.setBackgroundResource(R.drawable.sy_category_x_02);
		// Added before any adapter is set on the list, which older Android versions require for
		// addFooterView.
		subTypeList.addFooterView(footerView);

		subTypeList.setOnItemClickListener(subTypeItemClickListener);

		// The loading indicator is up before the thread starts, so it is showing before any result
		// can arrive.
		showLoading();

		MerchantTypeLoadThread task = new MerchantTypeLoadThread(this);
		task.start();
		
		extras = getIntent().getExtras();
		
		AppLog.debug(logTag, "选择的频道currentTypeId：" + selectedPosition + " extra：" + extras);
		
		setViewBackgroundRes((LinearLayout)findViewById(R.id.merchan_more_main), R.drawable.main_bg);
		
		setViewBackgroundRes(channelList, R.drawable.sy_category_left_bg);
	}

	/**
	 * This private field hides the inherited backClickListener of the same name; like every field
	 * initialiser it runs at construction, before onCreate installs it.
	 */
	private View.OnClickListener backClickListener = new BackButtonClickListener(
			this);

	Handler typeHandler = new MoreMessageHandler(this);

	private AdapterView.OnItemClickListener typeItemClickListener = new TypeItemClickListener(
			this);

	private AdapterView.OnItemClickListener subTypeItemClickListener = new SubTypeItemClickListener(
			this);

}

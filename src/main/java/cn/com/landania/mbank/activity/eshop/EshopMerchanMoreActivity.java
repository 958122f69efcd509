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

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商户列表分类Activity
 * 
 * 
 */
public class EshopMerchanMoreActivity extends YTActivity {
	/**
	 * Category screen: a type list on the left and a sub-type list on the right. Types load on
	 * MerchantTypeLoadThread.
	 */
	String logTag = "EshopMerchanMoreActivity";
	ListView subTypeListView;
	ListView typeListView;
	TextListAdapter textAdapter;
	SelectableImageAdapter imageAdapter;
	List merchants = new ArrayList();
	List filteredMerchants = new ArrayList();
	List typeItems;
	List subTypeItems;
	List areaItems;
	List sortItems;
	Bundle extras = null;
	private TextView headerView;
	private TextView footerView;
	int currentTypeId;

	/**
	 * Index 0 is blank, so the eight category labels sit at 1 to 8.
	 */
	String[] typeNames = { "", "全部美食", "全部休闲娱乐", "全部购物", "全部丽人", "全部结婚",
			"全部健身", "全部酒店", "全部生活服务" };
	String selectedArea = null;
	List selectedItems = new ArrayList();
	
	boolean isMain = false;

	/**
	 * No dialog is shown once the activity is finishing, because showing one then can fail with a
	 * window error.
	 */
	static void showTip(EshopMerchanMoreActivity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new TipConfirmListener(activity));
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
		// Defaults to 0 when the extra is absent.
		currentTypeId = getIntent().getIntExtra("currentTypeId", 0);
		// The caller must put extras on the intent. isMain is false when the key is absent.
		isMain = getIntent().getExtras().getBoolean("isMain");
		typeListView = (ListView) findViewById(R.id.menueType_list);
		subTypeListView = (ListView) findViewById(R.id.menueSubType_list);
		
		headerView = new TextView(currentActivity);
		// Disabled so the decoration rows cannot be clicked or selected.
		headerView.setEnabled(false);
		headerView.setBackgroundResource(R.drawable.sy_category_x_01);

		typeListView.setOnItemClickListener(typeItemClickListener);

		footerView = new TextView(this);
		footerView.setEnabled(false);
		footerView.setBackgroundResource(R.drawable.sy_category_x_02);
		// The footer is added before any adapter is set, which older Android versions require.
		subTypeListView.addFooterView(footerView);

		subTypeListView.setOnItemClickListener(subTypeItemClickListener);

		// The loading indicator is shown before the thread starts, so it is already up when
		// results arrive.
		startLoading();

		MerchantTypeLoadThread task = new MerchantTypeLoadThread(this);
		task.start();
		
		extras = getIntent().getExtras();
		
		AppLog.debug(logTag, "选择的频道currentTypeId：" + currentTypeId + " extra：" + extras);
		
		replacePic((LinearLayout)findViewById(R.id.merchan_more_main), R.drawable.main_bg);
		
		replacePic(typeListView, R.drawable.sy_category_left_bg);
	}

	/**
	 * Field initializers run before onCreate, so these listeners are non-null when onCreate
	 * attaches them.
	 */
	private View.OnClickListener backClickListener = new EshopBackClickListener(
			this);

	Handler handler = new EshopMerchanHandler(this);

	private AdapterView.OnItemClickListener typeItemClickListener = new TypeItemClickListener(
			this);

	private AdapterView.OnItemClickListener subTypeItemClickListener = new SubTypeItemClickListener(
			this);

}

/*
 * Builds a settings screen with a one-row list. Tapping any row asks for confirmation and, on 确定,
 * clears every key in the shortMsg preferences file, then shows a message. onCreate wires the list
 * listener, a title bar with a back button, and the bottom menu, which has five buttons when
 * AppConfig2.debugMode is set and four otherwise.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * SMS-bank settings, opened by the title-bar button of AccountSearchActivity (action = this class's
 * name). Its one row clears the account histories that the short-message screens keep in the
 * "shortMsg" preferences (account1, account8, account9, account11, account13).
 */
public class SetActivity extends YTActivity {

	/**
	 * Row labels for the adapter. The click handler ignores position, so every row triggers the
	 * same clear.
	 */
	String[] menuItems = { "清除短信银行账号记录" };

	StringListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and context are set before any view is built, because the title bar, menus and
		// dialogs are created with them.
		activity = this;
		context = this;
		setContentView(R.layout.default_menulistview);

		ListView menuList = (ListView) findViewById(R.id.menulist);
		// itemClickListener is a field initializer, so it is already assigned when onCreate
		// attaches it.
		menuList.setOnItemClickListener(itemClickListener);

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_layout);
		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("设置");
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);

		LinearLayout menuLayout = (LinearLayout) this
				.findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}

		adapter = new StringListAdapter(menuItems, activity);
		menuList.setAdapter(adapter);
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("确定清除已保存的账号记录吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// clear() removes every key in the file, not only the account histories, and
					// commit() writes synchronously before the message appears.
					getSharedPreferences("shortMsg", MODE_PRIVATE).edit().clear().commit();
					DialogUtil.showMessage(activity, "账号记录已清除！");
				}
			});
			// A null listener means 取消 only dismisses the dialog.
			builder.setNegativeButton("取消", null);
			DialogUtil.showDialog(builder);
		}
	};
}

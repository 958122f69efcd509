/*
 * Shows a safety hint screen unless AppConfig.enabled is set, in which case the activity finishes
 * at once without building any views. Otherwise it builds a title bar (titled from the menuBean
 * extra when one is given) and a five- or four-button bottom menu chosen by debugMode. It then
 * shows the hint text cached in preferences under "hint_tip_content". When that cache is blank it
 * shows a loading indicator and starts a HazardHintLoader instead; the handler field is created
 * together with the activity, holding a reference to it.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

/** 风险提示 */
public class HazardHintActivity extends YTActivity {

	String tag = this.getClass().getName();

	TextView hintText;

	SharedPreferences prefs;
	String hintContent = "";

	Handler handler = new HazardHintHandler(this);

	@Override
	protected final void onInitData() {
		super.onInitData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.info(tag, "进入风险提示.");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hazard_hint);

		super.onInitData();
		AppLog.info(tag, "finish标记:" + AppConfig.enabled);
		// Checked before any view lookup, so no title bar, menu or text is set up when this flag
		// is on.
		if (AppConfig.enabled) {
			finish();
		} else {
			hintText = (TextView) findViewById(R.id.hint_text);

			LinearLayout titleLayout = (LinearLayout) this
					.findViewById(R.id.main_title);

			TitleBarView titleBarView = new TitleBarView(this);
			titleLayout.addView(titleBarView.createView());
			titleBarView.setTitle("安全提示");
			titleBarView.setLeftText(null);
			titleBarView.setLeftButton(R.drawable.navigationbar_back_normal, "");
			titleBarView.setLeftClickListener(backClickListener);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				MenuBean bean = (MenuBean) extras.getParcelable("menuBean");
				if (bean != null) {
					titleBarView.setTitle(bean.getTitle());
				}
			}

			LinearLayout bottomMenuLayout = (LinearLayout) this
					.findViewById(R.id.bottom_menu_layout);

			if (AppConfig2.debugMode) {
				bottomMenuLayout.addView(new FiveButtonMenuView(currentActivity)
						.createView(UserSession.getInstance().getMenuState()));
			} else {
				bottomMenuLayout.addView(new FourButtonMenuView(currentActivity)
						.createView(UserSession.getInstance().getMenuState()));
			}

			prefs = this.getSharedPreferences(AppConfig2.settingsKey,
					Context.MODE_PRIVATE);

			hintContent = prefs.getString("hint_tip_content", "");

			// A blank cache, including whitespace only, starts the loader thread behind a loading
			// indicator instead of showing text.
			if (StringUtils.isBlank(hintContent)) {
				showLoading(null);
				HazardHintLoader load = new HazardHintLoader(this);
				load.start();
			} else {
				hintText.setText(hintContent);
				// commit writes the flag synchronously before onCreate returns.
				prefs.edit()
						.putString("ALREADY_RUN_FLAG", "ALREADY_RUN_FLAG")
						.commit();
			}
		}
	}
}

/*
 * Builds a query form titled as a credit-card points lookup. onCreate inflates the layout and adds
 * the title bar and bottom menu. It loads saved account numbers and hands the account field, the
 * recent-accounts icon and the submit button to listener objects built with this activity. There
 * is no date selection, so the only form state kept is the account field, the account array and
 * the preferences.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

import cn.com.landania.mbank.R;
import android.content.Context;
public class CcJiFenSearchActivity extends YTActivity {

    String TAG = "CcJiFenSearchActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    EditText accountInput;
    String[] accountNumbers;
    SharedPreferences prefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_integral_query_layout);
        currentActivity = this;
        // Sets the inherited currentContext to this, rather than a context field of its own.
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("信用卡积分查询");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        
        // The debug flag selects the five-button menu, and otherwise the four-button one. Both are
        // built from the same session menu data.
        if (AppConfig2.debugMode) {
        	FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
            menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		}
        
        Button searchBtn = (Button) findViewById(R.id.submit);
        accountInput = (EditText) findViewById(R.id.payerEdit);
        accountInput.setOnClickListener(new CcJiFenSearchInputClickListener(this));
        
        ImageView accountBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        // The recent-accounts icon is handled by searchClickListener, which is the account-picking
        // listener declared below, not the submit handler.
        accountBtn.setOnClickListener(searchClickListener);
        
        // Saved accounts are one comma-joined string under key account1 in the private shortMsg
        // preferences.
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // If the history is blank, accountNumbers stays an empty array and the icon keeps the
        // layout's visibility. Otherwise "1111,2222" splits into two entries, and a trailing comma
        // adds none because String.split drops trailing empty pieces.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			accountBtn.setVisibility(View.VISIBLE);
		}
        
        searchBtn.setOnClickListener(new CcJiFenSearchSubmitClickListener(this));
    }
    
	/**
	 * Created when the activity is constructed, so it already exists when onCreate attaches it.
	 */
	private View.OnClickListener searchClickListener = new CcJiFenSearchAccountClickListener(this);

	int pageIndex;
}

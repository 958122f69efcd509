/*
 * Builds a form titled as a fixed-to-current deposit transfer. onCreate inflates the layout, adds
 * the title bar and bottom menu, and loads the saved account numbers. It then attaches listener
 * objects built with this activity to the payer field, the recent-accounts icon, the term field
 * and the submit button.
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
public class ChuXuDingqiToHuoQiActivity extends YTActivity {

    String TAG = "AccountDetailSearchActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    /**
     * amountInput is bound to the payer field (payerEdit), not to an amount field. termInput is
     * bound to the term field. Listeners reach both through these package-visible fields.
     */
    EditText amountInput, termInput;
    String[] accountNumbers;
    SharedPreferences prefs;
    /**
     * Declared but not assigned anywhere in this class.
     */
    String selectedValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_cx_dingqi_to_huoqi);
        currentActivity = this;
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("定期转活期");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d7), R.drawable.table_row_last);
        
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
        
        amountInput = (EditText) findViewById(R.id.payerEdit);
        amountInput.setOnClickListener(new ChuXuDingqiToHuoQiAccountInputClickListener(this));
        
        // amountBtn is the recent-accounts icon. Its handler, submitClickListener, is the
        // account-picking listener declared below, not the submit handler, which is attached to
        // searchBtn.
        ImageView amountBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        amountBtn.setOnClickListener(submitClickListener);
        
        termInput = (EditText) findViewById(R.id.termInput);
        termInput.setOnClickListener(new ChuXuDingqiToHuoQiTermInputClickListener(this));
        
        // Account history is one comma-joined string under key account1 in the private shortMsg
        // preferences.
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // Blank history keeps accountNumbers as an empty array, never null, and leaves the icon's
        // layout visibility alone. Otherwise "1111,2222" becomes two entries, and a trailing comma
        // adds none because String.split drops trailing empty pieces.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			amountBtn.setVisibility(View.VISIBLE);
		}
        
        searchBtn.setOnClickListener(new ChuXuDingqiToHuoQiSubmitClickListener(this));
    }
    
	/**
	 * Initialized at construction, before onCreate, so it exists when onCreate attaches it to the
	 * icon.
	 */
	private View.OnClickListener submitClickListener = new ChuXuDingqiToHuoQiAccountClickListener(this);

	int pageIndex;
}

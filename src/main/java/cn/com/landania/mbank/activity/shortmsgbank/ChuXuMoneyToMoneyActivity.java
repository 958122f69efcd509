/*
 * Builds a signing form. onCreate adds the title bar and bottom menu, an agreement checkbox with
 * tappable agreement text, the payer field with its recent-accounts icon, and an amount field and
 * duration text prefilled with fixed defaults. Clicks, focus and text changes go to listener
 * objects built with this activity. uiHandler is also created with this activity, at construction
 * time. formatAmount rewrites the amount text in place.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

import cn.com.landania.mbank.R;
import android.content.Context;
public class ChuXuMoneyToMoneyActivity extends YTActivity {

    String TAG = "ChuXuMoneyToMoneyActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    EditText amountInput;
    /**
     * Only looked up in onCreate; nothing in this class reads or sets its checked state.
     */
    CheckBox agreementBox;
    private TextView agreementText;
    /**
     * Private and set only in onCreate, so the duration shown stays at the value written there.
     */
    private TextView durationText;
    String[] accountNumbers;
    SharedPreferences prefs;
    EditText accountInput;
    String selectedValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_cx_money_to_money);
        currentActivity = this;
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("钱生钱B（签约）");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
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
        
        agreementBox = (CheckBox) findViewById(R.id.agreementBox);
        agreementText = (TextView) findViewById(R.id.agreementText);
        // Tapping the agreement text goes to agreementClickListener, the network-check listener
        // declared at the end. Field initialization has already created it by this point.
        agreementText.setOnClickListener(agreementClickListener);
        
        Button searchBtn = (Button) findViewById(R.id.submit);
        accountInput = (EditText) findViewById(R.id.payerEdit);
        accountInput.setOnClickListener(new ChuXuMoneyContactClickListener(this));
        
        ImageView accountBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        // pickClickListener is the account-picking listener for the recent-accounts icon.
        accountBtn.setOnClickListener(pickClickListener);
        
        amountInput = (EditText) findViewById(R.id.amountEdit_3d1);
        durationText = (TextView) findViewById(R.id.periodText_3df);
        // The defaults are written before the focus listener and watcher are attached, so
        // "2000.00" does not pass through the watcher.
        amountInput.setText("2000.00");
        durationText.setText("七天");
        
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // Blank history keeps the empty array and leaves the icon's layout visibility. Otherwise
        // "1111,2222" splits into two entries.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			accountBtn.setVisibility(View.VISIBLE);
		}
        
        amountInput.setOnFocusChangeListener(new ChuXuMoneyFocusListener(this));
        amountInput.addTextChangedListener(new ChuXuMoneyAmountWatcher(this));
        
        searchBtn.setOnClickListener(new ChuXuMoneySubmitClickListener(this));
    }
    
	private View.OnClickListener pickClickListener = new ChuXuMoneyAccountPickClickListener(this);

	/**
	 * Created during construction, before onCreate, with this activity passed in.
	 */
	Handler uiHandler = new ChuXuMoneyHandler(this);
	
	
	/**
	 * The text from getText().toString() is never null, so only empty input is skipped. Non-empty
	 * text is replaced by CommonUtil.formatTwoDecimals's result, and that setText re-enters the
	 * watcher attached in onCreate.
	 */
	public final void formatAmount() {
    	String amount = amountInput.getText().toString();
		if (amount != null && !"".equals(amount)) {
			amountInput.setText(CommonUtil.formatTwoDecimals(amount));
		}
    }
	
	int pageIndex;
	
	private View.OnClickListener agreementClickListener = new ChuXuMoneyNetworkCheckClickListener(this);
}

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

/**
 * Sign-up screen with an agreement checkbox, a tappable agreement text, and an account field with
 * a history button. The amount and duration are preset.
 */
public class ChuXuMoneyToMoneyActivity extends YTActivity {

    String TAG = "ChuXuMoneyToMoneyActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    EditText amountInput;
    CheckBox agreementBox;
    private TextView agreementText;
    private TextView durationText;
    String[] accountNumbers;
    SharedPreferences prefs;
    EditText accountInput;
    String selectedValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903219);
        currentActivity = this;
        // Set before the title bar and menu below, which are built from currentActivity.
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(2131230769);
        setViewBackgroundRes(background, 2130837964);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("钱生钱B（签约）");
        titleBar.setLeftButton(2130837722, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
        LinearLayout menuLayout = (LinearLayout) findViewById(2131230771);
        
        if (AppConfig2.debugMode) {
        	FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
            menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		}
        
        agreementBox = (CheckBox) findViewById(2131231713);
        agreementText = (TextView) findViewById(2131231714);
        agreementText.setOnClickListener(agreementClickListener);
        
        Button searchBtn = (Button) findViewById(2131231682);
        accountInput = (EditText) findViewById(2131231684);
        accountInput.setOnClickListener(new ChuXuMoneyContactClickListener(this));
        
        ImageView accountBtn = (ImageView) findViewById(2131230909);
        accountBtn.setOnClickListener(pickClickListener);
        
        amountInput = (EditText) findViewById(2131231697);
        durationText = (TextView) findViewById(2131231711);
        // The presets are written before the focus listener and watcher are attached below, so
        // this setText does not reach the watcher.
        amountInput.setText("2000.00");
        durationText.setText("七天");
        
        // Mode 0 is Context.MODE_PRIVATE. "account1" holds the comma-joined account history.
        prefs=getSharedPreferences("shortMsg",0);    
        String accountHis = prefs.getString("account1", "");  
        // An empty array rather than null when nothing is stored.
        accountNumbers = new String[]{};
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			// The history button is made visible only when the stored string is not blank.
			accountBtn.setVisibility(View.VISIBLE);
		}
        
        amountInput.setOnFocusChangeListener(new ChuXuMoneyFocusListener(this));
        amountInput.addTextChangedListener(new ChuXuMoneyAmountWatcher(this));
        
        searchBtn.setOnClickListener(new ChuXuMoneySubmitClickListener(this));
    }
    
	/**
	 * Field initialisers, including the handler below, run at construction, before onCreate looks
	 * up any views.
	 */
	private View.OnClickListener pickClickListener = new ChuXuMoneyAccountPickClickListener(this);

	Handler uiHandler = new ChuXuMoneyHandler(this);
	
	
	/**
	 * Reformats the amount through CommonUtil.formatTwoDecimals and skips an empty field. The
	 * setText call fires the watcher attached in onCreate.
	 */
	public final void formatAmount() {
    	String str = amountInput.getText().toString();
		if (str != null && !"".equals(str)) {
			amountInput.setText(CommonUtil.formatTwoDecimals(str));
		}
    }
	
	int pageIndex;
	
	private View.OnClickListener agreementClickListener = new ChuXuMoneyNetworkCheckClickListener(this);
}

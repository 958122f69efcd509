/*
 * Builds a form titled as a current-to-fixed deposit transfer. onCreate sets up the title and
 * menu, and binds the payer field, the recent-accounts icon, the term icon, the amount field and
 * the submit button to listener objects built with this activity. It also picks a default term
 * code. The term choices are kept in two parallel arrays, periodNames for display and periodCodes
 * for values, and selectedPeriod holds a code from periodCodes. formatAmount rewrites the amount
 * field's text in place.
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
public class ChuXuHuoQiToDingQiActivity extends YTActivity {

    String TAG = "ChuXuHuoQiToDingQiActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    EditText amountInput, accountInput;
    TextView periodText;
    String[] accountNumbers;
    SharedPreferences prefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_cx_huoqi_to_dingqi);
        currentActivity = this;
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("活期转定期");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        // Two rows, id_3d9 and id_3da, both get the last-row background, while the account row
        // gets the first-row one.
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d9), R.drawable.table_row_last);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3da), R.drawable.table_row_last);
        
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        
        if (AppConfig2.debugMode) {
        	FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
            menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			menuLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		}
        
        Button searchBtn = (Button) findViewById(R.id.submit);
        
        accountInput = (EditText) findViewById(R.id.payerEdit);
        accountInput.setOnClickListener(new ChuXuHuoQiToDingQiAccountInputClickListener(this));
        
        ImageView cardBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        // The recent-accounts icon uses periodClickListener, which is the account-picking listener
        // declared below; the term icon has its own termClickListener.
        cardBtn.setOnClickListener(periodClickListener);
        
        ImageView termBtn = (ImageView) findViewById(R.id.termBtn);
        termBtn.setOnClickListener(termClickListener);
        
        amountInput = (EditText) findViewById(R.id.amountEdit_3d1);
        amountInput.setOnClickListener(new ChuXuHuoQiToDingQiAmountClickListener(this));
        
        periodText = (TextView)findViewById(R.id.periodText);        
        // Defaults the term to periodCodes[0], "3M", which pairs with periodNames[0]. periodText
        // is not written here, so its starting text comes from the layout.
        selectedPeriod = periodCodes[0];
        
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // Blank history leaves the empty array and the icon's layout visibility. Otherwise
        // "1111,2222" gives two entries.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			cardBtn.setVisibility(View.VISIBLE);
		}
        
        // Attached last. Any later setText on amountInput, including the one in formatAmount,
        // passes through this watcher.
        amountInput.setOnFocusChangeListener(new ChuXuHuoQiToDingQiAmountFocusListener(this));
        amountInput.addTextChangedListener(new ChuXuHuoQiToDingQiAmountWatcher(this));
        
        searchBtn.setOnClickListener(new ChuXuHuoQiToDingQiSubmitClickListener(this));
    }
    
	private View.OnClickListener periodClickListener = new ChuXuHuoQiToDingQiAccountClickListener(this);
	
	
	/**
	 * getText().toString() does not return null, so the empty-string check is the one that
	 * matters: empty input is left untouched and is not sent to formatTwoDecimals. Otherwise the
	 * formatted string replaces the text, which fires the watcher again, so a watcher that called
	 * this on every change would recurse.
	 */
	public final void formatAmount() {
    	String amount = amountInput.getText().toString();
		if (amount != null && !"".equals(amount)) {
			amountInput.setText(CommonUtil.formatTwoDecimals(amount));
		}
    }
	
	int pageIndex;
	
	String selectedPeriod;
	/**
	 * Display names kept in step with periodCodes: both arrays must have the same length and
	 * order. For example, index 2 pairs "整存整取1年" with "1Y".
	 */
	String[] periodNames = new String[]{"整存整取3个月","整存整取6个月","整存整取1年","整存整取2年","整存整取3年","整存整取5年"};
	
	String[] periodCodes = new String[]{"3M","6M","1Y","2Y","3Y","5Y"};
	
	int periodIndex;
	
	private View.OnClickListener termClickListener = new ChuXuHuoQiToDingQiTermClickListener(this);
}

/*
 * Builds a form titled as a notice-deposit account opening. onCreate sets up the title and menu,
 * loads saved account numbers, and binds the payer field, the recent-accounts icon, the
 * deposit-type icon, the amount field and the submit button to listener objects built with this
 * activity. Deposit types are kept in two parallel two-entry arrays, periodNames for display and
 * periodCodes for values, and selectedCode holds one of the codes. formatAmount rewrites the
 * amount text in place.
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
public class ChuXuNoticeChunKuanActivity extends YTActivity {

    String TAG = "ChuXuNoticeChunKuanActivity";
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
        setContentView(R.layout.sms_cx_notice_chunkuan);
        currentActivity = this;
        currentContext = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("通知存款（开户）");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        // All three rows, id_3c3, id_3d9 and id_3da, get the first-row background.
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d9), R.drawable.table_row_first);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3da), R.drawable.table_row_first);
        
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
        accountInput.setOnClickListener(new ChuXuNoticeContactClickListener(this));
        
        ImageView cardBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        ImageView termBtn = (ImageView) findViewById(R.id.termBtn_3e3);
        // cardBtn is the recent-accounts icon, handled by the account-picking listener in
        // periodClickListener. The type icon termBtn_3e3 uses codeClickListener.
        cardBtn.setOnClickListener(periodClickListener);
        termBtn.setOnClickListener(codeClickListener);
        
        amountInput = (EditText) findViewById(R.id.amountEdit_3d1);
        amountInput.setOnClickListener(new ChuXuNoticeAmountClickListener(this));
        
        periodText = (TextView)findViewById(R.id.periodText_3df);        
        // Defaults to periodCodes[1], "7D", paired with "七天通知存款". periodText is not written here,
        // so it shows the layout's text until something changes it.
        selectedCode = periodCodes[1];
        
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // Blank history keeps accountNumbers as an empty array and leaves the icon's layout
        // visibility. Otherwise "1111,2222" gives two entries, and a trailing comma adds none.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			cardBtn.setVisibility(View.VISIBLE);
		}
        
        // Attached after the rest of setup. Later setText calls on the amount, including
        // formatAmount's, go through this watcher.
        amountInput.setOnFocusChangeListener(new ChuXuNoticeFocusListener(this));
        amountInput.addTextChangedListener(new ChuXuNoticeAmountWatcher(this));
        
        searchBtn.setOnClickListener(new ChuXuNoticeSubmitClickListener(this));
    }
    
	private View.OnClickListener periodClickListener = new ChuXuNoticeAccountPickClickListener(this);
	
	
	/**
	 * Empty text is left alone, since getText().toString() returns "" rather than null. Other text
	 * is replaced by CommonUtil.formatTwoDecimals's result, and that setText fires the watcher
	 * again, so calling this from the watcher on every change would recurse.
	 */
	public final void formatAmount() {
    	String amount = amountInput.getText().toString();
		if (amount != null && !"".equals(amount)) {
			amountInput.setText(CommonUtil.formatTwoDecimals(amount));
		}
    }
	
	int pageIndex;
	
	String selectedCode;
	/**
	 * Must stay the same length and order as periodCodes. Index 0 pairs "一天通知存款" with "1D", and
	 * index 1 pairs "七天通知存款" with "7D".
	 */
	String[] periodNames = new String[]{"一天通知存款","七天通知存款"};
	
	String[] periodCodes = new String[]{"1D","7D"};
	
	int depositIndex;
	
	private View.OnClickListener codeClickListener = new ChuXuNoticeTypeClickListener(this);
}

/*
 * Builds a query form titled as a credit-card repayment-date lookup. onCreate inflates the layout
 * and adds the title bar and bottom menu. It then wires the account field, the recent-accounts
 * icon, the date text and the date icon to listener objects, each built with this activity. It
 * fills the package-visible state those objects are given access to: accountInput, accountNumbers,
 * year, month, yearMonth and dateText. Both date controls share one listener. The dialog comes
 * from showMonthPicker, whose confirm button is handled by a separate listener that also receives
 * this activity.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.Context;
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
import cn.com.brinevik.mbank.pad.YearMonthPicker;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

import cn.com.landania.mbank.R;
public class CcHuanKuanDateActivity extends YTActivity {

    String TAG = "CcHuanKuanDateActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    /**
     * Set to this in onCreate. showMonthPicker builds both the picker and the dialog from it, so
     * it must not run before onCreate.
     */
    Context context;
    
    EditText accountInput;
    /**
     * Saved account numbers behind the recent-accounts icon. This is an empty array, never null,
     * when nothing is stored, so its length can be read without a null check.
     */
    String[] accountNumbers;
    SharedPreferences prefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_cc_huankuan_date_search);
        currentActivity = this;
        context = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("信用卡还款日查询");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3cc), R.drawable.table_row_last);
        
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
        
        dateText = (TextView) findViewById(R.id.dateText);
        ImageView dateBtn = (ImageView) findViewById(R.id.dateBtn);
        setImageRes(dateBtn, R.drawable.selecttime);
        
        Button searchBtn = (Button) findViewById(R.id.submit);
        accountInput = (EditText) findViewById(R.id.payerEdit);
        accountInput.setOnClickListener(new CcHuanKuanDateInputClickListener(this));
        
        ImageView accountBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        accountBtn.setOnClickListener(accountClickListener);
        dateText.setOnClickListener(dateClickListener);
        dateBtn.setOnClickListener(dateClickListener);
        
        // Seeds the default year and month from the app calendar. Calendar.MONTH is zero-based, so
        // March gives month 2, and that zero-based value is what goes into the month field and
        // into formatYearMonth.
        Calendar calendar = AppConfig.getCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        yearMonth = StringUtil.formatYearMonth(year, month);
        
        // History is a single comma-joined string under key account1 in the private shortMsg
        // preferences. The other forms shown here read it the same way.
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // Blank history keeps the empty array and leaves the icon's visibility as the layout set
        // it. Otherwise "1111,2222" becomes two entries, and because String.split drops trailing
        // empty pieces, "1111,2222," also gives two.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			accountBtn.setVisibility(View.VISIBLE);
		}
        
        // Registered last, once the date and account state above is in place.
        searchBtn.setOnClickListener(new CcHuanKuanDateSearchClickListener(this));
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * and the account listener already exist when onCreate registers them.
     */
    private View.OnClickListener dateClickListener = new CcHuanKuanDateMonthClickListener(this);
	
	private View.OnClickListener accountClickListener = new CcHuanKuanDateAccountClickListener(this);
	
    /**
     * 月份选择框
     */
    YearMonthPicker monthPicker;
    
	private AlertDialog.Builder dialogBuilder;
	int pickerIndex;
	int year, month;
	TextView dateText;
	String yearMonth;
	
	/**
	 * Creates the picker once and keeps it, so later openings reuse the same picker object, while
	 * a new builder and dialog are made on every call. Cancel has a null listener, so it only
	 * closes the dialog. Confirm goes to a listener built with this activity.
	 */
	public final void showMonthPicker() {
		if (monthPicker == null) {
			monthPicker = new YearMonthPicker(context);
		}
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("年月选择");
		dialogBuilder.setView(monthPicker.inflateWideView());
		dialogBuilder.setPositiveButton("确定", new CcHuanKuanDatePickerConfirmListener(this));
		dialogBuilder.setNegativeButton("取消", null);
		dialogBuilder.show();
	}

}

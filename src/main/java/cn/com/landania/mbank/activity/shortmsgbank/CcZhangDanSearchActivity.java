/*
 * Builds a query form titled as a credit-card bill lookup. onCreate inflates the layout, adds the
 * title bar and bottom menu, and attaches listener objects built with this activity to the account
 * field, the recent-accounts icon, the date text, the date icon and the submit button. Before any
 * of them can fire, it fills the package-visible state they are handed: accountInput,
 * accountNumbers, year, month, yearMonth and dateText. The date controls share one listener.
 * showMonthPicker shows the month dialog and passes confirmation to its own listener built with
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
public class CcZhangDanSearchActivity extends YTActivity {

    String TAG = "CcZhangDanSearchActivity";
    boolean isDirty = false;
    boolean enabled = true;
    boolean visible = true;
    
    /**
     * Assigned in onCreate and used by showMonthPicker for both the picker and the dialog builder,
     * so that method needs onCreate to have run first.
     */
    Context context;
    
    EditText accountInput;
    /**
     * Never null after onCreate: it is either the split history or an empty array.
     */
    String[] accountNumbers;
    SharedPreferences prefs;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_bill_query_layout);
        currentActivity = this;
        context = this;
        
        LinearLayout background = (LinearLayout) findViewById(R.id.titleLayout);
        setViewBackgroundRes(background, R.drawable.title_bg);
        
        TitleBarView titleBar = new TitleBarView(currentActivity);
        background.addView(titleBar.createView());
        titleBar.setTitle("信用卡账单查询");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3c3), R.drawable.table_row_first);
        setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3cc), R.drawable.table_row_last);
        
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        
        // The debug flag switches between the five-button and four-button menu, both built from
        // the same session menu data.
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
        accountInput.setOnClickListener(new CcZhangDanSearchInputClickListener(this));
        
        ImageView accountBtn = (ImageView) findViewById(R.id.recentAccountsIcon);
        accountBtn.setOnClickListener(accountClickListener);
        dateText.setOnClickListener(dateClickListener);
        dateBtn.setOnClickListener(dateClickListener);
        
        // Default year and month come from the app calendar. Calendar.MONTH counts from zero, so
        // December is 11, and that is the value stored in month and passed to formatYearMonth.
        Calendar calendar = AppConfig.getCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        yearMonth = StringUtil.formatYearMonth(year, month);
        
        // One comma-joined string under key account1 in the private shortMsg preferences holds the
        // account history.
        prefs=getSharedPreferences("shortMsg",Context.MODE_PRIVATE);    
        String accountHis = prefs.getString("account1", "");  
        accountNumbers = new String[]{};
        // A blank value leaves the empty array and the icon's layout visibility unchanged.
        // Otherwise "1111,2222" yields two entries, and "1111,2222," also yields two because
        // String.split drops trailing empty strings.
        if (StringUtils.isNotBlank(accountHis)) {
        	accountNumbers = accountHis.split(",");
			accountBtn.setVisibility(View.VISIBLE);
		}
        
        // Attached after the account array and the default month are set.
        searchBtn.setOnClickListener(new CcZhangDanSearchSubmitClickListener(this));
    }
    
    /**
     * Instance field initializers run at construction, before onCreate, so this listener and the
     * account listener exist when onCreate wires them. The date text and the date icon share this
     * one instance.
     */
    private View.OnClickListener dateClickListener = new CcZhangDanSearchMonthClickListener(this);
	
	private View.OnClickListener accountClickListener = new CcZhangDanSearchAccountClickListener(this);
	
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
	 * The picker is created on the first call and reused afterwards, so repeated openings work on
	 * the same picker object, while each call makes a new builder and dialog. The null cancel
	 * listener means cancel only dismisses; confirm is delegated to a listener built with this
	 * activity.
	 */
	public final void showMonthPicker() {
		if (monthPicker == null) {
			monthPicker = new YearMonthPicker(context);
		}
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("年月选择");
		dialogBuilder.setView(monthPicker.inflateWideView());
		dialogBuilder.setPositiveButton("确定", new CcZhangDanSearchPickerConfirmListener(this));
		dialogBuilder.setNegativeButton("取消", null);
		dialogBuilder.show();
	}

}

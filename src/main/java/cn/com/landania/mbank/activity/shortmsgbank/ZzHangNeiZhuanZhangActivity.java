/*
 * Holds the form for an in-bank transfer, with payer, bank, payee, amount and note fields, plus
 * the state that its listeners share. onCreate loads the saved payer accounts from
 * SharedPreferences file "shortMsg", key "account8", into recentAccounts. It loads the saved
 * payees from key "account11" into recentPayees. Each is stored as one comma-separated string.
 * saveRecentAccount adds an account to "account11" only if it is not already there, then reloads
 * recentPayees. formatAmount rewrites the amount text through CommonUtil.formatTwoDecimals. Every
 * listener is built with this activity and reads or changes these package-visible fields.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.Activity;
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
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

import cn.com.landania.mbank.R;
public class ZzHangNeiZhuanZhangActivity extends YTActivity{
	String logTag = "ZzHangNeiZhuanZhangActivity";
	/**
	 * Icon that clearClickListener is attached to.
	 */
	private ImageView clearIcon;
	boolean isBusy = false;
	boolean isValid = true;
	boolean isEnabled = true;
	/**
	 * Written by saveRecentAccount. It is true when the last account passed in was not found in
	 * the saved list.
	 */
	boolean isNewAccount = true;
	EditText payerEdit;
	EditText bankEdit;
	EditText payeeEdit;
	EditText amountEdit;
	EditText noteEdit;
	SharedPreferences prefs;
	/**
	 * Saved payer accounts from "account8". It is an empty array, never null, once onCreate has
	 * run.
	 */
	String[] recentAccounts;
	/**
	 * Saved payees from "account11". It starts as an empty array and is replaced whenever
	 * saveRecentAccount stores a new entry.
	 */
	String[] recentPayees;
	int selectedIndex;
	int selectedOffset;
	
	// Appends the account to the saved "account11" list unless it is already in it
	static void saveRecentAccount(ZzHangNeiZhuanZhangActivity activity, String account, String savedAccounts) {
		StringBuffer buffer = new StringBuffer();
		// Each save starts as new; a duplicate found below clears it.
		activity.isNewAccount = true;
		// An empty savedAccounts splits to a one-element array [""], so the loop still runs. For
		// example, with savedAccounts "" and account "123", no match is found and "123" becomes
		// the whole stored value.
		String[] accounts = savedAccounts.split(",");
		// The length is 0 only when savedAccounts holds nothing but commas, such as ",". In that
		// case nothing is saved.
		if (accounts.length > 0) {
			for (int i = 0; i < accounts.length; i++) {
				// Compares the trimmed account against each entry. With saved "111,222" and
				// account "222 ", the trimmed "222" matches, so nothing is written. When a new
				// account is appended, its untrimmed text is what gets stored.
				if (account.trim().equals(accounts[i])) {
					activity.isNewAccount = false;
					break;
				}
			}
			if (activity.isNewAccount) {
				// A blank saved value gets the account alone, so the stored string never starts
				// with a comma.
				if (StringUtils.isBlank(savedAccounts)) {
					buffer.append(account);
				} else {
					buffer.append(savedAccounts).append(",").append(account);
				}
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString("account11", buffer.toString());
				// commit writes synchronously, so the read on the next line sees the new value.
				editor.commit();
				// Reloads from preferences rather than appending to the array, so recentPayees
				// matches exactly what was stored.
				activity.recentPayees = activity.prefs.getString("account11", "").split(",");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because every findViewById call below depends on it.
		setContentView(R.layout.sms_zz_hang_nei_zhuang_zhang);
		activity = this;
		context = this;
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("行内转账");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);	
		
		// Gives the form rows their first-row and last-row table backgrounds.
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3e6), R.drawable.table_row_first);
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3e7), R.drawable.table_row_last);
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3d9), R.drawable.table_row_last);
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3d3), R.drawable.table_row_last);
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3d5), R.drawable.table_row_last);
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu. Otherwise the four-button one is used.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
	
		Button submit = (Button) findViewById(R.id.submit);
		payerEdit = (EditText) findViewById(R.id.payerEdit);
		payeeEdit = (EditText) findViewById(R.id.payeeEdit);
		payeeEdit.setOnClickListener(new ZzHangNeiZhuanZhangContactClickListener(this));
		payerEdit.setOnClickListener(new ZzHangNeiZhuanZhangAccountPickListener(this));
		
		ImageView recentAccountsIcon = (ImageView) findViewById(R.id.recentAccountsIcon);	
		clearIcon = (ImageView) findViewById(R.id.clearIcon);
		// Both listener fields are initialised at construction, so they are already set when
		// onCreate runs, even though they are declared at the end of the class.
		recentAccountsIcon.setOnClickListener(recentAccountsClickListener);
		clearIcon.setOnClickListener(clearClickListener);
		
		amountEdit = (EditText) findViewById(R.id.amountEdit_3d1);
		amountEdit.setOnClickListener(new ZzHangNeiZhuanZhangAmountClickListener(this));
		
		noteEdit = (EditText) findViewById(R.id.noteEdit);
		bankEdit = (EditText) findViewById(R.id.bankEdit);
		bankEdit.setOnClickListener(new ZzHangNeiZhuanZhangPayeeClickListener(this));
		
		// Preferences are private to this app. saveRecentAccount writes to this same prefs object.
		prefs = getSharedPreferences("shortMsg",Activity.MODE_PRIVATE);
		String accountString = prefs.getString("account8", "");
		// Defaults to an empty array so that listeners reading recentAccounts never see null. The
		// recent-accounts icon is made visible only when saved accounts exist.
		recentAccounts = new String[0];
		if(StringUtils.isNotBlank(accountString)) {
			recentAccounts = accountString.split(",");
			recentAccountsIcon.setVisibility(View.VISIBLE);
		}
		String payeeString = prefs.getString("account11", "");
		// Same empty-array default for payees. No icon depends on it.
		recentPayees = new String[0];
		if(StringUtils.isNotBlank(payeeString)) {
			recentPayees = payeeString.split(",");
		}
		// The focus listener and the text watcher both hold this activity and can reach amountEdit
		// and formatAmount.
		amountEdit.setOnFocusChangeListener(new ZzHangNeiZhuanZhangFocusListener(this));
		amountEdit.addTextChangedListener(new ZzHangNeiZhuanZhangAmountWatcher(this));
		submit.setOnClickListener(new ZzHangNeiZhuanZhangSubmitListener(ZzHangNeiZhuanZhangActivity.this));
	}
	
	/**
	 * Reads the amount text and, when it is not empty, replaces it with the text that
	 * CommonUtil.formatTwoDecimals returns. Empty input is left as it is.
	 */
	public final void formatAmount() {
		String fenValue = amountEdit.getText().toString();
		if(fenValue != null && !"".equals(fenValue)) {
			fenValue = CommonUtil.formatTwoDecimals(fenValue);
			// setText notifies the text watcher that onCreate added to amountEdit.
			amountEdit.setText(fenValue);
		}
	}	
	
	/*******************************listeners*****************************************/
	private View.OnClickListener recentAccountsClickListener = new ZzHangNeiZhuanZhangAccountListListener(this);

	/**
	 * Attached to clearIcon in onCreate, and built with this activity.
	 */
	private View.OnClickListener clearClickListener = new ZzHangNeiZhuanZhangSecondListListener(this);
}

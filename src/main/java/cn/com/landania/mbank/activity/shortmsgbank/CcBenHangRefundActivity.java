/*
 * onCreate gives each input field its own listener class built with this activity, fills a card
 * picker from the "shortMsg" preferences and passes submission to
 * CcBenHangRefundSubmitClickListener. The amount field switches style by focus: isAmountValid
 * carries the focus state from the focus listener to the text watcher, and leaving the field
 * formats the amount. The fields have no access modifier, so those listener classes in this
 * package can reach them.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

/**
 * Form for repaying one of this bank's credit cards by SMS. It collects the repayment-account tail,
 * card number, amount, account name and dynamic code; CcBenHangRefundSubmitClickListener sends them.
 */
public class CcBenHangRefundActivity extends YTActivity {

	SharedPreferences prefs;
	EditText cardNoEdit;
	EditText refundDateEdit;

	String[] accountList;
	String[] cachedAccounts;
	EditText amountEdit;

	EditText remarkEdit;
	EditText refundAccountEdit;
	/**
	 * True while the amount field does not have focus, and true at start; the text watcher reads
	 * it to choose between the bold and plain styles.
	 */
	private boolean isAmountValid = true;
	int pendingCount;
	/**
	 * Row index shared by both picker dialogs, so it holds whatever the dialog used last wrote.
	 */
	int pendingIndex;

	String logTag = "CcBenHangRefundActivity";
	boolean isLoading = false;
	boolean isEnabled = true;
	boolean isVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cc_benhang_refund);
		activity = this;
		context = this;

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_layout);
		setViewBackgroundRes(titleLayout, R.drawable.title_bg_bottom);

		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("本行信用卡还款");
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);

		ViewGroup rmbGroup = (ViewGroup) findViewById(R.id.rmb_group);
		ViewGroup cardNoGroup = (ViewGroup) findViewById(R.id.card_no_group);
		ViewGroup refundDateGroup = (ViewGroup) findViewById(R.id.refund_date_group);
		ViewGroup refundAmtGroup = (ViewGroup) findViewById(R.id.refund_amount_group);
		ViewGroup refundAcctGroup = (ViewGroup) findViewById(R.id.refund_account_group);
		// The first row gets the "first" border drawable and each row below it the "mid" one, so a
		// new row under these would take the mid drawable.
		this.setViewBackgroundRes(rmbGroup, R.drawable.group_border_first);
		setViewBackgroundRes(cardNoGroup, R.drawable.group_border_mid);
		setViewBackgroundRes(refundDateGroup, R.drawable.group_border_mid);
		setViewBackgroundRes(refundAmtGroup, R.drawable.group_border_mid);
		setViewBackgroundRes(refundAcctGroup, R.drawable.group_border_mid);

		LinearLayout menuLayout = (LinearLayout) this
				.findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}

		Button searchButton = (Button) findViewById(R.id.search_button);

		cardNoEdit = (EditText) findViewById(R.id.account_no_edit);
		// Entry behaviour for each field lives in its listener class, which is given the activity,
		// so changing how a field is filled means changing that class.
		cardNoEdit.setOnClickListener(new CcBenHangRefundInputClickListener(this));

		refundDateEdit = (EditText) findViewById(R.id.refund_date_edit);
		refundDateEdit.setOnClickListener(new CcBenHangRefundSecondClickListener(this));

		ImageView cardChoiceIcon = (ImageView) findViewById(R.id.account_icon);
		cardChoiceIcon.setOnClickListener(accountIconClickListener);

		amountEdit = (EditText) findViewById(R.id.amount_edit);
		amountEdit.setOnClickListener(new AmountFieldClickListener(this));
		
		remarkEdit = (EditText) findViewById(R.id.remark_edit);

		refundAccountEdit = (EditText) findViewById(R.id.refund_account_edit);

		refundAccountEdit.setOnClickListener(new PasswordFieldClickListener(this));

		// Picker rows come from the comma-separated "account1" value; the icon is made visible
		// only when that value is not blank.
		prefs = getSharedPreferences("shortMsg", MODE_PRIVATE);
		String acctList = prefs.getString("account1", "");
		accountList = new String[0];
		if (StringUtils.isNotBlank(acctList)) {
			accountList = acctList.split(",");
			cardChoiceIcon.setVisibility(View.VISIBLE);
		}

		// 格式化金额
		amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus the flag is set to true before formatAmount, because the setText
				// inside it fires afterTextChanged, which must then see true to give the formatted
				// amount the bold, larger style. Gaining focus sets it to false, so typed text
				// shows the plain formal size.
				if (!hasFocus) {
					isAmountValid = true;
					formatAmount();
				} else {
					isAmountValid = false;
				}

			}
		});

		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text changes no style, so clearing the field keeps whatever style it last
				// had.
				String amount = amountEdit.getText().toString();
				if (amount != null && !"".equals(amount)) {
					if (isAmountValid) {
						amountEdit.setTypeface(Typeface.DEFAULT_BOLD);
						// getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
						amountEdit.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, getResources()
										.getDimension(
												R.dimen.margin_control_select));
					} else {
						amountEdit.setTypeface(Typeface.DEFAULT);
						amountEdit.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, getResources()
										.getDimension(
												R.dimen.control_textsize_formal));
					}
				}
			}
		});

		// The fields are, in order: repayment-account tail (cardNoEdit), credit card number
		// (refundDateEdit), amount, account name (remarkEdit) and dynamic code (refundAccountEdit);
		// the submit listener checks them and sends the BHXYKHK message.
		searchButton.setOnClickListener(new CcBenHangRefundSubmitClickListener(this));
	}

	private OnClickListener accountIconClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Row 0 is preselected. pendingIndex is set to 0 on each open and keeps the last tapped row, and OK
			// writes that card into the card number field.
			pendingIndex = 0;
			new AlertDialog.Builder(activity)
					.setTitle("请选择信用卡")
					.setSingleChoiceItems(accountList, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									pendingIndex = which;
								}
							})
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									cardNoEdit.setText(accountList[pendingIndex]);
								}
							}).show();
		}
	};

	/**
	 * Lists cachedAccounts and writes the chosen entry into refundAccountEdit. pendingIndex is not
	 * reset when this dialog opens, so OK without a tap uses the index the last dialog left, which
	 * can come from the other picker.
	 */
	private OnClickListener cardChoiceClickListener = new OnClickListener() {
		public void onClick(View v) {
			new AlertDialog.Builder(activity)
					.setTitle("请选择信用卡")
					.setSingleChoiceItems(cachedAccounts, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									pendingIndex = which;
								}
							})
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									refundAccountEdit.setText(cachedAccounts[pendingIndex]);
								}
							}).show();
		}
	};

	/**
	 * Passes the current text to CommonUtil.formatTwoDecimals and writes the result back, skipping
	 * empty text so the helper never receives it; that setText fires the amount TextWatcher.
	 */
	public final void formatAmount() {
		String amount = amountEdit.getText().toString();
		if (amount != null && !"".equals(amount)) {
			amountEdit.setText(CommonUtil.formatTwoDecimals(amount));
		}
	}
}

/*
 * Builds the same-name transfer screen. It inflates the layout, adds the title bar and bottom
 * menu, finds the payer, payee and amount fields, and attaches their listeners. Payer history from
 * "account8" and payee history from "account9" load from the private "shortMsg" preferences into
 * paList and payeeList. A non-blank payer history reveals the clear icon, while a non-blank payee
 * history reveals the recent-accounts icon. savePayeeAccount adds a new payee to "account9", and
 * formatAmount rewrites the amount through CommonUtil.formatTwoDecimals.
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
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

import cn.com.landania.mbank.R;
import android.content.Context;
public class ZzSameNameActivity extends YTActivity {
    EditText amountEdit;
    private ImageView downChoiceImage;
    /**
     * Holds the payer history split from "account8", or a zero-length array when nothing is saved.
     */
    String[] paList;
    /**
     * Holds the payee history split from "account9", and is replaced by savePayeeAccount after
     * each new save.
     */
    String[] payeeList;
    SharedPreferences preferences;
    /**
     * Result of the last savePayeeAccount call: false when the account was already in the history.
     */
    boolean isNew = true;
    boolean isShowing = false;
    String logTag = "ZzSameNameActivity";
    boolean submitCheck = true;
    boolean submitCheck2 = true;
    int tIndex2;
    int tIndex;
    EditText tnEdit;
    EditText tnameEdit;
    /**
     * onCreate attaches this listener to the recent-accounts icon and dropdownListener to the
     * clear icon.
     */
    private View.OnClickListener onclickListener = new ZzSameNameAccountClickListener(this);
    private View.OnClickListener dropdownListener = new ZzSameNameIconClickListener(this);

    public ZzSameNameActivity() {
    }

    // Appends the account to the saved payee list unless it is already there; at most five are kept.
    static void savePayeeAccount(ZzSameNameActivity activity, String account, String savedAccounts) {
        StringBuffer buffer = new StringBuffer();
        // Each save starts as new; a duplicate found below clears it.
        activity.isNew = true;
        // savedAccounts comes from the caller and is written back with the account appended, so it
        // must hold the current "account9" value.
        String[] savedList = savedAccounts.split(",");
        if(savedList.length > 0) {
            for(int i = 0; i < savedList.length; ++i) {
                // Only the new account is trimmed before comparing, so " 6222 " matches a stored
                // "6222".
                if(account.trim().equals(savedList[i])) {
                    activity.isNew = false;
                    break;
                }
            }

            if(activity.isNew) {
                if(StringUtils.isBlank(savedAccounts)) {
                    buffer.append(account);
                } else {
                    // With five or more entries, the part up to the first comma is dropped first,
                    // so "a,b,c,d,e" plus "f" is stored as "b,c,d,e,f". With fewer entries, "a,b"
                    // plus "c" gives "a,b,c".
                    buffer.append(savedList.length >= 5 ? savedAccounts.substring(savedAccounts.indexOf(",") + 1) : savedAccounts).append(",").append(account);
                }

                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("account9", buffer.toString());
                editor.commit();
                // payeeList is re-read from preferences so it matches the string just committed.
                activity.payeeList = activity.preferences.getString("account9", "").split(",");
            }
        }
    }

    /**
     * An empty field is left unchanged. setText also fires the amount watcher attached in
     * onCreate.
     */
    public final void formatAmount() {
        String tmount = this.amountEdit.getText().toString();
        if(tmount != null && !"".equals(tmount)) {
            this.amountEdit.setText(CommonUtil.formatTwoDecimals(tmount));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sms_zz_same_name_zhuangzhang);
        // activity and context are set before TitleBarView and the menu views are built from
        // context.
        this.activity = this;
        this.context = this;
        LinearLayout titleLayout = (LinearLayout)this.findViewById(R.id.titleLayout);
        this.setViewBackgroundRes(titleLayout, R.drawable.title_bg);
        TitleBarView titleBar = new TitleBarView(this.context);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("同名转账");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(this.backClickListener);
        // The first row gets the top-row drawable, and the two rows after it get the bottom-row
        // drawable.
        this.setViewBackgroundRes((ViewGroup)this.findViewById(R.id.id_3e6), R.drawable.table_row_first);
        this.setViewBackgroundRes((ViewGroup)this.findViewById(R.id.id_3e7), R.drawable.table_row_last);
        this.setViewBackgroundRes((ViewGroup)this.findViewById(R.id.id_3d9), R.drawable.table_row_last);
        LinearLayout menuLayout = (LinearLayout)this.findViewById(R.id.menuLayout);
        // AppConfig2.debugMode selects the five-button menu instead of the four-button one, both
        // built from the session's menu data.
        if(AppConfig2.debugMode) {
            menuLayout.addView((new FiveButtonMenuView(this.context)).createView(UserSession.getInstance().getMenuData()));
        } else {
            menuLayout.addView((new FourButtonMenuView(this.context)).createView(UserSession.getInstance().getMenuData()));
        }

        final Button sureBtn = (Button)this.findViewById(R.id.submit);
        // tnEdit is the payerEdit field and tnameEdit is the payeeEdit field.
        this.tnEdit = (EditText)this.findViewById(R.id.payerEdit);
        this.tnEdit.setOnClickListener(new ZzSameNameAccountFieldClickListener(this));
        this.tnameEdit = (EditText)this.findViewById(R.id.payeeEdit);
        this.tnameEdit.setOnClickListener(new ZzSameNameCardFieldClickListener(this));
        // downChoiceImage2 is the recent-accounts icon, kept in a local so the payee branch below
        // can reveal it.
        final ImageView downChoiceImage2 = (ImageView)this.findViewById(R.id.recentAccountsIcon);
        this.downChoiceImage = (ImageView)this.findViewById(R.id.clearIcon);
        downChoiceImage2.setOnClickListener(this.onclickListener);
        this.downChoiceImage.setOnClickListener(this.dropdownListener);
        this.amountEdit = (EditText)this.findViewById(R.id.amountEdit_3d1);
        this.amountEdit.setOnClickListener(new ZzSameNameAmountClickListener(this));
        // This is the same "shortMsg" file and "account8" payer key as ZzKuaHangZhuanzActivity, so
        // both screens share one payer history.
        this.preferences = this.getSharedPreferences("shortMsg", Context.MODE_PRIVATE);
        String payerHistory = this.preferences.getString("account8", "");
        this.paList = new String[0];
        // A non-blank payer history is split and makes the clear icon visible.
        if(StringUtils.isNotBlank(payerHistory)) {
            this.paList = payerHistory.split(",");
            this.downChoiceImage.setVisibility(View.VISIBLE);
        }

        String payeeHistory = this.preferences.getString("account9", "");
        this.payeeList = new String[0];
        // A non-blank payee history reveals the recent-accounts icon; with none, the icon keeps
        // the visibility set by the layout.
        if(StringUtils.isNotBlank(payeeHistory)) {
            this.payeeList = payeeHistory.split(",");
            downChoiceImage2.setVisibility(View.VISIBLE);
        }

        // The focus listener and text watcher on the amount field work with formatAmount, and the
        // submit button is wired last.
        this.amountEdit.setOnFocusChangeListener(new ZzSameNameFocusListener(this));
        this.amountEdit.addTextChangedListener(new ZzSameNameAmountWatcher(this));
        sureBtn.setOnClickListener(new ZzSameNameSubmitClickListener(this));
    }
}

/*
 * Builds the cross-bank transfer screen. It inflates the layout, adds a title bar with a back
 * button and a bottom menu, and wires each input field, icon and the submit button to its own
 * listener. Two comma-joined histories load from the private "shortMsg" preferences: payers from
 * "account8" into accountList, and payees from "account13" into payeeList. savePayeeAccount
 * appends a new payee to "account13" and reloads payeeList, while formatAmount rewrites the amount
 * field through CommonUtil.formatTwoDecimals.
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
public class ZzKuaHangZhuanzActivity
  extends YTActivity
{
  EditText KhZzAccountEdit;
  EditText KhZzAmountEdit;
  private ImageView KhZzDownChoiceImage;
  EditText KhZzInputEdit;
  EditText KhZzNameEdit;
  EditText KhZzNoteEdit;
  /**
   * Holds the payer history split from "account8", or a zero-length array when none is saved.
   */
  String[] accountList;
  private View.OnClickListener accountOnclickListener = new ZzKuaHangZhuanzAccountClickListener(this);
  TextView balanceView;
  int bankIndex;
  private View.OnClickListener dropDownListener = new ZzKuaHangZhuanzIconClickListener(this);
  
  /**
   * Set by savePayeeAccount: true when the last account passed in was not yet in the payee
   * history.
   */
  boolean isNew = true;
  boolean isShowing = false;
  String[] items = { "中国工商银行", "中国农业银行", "中国建设银行", "中国银行", "交通银行", "招商银行", "广发银行", "深圳发展银行", "中信银行", "中国光大银行", "华夏银行", "兴业银行", "北京银行", "北京农村商业银行", "中国邮政储蓄银行" };
  String logTag = "ZzKuaHangZhuanzActivity";
  private View.OnClickListener onBalanceIconClickListener = new ZzKuaHangZhuanzChoiceDialogListener(this);
  private ImageView payeeIcon;
  /**
   * Holds the payee history split from "account13", and is replaced by savePayeeAccount after each
   * new save.
   */
  String[] payeeList;
  SharedPreferences preferences;
  boolean submitCheck = true;
  boolean submitCheck2 = true;
  int tIndex;
  int tIndex2;
  
  // Appends the account to the saved payee list unless it is already there.
  static void savePayeeAccount(ZzKuaHangZhuanzActivity activity, String tAccount, String tSaved)
  {
    // tSaved is not re-read here and is written back with the new account appended. It must
    // therefore be the current "account13" value, or entries stored since it was read are
    // overwritten.
    StringBuffer tBuffer = new StringBuffer();
    // Each save starts as new; a duplicate found below clears it.
    activity.isNew = true;
    String[] tSavedList = tSaved.split(",");
    if (tSavedList.length > 0)
    {
      for (int i = 0; i < tSavedList.length; i++) {
        // Only the new account is trimmed before matching, so " 6222 " matches a stored "6222";
        // saved entries are compared as they are stored.
        if (tAccount.trim().equals(tSavedList[i]))
        {
          activity.isNew = false;
          break;
        }
      }
      if (activity.isNew)
      {
        // A blank history becomes just the account, with no leading comma. Otherwise the account
        // goes to the end with no cap, so "a,b" plus "c" gives "a,b,c".
        if (StringUtils.isBlank(tSaved)) {
          tBuffer.append(tAccount);
        } else {
          tBuffer.append(tSaved).append(",").append(tAccount);
        }
        SharedPreferences.Editor tEditor = activity.preferences.edit();
        tEditor.putString("account13", tBuffer.toString());
        tEditor.commit();
        // payeeList is re-read from preferences so it matches what was just committed.
        activity.payeeList = activity.preferences.getString("account13", "").split(",");
      }
    }
  }
  
  /**
   * An empty field is left alone. Calling setText fires any TextWatcher on the field, including
   * the amount watcher added in onCreate.
   */
  public final void formatAmount()
  {
    String tMoney = this.KhZzAmountEdit.getText().toString();
    if ((tMoney != null) && (!"".equals(tMoney))) {
      this.KhZzAmountEdit.setText(CommonUtil.formatTwoDecimals(tMoney));
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sms_zz_kuahang_zhanzhang);
    // activity and context come from the parent class and are set before TitleBarView and the menu
    // views are built from context.
    this.activity = this;
    this.context = this;
    LinearLayout tTitleLayout = (LinearLayout)findViewById(R.id.titleLayout);
    setViewBackgroundRes(tTitleLayout, R.drawable.title_bg);
    TitleBarView tTitleBar = new TitleBarView(this.context);
    tTitleLayout.addView(tTitleBar.createView());
    tTitleBar.setTitle("跨行汇款");
    tTitleBar.setLeftButton(R.drawable.go_back_btn, "");
    tTitleBar.setRightText(null);
    tTitleBar.setLeftClickListener(this.backClickListener);
    // The first table row gets the top-row drawable; the other rows get the bottom-row drawable.
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3e6), R.drawable.table_row_first);
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3e7), R.drawable.table_row_last);
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d9), R.drawable.table_row_last);
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d3), R.drawable.table_row_last);
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3e9), R.drawable.table_row_last);
    setViewBackgroundRes((ViewGroup)findViewById(R.id.id_3d5), R.drawable.table_row_last);
    LinearLayout tMenuLayout = (LinearLayout)findViewById(R.id.menuLayout);
    // AppConfig2.debugMode selects the five-button menu instead of the four-button one. Both are
    // built from the session's menu data.
    if (AppConfig2.debugMode) {
      tMenuLayout.addView(new FiveButtonMenuView(this.context).createView(UserSession.getInstance().getMenuData()));
    } else {
      tMenuLayout.addView(new FourButtonMenuView(this.context).createView(UserSession.getInstance().getMenuData()));
    }
    Button tSureButton = (Button)findViewById(R.id.submit);
    // The field names do not follow the layout ids: KhZzAccountEdit is payerEdit, KhZzNameEdit is
    // bankEdit, and KhZzInputEdit is payeeEdit.
    this.KhZzAccountEdit = ((EditText)findViewById(R.id.payerEdit));
    this.KhZzAccountEdit.setOnClickListener(new ZzKuaHangZhuanzAccountPickListener(this));
    this.KhZzNameEdit = ((EditText)findViewById(R.id.bankEdit));
    this.KhZzNameEdit.setOnClickListener(new ZzKuaHangZhuanzPayeeClickListener(this));
    this.KhZzInputEdit = ((EditText)findViewById(R.id.payeeEdit));
    this.KhZzInputEdit.setOnClickListener(new ZzKuaHangZhuanzContactClickListener(this));
    ImageView tAccountIcon = (ImageView)findViewById(R.id.recentAccountsIcon);
    this.KhZzDownChoiceImage = ((ImageView)findViewById(R.id.clearIcon));
    // The recent-accounts icon gets accountOnclickListener and the clear icon gets
    // dropDownListener.
    tAccountIcon.setOnClickListener(this.accountOnclickListener);
    this.KhZzDownChoiceImage.setOnClickListener(this.dropDownListener);
    this.payeeIcon = ((ImageView)findViewById(R.id.id_3eb));
    // The id_3eb icon opens the choice dialog listener created with the fields above.
    this.payeeIcon.setOnClickListener(this.onBalanceIconClickListener);
    this.KhZzAmountEdit = ((EditText)findViewById(R.id.amountEdit_3d1));
    this.KhZzAmountEdit.setOnClickListener(new ZzKuaHangZhuanzAmountClickListener(this));
    this.KhZzNoteEdit = ((EditText)findViewById(R.id.noteEdit));
    this.balanceView = ((TextView)findViewById(R.id.id_3ea));
    // This is the same private "shortMsg" file that ZzSameNameActivity reads, and both screens
    // take their payer history from "account8".
    this.preferences = getSharedPreferences("shortMsg", Context.MODE_PRIVATE);
    String tString = this.preferences.getString("account8", "");
    // The array defaults to zero length. Only a non-blank history is split, and only then is the
    // recent-accounts icon made visible.
    this.accountList = new String[0];
    if (StringUtils.isNotBlank(tString))
    {
      this.accountList = tString.split(",");
      tAccountIcon.setVisibility(View.VISIBLE);
    }
    // The payee history loads the same way but does not change any icon's visibility.
    String tPayees = this.preferences.getString("account13", "");
    this.payeeList = new String[0];
    if (StringUtils.isNotBlank(tPayees)) {
      this.payeeList = tPayees.split(",");
    }
    // The amount field gets the focus listener and text watcher last, and the submit button is
    // wired once every field has been found.
    this.KhZzAmountEdit.setOnFocusChangeListener(new ZzKuaHangZhuanzFocusListener(this));
    this.KhZzAmountEdit.addTextChangedListener(new ZzKuaHangZhuanzAmountWatcher(this));
    tSureButton.setOnClickListener(new ZzKuaHangZhuanzSubmitClickListener(this));
  }
}

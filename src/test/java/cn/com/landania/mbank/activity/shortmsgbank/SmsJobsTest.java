/*
 * Drives the short-message banking screens and several related screens under Robolectric. Each
 * activity is started through its lifecycle, its views are tapped, and the test asserts on one of
 * four results: the intent it starts next, a dialog message, history kept in SharedPreferences, or
 * requests seen by a local BankServer. Most SMS tests end at an ACTION_SENDTO intent whose smsto:
 * number and sms_body extra are checked either exactly (assertSms) or by substrings
 * (assertSmsWith). Navigation is checked by resolving the started intent against the manifest, so
 * implicit actions and explicit classes are compared the same way. Server-backed tests call
 * server() first, which starts one shared server for the class and points the app's static
 * configuration at it; runUntil then pumps the main looper while background threads fetch data.
 * Tests that log in through the UserSession singleton reset it at the end, mostly in finally
 * blocks.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter.StringListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The SMS-bank screens started as their menus start them. Sending
 * an SMS belongs to the device: the result read here is the started smsto: intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    /**
     * Prefix joined to a bare activity name, so "AccountYuErSearchActivity" becomes the fully
     * qualified class name that resolved() returns for that screen; the trailing dot belongs to
     * the prefix, so names in the screen arrays are written without one.
     */
    static final String PKG = "cn.com.landania.mbank.activity.shortmsgbank.";

    // ---- helpers ----

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the activity visible, so its
        // views are laid out and its click handlers are live before the test touches them; openWeb
        // drives the same steps without the visible one.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        // An empty Intent models a screen started without extras; a screen that reads extras from
        // it gets null or its defaults.
        return open(cls, new Intent());
    }

    static Intent next(Activity a) {
        // Idling the main looper for 100 ms of virtual time first runs anything the click posted
        // or delayed within that window. A startActivity posted that way is therefore already
        // recorded when the queue is read; a later one would still read as null.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes the intent it returns, so each call consumes exactly one
        // start; a null result is what the refusal tests assert after a click that must start
        // nothing.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The class the manifest gives for a started implicit intent (null if none). */
    static String resolved(Intent i) {
        // Resolution goes through the PackageManager and the manifest's declarations, so an
        // explicit intent and an implicit action are both turned into the class name of the
        // activity that would handle them; an intent that matches no declared activity gives null.
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        return r == null ? null : r.activityInfo.name;
    }

    static void clickRow(Activity a, int position) {
        // The list is found by walking the whole decor view, because the window also holds other
        // ListViews; the position is passed as both the position and the id argument.
        ListView list = menuList(a.getWindow().getDecorView());
        // A fresh row view is built from the adapter rather than taken from the list's children,
        // so the click also works for rows that were never laid out; performItemClick then hands
        // that view to the list's OnItemClickListener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen's own menu list (the sliding menus hold other lists). */
    static ListView menuList(View v) {
        // The match is on the adapter's type, not on a view id: only a ListView backed by
        // StringListAdapter counts.
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof StringListAdapter) {
            return (ListView) v;
        }
        // The walk is depth-first in child order, so the first matching list in the tree wins;
        // null comes back when no descendant matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = menuList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same depth-first walk as menuList but matches any view class. The root itself is
     * returned when it already has the type, which is how sms47 finds the ExpandableListView from
     * the content root without knowing its id.
     */
    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Appends every non-empty TextView text under v, in tree order, to out and returns that same
     * list, so callers can join the texts of one row. Subclasses such as Button and EditText count
     * too, and empty texts are skipped, so a row with a blank label adds nothing.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Checks a composed SMS exactly: the action must be ACTION_SENDTO, the data must be smsto:
     * followed by the number, and the sms_body extra must equal the whole body. For the points row
     * of the account menu this means data smsto:95568 and body CXJF.
     */
    static void assertSms(Intent sms, String to, String body) {
        assertNotNull("no SMS started", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + to, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }


    @Test
    public void sms1_accountQueryMenuOpensEachQueryAndSendsThePointsCommand() {
        AccountSearchActivity menu = open(AccountSearchActivity.class);
        String[] screens = { "AccountYuErSearchActivity", "AccountDetailSearchActivity",
                "AccountLiCaiFenErSearchActivity", "AccountJiJinYuErSearchActivity", null, "OpenAccountSearchActivity" };
        for (int row = 0; row < screens.length; row++) {
            clickRow(menu, row);
            Intent started = next(menu);
            if (screens[row] == null) {
                // A row marked null in screens opens no screen; it sends its SMS command at once.
                assertSms(started, "95568", "CXJF");
            } else {
                // Every other row must start the activity named at the same index, compared by
                // resolved class name.
                assertEquals(PKG + screens[row], resolved(started));
            }
        }
        // Here the title bar's right button leads to SetActivity; the other menu screens in this
        // class open rating from the same button.
        menu.findViewById(R.id.btn_right).performClick();
        assertEquals(SetActivity.class.getName(), resolved(next(menu)));
    }

    /**
     * A search screen's account form: types the number, taps 查询, checks the detail screen the
     * manifest gives for the started action, then taps 发送短信 there. Returns the detail's extras
     * and its started SMS intent.
     */
    static Intent[] searchThenSend(Activity search, String account, Class<? extends Activity> detail) {
        ((android.widget.EditText) search.findViewById(R.id.account_no_edit)).setText(account);
        // The search button takes the typed number and starts the detail screen, which next() then
        // reads back as the intent to check.
        search.findViewById(R.id.search_button).performClick();
        Intent toDetail = next(search);
        assertEquals(detail.getName(), resolved(toDetail));
        // The detail screen is started with the very intent the search built, so the extras the
        // search put there (account number, alias, dates) are what the detail receives.
        Activity d = open(detail, toDetail);
        // The detail screen uses the same search_button id for its send control; clicking it
        // composes the SMS from the extras it received.
        d.findViewById(R.id.search_button).performClick();
        // Index 0 is the search-to-detail intent, whose extras the tests inspect; index 1 is the
        // SMS intent, or null if the detail started nothing.
        return new Intent[] { toDetail, next(d) };
    }

    /** The commands of the query detail screens are not held by any file of the app: only the
     *  number and the entered fields are checked. */
    static void assertSmsWith(Intent sms, String to, String... fields) {
        // Each field only has to occur somewhere in the body, in any order and at any position, so
        // a four-digit tail such as 5678 passes whether the body holds the tail alone or a longer
        // number ending in it.
        assertNotNull("no SMS started", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + to, sms.getDataString());
        for (String f : fields) {
            // The failure message prints the whole body, so a mismatch shows which command was
            // actually composed.
            assertTrue(sms.getStringExtra("sms_body") + " lacks " + f, sms.getStringExtra("sms_body").contains(f));
        }
    }


    @Test
    public void sms2_balanceQuerySendsTheAccountFromThePickedHistory() {
        // Account history is one comma-separated string under account1 in the shortMsg
        // preferences; Robolectric gives each test a fresh application, so this value is the whole
        // history. With 1111,5678 the picker lists two rows, and row 1 is 5678.
        RuntimeEnvironment.getApplication().getSharedPreferences("shortMsg", Context.MODE_PRIVATE).edit()
                .putString("account1", "1111,5678").commit();
        AccountYuErSearchActivity search = open(AccountYuErSearchActivity.class);
        // Tapping the account icon shows the history as a single-choice AlertDialog.
        search.findViewById(R.id.account_icon).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // clickOnItem only marks the row; pressing the positive button is what copies it into the
        // account field.
        Shadows.shadowOf(picker).clickOnItem(1);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the dialog posted while dismissing, before the field is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The account field's text after picking is what gets searched, so the test proves the
        // picked value reached the field.
        Intent[] r = searchThenSend(search, search.accountEdit.getText().toString(), AccountYuErDetailActivity.class);
        // The picked history entry arrives at the detail unchanged as ACCOUNT_NO.
        assertEquals("5678", r[0].getStringExtra("ACCOUNT_NO"));
        // An account picked from history reaches the detail with an empty alias extra, not a
        // missing one.
        assertEquals("", r[0].getStringExtra("ACCOUNT_ALIAS"));
        assertSmsWith(r[1], "95568", "5678");
    }


    @Test
    public void sms3_detailQuerySendsAccountAndTheDefaultMonthRange() {
        AccountDetailSearchActivity search = open(AccountDetailSearchActivity.class);
        // The expected default range is built here: the end is today and the start is the same day
        // one calendar month back, both as yyyyMMdd. Calendar.add clamps the day when the earlier
        // month is shorter.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        String today = f.format(c.getTime());
        c.add(java.util.Calendar.MONTH, -1);
        String monthBack = f.format(c.getTime());
        // No start date is picked, so the screen's default range is what reaches the detail.
        Intent[] r = searchThenSend(search, "622600001234", AccountDetailActivity.class);
        assertEquals(monthBack, r[0].getStringExtra("START_DATE"));
        assertEquals(today, r[0].getStringExtra("END_DATE"));
        assertEquals("622600001234", r[0].getStringExtra("ACCOUNT_NO"));
        // The body must contain each of 1234, the start date and the end date as separate
        // substrings.
        assertSmsWith(r[1], "95568", "1234", monthBack, today);
    }


    @Test
    public void sms4_heldWealthProductsQuery() {
        // Same flow as sms3 without dates: the typed account reaches the detail as ACCOUNT_NO and
        // appears in the body.
        Intent[] r = searchThenSend(open(AccountLiCaiFenErSearchActivity.class), "4321", AccountLiCaiFenErDetailActivity.class);
        assertEquals("4321", r[0].getStringExtra("ACCOUNT_NO"));
        assertSmsWith(r[1], "95568", "4321");
    }

    @Test
    public void sms5_heldFundQuery() {
        Intent[] r = searchThenSend(open(AccountJiJinYuErSearchActivity.class), "8765", AccountJiJinYuErDetailActivity.class);
        assertEquals("8765", r[0].getStringExtra("ACCOUNT_NO"));
        assertSmsWith(r[1], "95568", "8765");
    }


    @Test
    public void sms6_openingBranchQuerySendsCxkhhAndClearsTheField() {
        OpenAccountSearchActivity a = open(OpenAccountSearchActivity.class);
        // searchInput is a field of the activity, read and written directly rather than looked up
        // by id.
        a.searchInput.setText("622600001234");
        // This is the same raw view id the submit helper clicks on the other form screens.
        a.findViewById(2131231682).performClick();
        // A valid 12-digit number is sent as CXKHH# followed by the number to 00000.
        assertSms(next(a), "00000", "CXKHH#622600001234");
        // The input is emptied after a successful send.
        assertEquals("", a.searchInput.getText().toString());
    }

    @Test
    public void sms6_accountsOtherThan12Or16DigitsAreRefusedAndKept() {
        OpenAccountSearchActivity a = open(OpenAccountSearchActivity.class);
        // Empty input and a 13-digit number both break the 12-or-16-digit rule, so each attempt
        // must start nothing and leave the typed text in place.
        for (String bad : new String[] { "", "6226000012345" }) {
            a.searchInput.setText(bad);
            a.findViewById(2131231682).performClick();
            assertNull(next(a));
            assertEquals(bad, a.searchInput.getText().toString());
        }
    }


    @Test
    public void sms7_pointsQuerySendsTheTailAndKeepsItInTheHistory() {
        CcJiFenSearchActivity a = open(CcJiFenSearchActivity.class);
        // The full 16-digit card number is typed; the checks below show that only its tail is
        // used.
        a.accountInput.setText("6226000099998888");
        a.findViewById(2131231682).performClick();
        // The body must contain 8888, the last four digits of 6226000099998888.
        assertSmsWith(next(a), "95568", "8888");
        // History keeps only that tail under account1, and since preferences start empty in each
        // test the stored value is exactly 8888.
        assertEquals("8888", a.getSharedPreferences("shortMsg", Context.MODE_PRIVATE).getString("account1", ""));
    }

    /** Taps each row of a menu screen and checks the screen the manifest gives for it, then its
     *  rating button (RatingActivity with the function id). */
    static void checkMenu(Activity menu, String[] screens, String suggFuncId) {
        // Rows are tapped in order 0 to n-1 and each must resolve to PKG plus the listed name, so
        // the array's order must match the menu's row order.
        for (int row = 0; row < screens.length; row++) {
            clickRow(menu, row);
            assertEquals(PKG + screens[row], resolved(next(menu)));
        }
        // After the rows, the right title button must start RatingActivity with the menu's
        // function id under SuggFuncId, for example 2209 for the savings menu.
        menu.findViewById(R.id.btn_right).performClick();
        Intent rating = next(menu);
        assertEquals("cn.com.landania.mbank.activity.mobile.RatingActivity", resolved(rating));
        assertEquals(suggFuncId, rating.getStringExtra("SuggFuncId"));
    }

    /**
     * The cast to TextView also covers EditText, so this fills form inputs by raw or generated id.
     * The text is set directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void submit(Activity a) {
        // All form tests send through this one raw id.
        a.findViewById(2131231682).performClick();
    }

    /** Chooses an item of the shown single-choice dialog and confirms it. */
    static void choose(int item) {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // clickOnItem marks a row of the single-choice list; nothing is applied until the positive
        // button is pressed.
        Shadows.shadowOf(d).clickOnItem(item);
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click and dismissal callbacks finish before the test reads the
        // screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String shownMessage() {
        // The latest dialog is whichever was shown last in this test, so after two refused submits
        // in a row the second message is the one returned.
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null only when no dialog has been shown yet.
        return d == null ? null : Shadows.shadowOf(d).getMessage().toString();
    }


    @Test
    public void sms8_savingsServicesMenu() {
        // checkMenu verifies the four rows in this order and the rating id 2209 together.
        checkMenu(open(ChuXuServiceActivity.class), new String[] { "ChuXuHuoQiToDingQiActivity",
                "ChuXuDingqiToHuoQiActivity", "ChuXuMoneyToMoneyActivity", "ChuXuNoticeChunKuanActivity" }, "2209");
    }


    @Test
    public void sms9_currentToFixedSendsAccountAmountAndChosenTerm() {
        ChuXuHuoQiToDingQiActivity a = open(ChuXuHuoQiToDingQiActivity.class);
        type(a, 2131231684, "622600001111");
        type(a, 2131231697, "10000");
        // This view opens the term dialog; choose(2) takes the third term, whose label then
        // appears in periodText.
        a.findViewById(2131231708).performClick();
        choose(2);
        assertEquals("整存整取1年", a.periodText.getText().toString());
        // The send happens only after account, amount and term are all set.
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "95568", "1111", "10000.00", "1Y");
        // The account 622600001111 is kept in history as its tail 1111 under account1.
        assertEquals("1111", a.prefs.getString("account1", ""));
        // After sending, the account field is cleared.
        assertEquals("", a.accountInput.getText().toString());
    }


    @Test
    public void sms10_fixedToCurrentSendsAccountAndTermNumber() {
        ChuXuDingqiToHuoQiActivity a = open(ChuXuDingqiToHuoQiActivity.class);
        // Account 2222 and term number 03 are the only inputs; both must appear in the body.
        type(a, 2131231684, "2222");
        type(a, 2131231704, "03");
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "95568", "2222", "03");
    }


    @Test
    public void sms11_moneyToMoneySignUpSendsQsqbqyAndKeepsTheTail() {
        ChuXuMoneyToMoneyActivity a = open(ChuXuMoneyToMoneyActivity.class);
        // The amount field opens prefilled with 2000.00, the minimum this screen accepts.
        assertEquals("2000.00", a.amountInput.getText().toString());
        type(a, 2131231684, "6226000012343333");
        type(a, 2131231697, "2500");
        a.agreementBox.setChecked(true);
        submit(a);
        // The body is fields joined by #: the command, the tail 3333 of 6226000012343333, the
        // amount 2500 written as 2500.00, and 7D.
        assertSms(next(a), "95568", "QSQBQY#3333#2500.00#7D");
        // Only the tail 3333 is kept in history.
        assertEquals("3333", a.getSharedPreferences("shortMsg", Context.MODE_PRIVATE).getString("account1", ""));
    }

    @Test
    public void sms11_refusesSmallAmountsAndAnUncheckedAgreement() {
        ChuXuMoneyToMoneyActivity a = open(ChuXuMoneyToMoneyActivity.class);
        type(a, 2131231684, "3333");
        // 1999.99 is below the minimum, so the first submit is refused with the amount message
        // even though the agreement is checked.
        type(a, 2131231697, "1999.99");
        a.agreementBox.setChecked(true);
        submit(a);
        assertNull(next(a));
        assertEquals("输入金额应大于2000元！", shownMessage());
        // 2000 passes the amount check, so with the agreement unchecked the refusal now comes from
        // the agreement, showing that the amount rule accepts exactly 2000.
        type(a, 2131231697, "2000");
        a.agreementBox.setChecked(false);
        submit(a);
        assertNull(next(a));
        assertEquals("请确认是否阅读了钱生钱B种类的协议！", shownMessage());
    }


    @Test
    public void sms12_noticeDepositSendsTzckkhWithTheChosenTypeAndClears() {
        ChuXuNoticeChunKuanActivity a = open(ChuXuNoticeChunKuanActivity.class);
        type(a, 2131231684, "4444");
        type(a, 2131231697, "50000");
        // This view opens the deposit-type dialog; choose(0) takes the first type, which the body
        // carries as 1D.
        a.findViewById(2131231715).performClick();
        choose(0);
        submit(a);
        // 50000 is accepted and written as 50000.00, so the minimum here is inclusive.
        assertSms(next(a), "95568", "TZCKKH#4444#50000.00#1D");
        // After a send the amount field is cleared, which is why both fields are typed again
        // below.
        assertEquals("", a.amountInput.getText().toString());
        type(a, 2131231684, "4444");
        // 49999 is one below the minimum, so the second submit starts nothing and shows the
        // minimum message.
        type(a, 2131231697, "49999");
        submit(a);
        assertNull(next(a));
        assertEquals("输入金额应大于50000元！", shownMessage());
    }


    @Test
    public void sms13_transferMenu() {
        // checkMenu verifies the three transfer rows and the rating id 2210.
        checkMenu(open(ZhuanZhangActivity.class), new String[] { "ZzSameNameActivity",
                "ZzHangNeiZhuanZhangActivity", "ZzKuaHangZhuanzActivity" }, "2210");
    }


    @Test
    public void sms14_sameNameTransferSendsPayerCardAndAmount() {
        ZzSameNameActivity a = open(ZzSameNameActivity.class);
        // The payer account is 5555 and the payee 622600009999.
        type(a, 2131231684, "5555");
        type(a, 2131231720, "622600009999");
        type(a, 2131231697, "300");
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "00000", "5555", "622600009999", "300.00");
        // The payer is kept under account8, a different history key from the account1 used by the
        // savings screens.
        assertEquals("5555", a.getSharedPreferences("shortMsg", Context.MODE_PRIVATE).getString("account8", ""));
    }


    @Test
    public void sms15_inBankTransferSendsBhzzAndKeepsBothHistories() {
        ZzHangNeiZhuanZhangActivity a = open(ZzHangNeiZhuanZhangActivity.class);
        type(a, 2131231684, "6666");
        type(a, 2131231720, "622600007777");
        type(a, 2131231697, "1234.5");
        type(a, 2131231700, "张三");
        type(a, 2131231702, "123456");
        submit(a);
        // The body joins command, payer, payee, amount (1234.5 padded to 1234.50), payee name and
        // the six-digit code with #.
        assertSms(next(a), "00000", "BHZZ#6666#622600007777#1234.50#张三#123456");
        // bankEdit is emptied after a send.
        assertEquals("", a.bankEdit.getText().toString());
        // The payer is kept under account8.
        assertEquals("6666", a.prefs.getString("account8", ""));
        // The payee is kept under account11.
        assertEquals("622600007777", a.prefs.getString("account11", ""));
        // a second payee after a repeated one is still kept
        type(a, 2131231702, "123456");
        submit(a);
        next(a);
        type(a, 2131231720, "622600008888");
        type(a, 2131231702, "123456");
        submit(a);
        next(a);
        // The repeat of 622600007777 adds nothing and the new payee is appended, so account11
        // holds each payee once in order of first use.
        assertEquals("622600007777,622600008888", a.prefs.getString("account11", ""));
    }

    @Test
    public void sms15_refusesBadPayeeLengthsAndShortCodes() {
        ZzHangNeiZhuanZhangActivity a = open(ZzHangNeiZhuanZhangActivity.class);
        type(a, 2131231684, "6666");
        // A 13-digit payee fails the 12-to-16 length rule, so the submit is refused with the
        // length message.
        type(a, 2131231720, "6226000077771");
        type(a, 2131231697, "10");
        type(a, 2131231700, "张三");
        type(a, 2131231702, "123456");
        submit(a);
        assertNull(next(a));
        assertEquals("请输入长度为12位到16位有效账号！", shownMessage());
        type(a, 2131231720, "622600007777");
        // With a valid 12-digit payee, a five-digit code is refused with the code-length message,
        // showing that six digits is the minimum.
        type(a, 2131231702, "12345");
        submit(a);
        assertNull(next(a));
        assertEquals("动态口令长度不小于6位！", shownMessage());
    }


    @Test
    public void sms16_crossBankRemittanceSendsTheChosenBank() {
        ZzKuaHangZhuanzActivity a = open(ZzKuaHangZhuanzActivity.class);
        type(a, 2131231684, "1212");
        type(a, 2131231720, "9558800011112222");
        // This view opens the bank picker; choose(2) puts the third bank's name into balanceView,
        // and that name must also appear in the body.
        a.findViewById(2131231723).performClick();
        choose(2);
        assertEquals("中国建设银行", a.balanceView.getText().toString());
        type(a, 2131231697, "88");
        type(a, 2131231700, "李四");
        type(a, 2131231702, "654321");
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "00000", "1212", "9558800011112222", "中国建设银行", "88.00", "李四", "654321");
    }


    @Test
    public void sms17_loanServicesSendTheirQueriesTo55501() {
        DaikuanServiceActivity a = open(DaikuanServiceActivity.class);
        // Rows 0 to 2 send their fixed commands to 55501 with no form or confirmation.
        String[] commands = { "CXDKXX", "CXDKHKRQ", "CXDKHKJE" };
        for (int row = 0; row < commands.length; row++) {
            clickRow(a, row);
            assertSms(next(a), "55501", commands[row]);
        }
        // The right button still opens rating, here with id 2211.
        a.findViewById(R.id.btn_right).performClick();
        assertEquals("2211", next(a).getStringExtra("SuggFuncId"));
    }


    @Test
    public void sms18_creditCardServicesMenu() {
        // checkMenu verifies the five credit-card rows and the rating id 2212.
        checkMenu(open(CreditCardShortMsgActivity.class), new String[] { "CcZhangDanSearchActivity",
                "CcErduSearchActivity", "CcBenHangRefundActivity", "CcHuanKuanDateActivity",
                "CcBillAddressQueryActivity" }, "2212");
    }

    static String thisMonth() {
        // The current month as yyyy-MM from the test's clock; with the dash removed it becomes the
        // yyyyMM form expected in bodies.
        return new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
    }


    @Test
    public void sms19_statementQuerySendsTheCardTailAndPickedMonth() {
        CcZhangDanSearchActivity a = open(CcZhangDanSearchActivity.class);
        // yearMonth starts at the current month before any pick.
        assertEquals(thisMonth(), a.yearMonth);
        type(a, 2131231684, "7070");
        // This view opens the month dialog.
        a.findViewById(2131231688).performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog is confirmed without changing the month, so the shown date stays the current
        // month.
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(thisMonth(), a.dateText.getText().toString());
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "95568", "7070", thisMonth().replace("-", ""));
    }


    @Test
    public void sms20_cardLimitQuery() {
        // The full card number goes to the detail as CARD_NUM.
        Intent[] r = searchThenSend(open(CcErduSearchActivity.class), "4392250012345678", CcErduSearchDetailActivity.class);
        assertEquals("4392250012345678", r[0].getStringExtra("CARD_NUM"));
        // The alias extra is empty, not missing.
        assertEquals("", r[0].getStringExtra("CARD_ALIAS"));
        // The body must contain 5678, the last four digits of the card number.
        assertSmsWith(r[1], "95568", "5678");
    }


    @Test
    public void sms21_ownCardRepaymentSendsBhxykhk() {
        CcBenHangRefundActivity a = open(CcBenHangRefundActivity.class);
        // The body's # fields follow this input order: account_no_edit, refund_date_edit,
        // amount_edit with 500 written as 500.00, remark_edit, then refund_account_edit.
        type(a, R.id.account_no_edit, "8080");
        type(a, R.id.refund_date_edit, "622600001212");
        type(a, R.id.amount_edit, "500");
        type(a, R.id.remark_edit, "王五");
        type(a, R.id.refund_account_edit, "112233");
        a.findViewById(R.id.search_button).performClick();
        assertSms(next(a), "95568", "BHXYKHK#8080#622600001212#500.00#王五#112233");
        // The first field, 8080, is kept under account1.
        assertEquals("8080", a.prefs.getString("account1", ""));
    }


    @Test
    public void sms22_repaymentDateQuery() {
        CcHuanKuanDateActivity a = open(CcHuanKuanDateActivity.class);
        // Only a card number is typed; the body must also carry the current month as yyyyMM.
        type(a, 2131231684, "9090");
        submit(a);
        // no file of the app holds this command's text: only the number and the fields are checked
        assertSmsWith(next(a), "95568", "9090", thisMonth().replace("-", ""));
    }


    @Test
    public void sms23_billAddressQuery() {
        // The card number reaches the detail as CARD_NUM, and 3434, its last four digits, must
        // appear in the body.
        Intent[] r = searchThenSend(open(CcBillAddressQueryActivity.class), "622600003434", CcBillAddressQueryDetailActivity.class);
        assertEquals("622600003434", r[0].getStringExtra("CARD_NUM"));
        assertSmsWith(r[1], "95568", "3434");
    }


    @Test
    public void sms24_signUpOpensTheManagementPageWhenLoggedInElseAsksForLogin() {
        // UserSession is a singleton shared by every test, so the flag is flipped inside the test
        // and reset in finally, keeping later tests logged out even if an assertion fails.
        cn.com.brinevik.mbank.bean.UserSession session = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        ShortMsgSignIntroActivity a = open(ShortMsgSignIntroActivity.class);
        session.setLoggedIn(false);
        a.findViewById(2131231717).performClick();
        // Logged out, the sign-up tap starts nothing.
        assertNull(next(a));
        session.setLoggedIn(true);
        try {
            a.findViewById(2131231717).performClick();
            Intent page = next(a);
            // Logged in, the same tap opens the account web shell with the management page's key
            // in load_url.
            assertEquals("cn.com.landania.mbank.activity.account.MBankAccount", resolved(page));
            assertEquals("shortMsgQianYueManeger", page.getStringExtra("load_url"));
        } finally {
            session.setLoggedIn(false);
        }
        a.findViewById(R.id.btn_right).performClick();
        // The right title button opens rating with id 2213.
        assertEquals("2213", next(a).getStringExtra("SuggFuncId"));
    }

    // ---- server-backed jobs ----

    static bankserver.BankServer server;

    /**
     * Starts the server once, but rewrites the app's static base URLs and signing key on every
     * call. Each server-backed test calls this first, so the configuration points at the local
     * server even if an earlier test changed those fields.
     */
    static bankserver.BankServer server() throws Exception {
        if (server == null) {
            server = bankserver.BankServer.start();
        }
        cn.com.brinevik.mbank.config.AppConfig2.netServerBaseUrl = server.netServerUrl();
        cn.com.brinevik.mbank.config.AppConfig2.signPublicKey = server.signPublicKey();
        cn.com.brinevik.mbank.config.AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        return server;
    }

    /** Runs the main looper while background threads work, until the condition holds (or 20 s). */
    static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s of wall-clock time. Each pass advances the looper by 50 ms of
        // virtual time and then sleeps 10 ms so background threads can post results. The loop ends
        // when the condition holds or time runs out; it never fails by itself, so callers assert
        // after it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted while the last check was being made.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every row of a list's adapter. */
    static List<String> rows(ListView list) {
        // Gives one string per adapter position, made of the row's non-empty texts joined by
        // single spaces; a rate row, for example, becomes a label and a percentage.
        List<String> out = new ArrayList<>();
        android.widget.ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            // Rows whose view is null are skipped, so the result can be shorter than getCount().
            if (row != null) {
                out.add(String.join(" ", texts(row, new ArrayList<>())));
            }
        }
        return out;
    }

    /**
     * Filters every request the shared server has received so far, from all tests, by its action
     * parameter, in arrival order; callers take the last element to inspect the most recent call.
     */
    static List<bankserver.BankServer.Request> requests(String action) throws Exception {
        List<bankserver.BankServer.Request> out = new ArrayList<>();
        // Going through server() also refreshes the app's configuration, which is harmless when it
        // is already set.
        for (bankserver.BankServer.Request r : server().received()) {
            if (action.equals(r.param("action"))) {
                out.add(r);
            }
        }
        return out;
    }


    @Test
    public void sms40_depositRatesOfTheDefaultThenTheChosenCurrency() throws Exception {
        server();
        cn.com.landania.mbank.activity.finance.FinanceSaveRateActivity a =
                open(cn.com.landania.mbank.activity.finance.FinanceSaveRateActivity.class);
        ListView rates = (ListView) a.findViewById(R.id.rateListView);
        TextView status = (TextView) a.findViewById(R.id.loadingTextRate);
        // Waits for both the rows and the status text, since they need not be set at the same
        // moment.
        runUntil(() -> rates.getAdapter().getCount() > 0 && status.getText().length() > 0);
        assertEquals("自2026年11月01日起生效!", status.getText().toString());
        assertEquals("[活期 0.2000%, 整存整取三个月 1.1000%, 整存整取一年 1.4500%, 整存整取三年 1.9000%, 通知存款七天 0.8000%]",
                rows(rates).toString());
        android.widget.Spinner spinner = (android.widget.Spinner) a.findViewById(R.id.save_currencySpinner);
        assertEquals("人民币", spinner.getSelectedItem());
        // Selecting index 1 sends a new act0482 request; the latest one carries ccyCode 14, and
        // the list shrinks to two rows with their own effective-date text.
        spinner.setSelection(1);
        runUntil(() -> rates.getAdapter().getCount() == 2);
        assertEquals("14", requests("act0482").get(requests("act0482").size() - 1).param("ccyCode"));
        assertEquals("[活期 0.0500%, 定期一年 1.2500%]", rows(rates).toString());
        assertEquals("自2026年10月15日起生效!", status.getText().toString());
    }


    @Test
    public void sms41_loanRatesShowTheFirstPageOfEight() throws Exception {
        server();
        cn.com.landania.mbank.activity.finance.FinanceLoanRateActivity a =
                open(cn.com.landania.mbank.activity.finance.FinanceLoanRateActivity.class);
        ListView rates = (ListView) a.findViewById(R.id.list_view);
        // The adapter can still be null while loading, so it is checked before counting.
        runUntil(() -> rates.getAdapter() != null && rates.getAdapter().getCount() > 0);
        List<String> shown = rows(rates);
        // Exactly eight rows are shown for the first page.
        assertEquals(8, shown.size());
        assertEquals("六个月以内 3.4500%", shown.get(0));
        assertEquals("自2026年10月20日起生效!", ((TextView) a.findViewById(R.id.loadingTextRate)).getText().toString());
    }


    @Test
    public void sms42_fundSearchShowsEightThenTheNextPage() throws Exception {
        server();
        cn.com.landania.mbank.activity.finance.MBankFundActivity search =
                open(cn.com.landania.mbank.activity.finance.MBankFundActivity.class);
        type(search, R.id.fundNameInput, "成长");
        search.findViewById(R.id.searchNet).performClick();
        Intent[] started = new Intent[1];
        // The started intent is captured inside the lambda through a one-element array, because a
        // lambda can only read effectively final locals.
        runUntil(() -> (started[0] = Shadows.shadowOf(search).getNextStartedActivity()) != null);
        // A name search finds nine funds in total; the first page carries eight fund codes.
        assertEquals(9, started[0].getIntExtra("totalCount", 0));
        assertEquals(8, started[0].getStringArrayListExtra("fundCodes").size());
        cn.com.landania.mbank.activity.finance.MBankFundQueryResultActivity result = open(
                cn.com.landania.mbank.activity.finance.MBankFundQueryResultActivity.class, started[0]);
        ListView list = (ListView) result.findViewById(R.id.list_view);
        assertTrue(rows(list).get(0).contains("兰丹成长混合"));
        // More asks the server for the next page; the test waits until the adapter reports 10
        // rows.
        result.findViewById(R.id.more_button).performClick();
        runUntil(() -> list.getAdapter().getCount() == 10);
        // The latest act051 request must ask for pageNo 2.
        assertEquals("2", requests("act051").get(requests("act051").size() - 1).param("pageNo"));
        assertTrue(String.join("|", rows(list)).contains("兰丹成长回报"));
    }

    @Test
    public void sms42_noMatchingFundSaysSoAndBadCodesAreRefused() throws Exception {
        server();
        cn.com.landania.mbank.activity.finance.MBankFundActivity search =
                open(cn.com.landania.mbank.activity.finance.MBankFundActivity.class);
        // Counting the act051 requests first lets the check below prove that the seven-character
        // code was refused locally and only the 999 search reached the server: before plus one.
        int before = requests("act051").size();
        type(search, R.id.fundCodeInput, "1234567");
        search.findViewById(R.id.searchNet).performClick();
        // 1234567 breaks the 1-to-6 letters-and-digits rule, and the message is shown at once,
        // without a request.
        assertEquals("请输入1-6位数字和字母!", shownMessage());
        type(search, R.id.fundCodeInput, "999");
        search.findViewById(R.id.searchNet).performClick();
        // The 999 search reaches the server, which finds nothing, so the test waits for the
        // no-match message.
        runUntil(() -> "没有符合查询条件的信息!".equals(shownMessage()));
        assertEquals("没有符合查询条件的信息!", shownMessage());
        assertEquals(before + 1, requests("act051").size());
        // No result screen is started when nothing matches.
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
    }


    @Test
    public void sms43_foreignRatesListTheEightCurrencies() {
        cn.com.landania.mbank.activity.finance.MBankForeignActivity a =
                open(cn.com.landania.mbank.activity.finance.MBankForeignActivity.class);
        // This screen is checked without calling server(): its eight rows are shown as soon as it
        // opens.
        List<String> shown = rows((ListView) a.findViewById(R.id.foreign_rate_list));
        assertEquals(8, shown.size());
        // Rows are compared as sets of their space-separated texts, so the column order inside a
        // row does not matter; rows 1 and 7 must hold a currency name and its two rates.
        assertEquals(java.util.Set.of("美元", "640.02", "647.77"), java.util.Set.of(shown.get(1).split(" ")));
        assertEquals(java.util.Set.of("欧元", "890.24", "926.22"), java.util.Set.of(shown.get(7).split(" ")));
    }

    /**
     * Overload for a list already in hand, used where the screen's list is not backed by
     * StringListAdapter.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Confirms the shown dialog (its message returned) and gives what it started. */
    static String confirmDialog() {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message is read before the positive button is pressed, because pressing it can show
        // another dialog or start an activity.
        String message = Shadows.shadowOf(d).getMessage().toString();
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // After idling, whatever the confirmation started can be read with next().
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }


    @Test
    public void sms44_contactPageOpensServiceVoiceAndTheWebsiteAfterConfirming() {
        cn.com.landania.mbank.activity.contactus.ContactUsActivity a =
                open(cn.com.landania.mbank.activity.contactus.ContactUsActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list);
        clickRow(list, 0);
        Intent service = next(a);
        assertEquals("cn.com.landania.mbank.activity.contactus.OurServiceActivity", resolved(service));
        // The service row passes more as the value of the more extra.
        assertEquals("more", service.getStringExtra("more"));
        clickRow(list, 1);
        Intent voice = next(a);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(voice));
        // The voice row opens the home shell with functionalAdvice as its page key.
        assertEquals("functionalAdvice", voice.getStringExtra("load_url"));
        clickRow(list, 2);
        // The website row starts nothing by itself; it only asks for confirmation.
        assertNull(next(a));
        assertEquals("退出手机银行打开http://www.bank.example?", confirmDialog());
        // Only after confirming does an ACTION_VIEW intent for the site start.
        Intent web = next(a);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.bank.example", web.getDataString());
    }


    @Test
    public void sms45_customerServiceDialsAfterConfirmingAndOpensWechatAndSmsService() {
        Intent from = new Intent().putExtra("more", "more");
        cn.com.landania.mbank.activity.contactus.OurServiceActivity a =
                open(cn.com.landania.mbank.activity.contactus.OurServiceActivity.class, from);
        ListView list = (ListView) a.findViewById(R.id.list);
        List<String> shown = rows(list);
        // Rows are located by label text rather than by fixed position; an index stays -1 if its
        // label is absent.
        int hotline = -1, wechat = -1, sms = -1;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).contains("24小时服务热线")) hotline = i;
            if (shown.get(i).contains("微信客服")) wechat = i;
            if (shown.get(i).contains("短信客服")) sms = i;
        }
        clickRow(list, hotline);
        // The hotline row asks for confirmation first.
        assertEquals("退出手机银行拨打555-0100?", confirmDialog());
        Intent dial = next(a);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
        clickRow(list, wechat);
        Intent page = next(a);
        assertEquals("cn.com.landania.mbank.activity.account.MBankAccount", resolved(page));
        // The WeChat row opens the account shell with weixinkefu as its page key.
        assertEquals("weixinkefu", page.getStringExtra("load_url"));
        clickRow(list, sms);
        assertEquals("cn.com.landania.mbank.activity.contactus.ShortMsgServer", resolved(next(a)));
    }


    @Test
    public void sms46_smsServiceHandsTheTextToTheSmsApp() {
        cn.com.landania.mbank.activity.contactus.ShortMsgServer a = open(
                cn.com.landania.mbank.activity.contactus.ShortMsgServer.class, new Intent().putExtra("isFromSliding", false));
        type(a, R.id.inputEditText, "信用卡挂失");
        a.findViewById(R.id.sendButton).performClick();
        // The typed text becomes the body and the service number the smsto: target.
        assertSms(next(a), "555-0100", "信用卡挂失");
        // The input is cleared after handing the text over.
        assertEquals("", ((TextView) a.findViewById(R.id.inputEditText)).getText().toString());
    }


    @Test
    public void sms47_feeStandardsThroughTheThreeLevels() throws Exception {
        server();
        cn.com.landania.mbank.activity.charge.ChargeStandardView level1 =
                open(cn.com.landania.mbank.activity.charge.ChargeStandardView.class);
        ListView list1 = (ListView) level1.findViewById(R.id.list);
        // Level one loads two top-level groups from the server.
        runUntil(() -> list1.getAdapter() != null && list1.getAdapter().getCount() == 2);
        assertEquals("[个人账户服务, 银行卡服务]", rows(list1).toString());
        clickRow(list1, 0);
        Intent to2 = next(level1);
        assertEquals("cn.com.landania.mbank.activity.charge.ChargeStandardMenu2Activity", resolved(to2));
        // Row 0 passes its id F01 to level two as messageId.
        assertEquals("F01", to2.getStringExtra("messageId"));

        cn.com.landania.mbank.activity.charge.ChargeStandardMenu2Activity level2 =
                open(cn.com.landania.mbank.activity.charge.ChargeStandardMenu2Activity.class, to2);
        ListView list2 = (ListView) level2.findViewById(R.id.list);
        runUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        // Level two loads the rows under F01.
        assertEquals("[账户管理, 转账汇款]", rows(list2).toString());
        clickRow(list2, 1);
        Intent to3 = next(level2);
        assertEquals("cn.com.landania.mbank.activity.charge.ChargeDetailView", resolved(to3));
        // Row 1 passes F0102 and its own label as headTitle to the detail.
        assertEquals("F0102", to3.getStringExtra("messageId"));
        assertEquals("转账汇款", to3.getStringExtra("headTitle"));

        cn.com.landania.mbank.activity.charge.ChargeDetailView detail =
                open(cn.com.landania.mbank.activity.charge.ChargeDetailView.class, to3);
        // find walks from the content root because the expandable list is looked up by class, not
        // by id.
        android.widget.ExpandableListView groups = find(detail.findViewById(android.R.id.content), android.widget.ExpandableListView.class);
        // The detail loads two groups under F0102.
        runUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        android.widget.ExpandableListAdapter ad = groups.getExpandableListAdapter();
        // The group header and its first child are read by building their views from the adapter
        // and joining their texts with no separator.
        assertEquals("跨行汇款", String.join("", texts(ad.getGroupView(1, true, null, groups), new ArrayList<>())));
        assertEquals("每笔0.5%，最低2元，最高50元。",
                String.join("", texts(ad.getChildView(1, 0, true, null, groups), new ArrayList<>())));
    }

    @Test
    public void sms47_aLevelWithNothingUnderItSaysSo() throws Exception {
        server();
        // Level two is opened directly with an id that has nothing under it.
        Intent to2 = new Intent().putExtra("messageId", "F99");
        cn.com.landania.mbank.activity.charge.ChargeStandardMenu2Activity level2 =
                open(cn.com.landania.mbank.activity.charge.ChargeStandardMenu2Activity.class, to2);
        // The screen shows the no-data message once the empty reply arrives.
        runUntil(() -> "查询不到数据。".equals(shownMessage()));
        assertEquals("查询不到数据。", shownMessage());
        // The latest act1013 request carries that id as pricL1Id.
        assertEquals("F99", requests("act1013").get(requests("act1013").size() - 1).param("pricL1Id"));
    }

    @Test
    public void sms47_feeDetailGroupsChangeOnlyOnTheMainThread() throws Exception {
        server();
        // Only create() runs, so the activity is neither started nor resumed, and the test keeps
        // control of when the main looper runs.
        cn.com.landania.mbank.activity.charge.ChargeDetailView detail = Robolectric.buildActivity(cn.com.landania.mbank.activity.charge.ChargeDetailView.class,
                new Intent().putExtra("messageId", "F0102").putExtra("headTitle", "转账汇款")).create().get();
        android.widget.ExpandableListView groups = find(detail.findViewById(android.R.id.content), android.widget.ExpandableListView.class);
        // the load thread ends while the main thread, which the list belongs to, is not run
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The load thread is found by class-name suffix among all live threads and joined for
            // up to 20 s; a thread that has already ended returns at once.
            if (t.getClass().getName().endsWith(".ChargeDetailLoadThread")) {
                t.join(20000);
            }
        }
        // With the main looper not yet run, the adapter still has zero groups after the thread has
        // ended, which shows the result is posted to the main thread rather than applied from the
        // load thread.
        assertEquals(0, groups.getExpandableListAdapter().getGroupCount());
        // Running the looper applies the posted result, giving two groups.
        runUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
    }


    @Test
    public void sms25_ratingIsPostedWithAtLeastOneStarAndFilteredText() throws Exception {
        bankserver.BankServer srv = server();
        cn.com.landania.mbank.activity.mobile.RatingActivity a = open(cn.com.landania.mbank.activity.mobile.RatingActivity.class,
                new Intent().putExtra("SuggFuncId", "2209"));
        android.widget.RatingBar stars = (android.widget.RatingBar) a.findViewById(R.id.ratingbar);
        // Setting 3 and then 0 leaves a rating of 1: the bar does not go below one star.
        stars.setRating(3f);
        stars.setRating(0f);
        assertEquals(1f, stars.getRating(), 0f);
        // The text ends in symbols that must be stripped before posting.
        type(a, R.id.feedback_edittext, "转账很方便#@$");
        int before = srv.suggestions.size();
        a.findViewById(R.id.yt_btn_submit).performClick();
        // The first wait is for the server to record a new suggestion and for any dialog; the
        // second is for the thank-you message itself, because the first dialog seen need not be
        // the last.
        runUntil(() -> srv.suggestions.size() > before && shownMessage() != null);
        runUntil(() -> "您的建议已提交,谢谢参与!".equals(shownMessage()));
        // The server records the function id, the rating as the float 1.0 and the filtered text,
        // joined by spaces.
        assertEquals("2209 1.0 转账很方便", srv.suggestions.get(srv.suggestions.size() - 1));
        assertEquals("您的建议已提交,谢谢参与!", shownMessage());
    }

    /** Taps the rows of a list logged in and returns each started page's load_url/action_url;
     *  then checks that logged out the same rows start nothing. */
    static List<String> pagesOfRows(Activity a, int listId, int... positions) {
        // Each entry is load_url and action_url joined by /, with null printed for a missing
        // extra, so a row that sets only load_url gives something like metal_index_1/null.
        cn.com.brinevik.mbank.bean.UserSession session = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        ListView list = (ListView) a.findViewById(listId);
        List<String> out = new ArrayList<>();
        session.setLoggedIn(true);
        try {
            for (int p : positions) {
                clickRow(list, p);
                Intent page = next(a);
                assertEquals("cn.com.landania.mbank.activity.account.MBankAccount", resolved(page));
                out.add(page.getStringExtra("load_url") + "/" + page.getStringExtra("action_url"));
            }
        } finally {
            // Login is reset in finally even when an assertion fails.
            session.setLoggedIn(false);
        }
        return out;
    }


    @Test
    public void sms31_personalSettingsOpenTheirPagesOnlyWhenLoggedIn() {
        {
            cn.com.landania.mbank.activity.mobile.IndividualSetupActivity a = open(
                    cn.com.landania.mbank.activity.mobile.IndividualSetupActivity.class, new Intent().putExtra("which", "2"));
            // With which set to 2, rows 0 and 5 open pages whose load_url and action_url are the
            // same key.
            assertEquals("[twoCodeManeger/twoCodeManeger, SettingLogoutSign/SettingLogoutSign]",
                    pagesOfRows(a, R.id.MyListView, 0, 5).toString());
            // After pagesOfRows has logged out, row 1 starts nothing.
            clickRow((ListView) a.findViewById(R.id.MyListView), 1);
            assertNull(next(a));
        }
    }


    @Test
    public void sms32_preciousMetalRowsOpenTheirPages() {
        cn.com.landania.mbank.activity.mobile.NobleMetalActivity a =
                open(cn.com.landania.mbank.activity.mobile.NobleMetalActivity.class);
        // Rows 0, 5 and 7 set only load_url.
        assertEquals("[metal_index_1/null, metal_index_9/null, metal_index_7/null]",
                pagesOfRows(a, R.id.MyListView, 0, 5, 7).toString());
        // Row 2 starts nothing while logged out.
        clickRow((ListView) a.findViewById(R.id.MyListView), 2);
        assertNull(next(a));
    }


    @Test
    public void sms33_privateBankShopOpensWithoutLoginTheOthersNeedIt() {
        cn.com.landania.mbank.activity.mobile.PrivateBankActivity a =
                open(cn.com.landania.mbank.activity.mobile.PrivateBankActivity.class);
        ListView list = (ListView) a.findViewById(R.id.MyListView);
        // Row 0 opens the shop while logged out, through load_url alone.
        clickRow(list, 0);
        assertEquals("privateBankShop", next(a).getStringExtra("load_url"));
        // Row 1 starts nothing while logged out.
        clickRow(list, 1);
        assertNull(next(a));
        // Row 2 opens when logged in, setting only action_url.
        assertEquals("[null/privateBankBuy]", pagesOfRows(a, R.id.MyListView, 2).toString());
    }


    @Test
    public void sms48_privateBankLandingOpensIntroProductsAndServices() {
        cn.com.landania.mbank.activity.privatebank.PrivateBankOtherMainActivity a =
                open(cn.com.landania.mbank.activity.privatebank.PrivateBankOtherMainActivity.class);
        // The intro button opens the account shell with privateJianJie as its page key.
        a.findViewById(R.id.btn_us).performClick();
        Intent intro = next(a);
        assertEquals("cn.com.landania.mbank.activity.account.MBankAccount", resolved(intro));
        assertEquals("privateJianJie", intro.getStringExtra("load_url"));
        // The menu01 and menu04 views open the private-bank list and the service screen.
        a.findViewById(R.id.menu01).performClick();
        assertEquals("cn.com.landania.mbank.activity.mobile.PrivateBankActivity", resolved(next(a)));
        a.findViewById(R.id.menu04).performClick();
        assertEquals("cn.com.landania.mbank.activity.privatebank.FeijinrongServiceActivity", resolved(next(a)));
    }


    @Test
    public void sms49_50_aServiceTileOpensItsSubjectPageWhichLoadsTheKeyPage() throws Exception {
        server();
        cn.com.landania.mbank.activity.privatebank.FeijinrongServiceActivity a =
                open(cn.com.landania.mbank.activity.privatebank.FeijinrongServiceActivity.class);
        // The club tile starts the subject screen with a title, a page key and an activity id.
        a.findViewById(R.id.julebu_layout).performClick();
        Intent subject = next(a);
        assertEquals("cn.com.landania.mbank.activity.privatebank.ShangShcoolActivity", resolved(subject));
        assertEquals("俱乐部", subject.getStringExtra("titleName"));
        assertEquals("privateJulebu", subject.getStringExtra("action_url"));
        assertEquals("7", subject.getStringExtra("activityId"));
        // The right button opens rating with id 2214.
        a.findViewById(R.id.btn_right).performClick();
        assertEquals("2214", next(a).getStringExtra("SuggFuncId"));

        cn.com.landania.mbank.activity.privatebank.ShangShcoolActivity page =
                open(cn.com.landania.mbank.activity.privatebank.ShangShcoolActivity.class, subject);
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
        // The subject screen loads its page asynchronously, so the test waits for any URL.
        runUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // Only the part before the query string is compared with the configured URL; the split
        // pattern escapes ? because split takes a regular expression.
        assertTrue(url, url.startsWith(cn.com.brinevik.mbank.config.UrlManager.getUrl("privateJulebu").split("\\?")[0]));
        // The loaded URL must also start with the local server's base, which server() set.
        assertTrue(url, url.startsWith(server.mbServerUrl()));
        // The screen's title shows the titleName extra.
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("俱乐部"));
    }


    @Test
    public void sms30_39_plainAndPopUpWebPagesLoadTheGivenUrl() throws Exception {
        String url = server().mbServerUrl() + "svt/notice.shtml";
        cn.com.landania.mbank.activity.mobile.SinaWeiBoActivity plain = open(
                cn.com.landania.mbank.activity.mobile.SinaWeiBoActivity.class, new Intent().putExtra("URL", url));
        android.webkit.WebView web = (android.webkit.WebView) plain.findViewById(R.id.xw_web_view);
        // The plain screen loads exactly the URL extra.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        // The plain screen's text encoding is set to gb2312.
        assertEquals("gb2312", web.getSettings().getDefaultTextEncodingName());

        // The pop-up screen is reached through its implicit action and loads the url extra.
        Intent popUp = new Intent("cn.com.landania.mbank.xw.activity.account.SuspensionWebActivity").putExtra("url", url);
        assertEquals("cn.com.landania.mbank.activity.account.SuspensionWebActivity", resolved(popUp));
        cn.com.landania.mbank.activity.account.SuspensionWebActivity ad =
                open(cn.com.landania.mbank.activity.account.SuspensionWebActivity.class, popUp);
        assertEquals(url, Shadows.shadowOf((android.webkit.WebView) ad.findViewById(R.id.adwebview)).getLastLoadedUrl());
        // The close view finishes the pop-up.
        ad.findViewById(R.id.xx).performClick();
        assertTrue(ad.isFinishing());
    }


    @Test
    public void sms29_takingPartInTheLotteryOpensTheReturnedPageDecliningOnlyRecords() throws Exception {
        bankserver.BankServer srv = server();
        cn.com.landania.mbank.activity.mobile.ShowDialogActivity decline =
                open(cn.com.landania.mbank.activity.mobile.ShowDialogActivity.class);
        int before = srv.lotteryChoices.size();
        // Declining finishes the screen at once.
        decline.findViewById(R.id.common_cancel).performClick();
        assertTrue(decline.isFinishing());
        // The choice 0 still reaches the server on a background call, so the test waits for the
        // server's count to rise.
        runUntil(() -> srv.lotteryChoices.size() > before);
        assertEquals("0", srv.lotteryChoices.get(srv.lotteryChoices.size() - 1));
        // No page is opened after declining.
        assertNull(next(decline));

        cn.com.landania.mbank.activity.mobile.ShowDialogActivity accept =
                open(cn.com.landania.mbank.activity.mobile.ShowDialogActivity.class);
        // Accepting waits for the server's reply before starting anything, hence runUntil rather
        // than next().
        accept.findViewById(R.id.common_confirm).performClick();
        Intent[] page = new Intent[1];
        runUntil(() -> (page[0] = Shadows.shadowOf(accept).getNextStartedActivity()) != null);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(page[0]));
        assertEquals("choujiangturn", page[0].getStringExtra("load_url"));
        // The returned address is stored under choujiangturn in menuUrls and must start with the
        // local server's lottery page.
        String turn = cn.com.brinevik.mbank.config.UrlManager.menuUrls.get("choujiangturn");
        assertTrue(turn, turn.startsWith(srv.mbServerUrl() + "app/market/lottery/turn.jsp?draw="));
    }


    static List<String> tiles(Activity a) {
        android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.grid_view);
        List<String> names = new ArrayList<>();
        // The loop condition re-checks the adapter for null on every pass, so a grid that has not
        // loaded yet gives an empty list instead of throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(String.join(" ", texts(grid.getAdapter().getView(i, null, grid), new ArrayList<>())));
        }
        return names;
    }

    @Test
    public void sms26_lifeCircleShowsTheMenusOfEveryCityAndOfTheLocatedCity() throws Exception {
        server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the start-up's menu task stores the bank's menus
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(app);
        // run() is called directly on the test thread, so the menus are stored before the grid
        // opens.
        new cn.com.landania.mbank.startup.MenuInitTask(app, new android.os.Handler(Looper.getMainLooper())).run();
        Activity grid = open(cn.com.landania.mbank.activity.mobile.GridViewItemActivity.class,
                new Intent("cn.com.landania.mbank.xw.activity.mobile.GridViewItemActivity").putExtra("parentId", "00000000"));
        // the device's position (Beijing) is looked up as the city, whose own menus join the shared ones
        runUntil(() -> tiles(grid).toString().contains("北京一卡通充值"));
        // The first act1204 request carries the device latitude 39.923 as posX.
        assertEquals("39.923", requests("act1204").get(0).param("posX"));
        // The shared menu comes first, then the located city's own menu.
        assertEquals("[生活缴费, 北京一卡通充值]", tiles(grid).toString());
        // The title area shows the located city's name.
        assertTrue(texts(grid.findViewById(R.id.top), new ArrayList<>()).contains("北京"));
        // the city's service texts are fetched by a thread of their own
        runUntil(() -> app.getSharedPreferences("HuiLifeActivity", 0).getString("infoList", "").contains("北京一卡通充值"));
        assertTrue(app.getSharedPreferences("HuiLifeActivity", 0).getString("infoList", "").contains("北京一卡通充值"));
        // the city button opens the picker; a picked city's menus replace Beijing's
        grid.findViewById(R.id.top).findViewById(R.id.btn_right).performClick();
        // The city button starts the picker for a result.
        runUntil(() -> Shadows.shadowOf(grid).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        // The test hands back a result with code 101 and a city name and id, as the picker would.
        Shadows.shadowOf(grid).receiveResult(pick.intent, 101, new Intent().putExtra("cityName", "上海").putExtra("cityId", "1002"));
        runUntil(() -> tiles(grid).toString().contains("上海交通卡充值"));
        // The picked city's menu replaces the located city's, while the shared menu stays.
        assertEquals("[生活缴费, 上海交通卡充值]", tiles(grid).toString());
        // a tile opens its menu
        android.widget.GridView g = (android.widget.GridView) grid.findViewById(R.id.grid_view);
        // performItemClick with a null view still reaches the grid's listener for position 1.
        g.performItemClick(null, 1, 1);
        assertNotNull(next(grid));
    }


    /** Opens a web shell the way the menus do; not made visible (a layout pass of these screens never settles here). */
    static <T extends Activity> T openWeb(Class<T> cls, Intent intent) {
        // The lifecycle is driven step by step, like setup() but without visible(), so the window
        // gets no layout pass.
        return Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
    }

    @Test
    public void sms34_homeShellLoadsTheKeysPageAndShowsItsBusinessDisclaimer() throws Exception {
        bankserver.BankServer srv = server();
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(RuntimeEnvironment.getApplication());
        // busiId selects which business's disclaimer the shell fetches.
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "fund_market").putExtra("busiId", "0002");
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(intent));
        cn.com.landania.mbank.activity.account.MBankHome home = open(cn.com.landania.mbank.activity.account.MBankHome.class, intent);
        android.webkit.WebView web = home.webKitView.getWebView();
        // Waits for a dialog that contains the disclaimer title view, because other dialogs may be
        // shown before it.
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_title) != null);
        // the page of the key, the device's position filled in
        assertEquals(cn.com.brinevik.mbank.config.UrlManager.getUrl("fund_market").replace("@latitude", "39.923")
                .replace("@longitude", "116.39"), Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(srv.mbServerUrl()));
        // the disclaimer of business 0002, fetched from the bank (act501 changed → act502 texts)
        assertTrue(srv.actions().contains("act502"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The disclaimer text appears in the dialog's title view.
        assertEquals("理财非存款，产品有风险，投资须谨慎。", ((TextView) d.findViewById(R.id.main_dialog_title)).getText().toString());
    }


    static String shellUrl(Activity a) throws InterruptedException {
        // Waits until the shell's WebView has loaded anything and returns that URL; the cast
        // requires a WebViewActivity subclass.
        runUntil(() -> Shadows.shadowOf(((cn.com.landania.mbank.activity.account.WebViewActivity) a).webKitView.getWebView()).getLastLoadedUrl() != null);
        return Shadows.shadowOf(((cn.com.landania.mbank.activity.account.WebViewActivity) a).webKitView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void sms35_accountShellLoadsKeyPagesWithTheirExtras() throws Exception {
        bankserver.BankServer srv = server();
        Intent fund = new Intent("cn.com.landania.mbank.xw.action.account").putExtra("action_url", "fund_market");
        assertEquals("cn.com.landania.mbank.activity.account.MBankAccount", resolved(fund));
        Activity a = openWeb(cn.com.landania.mbank.activity.account.MBankAccount.class, fund);
        String url = shellUrl(a);
        // The fund page loads from the local server with versionType=1 as its final parameter.
        assertTrue(url, url.startsWith(srv.mbServerUrl()) && url.endsWith("&versionType=1"));
        // the card page gets the card of the tapped row in its address
        Intent card = new Intent("cn.com.landania.mbank.xw.action.account").putExtra("action_url", "myBanCard")
                .putExtra("CardName", "借记卡").putExtra("CardDesc", "工资卡").putExtra("cardTypeRecord", "01")
                .putExtra("CardClientId", "C0001").putExtra("cardNum", "6226001234567890").putExtra("cardSign", "S1");
        url = shellUrl(openWeb(cn.com.landania.mbank.activity.account.MBankAccount.class, card));
        // The card page's URL must carry the card number and the signature, with the @cardNum
        // placeholder replaced.
        assertTrue(url, url.startsWith(cn.com.brinevik.mbank.config.UrlManager.getUrl("myBanCard").split("\\?")[0])
                && url.contains("6226001234567890") && url.contains("S1") && !url.contains("@cardNum"));
    }


    @Test
    public void sms51_36_creditCardSubmenuWhenLoggedOutAndItsSignedCardPage() throws Exception {
        server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(app);
        new cn.com.landania.mbank.startup.MenuInitTask(app, new android.os.Handler(Looper.getMainLooper())).run();
        cn.com.brinevik.mbank.bean.UserSession.getInstance().setLoggedIn(false);
        cn.com.landania.mbank.db.menu.MenuBean card = null;
        // The loop leaves card set to the last child menu of 6000; if there are none it stays
        // null.
        for (Object m : cn.com.landania.mbank.db.menu.MenuDao.loadChildMenus("6000")) {
            card = (cn.com.landania.mbank.db.menu.MenuBean) m;
        }
        // logged out, the credit-card menu opens its submenu screen
        AccountSearchActivity host = open(AccountSearchActivity.class);
        // Any activity exposing handleMenuClick serves as the host; logged out, the card menu
        // opens its submenu screen.
        host.handleMenuClick(card);
        Intent sub = next(host);
        // Checked by the explicit component's class name rather than through resolved().
        assertEquals("cn.com.landania.mbank.activity.creditcard.XinYongKa", sub.getComponent().getClassName());
        Activity x = open(cn.com.landania.mbank.activity.creditcard.XinYongKa.class, sub);
        ListView rows = (ListView) x.findViewById(R.id.c_list);
        runUntil(() -> rows.getAdapter() != null);
        // The submenu has two rows.
        assertEquals(2, rows.getAdapter().getCount());
        // The title area holds both the screen's name and the progress label.
        assertTrue(texts(x.findViewById(R.id.title), new ArrayList<>()).containsAll(java.util.Arrays.asList("信用卡", "办卡进度")));
        // the type-999 entry is the right title button
        x.findViewById(R.id.title).findViewById(R.id.btn_right).performClick();
        // The right title button opens the short-message credit-card menu.
        assertEquals("cn.com.landania.mbank.activity.shortmsgbank.CreditCardShortMsgActivity", resolved(next(x)));
        // a row opens its menu: the card web page, its address signed by the bank, loads
        rows.performItemClick(null, 0, 0);
        Intent web = next(x);
        assertEquals("cn.com.landania.mbank.activity.account.CreditCardWebActivity", resolved(web));
        Activity signed = open(cn.com.landania.mbank.activity.account.CreditCardWebActivity.class, web);
        String loaded = shellUrl(signed);
        // The signed card page must load from the local server's creditcard path.
        assertTrue(loaded, loaded.startsWith(server().mbServerUrl() + "app/creditcard/"));
        // the page takes the screen below its title and above the tab bar (the WebView keeps a 0x0
        // frame here, so its measured height is the one the layout gives it)
        View area = signed.findViewById(R.id.baseview_content_layout);
        int pageHeight = ((cn.com.landania.mbank.activity.account.WebViewActivity) signed).webKitView.getWebView().getMeasuredHeight();
        assertTrue(pageHeight + " px", pageHeight > 0);
        // The content area's height equals the title bar's height plus the WebView's measured
        // height, so the page fills exactly the space below the title.
        assertEquals(area.getHeight(), signed.findViewById(R.id.title_bar_container).getHeight() + pageHeight);
        // The content area's bottom meets the top of the bottom bar.
        assertEquals(signed.findViewById(R.id.baseview_bottom_layout).getTop(), area.getBottom());
        // its address altered after signing: refused, nothing loads
        ((cn.com.landania.mbank.db.menu.MenuBean) web.getParcelableExtra("menuBean")).setMenuUrl("/app/creditcard/other.jsp");
        Activity page = openWeb(cn.com.landania.mbank.activity.account.CreditCardWebActivity.class, web);
        runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("地址验证失败", Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Shadows.shadowOf(((cn.com.landania.mbank.activity.account.WebViewActivity) page).webKitView.getWebView()).getLastLoadedUrl());
    }


    /** Marks the customer logged in as the login does: login flag, customer, session cookie. */
    static void logIn(String sessionId) {
        cn.com.brinevik.mbank.bean.UserSession session = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        // Sets the singleton's login flag and customer id. It then puts a JSESSIONID cookie list
        // under the production host key, replacing any earlier list; the tests use S-ended for a
        // session the server reports as ended.
        session.setLoggedIn(true);
        session.setCustId("C10001");
        List<cn.com.brinevik.mbank.bean.CookieEntry> cookies = new ArrayList<>();
        cookies.add(new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", sessionId));
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().put(cn.com.brinevik.mbank.config.AppConfig2.prodHost, cookies);
    }

    @Test
    public void sms37_pageCityPickGoesToItsCallbackAndAnEndedSessionIsReported() throws Exception {
        // a partner's page (outside the bank's addresses) opened from a menu
        cn.com.brinevik.mbank.config.UrlManager.menuUrls.put("partnerShop", server().netServerHttpsUrl() + "partner/shop.html");
        cn.com.landania.mbank.activity.account.MBankHome home = open(cn.com.landania.mbank.activity.account.MBankHome.class,
                new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "partnerShop"));
        android.webkit.WebView web = home.webKitView.getWebView();
        shellUrl(home);
        // The JavaScript bridge registered as SysClientJs is taken from the shadow WebView and
        // called directly, as the page would call it.
        cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl js = (cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl)
                Shadows.shadowOf(web).getJavascriptInterface("SysClientJs");
        // the page asks for a city; the picked one goes to the page's callback
        js.getChoiceCity("{\"city\":\"北京\",\"list\":[]}", "onCity()");
        runUntil(() -> Shadows.shadowOf(home).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(home).getNextStartedActivityForResult();
        // The city request uses request code 1001.
        assertEquals(1001, pick.requestCode);
        Shadows.shadowOf(home).receiveResult(pick.intent, 101, new Intent().putExtra("cityName", "上海").putExtra("cityId", "1002"));
        // The reply goes back to the page by loading a javascript: URL that calls the callback
        // with the city name and id quoted.
        assertEquals("javascript:onCity('上海','1002')", Shadows.shadowOf(web).getLastLoadedUrl());
        // keep-alive while the user works on the page: the bank no longer knows the session
        cn.com.landania.mbank.prefs.GlobalConfig config = cn.com.landania.mbank.prefs.GlobalConfig.getInstance(home);
        // Timeout tracking is switched on and timeout_times set to 60 before logging in with the
        // ended session.
        config.putBoolean2("timeout_status", true);
        config.putInt2("timeout_times", 60);
        logIn("S-ended");
        // A touch on the WebView triggers the keep-alive request; the server rejects S-ended, so
        // the session is logged out and the timeout message is shown.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        runUntil(() -> !cn.com.brinevik.mbank.bean.UserSession.getInstance().isLogin());
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("svt/KeepSession.shtml")));
        assertTrue(texts(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<>())
                .contains("会话超时,请重新登录!"));
    }


    static cn.com.landania.mbank.db.menu.MenuBean type3Menu(String id, String url) {
        // Builds a menu with URL type 3, no login needed and an empty description, so the URL
        // alone decides where handleMenuClick routes it.
        cn.com.landania.mbank.db.menu.MenuBean m = new cn.com.landania.mbank.db.menu.MenuBean();
        m.setMenuId(id);
        m.setMenuUrl(url);
        m.setUrlType((short) 3);
        m.setMenuDesc("");
        m.setLoginFlag(false);
        return m;
    }

    @Test
    public void sms27_28_typeThreeMenusJumpToRateScreensAndThePointsMall() throws Exception {
        String base = server().mbServerUrl();
        AccountSearchActivity host = open(AccountSearchActivity.class);
        host.handleMenuClick(type3Menu("M01", base + "app/bankLoanInterestRates.jsp"));
        // The loan-rate URL routes to the native loan-rate screen.
        assertEquals("cn.com.landania.mbank.activity.finance.FinanceLoanRateActivity", resolved(next(host)));
        host.handleMenuClick(type3Menu("M02", base + "app/expensesStandard.jsp"));
        // The fee-standard URL routes to the native fee screen.
        assertEquals("cn.com.landania.mbank.activity.charge.ChargeStandardView", resolved(next(host)));
        // logged out, the points mall opens at once without the points query
        cn.com.brinevik.mbank.bean.UserSession.getInstance().setLoggedIn(false);
        // The old business id with the store URL opens the mall through the home shell at once,
        // without the points query.
        host.handleMenuClick(type3Menu("OLD11000", base + "app/integralStore.jsp"));
        Intent mall = next(host);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(mall));
        assertEquals("INTEGRATION_MARKET_INDEX", mall.getStringExtra("load_url"));
        assertEquals("1004", mall.getStringExtra("busiId"));
        // The mall key is registered in menuUrls as the store URL with mobileType=android
        // appended.
        assertEquals(base + "app/integralStore.jsp?mobileType=android",
                cn.com.brinevik.mbank.config.UrlManager.menuUrls.get("INTEGRATION_MARKET_INDEX"));
        // a type-3 URL that is neither a store page nor an old business code goes nowhere
        host.handleMenuClick(type3Menu("M03", base + "app/other.jsp"));
        // Nothing is started.
        assertNull(next(host));
    }

    /** The points-mall menu (MenuNavigator func_jiFenShangCheng). */
    static cn.com.landania.mbank.db.menu.MenuBean pointsMallMenu(String base) {
        // Starts from a type-3 menu, then switches to URL type 1 and sets the description that
        // names the mall function.
        cn.com.landania.mbank.db.menu.MenuBean m = type3Menu("JF01", base + "app/integralStore.jsp");
        m.setUrlType((short) 1);
        m.setMenuDesc("func_jiFenShangCheng");
        return m;
    }

    @Test
    public void sms28_loggedInThePointsAreQueriedBeforeTheMallOpensAnEndedSessionIsReported() throws Exception {
        String base = server().mbServerUrl();
        AccountSearchActivity host = open(AccountSearchActivity.class);
        logIn("S-jsb12");
        // Logged in with a live session, the points are fetched before the mall opens, so the test
        // waits for the start instead of reading it at once.
        host.handleMenuClick(pointsMallMenu(base));
        runUntil(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent mall = next(host);
        assertEquals("INTEGRATION_MARKET_INDEX", mall.getStringExtra("load_url"));
        assertEquals("1004", mall.getStringExtra("busiId"));
        cn.com.brinevik.mbank.bean.UserSession session = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        // The user info is stored as customer id, name and points joined by |.
        assertEquals("C10001|王小民|12800", session.getUserInfo());
        // The exchange URL carries custId and points as query parameters.
        assertEquals(base + "svt/PointExchange.shtml?custId=C10001&points=12800", session.getPointExchangeFee());
        // a session the bank has ended: the timeout prompt instead of the mall
        logIn("S-ended");
        // With an ended session the same menu shows the timeout prompt, and the mall is not
        // started.
        host.handleMenuClick(pointsMallMenu(base));
        runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && "会话超时,请重新登录!".equals(
                String.valueOf(Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("会话超时,请重新登录!", Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(next(host));
        // The login flag and the host's cookie are cleared so later tests start logged out without
        // a session.
        session.setLoggedIn(false);
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().remove(cn.com.brinevik.mbank.config.AppConfig2.prodHost);
    }

    /** Picks a date in the shown date dialog and confirms it. */
    static void pickDate(int y, int m0, int d) {
        android.app.DatePickerDialog dlg = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // m0 is the zero-based month used by DatePickerDialog and Calendar; updateDate moves the
        // picker, and the positive button applies the date.
        dlg.updateDate(y, m0, d);
        dlg.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sms3_aPickedStartDateCapsTheRangeAtNinetyDaysAndMayNotPassTheEnd() {
        AccountDetailSearchActivity search = open(AccountDetailSearchActivity.class);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The start date is picked six months back.
        c.add(java.util.Calendar.MONTH, -6);
        search.findViewById(R.id.start_date_text).performClick();
        pickDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        String start = f.format(c.getTime());
        // The expected end is the start plus 90 days by Calendar.add, because from that start the
        // range is capped at 90 days instead of ending today.
        c.add(java.util.Calendar.DATE, 90);
        Intent[] r = searchThenSend(search, "1234", AccountDetailActivity.class);
        assertEquals(start, r[0].getStringExtra("START_DATE"));
        assertEquals(f.format(c.getTime()), r[0].getStringExtra("END_DATE"));

        c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, 1);
        search.findViewById(R.id.start_date_text).performClick();
        // A start on the first of a month one year ahead lies after the end date.
        pickDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), 1);
        // That pick is refused with the order message.
        assertEquals("起始日期不能大于截止日期", shownMessage());
        // startDate keeps the earlier pick.
        assertEquals(start, search.startDate);
    }


    @Test
    public void serviceScreenReopenedFromTheMenuListShowsOneBottomBar() throws Exception {
        server();
        // The controller is kept so that newIntent delivers later intents to the same activity
        // instance.
        org.robolectric.android.controller.ActivityController<cn.com.landania.mbank.activity.contactus.OurServiceActivity> c =
                Robolectric.buildActivity(cn.com.landania.mbank.activity.contactus.OurServiceActivity.class,
                        new Intent().putExtra("more", "more")).setup();
        ViewGroup bar = (ViewGroup) c.get().findViewById(R.id.linearBottomMenu);
        // reopened from the sliding menu, then from the menu list again
        c.newIntent(new Intent().putExtra("showWebSite", "showWebSite"));
        c.newIntent(new Intent().putExtra("more", "more"));
        // After two redeliveries the bottom bar is visible and holds one child, not one per
        // delivery.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, bar.getChildCount());
        List<String> shown = rows((ListView) c.get().findViewById(R.id.list));
        // The last row must not be the website row.
        org.junit.Assert.assertFalse(shown.get(shown.size() - 1).contains("示例官网"));
        c.destroy();
    }

    @Test
    public void creditCardSubmenuOpensWhenItsMenuIsNotStored() throws Exception {
        // goBackCreditCard's intent when MenuDao.findMenu("MB130000") finds no stored menu
        server();
        android.os.Bundle b = new android.os.Bundle();
        // The intent carries a null menuBean with forJS true.
        b.putParcelable("menuBean", null);
        b.putBoolean("forJS", true);
        org.robolectric.android.controller.ActivityController<cn.com.landania.mbank.activity.creditcard.XinYongKa> c =
                Robolectric.buildActivity(cn.com.landania.mbank.activity.creditcard.XinYongKa.class, new Intent().putExtras(b)).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The screen stays open.
        org.junit.Assert.assertFalse(c.get().isFinishing());
        // XinYongKa reports itself active through a static flag, so the controller is destroyed
        // after the check.
        assertTrue(cn.com.landania.mbank.activity.creditcard.XinYongKa.isActive());
        c.destroy();
    }

    @Test
    public void sms49_theAdOpensItsPage() {
        cn.com.landania.mbank.activity.privatebank.FeijinrongServiceActivity a =
                open(cn.com.landania.mbank.activity.privatebank.FeijinrongServiceActivity.class);
        // The ad view opens the subject screen with privateAD as its page key.
        a.findViewById(R.id.ad).performClick();
        Intent ad = next(a);
        assertNotNull("the ad opened nothing", ad);
        assertEquals("cn.com.landania.mbank.activity.privatebank.ShangShcoolActivity", resolved(ad));
        assertEquals("privateAD", ad.getStringExtra("action_url"));
    }

    /** Cancels the shown dialog as the back key does. */
    static void cancelLatestDialog() {
        // cancel() runs the dialog's cancel path, as the back key does, not its negative button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sms9_aCancelledAccountPickerLeavesNoStarOnTheNextPick() {
        RuntimeEnvironment.getApplication().getSharedPreferences("shortMsg", Context.MODE_PRIVATE).edit()
                .putString("account1", "1111,2222").commit();
        ChuXuHuoQiToDingQiActivity a = open(ChuXuHuoQiToDingQiActivity.class);
        // This view shows the account picker; opening it and cancelling must leave no checked row
        // behind.
        a.findViewById(2131230909).performClick();
        cancelLatestDialog();
        a.findViewById(2131230909).performClick();
        // After reopening, choosing row 1 must fill 2222.
        choose(1);
        assertEquals("2222", a.accountInput.getText().toString());
    }

    @Test
    public void sms5_aReopenedAccountPickerFillsTheRowItShowsChecked() {
        RuntimeEnvironment.getApplication().getSharedPreferences("shortMsg", Context.MODE_PRIVATE).edit()
                .putString("account1", "1111,5678").commit();
        AccountJiJinYuErSearchActivity search = open(AccountJiJinYuErSearchActivity.class);
        search.findViewById(R.id.account_icon).performClick();
        // Row 1 is marked and then the dialog is cancelled without confirming.
        Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(1);
        cancelLatestDialog();
        search.findViewById(R.id.account_icon).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the reopened picker without a new click must fill 1111, the row it shows
        // checked.
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1111", search.accountEdit.getText().toString());
    }

    @Test
    public void sms6_anAccountWithATrailingSpaceIsSentTrimmed() {
        OpenAccountSearchActivity a = open(OpenAccountSearchActivity.class);
        a.searchInput.setText("622600001234 ");
        // The trailing space is dropped before the length check and in the body, so the 12-digit
        // number is sent with no space.
        a.findViewById(2131231682).performClick();
        assertSms(next(a), "00000", "CXKHH#622600001234");
    }
}

/*
 * Shows the contact-us screen: a title bar, a bottom menu bar and a four-row list whose labels
 * come from menuItems. ContactUsAdapter draws the rows straight from this activity's fields.
 * ContactUsItemClickListener stores the tapped row in selectedIndex, calls handleItemSelected and
 * then refreshes the adapter. Rows 0 and 1 start other screens by intent action, and row 3 runs an
 * update check. Row 2 puts a browser intent in webIntent, and ContactUsDialogClickListener starts
 * it only after the user confirms a dialog.
 */
package cn.com.landania.mbank.activity.contactus;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.startup.AppUpdateHelper;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class ContactUsActivity extends YTActivity
{
    /**
     * Session singleton; the adapter reads its update status to decide whether the version row
     * shows a badge.
     */
    UserSession instance = UserSession.getInstance();
    /**
     * Set only by the website row and read by ContactUsDialogClickListener when the confirm button
     * is pressed.
     */
    Intent webIntent;
    /**
     * Assigned this in onCreate; the adapter inflates rows through it, so it must be set before
     * the list gets its adapter.
     */
    CMBCActivity activity;
    private String className = getClass().getName();
    /**
     * Row labels in display order. handleItemSelected's switch and the adapter's position checks
     * (badge at 3, footer on the last row) depend on this order and on the length of four. The
     * last label carries the app version.
     */
    String[] menuItems = new String[] { "示例客服", "客户之声", "示例官网   www.bank.example", "版本检测   " + AppConfig2.appVersion };
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until the
     * first tap.
     */
    int selectedIndex = -1;
    private boolean pending = false;

    String label = "";

    // methods
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.contact_us );
        this.activity = this;
        LinearLayout wholeLayout = ( LinearLayout )findViewById( R.id.layoutWholePage );
        TitleBarView titleBarView = new TitleBarView( activity );
        wholeLayout.addView( titleBarView.createView() );

        // When the intent has extras, the title comes from the MenuBean stored under "menuBean";
        // otherwise the title bar keeps its default.
        Bundle extras = getIntent().getExtras();
        if( extras != null )
        {
            MenuBean menuBean = ( MenuBean )extras.getParcelable( "menuBean" );
            titleBarView.setTitle( menuBean.getName() );
        }
        titleBarView.setLeftButton( R.drawable.btn_back, "" );
        titleBarView.setRightText( null );
        titleBarView.setLeftClickListener( backClickListener );

        LinearLayout buttonBar = ( LinearLayout )findViewById( R.id.linearBottomMenu );
        // debugMode picks a five-button bottom bar, otherwise a four-button one; both are built
        // from the session's bottom menu data.
        if( AppConfig2.debugMode )
        {
            FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView( currentActivity );
            buttonBar.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
        }
        else
        {
            FourButtonMenuView fiveButtonMenuView = new FourButtonMenuView( currentActivity );
            buttonBar.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
        }

        ListView listView = ( ListView )findViewById( R.id.list );
        // Must be assigned before any tap arrives, since the item listener calls
        // adapter.notifyDataSetChanged after every selection.
        adapter = new ContactUsAdapter( this );
        listView.setAdapter( adapter );
        listView.setOnItemClickListener( new ContactUsItemClickListener( this ) );
    }

    ContactUsAdapter adapter;

    public final void handleItemSelected( int position )
    {

        String type = "";
        // Cleared on every selection so a website intent left from an earlier tap can't raise the
        // confirmation dialog for another row.
        webIntent = null;
        Intent intent = new Intent();
        switch( position )
        {
            /**
             * 点击“客服”
             */
            case 0:
                intent.setAction( "cn.com.landania.mbank.xw.activity.contactus.OurServiceActivity" );
                intent.putExtra( "more", "more" );
                startActivity( intent );
                // Passing 0 for both animations shows the new screen without a transition.
                this.overridePendingTransition( 0, 0 );
                break;
            /**
             * 点击“客户之声”
             */
            case 1:
                Bundle bundle = new Bundle();
                AppLog.debug( className, "理财超市,基金超市,客户之声 不需要登录,直接加载页面." );
                // The target screen is told which page to load: no action URL and the load_url key
                // set to "functionalAdvice"; the log notes this page needs no login.
                bundle.putString( "action_url", null );
                bundle.putString( "load_url", "functionalAdvice" );
                intent.putExtras( bundle );
                intent.setAction( "cn.com.landania.mbank.xw.action.home" );
                startActivity( intent );
                this.overridePendingTransition( 0, 0 );
                break;
            /**
             * 点击“官网”
             */
            case 2:
                Uri uri = Uri.parse( "http://www.bank.example" );
                webIntent = new Intent( Intent.ACTION_VIEW, uri );
                type = "打开http://www.bank.example";
                break;
            /**
             * 点击“版本检测”
             */
            case 3:
                AppUpdateHelper appUpdateHelper = new AppUpdateHelper( this );
                appUpdateHelper.checkNetwork();
                // Redraws the rows so the version row's badge follows the session's current update
                // status.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
        // Leaving the app for the website needs confirmation
        if( webIntent != null )
        {
            // The prompt joins a fixed exit question, the action text in type and a question mark;
            // for row 2 type is "打开" followed by the site address.
            String message = "退出手机银行" + type + "?";
            AppLog.debug( className, "退出系统提示..." );
            // Only the positive button acts; the negative button has a null listener, so it just
            // closes the dialog.
            DialogUtil.show( new AlertDialog.Builder( currentActivity )
                    .setMessage( message )
                    .setPositiveButton( "确定", new ContactUsDialogClickListener( this ) )
                    .setNegativeButton( "取消", null ) );
        }

    }

    /**
     * Touches go to the base screen, which removes its warning overlay; this page opens no popup
     * menu of its own.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        return super.onTouchEvent( event );
    }

    @Override
    public void onDestroy()
    {
        // Drops the references to the current activity and the pending browser intent before the
        // base class cleanup runs.
        this.currentActivity = null;
        this.webIntent = null;
        this.finish();
        super.onDestroy();
    }

}

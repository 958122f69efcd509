/*
 * Shows the customer-service list: hotline rows, a WeChat row, an optional row from the menu
 * store, a text-message row and, when opened from the sliding menu, a website row. titles and
 * details are parallel lists: OurServiceAdapter reads them by position, and
 * OurServiceItemClickListener acts on the tapped row's title. The "more" extra decides
 * fromSliding, which controls whether the bottom menu bar is shown or the website row is added.
 * onNewIntent repeats that decision on a reused instance, adjusting the bar and the last row and
 * attaching a new adapter.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OurServiceActivity extends YTActivity
{
    /**
     * Tag used by OurServiceItemClickListener when it logs.
     */
    String className = getClass().getName();
    /**
     * Parallel to details: index i of both lists describes the same row, so every add or remove
     * must touch both lists at the same index.
     */
    List titles = new ArrayList();
    List details = new ArrayList();
    MenuBean menuBean = null;
    /**
     * Menu entry looked up by code in onCreate; when found, its name becomes a row, and tapping
     * that row opens it through handleMenuClick.
     */
    MenuBean serviceMenu;
    /**
     * Container of the bottom menu bar, kept so onNewIntent can rebuild or hide the bar.
     */
    private LinearLayout adContainer;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.openservice );

        LinearLayout wholeLayout = ( LinearLayout )findViewById( R.id.layoutWholePage );
        TitleBarView titleBarView = new TitleBarView( this );
        wholeLayout.addView( titleBarView.createView() );
        Bundle extras = getIntent().getExtras();
        String strFromMain = extras != null ? extras.getString( "more" ) : null;
        // "more" marks a start from the menu page instead of the sliding menu
        if( !TextUtils.isEmpty( strFromMain ) && strFromMain.equals( "more" ) )
        {
            fromSliding = false;
        }
        else
        {
            // Any other start, including one without extras, counts as coming from the sliding
            // menu, which is closed first.
            fromSliding = true;
            closeSlidingMenu();
        }
        currentActivity = this;
        titleBarView.setTitle( "示例客服" );
        // Extras are read again for the title: a MenuBean under "menuBean" replaces the default
        // title, and a missing one leaves it as it is.
        Bundle menuExtras = getIntent().getExtras();
        if( menuExtras != null )
        {
            menuBean = ( MenuBean )menuExtras.getParcelable( "menuBean" );
            if( menuBean != null )
            {
                titleBarView.setTitle( menuBean.getName() );
            }

        }
        titleBarView.setLeftButton( R.drawable.btn_back, "" );
        titleBarView.setRightText( null );
        titleBarView.setLeftClickListener( backClickListener );

        LinearLayout allLayout = ( LinearLayout )findViewById( R.id.linearBackground );
        setViewBackgroundRes( allLayout, R.drawable.bg_white_bottom_corners );

        ListView listView = ( ListView )findViewById( R.id.list );
        listView.setOnItemClickListener( new OurServiceItemClickListener( this ) );
        // Both modes list the same three hotlines; debugMode only changes their order. The clear
        // calls empty the lists before filling them.
        if( AppConfig2.debugMode )
        {

            titles.add( "24小时服务热线" );
            details.add( "555-0100" );
            titles.add( "信用卡服务专线" );
            details.add( "400-555-0166" );
            titles.add( "小微金融专线" );
            details.add( "400-555-0186" );
        }
        else
        {
            titles.clear();
            details.clear();
            titles.add( "小微金融专线" );
            details.add( "400-555-0186" );
            titles.add( "信用卡服务专线" );
            details.add( "400-555-0166" );
            titles.add( "24小时服务热线" );
            details.add( "555-0100" );

        }
        titles.add( "微信客服" );
        details.add( "关注公众号" );
        // This row appears only when the menu store returns an entry for the code. Example: from
        // the menu page with the entry found, the list has 3 hotlines, WeChat, the menu row and
        // SMS, which makes 6 rows.
        serviceMenu = MenuDao.findMenu( "CM000001" );
        if( serviceMenu != null )
        {
            titles.add( serviceMenu.getName() );
            details.add( "点击进入" );
        }

        titles.add( "短信客服" );
        details.add( "发短信给555-0100 >" );

        adContainer = ( LinearLayout )findViewById( R.id.linearBottomMenu );
        // From the menu page the bottom bar is added. From the sliding menu no bar is built and
        // the website row goes last instead; onNewIntent relies on that position when it checks
        // the last title.
        if( !fromSliding )
        {
            if( AppConfig2.debugMode )
            {
                FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView( currentActivity );
                adContainer.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
            }
            else
            {
                FourButtonMenuView fourButtonMenuView = new FourButtonMenuView( currentActivity );
                adContainer.addView( fourButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
            }
        }
        else
        {
            titles.add( "示例官网" );
            details.add( "www.bank.example" );
        }
        listView.setAdapter( new OurServiceAdapter( this ) );

    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        // Runs when an existing instance is brought back with a new intent, so fromSliding is
        // recomputed from that intent and the bar and rows are brought into line with it.
        super.onNewIntent( intent );
        Bundle extras = intent.getExtras();
        String strFromMain = extras != null ? extras.getString( "more" ) : null;
        if( !TextUtils.isEmpty( strFromMain ) && strFromMain.equals( "more" ) )
        {
            fromSliding = false;
        }
        else
        {
            fromSliding = true;
            closeSlidingMenu();
        }

        if( !fromSliding )
        {
            // Old bar views are removed before a new bar is added so bars don't stack, and the
            // container is made visible again in case an earlier sliding-menu start hid it.
            adContainer.removeAllViews();
            adContainer.setVisibility( View.VISIBLE );
            if( AppConfig2.debugMode )
            {
                FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView( currentActivity );
                adContainer.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
            }
            else
            {
                FourButtonMenuView fourButtonMenuView = new FourButtonMenuView( currentActivity );
                adContainer.addView( fourButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );
            }
            // The website row is removed only when it is the last entry, so repeated menu-page
            // starts leave the list unchanged.
            int lastIndex = titles.size() - 1;
            if( ( ( String )titles.get( lastIndex ) ).equals( "示例官网" ) )
            {
                titles.remove( lastIndex );
                details.remove( lastIndex );
            }
        }
        else
        {
            adContainer.setVisibility( View.GONE );
            // The website row is added only if it isn't already last, so repeated sliding-menu
            // starts don't duplicate it.
            if( !( ( String )titles.get( titles.size() - 1 ) ).equals( "示例官网" ) )
            {
                titles.add( "示例官网" );
                details.add( "www.bank.example" );
            }
        }
        ( ( ListView )findViewById( R.id.list ) ).setAdapter( new OurServiceAdapter( this ) );
    }
}

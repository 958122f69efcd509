/*
 * Acts on a tap in the service list by matching the prefix of the row's title, since row positions
 * shift with the mode, the optional menu row and the website row. Dial and website rows build an
 * intent and ask for confirmation before leaving the app. The WeChat and text-message rows start
 * in-app screens directly and pass on whether the page came from the sliding menu. A title
 * matching none of the prefixes opens the activity's serviceMenu.
 */
package cn.com.landania.mbank.activity.contactus;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

final class OurServiceItemClickListener implements AdapterView.OnItemClickListener
{
    final OurServiceActivity owner;

    OurServiceItemClickListener( OurServiceActivity activity )
    {
        owner = activity;
    }

    @Override
    public final void onItemClick( AdapterView parent, View view, int position, long id )
    {

        // Reads the title from the tapped row's title TextView, which OurServiceAdapter filled
        // from titles.
        TextView textView = ( TextView )view.findViewById( R.id.title );
        String strTitle = textView.getText().toString();
        Intent intent = new Intent();

        Intent dialogIntent = null;
        String type = "";
        // Each dial row sets dialogIntent and a type text; the prompt below is built as the exit
        // question, then type, then "?".
        if( strTitle.startsWith( "24小时服务" ) )
        {
            dialogIntent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:555-0100" ) );
            type = "拨打555-0100";
        }
        else if( strTitle.startsWith( "信用卡服务" ) )
        {
            dialogIntent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:400-555-0166" ) );
            type = "拨打400-555-0166";
        }
        else if( strTitle.startsWith( "小微金融专线" ) )
        {
            dialogIntent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:400-555-0186" ) );
            type = "拨打400-555-0186";
        }
        else if( strTitle.startsWith( "微信客服" ) )
        {
            // The WeChat screen is told which page to load; isFromSliding is added only when the
            // page came from the sliding menu, so otherwise the extra is absent.
            Bundle bundle = new Bundle();
            bundle.putString( "action_url", null );
            bundle.putString( "load_url", "weixinkefu" );
            if( owner.fromSliding )
            {
                bundle.putBoolean( "isFromSliding", true );
            }

            intent.putExtras( bundle );
            intent.setAction( "cn.com.landania.mbank.xw.action.account" );
            owner.startActivity( intent );
            owner.overridePendingTransition( 0, 0 );
            return;
        }
        else if( strTitle.startsWith( "短信客服" ) )
        {
            // The SMS screen always gets an explicit isFromSliding, which ShortMsgServer reads to
            // decide whether to build its bottom bar.
            if( owner.fromSliding )
            {
                intent.putExtra( "isFromSliding", true );
            }
            else
            {
                intent.putExtra( "isFromSliding", false );
            }
            intent.setAction( "cn.com.landania.mbank.xw.ShortMsgServer" );
            owner.startActivity( intent );
            owner.overridePendingTransition( 0, 0 );
            dialogIntent = null;
            return;
        }
        else if( strTitle.startsWith( "示例官网" ) )
        {
            Uri uri = Uri.parse( "http://www.bank.example" );
            dialogIntent = new Intent( Intent.ACTION_VIEW, uri );
            type = "打开" + "http://www.bank.example";
        }
        else
        {
            // The serviceMenu row matches none of the prefixes above, so its tap opens that menu
            // entry.
            owner.handleMenuClick( owner.serviceMenu );
            return;
        }

        // Calls and the website leave the app, so ask first
        if( dialogIntent != null )
        {
            // Only the dial and website rows reach this point; the negative button has no
            // listener, so it simply closes the dialog.
            String message = "退出手机银行" + type + "?";
            AppLog.debug( owner.className, "退出系统提示..." );
            DialogUtil.show( new AlertDialog.Builder( owner )
                    .setMessage( message )
                    .setPositiveButton( "确定", new OurServiceDialogClickListener( owner, dialogIntent ) )
                    .setNegativeButton( "取消", null ) );
        }
    }
}

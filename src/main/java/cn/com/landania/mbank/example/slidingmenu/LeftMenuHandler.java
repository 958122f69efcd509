/*
 * Main-thread Handler that applies the results of the left menu's background work to the fragment,
 * chosen by msg.what. Message 0 carries the loaded messages: they are applied, the unread badge is
 * rechecked, the pull-to-refresh is finished and long-press is enabled. 6 only rechecks the badge,
 * 4 resets the footer and shows a failure toast, 5 reloads the menu with a delayed retry, 7
 * refreshes everything, and other codes are ignored.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;

import java.util.List;

/**
 * 线程异步处理类
 */
final class LeftMenuHandler extends Handler {
    final LeftMenuFragment fragment;

    LeftMenuHandler(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 菜单加载成功
                // 加载菜单
                List<MsgCenterInfo> arr = (List<MsgCenterInfo>) msg.obj;
                LeftMenuFragment.applyMsgStatus(fragment, arr);

                // 更新未读消息红点
                if(fragment.activity instanceof MBankMainView){
                    ((MBankMainView)fragment.activity).checkNewMessages();
                }
                // 刷新完成
                if(fragment.isAdded() && !fragment.activity.isFinishing()){
                    fragment.refreshView.onRefreshComplete();
                }
                // 设置item长按
                fragment.listView.setOnItemLongClickListener(fragment.itemLongClickListener);
                break;
            case 6:// 设置已读
                if(fragment.activity instanceof MBankMainView){
                    ((MBankMainView)fragment.activity).checkNewMessages();
                }
                break;
            case 4: // 加载失败
                // 没有数据隐藏
                LeftMenuFragment.resetLoadingMore(fragment);
                // 隐藏加载布局
                fragment.footerLoadingView.setVisibility(View.GONE);
                // 隐藏空白布局
                fragment.footerNoMoreView.setVisibility(View.GONE);
                Toast.makeText(fragment.activity.getApplicationContext(),
                        R.string.common_load_fialure_title, Toast.LENGTH_SHORT).show();
                break;
            case 5:// 重新加载菜单
                fragment.reloadMenu();
                if (fragment.menuItems.size() <= 0) {
                    // Example: an empty menu posts DelayedReloadTask after 2000 ms; if it is still
                    // empty, that task sends 5 again, repeating every two seconds until items
                    // appear.
                    fragment.uiHandler.postDelayed(new DelayedReloadTask(this), 2000);
                }
                break;
            case 7:// 刷新
                fragment.refreshAll();
                break;
            default:
                break;
        }
    }

}

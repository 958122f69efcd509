/*
 * Applies search-screen UI changes on the handler's thread, chosen by message code. Code 2 shows
 * the no-result hint with example keywords, and 3 shows a hint that keywords can be separated by
 * spaces. Code 4 resets the empty layout and the clear button, 5 binds matchedMenus to the result
 * grid, and 6 dismisses loading and binds resultItems to the hot list. Any other code is ignored.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.adapter2.MenuGridAdapter;
import cn.com.landania.mbank.adapter.TextItemAdapter;
import android.view.View;

/**
 * 查询结果数据处理器.
 */
final class SearchResultHandler extends Handler
{
    final SearchMenuActivity activity;
    SearchResultHandler(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            default:
                break;
            case 2:
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.hintText.setVisibility(View.VISIBLE);
                activity.tipText.setVisibility(View.VISIBLE);
                activity.emptyIcon.setVisibility(View.VISIBLE);
                // The hint means "no result"; the tip suggests business keywords such as payment
                // and transfer.
                activity.hintText.setText("无结果");
                activity.tipText.setText("输入正确的业务关键字可更方便查询到结果哦！例如缴费，转账，汇款...");
                break;
            case 3:
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.hintText.setVisibility(View.VISIBLE);
                activity.tipText.setVisibility(View.GONE);
                activity.hintText.setText("亲，多个关键字之间可以用空格分离哦！");
                break;
            case 4:
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.hintText.setVisibility(View.VISIBLE);
                activity.tipText.setVisibility(View.GONE);
                activity.updateClearButton();
                // Case 4 leaves the hint hidden in the end, so only the empty layout and the clear
                // button change.
                activity.hintText.setVisibility(View.GONE);
                break;
            case 5:
                activity.resultList.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on every message 5, so it reflects matchedMenus as they
                // stand when the message is handled.
                activity.resultAdapter = new MenuGridAdapter(activity.matchedMenus, activity.activityContext);
                activity.resultList.setAdapter(activity.resultAdapter);
                break;
            case 6:
                YTActivity.dismissLoading();
                TextItemAdapter hotSearchAdapter = new TextItemAdapter(activity.activityContext, activity.resultItems);
                activity.hotList.setAdapter(hotSearchAdapter);
                break;
        }
    }
}

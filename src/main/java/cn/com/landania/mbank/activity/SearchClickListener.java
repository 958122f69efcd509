package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.adapter2.MenuGridAdapter;
import cn.com.landania.mbank.adapter.IconItemAdapter;

import cn.com.landania.mbank.R;
final class SearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchMenuActivity activity;
    SearchClickListener(SearchMenuActivity paramSearchMenuActivity)
    {
        activity = paramSearchMenuActivity;
    }
    /**
     * Acts on the clicked view's resource id; ids not listed here are ignored.
     */
    public final void onClick(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.search_bar_search: 
                // The input is trimmed before searching, so leading and trailing spaces never
                // reach performSearch.
                activity.doSearch(activity.searchInput.getText().toString().trim());
                break;
            case R.id.search_bar_text: 
                // Clear: empties the input and the matches, binds an empty result adapter and
                // queues message 4. It then switches back to the main layout and rebuilds the
                // history list.
                activity.searchInput.setText("");
                activity.matchedMenus.clear();
                activity.resultAdapter = new MenuGridAdapter(activity.matchedMenus, activity.activityContext);
                activity.resultList.setAdapter(activity.resultAdapter);
                activity.handler.sendEmptyMessage(4);
                activity.resultList.setVisibility(8);
                activity.mainLayout.setVisibility(0);
                activity.emptyLayout.setVisibility(8);
                activity.emptyIcon.setVisibility(8);
                activity.historyAdapter = new IconItemAdapter(activity.activityContext, activity.historyItems);
                activity.historyList.setAdapter(activity.historyAdapter);
                break;
            case R.id.search_bar_back: 
                // The need-login flag is cleared before the screen finishes.
                YTActivity.setNeedLogin(false);
                activity.finish();
                break;
            case R.id.search_menu_history_title: 
                // History tab: shows the history list and highlights its tab. The history is
                // loaded again on every switch.
                activity.historyList.setVisibility(0);
                activity.hotList.setVisibility(8);
                activity.historyTitle.setTextColor(activity.getResources().getColor(R.color.bluetxt));
                activity.clearIcon.setVisibility(0);
                activity.loadHistory();
                activity.historyArrow.setVisibility(8);
                activity.searchText.setTextColor(activity.getResources().getColor(R.color.black));
                activity.updateClearButton();
                break;
            case R.id.search_menu_searchinss: 
                // Hot tab: hides the clear button and the history controls, then starts loading
                // hot searches.
                activity.historyList.setVisibility(8);
                activity.hotList.setVisibility(0);
                activity.historyTitle.setTextColor(activity.getResources().getColor(R.color.black));
                activity.searchText.setTextColor(activity.getResources().getColor(R.color.bluetxt));
                activity.clearIcon.setVisibility(8);
                activity.historyArrow.setVisibility(0);
                activity.clearButton.setVisibility(8);
                activity.startLoading();
                break;
            case R.id.search_menu_history_clear: 
                // Clearing also overwrites the stored history under the key "seaerchtext", spelled
                // exactly as here, with an empty string.
                activity.clearButton.setVisibility(8);
                activity.historyItems.clear();
                activity.historyAdapter = new IconItemAdapter(activity.activityContext, activity.historyItems);
                activity.historyList.setAdapter(activity.historyAdapter);
                activity.settings.putString2("seaerchtext", "");
                break;
        }
    }
}

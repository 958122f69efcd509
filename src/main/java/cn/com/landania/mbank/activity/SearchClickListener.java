/*
 * Dispatches clicks from the search screen's buttons and tabs by view id. The actions are running
 * a search, clearing the query, leaving the screen, switching between the history and hot-search
 * tabs, and wiping the saved history. Each action works on views, lists and adapters owned by
 * SearchMenuActivity, and clearing also uses its handler's message 4.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.adapter2.MenuGridAdapter;
import cn.com.landania.mbank.adapter.IconItemAdapter;

import cn.com.landania.mbank.R;
final class SearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchMenuActivity activity;
    SearchClickListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.search_bar_search: 
                // The input is trimmed here, so leading and trailing spaces never reach doSearch.
                activity.doSearch(activity.searchInput.getText().toString().trim());
                break;
            case R.id.search_bar_text: 
                activity.searchInput.setText("");
                activity.matchedMenus.clear();
                // A new adapter over the now empty matchedMenus replaces the old one, so the grid
                // shows no stale results.
                activity.resultAdapter = new MenuGridAdapter(activity.matchedMenus, activity.activityContext);
                activity.resultList.setAdapter(activity.resultAdapter);
                // Message 4 asks the handler to show the empty layout and refresh the clear
                // button.
                activity.handler.sendEmptyMessage(4);
                activity.resultList.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.emptyIcon.setVisibility(View.GONE);
                activity.historyAdapter = new IconItemAdapter(activity.activityContext, activity.historyItems);
                activity.historyList.setAdapter(activity.historyAdapter);
                break;
            case R.id.search_bar_back: 
                // Clears the need-login flag before leaving the screen.
                YTActivity.setNeedLogin(false);
                activity.finish();
                break;
            case R.id.search_menu_history_title: 
                // History tab: the history list and clear icon are shown, the hot list is hidden,
                // and the titles are recoloured so the active tab is blue.
                activity.historyList.setVisibility(View.VISIBLE);
                activity.hotList.setVisibility(View.GONE);
                activity.historyTitle.setTextColor(activity.getResources().getColor(R.color.bluetxt));
                activity.clearIcon.setVisibility(View.VISIBLE);
                activity.loadHistory();
                activity.historyArrow.setVisibility(View.GONE);
                activity.searchText.setTextColor(activity.getResources().getColor(R.color.black));
                activity.updateClearButton();
                break;
            case R.id.search_menu_searchinss: 
                // The hot-search tab mirrors the history tab and then calls startLoading.
                activity.historyList.setVisibility(View.GONE);
                activity.hotList.setVisibility(View.VISIBLE);
                activity.historyTitle.setTextColor(activity.getResources().getColor(R.color.black));
                activity.searchText.setTextColor(activity.getResources().getColor(R.color.bluetxt));
                activity.clearIcon.setVisibility(View.GONE);
                activity.historyArrow.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.GONE);
                activity.startLoading();
                break;
            case R.id.search_menu_history_clear: 
                activity.clearButton.setVisibility(View.GONE);
                activity.historyItems.clear();
                activity.historyAdapter = new IconItemAdapter(activity.activityContext, activity.historyItems);
                activity.historyList.setAdapter(activity.historyAdapter);
                // Also blanks the saved "seaerchtext" setting, so the stored history is emptied as
                // well as the list on screen.
                activity.settings.putString2("seaerchtext", "");
                break;
        }
    }
}

/*
 * Shows a list of country or region names passed in the launching Intent, and lets the user jump
 * through it by letter from a side bar or narrow it by typing in a search box. onCreate reads the
 * names and a query type from the extras, builds the title bar and bottom menu, and backs a
 * ListView with an ArrayAdapter over the same list. Item clicks, side-bar letters and search text
 * are each wired to a listener object that is given this activity. The side-bar callback
 * onLetterChanged calls findMatchIndex, which reports a hit through the shared matched flag.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.eshop.pinying.MySideBar;
import cn.com.landania.mbank.activity.eshop.pinying.OnLetterChangedListener;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.PinyinUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

import cn.com.landania.mbank.R;
/**
 * 
 * 搜索和筛选国家和地区列表
 * 
 */
public class AtmAreaListActivity extends YTActivity implements OnLetterChangedListener
{
    /**
     * Names from the selectListString extra; the adapter and findMatchIndex both read this same
     * list.
     */
    ArrayList items;

    int queryType;

    final String className = getClass().getName();

    private MySideBar sideBar;

    ArrayAdapter adapter;

    private EditText searchBox;

    private ListView listView;

    /**
     * Set by findMatchIndex on a hit; needed because its return value 0 also means no match.
     */
    private boolean matched;

    boolean selected = false;

    // 找到第一个以给定字母开头的条目，找不到时返回0
    private int findMatchIndex(String letter)
    {
        int i = 0;

        while (i < items.size())
        {
            // An item matches when its pinyin initials start with the letter as given, or its text
            // starts with the upper- or lower-case letter; for letter "b", an item "Brazil"
            // matches by the second test.
            if (PinyinUtil.toPinyinInitials((String) items.get(i)).startsWith(letter)
                || ((String) items.get(i)).startsWith(letter.toUpperCase())
                || ((String) items.get(i)).startsWith(letter.toLowerCase()))
            {
                matched = true;
                return i;
            }
            i++;
        }
        return 0;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    @Override
    public final void onLetterChanged(String letter)
    {
        this.matched = false;
        int i = this.findMatchIndex(letter);

        // Scrolls only when matched is true, so a letter with no match leaves the list where it is
        // instead of jumping to row 0.
        if (i >= 0 && this.matched == true)
            listView.setSelection(this.findMatchIndex(letter));
        else
        {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.atm_area_search_list);
        currentActivity = this;
        // Both extras must be present; this list becomes the adapter's backing data below.
        items = this.getIntent().getExtras().getStringArrayList("selectListString");
        queryType = this.getIntent().getExtras().getInt("queryType");
        LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        TitleBarView titleBar = new TitleBarView(currentActivity);
        View view = titleBar.createView();
        titleLayout.addView(view);
        titleBar.setTitle("国家/地区筛选");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        LinearLayout menuLayout = (LinearLayout) this.findViewById(R.id.menuLayout);
        // debugMode chooses a five-button bottom menu, otherwise four; both are built from the
        // session's current menu.
        if (AppConfig2.debugMode)
        {
            FiveButtonMenuView fiveButtonMenu = new FiveButtonMenuView(currentActivity);

            View menuView = fiveButtonMenu.createView(UserSession.getInstance().getCurrentMenu());
            menuLayout.addView(menuView);
        }
        else
        {
            FourButtonMenuView fourButtonMenu = new FourButtonMenuView(currentActivity);

            View menuView = fourButtonMenu.createView(UserSession.getInstance().getCurrentMenu());
            menuLayout.addView(menuView);
        }
        listView = (ListView) this.findViewById(R.id.listView);
        adapter = new ArrayAdapter(this, R.layout.listitem_simple_darktext, items);
        this.listView.setAdapter(adapter);
        // Lets the list filter itself on typed text; the search box watcher set up below is a
        // separate path.
        listView.setTextFilterEnabled(true);
        AreaListItemClickListener item_click1 = new AreaListItemClickListener(this);
        listView.setOnItemClickListener(item_click1);
        sideBar = (MySideBar) this.findViewById(R.id.sideBar);
        searchBox = (EditText) this.findViewById(R.id.searchBox);
        sideBar.setOnLetterChangedListener(this);
        SearchTextWatcher searchWatcher = new SearchTextWatcher(this);
        searchBox.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroy()
    {
        // Drops the currentActivity reference set in onCreate, along with the side bar view.
        currentActivity = null;
        sideBar = null;
        this.finish();
        super.onDestroy();
    }
}

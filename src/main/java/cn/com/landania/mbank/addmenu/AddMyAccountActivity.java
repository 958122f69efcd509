/*
 * Shows one account category, passed in as the menuBean extra, with a checkbox for the category
 * itself and a list of its visible child menus. The children come from AddMenuActivity's static
 * cache via getMenusByType; the first placeholder with sort index 999 is removed and the rest
 * sorted again. Ticking the checkbox updates the shared selection through
 * AddMenuActivity.updateMenuSelection, so that cache must already be loaded. The finish button
 * saves through SaveAccountClickListener, and tapping the header row raises the discard prompt.
 */
package cn.com.landania.mbank.addmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.MenuImageHelper;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.image.loader.AsyncImageLoader;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AddMyAccountActivity extends YTActivity implements View.OnClickListener {

    CMBCActivity cmbcActivity;
    private TitleBarView titleBar;
    private ImageView iconView;
    private TextView subtitleView;
    private TextView nameView;
    private CheckBox checkBox;
    private ListView listView;
    public Lock lock;
    private AsyncImageLoader accountManager;

    String tag = "AddMyAccountActivity";
    MenuBean menuBean = null;

    private View.OnClickListener discardListener = new DiscardAccountClickListener(
            this);
    private View.OnClickListener saveListener = new SaveAccountClickListener(this);

    private List pendingItems = new ArrayList();

    /**
     * 从列表中移除第一个占位菜单（序号为999）
     * 
     * @param accountMenus
     */
    private static void removePlaceholder(List accountMenus) {
        // Breaks right after the removal, which ends the loop before the iterator advances over
        // the changed list. Example: sort indexes [1, 999, 2, 999] become [1, 2, 999].
        for (MenuBean bean : (List<MenuBean>) accountMenus) {
            if (bean.getSortIndex() == 999) {
                accountMenus.remove(bean);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_menu_all);
        thisActivity = this;
        cmbcActivity = this;

        Intent intent = getIntent();
        Bundle extra = null;
        if (intent != null) {
            if (intent.getExtras() != null) {
                extra = intent.getExtras();
            }
        }
        // Without the extra, menuBean stays null and the checkbox starts unchecked.
        if (extra != null) {
            menuBean = (MenuBean) extra.getParcelable("menuBean");
        }

        // Per-instance lock that SaveAccountTask holds while it writes.
        lock = new ReentrantLock();
        accountManager = AsyncImageLoader.getInstance();
        UserSession.getInstance().setSelectedTab(2);
        LinearLayout anchorView = (LinearLayout) findViewById(R.id.title_layout);
        titleBar = new TitleBarView(cmbcActivity);
        anchorView.addView(titleBar.createView());

        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightButton(R.drawable.title_btn, "完成");

        // The back button uses backClickListener; the discard prompt is attached to the header row
        // further down instead.
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightClickListener(saveListener);

        LinearLayout iconLayout = (LinearLayout) this
                .findViewById(R.id.my_account_anchor_id);
        iconView = (ImageView) this.findViewById(R.id.my_icon);
        subtitleView = (TextView) this.findViewById(R.id.my_subTitle);
        nameView = (TextView) this.findViewById(R.id.my_title);
        checkBox = (CheckBox) this.findViewById(R.id.check_box_id);

        checkBox.setOnClickListener(this);
        if (menuBean != null && menuBean.isSelected()) {
            checkBox.setChecked(true);
        }
        else {
            checkBox.setChecked(false);
        }
        titleBar.setTitle(menuBean.getMenuName());

        // Children are the menus whose parent id equals this category's id, already limited to
        // visible ones and sorted.
        accountMenus = AddMenuActivity.getMenusByType(menuBean.getMenuId());

        removePlaceholder(accountMenus);
        accountMenus = MenuProcessor.sort(accountMenus);

        listView = (ListView) this.findViewById(R.id.account_menu_id);
        listView.setAdapter(new MenuAdapter2(this, (byte) 0));
        cmbcActivity.setViewBackgroundRes(iconLayout,
                R.drawable.add_menu_bg);
        iconLayout.setOnClickListener(discardListener);
        nameView.setText(menuBean.getMenuName());
        subtitleView.setText(menuBean.getMenuDesc());
        MenuImageHelper.setMenuIcon(cmbcActivity, menuBean, iconView);
    }

    /**
     * Child menus of the category, filled in onCreate.
     */
    List accountMenus = null;

    @Override
    public void onClick(View v) {
        // Only the checkbox is handled; clicks from other views fall to the default branch.
        switch (v.getId()) {
        case R.id.check_box_id:
            // The checkbox has already toggled itself, so the new state comes from it; the bean
            // keeps the same state for the next tap.
            menuBean.setSelected(checkBox.isChecked());
            // updateMenuSelection flags every cached bean with this id and adds or removes the id
            // in menuIds, which is what the save task persists.
            AddMenuActivity.updateMenuSelection(menuBean.getMenuId(), checkBox.isChecked());
            break;
        default:
            break;
        }
    }
}

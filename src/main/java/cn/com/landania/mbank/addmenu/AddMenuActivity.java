/*
 * Lets the user choose which menus to keep as favourites. A background load fills the static
 * menuBeans and menuIds lists from the database, and the list shows the visible menus under two
 * fixed parent ids, each with a checkbox. Row taps call updateMenuSelection, which flags the bean
 * and adds or removes its id in menuIds. These static lists are shared with AddMyAccountActivity
 * and with the save and discard listeners, so their state outlives one activity instance until a
 * reload, discard or save replaces it.
 */
package cn.com.landania.mbank.addmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 添加常用菜单Activity
 */
public class AddMenuActivity extends YTActivity {

    ListView listView;
    CMBCActivity cmbcActivity;
    /**
     * Static so that the dialog callbacks, including those started from AddMyAccountActivity, can
     * finish this screen; each onCreate overwrites it.
     */
    public static Activity currentActivity;
    /**
     * All menus as loaded by LoadMenuTask. Beans are toggled in place, so the rows share these
     * objects. ClearAndFinishListener sets it to null, which the static getters treat as empty.
     */
    static List<MenuBean> menuBeans = new ArrayList<MenuBean>();
    /**
     * The current selection that the save tasks persist after deleting every stored id; it stays
     * null after a discard until the next load recreates it.
     */
    public static List<MenuIdBean> menuIds = new ArrayList<MenuIdBean>();
    /**
     * Rows read from the database by the last load; LoadMenuTask copies them into menuIds.
     */
    List<MenuIdBean> menuIdList = new ArrayList<MenuIdBean>();
    /**
     * Rows the adapter shows, rebuilt by LoadMenuTask from getVisibleMenus.
     */
    List<MenuBean> displayedMenus = new ArrayList<MenuBean>();
    /**
     * Menu code that MenuItemClickListener compares against to decide whether opening a menu needs
     * the discard prompt first; onCreate sets it.
     */
    public String menuType = null;
    MenuAdapter adapter;
    /**
     * SaveMenuTask holds this while it writes, so two saves from this instance do not interleave.
     */
    public Lock lock;
    private View.OnClickListener discardListener = new DiscardClickListener(this);
    private View.OnClickListener saveListener =  new SaveMenuClickListener(this);
    public String tag = "AddMenuActivity";
    
    
    /**
     * 根据指定菜单Id，以及选中状态来更新菜单，更新内容包括菜单和菜单id
     * @param menuId
     * @param isSelect
     */
    public static void updateMenuSelection(String menuId, boolean isSelect) {
        // Every bean whose id matches gets the flag, not just the first one.
        if (menuBeans != null && menuBeans.size() > 0) {
            for (MenuBean bean : menuBeans) {
                if (bean.getMenuId().equals(menuId)) {
                    bean.setSelected(isSelect);
                }
            }
        }
        if (menuIds != null && menuIds.size() >= 0) {
            // Each call with true appends a new entry without looking for an existing one. With
            // false, the loop keeps the last entry whose id matches and passes it to remove.
            if (isSelect) {
                MenuIdBean menuBean = new MenuIdBean();
                menuBean.setMenuId(menuId);
                menuIds.add(menuBean);
            }
            else {
                MenuIdBean menu = null;
                for (MenuIdBean menubean : menuIds) {
                    if (menubean.getMenuId().equals(menuId)) { 
                        menu = menubean;
                    }
                }
                menuIds.remove(menu);
            }
        }
    }

    /**
     * 获取父菜单为"11111111"和"00000000"的可见菜单，分别排序后依次合并
     */
    public static List getVisibleMenus() {
        // Example: beans A (parent 11111111, visible), B (00000000, visible) and C (11111111,
        // hidden) give [A, B]. The 11111111 group always comes before the 00000000 group, each
        // sorted on its own, and menus under other parents are left out.
        List res = new ArrayList();
        if (null == menuBeans || menuBeans.size() <= 0)
            return res;
        List<MenuBean> group = new ArrayList<MenuBean>();
        for (MenuBean bean : menuBeans) {
            if (bean.getParentId().equals("11111111") && bean.isVisible())
                group.add(bean);
        }
        group = MenuProcessor.sort(group);
        for (MenuBean bean : group) {
            res.add(bean);
        }
        // Clears the sorted list only after its beans were copied into res, so the same variable
        // can collect the second group.
        group.clear();
        for (MenuBean bean : menuBeans)
            if (bean.getParentId().equals("00000000") && bean.isVisible())
                group.add(bean);

        group = MenuProcessor.sort(group);
        for (MenuBean bean : group) {
            res.add(bean);
        }
        return res;
    }
    
    /**
     * 获取所有菜单
     */
    public static List getMenuBeans() {
        // Returns the live static list rather than a copy; it is null after a discard.
        return menuBeans;
    }
    
    /**
     * 根据指定分类，获取相应的可见菜单信息，主要用于我的账户分类菜单
     * @param menuType
     */
    public static List getMenusByType(String menuType) {
        // Unlike getVisibleMenus, this matches only the one parent id given; an empty or null
        // cache yields a new empty list.
        List res = new ArrayList();
        if (null == menuBeans || menuBeans.size() <= 0)
            return res;
        for (MenuBean bean : menuBeans) {
            if (bean.getParentId().equals(menuType) && bean.isVisible())
                res.add(bean);
        }
        return MenuProcessor.sort(res);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_menu_always);
        // thisActivity and cmbcActivity both point here; the listeners and the adapter reach the
        // context through them.
        thisActivity = this;
        cmbcActivity = this;
        currentActivity = this;
        menuType = "huiDanOrder";

        LinearLayout layout = (LinearLayout) findViewById(R.id.title_layout);
        final TitleBarView titleView = new TitleBarView(cmbcActivity);
        layout.addView(titleView.createView());
        titleView.setTitle("添加常用");
        titleView.setLeftButton(R.drawable.go_back_btn, "");
        titleView.setRightText("完成");
        titleView.setLeftClickListener(discardListener);
        titleView.setRightClickListener(saveListener);
        
        lock = new ReentrantLock();
        // A menuBean extra only replaces the title text; the list still comes from the full load.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MenuBean menuBean = extras.getParcelable("menuBean");
            if (menuBean != null) {
                titleView.setTitle(menuBean.getMenuName());
            }
        }
        // listView is assigned further down, which still happens before onPostExecute, because
        // that runs on the main thread only after onCreate returns.
        new LoadMenuTask(this, (byte) 0).execute(new Void[0]);
       
        UserSession.getInstance().setSelectedTab(2);
        listView = (ListView) findViewById(R.id.menu_layout_id);

    }
    
    /**
     * 显示不保存信息的提示框
     * @param menuBean
     */
    public final void showDiscardDialog(MenuBean menuBean) {
        // menuBean is null when this is called from the back key, so confirming only closes the
        // screen; with a bean, confirming opens that menu before finishing.
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        builder.setTitle("提示");
        builder.setMessage("您确定不保存当前菜单选择?");
        builder.setPositiveButton("确定", new RemoveMenuItemListener(this, menuBean));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        DialogUtil.show(builder);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and key code 3 both go to the discard prompt instead of the default handling;
        // returning true consumes the event so the activity is not closed directly.
        if (KeyEvent.KEYCODE_BACK == keyCode || 3 == keyCode) {
            showDiscardDialog(null);
            thisActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public void onRestart() {
        super.onRestart();
        // Redraws the rows so that selection changes made on the account screen, which flip the
        // shared beans, show up here; adapter is null if the load found no menus.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

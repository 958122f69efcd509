/*
 * Carries one access record: the menu id, the last access time as a string, a count that starts at
 * 0, and an optional MenuBean.
 */
package cn.com.landania.mbank.db.commonfunc;

import cn.com.landania.mbank.db.menu.MenuBean;

public final class CommonFuncItem {
    /**
     * CommonFuncDbHandler neither reads nor writes this to the table; it is set only through
     * setMenu.
     */
    private MenuBean menu;
    private String menuId;
    private String updateTime;
    private int accessNo = 0;

    public final MenuBean getMenu() {
        return this.menu;
    }

    public final void setAccessNo(int accessNo) {
        this.accessNo = accessNo;
    }

    public final void setMenu(MenuBean menu) {
        this.menu = menu;
    }

    public final void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public final String getMenuId() {
        return this.menuId;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final int getAccessNo() {
        return this.accessNo;
    }
}

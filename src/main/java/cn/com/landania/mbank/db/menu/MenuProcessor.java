package cn.com.landania.mbank.db.menu;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 菜单排序: orders menu lists for display (by menuSort) and the server's new quick-access menus
 * (by sortOrder). Each method returns a new list and leaves the given one as it is.
 */
public final class MenuProcessor {

    /**
     * 按菜单排序号升序排列; menus with the same number keep their order. A null list gives null.
     */
    public static List sort(List menus) {
        if (menus == null) {
            return null;
        }
        List result = new ArrayList(menus);
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return ((MenuBean) lhs).getMenuSort() - ((MenuBean) rhs).getMenuSort();
            }
        });
        return result;
    }

    public static List process(List menus) {
        return sort(menus);
    }

    public static List processMenus(List menus) {
        return sort(menus);
    }

    /**
     * 按sortOrder升序排列新增的快捷菜单, so that MenuInitTask, inserting them one by one at
     * sortOrder - 1, puts each at its own position. An empty sortOrder counts as 10000 (appended),
     * as in MenuInitTask.
     */
    public static List processWebMenus(List menus) {
        List result = new ArrayList(menus);
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return position((MenuBean) lhs) - position((MenuBean) rhs);
            }
        });
        return result;
    }

    private static int position(MenuBean menu) {
        return TextUtils.isEmpty(menu.getSortOrder()) ? 10000 : Integer.parseInt(menu.getSortOrder());
    }
}

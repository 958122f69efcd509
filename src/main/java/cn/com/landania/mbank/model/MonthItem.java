/*
 * Named node whose raw, untyped children list starts empty; setChildren stores the given list by
 * reference, so a null argument makes getChildren return null.
 */
package cn.com.landania.mbank.model;

import java.util.ArrayList;
import java.util.List;

public final class MonthItem {
    private List children = new ArrayList();
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setChildren(List children) {
        this.children = children;
    }

    public final List getChildren() {
        return this.children;
    }
}

/*
 * Holder for a raw list of items that starts empty; setItems keeps the caller's list itself, so
 * later changes to that list show through.
 */
package cn.com.landania.mbank.model;

import java.util.ArrayList;
import java.util.List;

public final class DateList {
    private List items = new ArrayList();

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        this.items = items;
    }
}

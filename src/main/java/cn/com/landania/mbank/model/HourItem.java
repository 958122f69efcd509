/*
 * Leaf node that carries only a name, which stays null until setName is called.
 */
package cn.com.landania.mbank.model;

public final class HourItem {
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}

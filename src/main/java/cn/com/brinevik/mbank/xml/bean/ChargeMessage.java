package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a charge reply's action, status, message and list of types.
 */
public final class ChargeMessage {
    private String action;
    private String status;
    private String message;
    private List types;
    {
        // The initializer runs for every constructor, and types is never reassigned, so getTypes
        // never returns null.
        types = new ArrayList();
    }

    /**
     * Returns the live list, which callers fill directly.
     */
    public final List getTypes() {
        return types;
    }
    public final void setStatus(String status) {
        this.status = status;
    }
	@Override
	public final String toString() {
		return "ChargeMessage [action=" + action + ", status=" + status + ", message=" + message
				+ ", types=" + types + "]";
	}
}

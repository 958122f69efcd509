/*
 * Receives each fetched page of MsgCenterInfo items through MsgCenterMessageHandler.
 */
package cn.com.landania.mbank.msgcenter;

import java.util.List;

public interface MsgCenterListener {
    public abstract void onLoaded(List list);
}

/*
 * Holder for one message's red-dot state as strings. MsgSyncTask fills it from the optString
 * values of one list item, so a missing key gives an empty string rather than null.
 */
package cn.com.landania.mbank.msgcenter;

/**
 * 服务器返回的一条消息红点状态：消息标识、该类消息最新一条的标识和时间（由 MsgSyncTask 解析）。
 */
public final class MsgStatus {

    private String msgId;//消息标识

    private String lastMsgId;//最新消息标识

    private String time;//最新消息时间

    public final String getMsgId() {
        return msgId;
    }

    public final void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public final String getLastMsgId() {
        return lastMsgId;
    }

    public final void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}

/*
 * Holds one message-center entry as string fields plus parsed push data, built either from one
 * server JSON item by fromJson or from a database row by MsgCenterStore. fromJson leaves clientId,
 * lastMsgId, newFlag and readFlag unset, so an object built from JSON carries null there until a
 * caller sets them. MsgCenterStore writes the same fields back through the getters. Its cache
 * hands out these objects themselves, so a setter called on a cached instance changes what later
 * cache reads return.
 */
package cn.com.landania.mbank.msgcenter;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.push.PushData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体类
 */
public final class MsgCenterInfo {

    private String pushType;//推送类型

    private String time;//消息时间

    private String status;//消息状态

    private String isShowRed;//消息是否显示红点

    private String clientId;//客户端标识

    private String msgClickType;//消息点击类型

    private String typeId;//消息类型id

    private String typeImg;//消息类型图标

    private String msgId;//消息标识

    private String payload;//透传数据

    /**
     * Set only by fromJson, from the payload string; objects read back by MsgCenterStore leave it
     * null even when a payload is stored.
     */
    private PushData pushData;

    private String nativeStatus;//native消息状态

    private String typeName;//消息名称

    private String pushFlag;//推送标识，"1"时新消息显示红点

    private String lastMsgId;//最新消息标识

    private String newFlag;//是否有新消息

    private String readFlag;//是否已读

    /**
     * Returns null on malformed JSON or any other exception, including one from PushData.fromJson.
     * Only keys present in the object are set, and time, isShowRed and msgClickType are never read
     * here.
     */
    public static MsgCenterInfo fromJson(String jsonObject) {
        try {
            // A malformed or non-object string throws JSONException here, so the method returns
            // null before any field is set.
            JSONObject object = new JSONObject(jsonObject);
            MsgCenterInfo info = new MsgCenterInfo();

            // The has() guards keep an absent key at null rather than the empty string that
            // optString would give for it.
            if (object.has("typeName"))
                info.setTypeName(object.optString("typeName"));//消息名称

            if (object.has("typeId"))
                info.setTypeId(object.optString("typeId"));//消息类型id

            if (object.has("pushType"))
                info.setPushType(object.optString("pushType"));//推送类型

            if (object.has("typeImg"))
                info.setTypeImg(object.optString("typeImg"));//消息类型图标

            if (object.has("msgId"))
                info.setMsgId(object.optString("msgId"));//消息标识

            if (object.has("pushFlag"))
                info.setPushFlag(object.optString("pushFlag"));//推送标识

            if (object.has("payload")) {
                String payloadJson = object.optString("payload");
                // If PushData.fromJson throws, the catch below discards the whole object, so no
                // returned entry has a payload whose parse failed.
                info.pushData = PushData.fromJson(payloadJson);
                info.setPayload(payloadJson);
            }

            if (object.has("status")) {
                info.setStatus(object.optString("status"));
            }

            if (object.has("nativeStatus")) {
                info.setNativeStatus(object.optString("nativeStatus"));
            }

            // Returned even when none of the keys is present, as an object with every field null.
            return info;

        } catch (JSONException e) {
            AppLog.logThrowable("MsgCenterInfo", e.getMessage(), e);

        } catch (Exception e) {
            AppLog.logThrowable("MsgCenterInfo", e.getMessage(), e);

        }
        // Reached only through one of the catches above.
        return null;
    }

    public MsgCenterInfo() {
    }

    public final String getNativeStatus() {
        return nativeStatus;
    }

    public final void setNativeStatus(String nativeStatus) {
        this.nativeStatus = nativeStatus;
    }

    public final String getMsgClickType() {
        return msgClickType;
    }

    public final void setMsgClickType(String msgClickType) {
        this.msgClickType = msgClickType;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public final String getPushType() {
        return pushType;
    }

    public final void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public final String getTypeImg() {
        return typeImg;
    }

    public final void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public final String getTypeId() {
        return typeId;
    }

    public final void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public final String getPayload() {
        return payload;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final String getMsgId() {
        return msgId;
    }

    public final void setMsgId(String msgNo) {
        this.msgId = msgNo;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getIsShowRed() {
        return isShowRed;
    }

    public final void setIsShowRed(String isShowRed) {
        this.isShowRed = isShowRed;
    }

    public final String getClientId() {
        return clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final String getPushFlag() {
        return pushFlag;
    }

    public final void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public final String getLastMsgId() {
        return lastMsgId;
    }

    public final void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public final String getNewFlag() {
        return newFlag;
    }

    public final void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public final String getReadFlag() {
        return readFlag;
    }

    public final void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}

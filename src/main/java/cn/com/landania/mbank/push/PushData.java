/*
 * Turns a push payload, a JSON object with mostly short keys, into a PushData, and carries it
 * between components as a Parcelable. fromJson copies only the keys that are present, so absent
 * ones keep the values set by the constructor and the base class. The Parcel constructor and
 * writeToParcel must list the fields in the same order with the same types, because a Parcel is
 * read back by position. PushDataCreator is the CREATOR that calls that constructor.
 */
package cn.com.landania.mbank.push;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.model.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class PushData extends BaseData implements Parcelable {
    /**
     * Raw text of the "p" key; it is the last string written to the Parcel.
     */
    public String pushParam;
    /**
     * Not written to the Parcel, so a copy rebuilt by PushDataCreator is always false here.
     */
    public boolean pending = false;

    /**
     * Any exception is logged and yields null, not only JSONException, so callers must check the
     * result; malformed text ends up there.
     */
    public static PushData fromJson(String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            PushData pushData = new PushData();
            // Each has() guard keeps a missing key from overwriting the field with optString's
            // fallback value.
            if (json.has("t")) {
                pushData.type = json.optString("t");
            }
            if (json.has("u")) {
                pushData.url = json.optString("u");
            }
            if (json.has("urlParam")) {
                pushData.params = json.optString("urlParam");
            }
            if (json.has("paramList")) {
                pushData.paramList = json.optString("paramList");
            }
            if (json.has("il")) {
                // Flags arrive as numbers and only 1 gives true; optInt falls back to 0 for a
                // value that is not numeric, so "il": "yes" gives false.
                pushData.showIcon = json.optInt("il") == 1;
            }
            if (json.has("msgImage")) {
                pushData.msgImage = json.optString("msgImage");
            }
            if (json.has("it")) {
                pushData.openInternal = json.optInt("it") == 1;
            }
            if (json.has("tt")) {
                pushData.title = json.optString("tt");
            }
            if (json.has("needReq")) {
                pushData.needReq = json.optInt("needReq") == 1;
            }
            if (json.has("reqUrl")) {
                pushData.reqUrl = json.optString("reqUrl");
            }
            if (json.has("reqParam")) {
                pushData.reqParam = json.optString("reqParam");
            }
            if (json.has("a")) {
                pushData.alias = json.optString("a");
            }
            if (json.has("p")) {
                pushData.pushParam = json.optString("p");
            }
            if (json.has("mt")) {
                pushData.msgType = json.optString("mt");
            }
            if (json.has("mi")) {
                pushData.msgId = json.optString("mi");
            }
            if (json.has("time")) {
                pushData.time = json.optString("time");
            }
            if (json.has("s")) {
                pushData.source = json.optString("s");
            }
            // These four are read under their own names, like urlParam, paramList and time.
            if (json.has("infoId")) {
                pushData.infoId = json.optString("infoId");
            }
            if (json.has("menuId")) {
                pushData.menuId = json.optString("menuId");
            }
            if (json.has("soundFlag")) {
                pushData.soundFlag = json.optString("soundFlag");
            }
            if (json.has("content")) {
                pushData.content = json.optString("content");
            }
            // openInBanner and pending have no JSON key, so they keep their defaults.
            return pushData;
        } catch (JSONException e) {
            AppLog.error("JumpData", e.getMessage(), e);
        } catch (Exception ex) {
            AppLog.error("JumpData", ex.getMessage(), ex);
        }
        return null;
    }

    public static final Creator CREATOR = new PushDataCreator();

    // 推送的页面登记在 "action_url_str_comm" 下: 登录后 gotoMBank 用这个键把它交回 JumpUtil
    public PushData() {
        actionKey = "action_url_str_comm";
    }

    /**
     * this() runs first so actionKey is set; booleans come back as ints, where 1 means true.
     */
    public PushData(Parcel in) {
        this();
        type = in.readString();
        url = in.readString();
        params = in.readString();
        paramList = in.readString();
        showIcon = in.readInt() == 1;
        msgImage = in.readString();
        openInternal = in.readInt() == 1;
        title = in.readString();
        needReq = in.readInt() == 1;
        reqUrl = in.readString();
        reqParam = in.readString();
        alias = in.readString();
        msgId = in.readString();
        msgType = in.readString();
        time = in.readString();
        source = in.readString();
        infoId = in.readString();
        menuId = in.readString();
        soundFlag = in.readString();
        content = in.readString();
        pushParam = in.readString();
        openInBanner = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(params);
        dest.writeString(paramList);
        dest.writeInt(showIcon == true ? 1 : 0);
        dest.writeString(msgImage);
        dest.writeInt(openInternal == true ? 1 : 0);
        dest.writeString(title);
        dest.writeInt(needReq == true ? 1 : 0);
        dest.writeString(reqUrl);
        dest.writeString(reqParam);
        dest.writeString(alias);
        dest.writeString(msgId);
        dest.writeString(msgType);
        dest.writeString(time);
        dest.writeString(source);
        dest.writeString(infoId);
        dest.writeString(menuId);
        dest.writeString(soundFlag);
        dest.writeString(content);
        dest.writeString(pushParam);
        dest.writeInt(openInBanner ? 1 : 0);
    }
}

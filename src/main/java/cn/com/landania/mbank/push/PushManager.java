/*
 * Holds the push client id for the process in a lazily created single instance. init starts the
 * push SDK, and the id is kept in preferences under "push_client_id". init must run first for the
 * id to be saved or reloaded, because both steps need the stored application context.
 */
package cn.com.landania.mbank.push;

import android.content.Context;
import android.text.TextUtils;

import cn.com.landania.mbank.cache.PrefUtils;

import com.igexin.slavesdk.MessageManager;

public final class PushManager {
    private static PushManager instance = null;
    private String clientId;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public PushManager() {
    }

    private Context appContext;

    public final void init(Context context) {
        appContext = context.getApplicationContext();
    	//个推初始化
    	MessageManager.getInstance().initialize(context.getApplicationContext());
    }

    /**
     * Empty ids and repeats of the current id are ignored, so preferences are written only when
     * the id actually changes.
     */
    public final void setClientId(String clientId) {
        if (!TextUtils.isEmpty(clientId)
                && (this.clientId == null || !clientId.equals(this.clientId))) {
            this.clientId = clientId;
            if (appContext != null) {
                PrefUtils.putString(appContext, "push_client_id",
                        this.clientId);
            }
        }
    }

    /**
     * After a restart the first call reloads the id from preferences; without init the result
     * stays null.
     */
    public final String getClientId() {
        if (clientId == null && appContext != null) {
            clientId = PrefUtils.getString(appContext, "push_client_id");
        }
        return clientId;
    }
}

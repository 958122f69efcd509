/*
 * Fetches the startup notice in the background and, back on the UI thread, shows it in a dialog
 * only when its id differs from the id last saved in the settings preferences. The new id is
 * committed before the dialog opens, so each notice is shown once.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.ChargeType;

import org.apache.commons.lang.StringUtils;

/**
 * 启动公告任务
 */
final class StartupNoticeTask extends AsyncTask {
    final VersionUpdateManager manager;

    StartupNoticeTask(VersionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
    	String url = UrlManager.buildServerUrl("startUpNotice").replace("@mobileMac", AndroidUtil.getCachedDeviceId(manager.context));
        String responseXML = XmlParser.requestXml(url);
        ChargeType bean = null;
        if (StringUtils.isNotBlank(responseXML)) {
            bean = cn.com.brinevik.mbank.xml.bean.XmlParser.parseMesg(responseXML);
        }
        // Null when the response is blank; onPostExecute then shows nothing.
        return bean;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ChargeType chargeType = (ChargeType) result;
    	SharedPreferences sharedPreferences = manager.context.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
    	String idOld = sharedPreferences.getString("id", null);
		if (null != chargeType) {
			String id = chargeType.getId();
			// With no saved id, any received notice counts as new; a saved "12" and a received
			// "13" show the dialog, and a second "13" does not.
			if (null == idOld || !id.equals(idOld)) {
				// 更新公告id
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("id", id);
				editor.commit();
				String title = chargeType.getName();
				String content = chargeType.getContent();
				DialogUtil.showDialog(manager.activity, title, content);
			}
		}
    }
}

/*
 * Posts an authorization request for the lottery flow off the UI thread and opens the page it
 * returns. onPreExecute shows a loading dialog on the JumpUtil's activity. doInBackground sends
 * the bean's request data to the URL registered under allYXHD_all. onPostExecute dismisses the
 * dialog and parses the JSON reply, then either registers the returned URL under
 * choujiang_loadpage and launches it, or shows an alert.
 */
package cn.com.brinevik.mbank.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class LotteryTask extends AsyncTask
{
    final JumpUtil owner;
    private YTActivity activity;
    private AuthRequestBean bean;

    public LotteryTask(JumpUtil jumpUtil, AuthRequestBean bean, YTActivity activity)
    {
        super();
        owner = jumpUtil;
        this.bean = bean;
        this.activity = activity;
    }

    // run on another thread
    @Override
    protected final Object doInBackground(Object[] requests)
    {
        // Returns the raw reply; onPostExecute treats an empty or null result as a network
        // failure.
        return XmlParser.requestData(UrlManager.getUrl("allYXHD_all"), bean.getRequestData());
    }

    // run on UI thread
    @Override
    protected final void onPostExecute(Object resp)
    {
        String result = (String) resp;
        LoadingDialog.dismiss();

        if (StringUtils.isNotEmpty(result))
        {
            try
            {
                JSONObject json = new JSONObject(result);
                if (json.has("STATUS"))
                {
                    // A STATUS other than "1" shows the server's MSG. A missing STATUS, unparsable
                    // text, or a missing URL or MSG field (getString throws JSONException) all end
                    // in the session-expired alert.
                    String status = json.getString("STATUS");
                    if (status.equals("1"))
                    {// 如果STATUS为“1”则代表成功
                        String jauthUrl = json.getString("URL");
                        // Stored in menuUrls under a fixed key, so each success replaces the
                        // previous URL; the intent carries only the key and shows the title.
                        UrlManager.menuUrls.put("choujiang_loadpage", jauthUrl);
                        Bundle bundle = new Bundle();
                        bundle.putString("action_url", null);
                        bundle.putString("load_url", "choujiang_loadpage");
                        bundle.putBoolean("isNotShowTitle", false);
                        bundle.putString("busiId", "");
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setAction("cn.com.landania.mbank.xw.action.home");
                        activity.startActivity(intent);
                    }
                    else
                    {
                        String msg = json.getString("MSG");
                        activity.showAlertDialog(activity, msg);
                    }
                }
                else
                {
                    activity.showAlertDialog(activity, "会话失效!");
                }
            }
            catch (JSONException e)
            {
                activity.showAlertDialog(activity, "会话失效!");
                AppLog.error("JumpUtil", e.getMessage(), e);
            }
        }
        else
        {
            DialogUtil.showMessage(activity, "获取数据失败,请检查网络!");
        }
    }

    @Override
    protected final void onPreExecute()
    {
        LoadingDialog.show(owner.activity, "");
    }
}

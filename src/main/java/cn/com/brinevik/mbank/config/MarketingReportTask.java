/*
 * Asks the server for a marketing page address and opens it; this is the deferred half of
 * JumpUtil.openPage for logged-in requests with needReq set. The BaseData arrives as the first
 * execute argument. doInBackground keeps it in request, and onPostExecute, which AsyncTask runs
 * afterwards on the UI thread, reads it again.
 */
package cn.com.brinevik.mbank.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.model.BaseData;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

final class MarketingReportTask extends AsyncTask
{
    final JumpUtil owner;
    private BaseData request;

    private MarketingReportTask(JumpUtil jumpUtil)
    {
        super();
        owner = jumpUtil;
        request = null;
    }

    /**
     * The byte argument is ignored; it only gives JumpUtil a package-visible constructor.
     */
    MarketingReportTask(JumpUtil jumpUtil, byte b)
    {
        this(jumpUtil);
    }

    // Run on another thread.
    @Override
    protected final Object doInBackground(Object[] requests)
    {
        request = ((BaseData[]) requests)[0];
        String url = request.reqUrl;
        // Drops the first character, whatever it is, once the length exceeds 2, so "/app/r.do"
        // becomes "app/r.do". The path is registered under marketingRepMsg before getUrl reads it
        // back.
        if (url.length() > 2)
        {
            url = url.substring(1);
        }
        UrlManager.pageUrls.put("marketingRepMsg", url);
        return XmlParser.sendRequest(UrlManager.getUrl("marketingRepMsg"), request.reqParam);
    }

    // Run on UI thread
    @Override
    protected final void onPostExecute(Object resp)
    {
        String reportResp = (String) resp;
        if (TextUtils.isEmpty(reportResp))
        {
            DialogUtil.showMessage(owner.activity, owner.activity.getResources().getString(R.string.dlg_no_net));
        }
        else
        {
            // 处理response
            String sourceUrl = reportResp;
            if (sourceUrl.contains("?"))
            {
                sourceUrl = sourceUrl + "&" + request.params;
            }
            else
            {
                sourceUrl = sourceUrl + "?" + request.params;
            }
            sourceUrl = owner.appendDeviceParams(sourceUrl, request.paramList, request.menuId);
            UrlManager.menuUrls.put(request.actionKey, sourceUrl);
            UrlManager.pageUrls.remove(request.actionKey);
            Intent intent = JumpUtil.buildPageIntent(request.actionKey, !request.titleFlag, request.menuId, request.titleName);
            if (owner.activity != null && intent != null)
            {
                owner.activity.startActivity(intent);
                owner.activity.overridePendingTransition(0, 0);
            }
        }
    }
}

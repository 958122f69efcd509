/*
 * Opens the system contact picker for a web page, after checking the contact-read permission
 * through owner.hasReadContactAuthorization. Without that permission, only a prompt dialog is
 * shown. When owner.act is a WebViewActivity, the JavaScript callback name and a mobile-only
 * setting are applied to it before the picker starts.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.provider.ContactsContract;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.account.WebViewActivity;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 系统客户端
 */
class PickContactTask implements Runnable
{
    final SysClientJsImpl owner;
    final String callbackFunc;

    PickContactTask(SysClientJsImpl owner, String callbackFunc)
    {
        this.owner = owner;
        this.callbackFunc = callbackFunc;
    }

    @Override
    public void run()
    {
        // 根据当前的客户端，判断是否有读取通讯录的权限，
        if (!this.owner.hasReadContactAuthorization(this.owner.act))
        {
            DialogUtil.showMessage(this.owner.ctx,
                    "请授予手机银行访问通讯录权限，并检查通讯录是否含有联系人！");
        }
        else
        {
            AppLog.debug(this.owner.tag, "读手机通讯录,选择手机号码" + "callbackFunc:"
                    + this.callbackFunc);

            // Stays "" when callbackFunc is blank or has no "(". For example, "getContactPhone(1)"
            // gives "getContactPhone", the text before the first "(".
            String callbackFuncName = "";
            // 结果字符串中包含“(”，则获取类似这样的字符串 getContactPhone。如果没有则为空。
            if ((StringUtils.isNotBlank(this.callbackFunc))
                    && (this.callbackFunc.contains("(")))
            {
                callbackFuncName = this.callbackFunc.substring(0, this.callbackFunc.indexOf("("));
            }
            AppLog.debug(this.owner.tag, "act 类型是：" + String.valueOf(this.owner.act));
            // Other activity types get no callback name, but the picker still starts.
            if ((this.owner.act instanceof WebViewActivity))
            {
                WebViewActivity webViewActivity = (WebViewActivity)this.owner.act;

                webViewActivity.setContactCallback(callbackFuncName);
                webViewActivity.enableOnlyMobile();
            }
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            // 需要Activity会返回结果
            this.owner.act.startActivityForResult(intent, 2);
            this.owner.act.overridePendingTransition(0, 0);
        }
    }
}

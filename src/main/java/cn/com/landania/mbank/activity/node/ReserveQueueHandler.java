/*
 * Performs, on the looper it is given, two blocking requests: code 1 fetches the service types of
 * the current book and node, code 2 fetches the submit URL carried in the message Bundle. Parsing
 * is done by NodeReserveToQueue itself, and each outcome becomes a numeric code sent to its
 * handler.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

/**
 * Loads the service type list of a node and submits queue requests, then reports the result to
 * the UI handler of {@link NodeReserveToQueue}.
 */
final class ReserveQueueHandler extends Handler {

  final NodeReserveToQueue queue;

  public ReserveQueueHandler(NodeReserveToQueue queue, Looper looper) {
    super(looper);
    this.queue = queue;
  }

  @Override
  public final void handleMessage(Message msg) {
    Bundle data = msg.getData();
    switch (msg.what) {
      case 1:
        // 加载业务类型列表
        String typeUrl = UrlManager.getUrl("queryServiceTypeList");
        typeUrl = typeUrl.replace("@bookId", queue.bookId);
        typeUrl = typeUrl.replace("@orgNum", queue.orgNum);
        AppLog.info(queue.logTag, "handleMessage cpt_func_ 加载业务列表的url是:" + typeUrl);
        String result_type = XmlParser.fetch(typeUrl);
        AppLog.info(queue.logTag, "handleMessage cpt_func_ 加载type列表的msg:\t" + result_type);
        // A null or empty response is reported as code 2, the same as parse result 0.
        if (result_type != null && !result_type.equals("")) {
          // Parse results map as 0→2, 1→1, 2→5 and 3→6; any other value sends no message.
          int i = queue.parseTypeList(result_type);
          if (i == 0) {
            queue.handler.sendEmptyMessage(2);
          } else if (i == 1) {
            queue.handler.sendEmptyMessage(1);
          } else if (i == 2) {
            queue.handler.sendEmptyMessage(5);
          } else if (i == 3) {
            queue.handler.sendEmptyMessage(6);
          }
        } else {
          queue.handler.sendEmptyMessage(2);
        }
        break;
      case 2:
        // 提交排号申请
        String url = "";
        // Without a Bundle the fetch is made with an empty URL.
        if (data != null)
          url = data.getString("url");

        String message = XmlParser.fetch(url);
        AppLog.info(queue.logTag, "onClick cpt_func_ 点击后获得的message是");
        if (message != null && !message.equals("")) {
          Bundle bundle = queue.parseSubmitResult(message);
          // "YYPH" is reported as 6, the same code type-list result 3 uses.
          if (bundle.getString("code").equals("YYPH")) {
            // 预约排号的返回码
            queue.handler.sendEmptyMessage(6);
          } else {
            // Any other result forwards the parsed bundle, with the bank name and the service name
            // from the click added, as message 3.
            bundle.putString("bankName", queue.reserveBankName);
            bundle.putString("serviceName", data.getString("serviceName"));
            Message tempMessage = queue.handler.obtainMessage();
            tempMessage.setData(bundle);
            tempMessage.what = 3;
            queue.handler.sendMessage(tempMessage);
          }
        } else {
          // A null or empty submit response is reported as code 4.
          queue.handler.sendEmptyMessage(4);
        }
        break;
      default:
        break;
    }
  }
}

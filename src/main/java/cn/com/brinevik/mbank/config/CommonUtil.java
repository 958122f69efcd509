package cn.com.brinevik.mbank.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.WebViewHelper;
import cn.com.brinevik.mbank.util.WebViewLayoutHolder;
import cn.com.brinevik.mbank.webkitjsimpl.MsgClientJsImpl;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.brinevik.mbank.webkitjsimpl.WebKitEncryForCmbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 通用控制
 */
public final class CommonUtil
{
	
	static int rateErrorCount;
	
	static DecimalFormat amountFormat = new DecimalFormat("##,###,###,##0.00");
	
	private static String tag = CommonUtil.class.getSimpleName();
	
	public static String formatAmount(double paramDouble)
	{
		return amountFormat.format(paramDouble);
	}
	
	@SuppressWarnings("unchecked")
	public static List loadQueueList(Activity paramActivity, String paramString)
	{
		List list = new ArrayList();
		try
		{
			FileInputStream localFileInputStream = paramActivity.openFileInput(paramString);
			byte[] arrayOfByte = new byte[localFileInputStream.available()];
			localFileInputStream.read(arrayOfByte);
			ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
			DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
			try
			{
				int ii = localDataInputStream.available();
				while (ii > 0)
				{
					AppLog.debug(tag, "availableByte:" + ii);
					QueueItem2 queue = new QueueItem2();
					queue.nodeName = localDataInputStream.readUTF();
					queue.name = queue.nodeName;// 列表显示的网点名称
					queue.serviceName = localDataInputStream.readUTF();
					queue.queueNum = localDataInputStream.readUTF();
					queue.detailTime = localDataInputStream.readUTF();
					queue.waitNum = localDataInputStream.readInt();
					queue.printTime = localDataInputStream.readUTF();
					queue.id = localDataInputStream.readUTF();
					queue.iserId = localDataInputStream.readUTF();
					queue.orgNum = localDataInputStream.readUTF();
					list.add(queue);
					ii = localDataInputStream.available();
				}
			}
			catch (IOException localIOException)
			{
				localIOException.printStackTrace();
			}
			finally
			{
				localDataInputStream.close();
				localByteArrayInputStream.close();
				localFileInputStream.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		AppLog.debug(tag, "获取排号列表:" + list);
		return list;
	}
	
	public static void setViewText(Activity paramActivity, Integer paramInteger, String paramString)
	{
		String tmpText = paramString;
		if (isEmpty(tmpText))
			tmpText = "";
		Object control = paramActivity.findViewById(paramInteger.intValue());
		if ((control instanceof EditText))
			((EditText) control).setText(tmpText);
		else if ((control instanceof TextView))
			((TextView) control).setText(tmpText);
		
		adjustTextSize(control, false);
	}
	
	/**
	 * 交易保存金额 带两位小数
	 */
	public static void formatAmountInput(EditText paramEditText)
	{
		String str = paramEditText.getText().toString().replace(",", "");
		if (str.indexOf(".") == 0)
			str = "0" + str;
		int i = 0;
		String str1;
		String str2 = "";
		if (str.indexOf(".") > 0)
		{
			i = str.indexOf(".");
			str2 = str.substring(i, str.length());// 截取小数部分
			str1 = str.substring(0, i);// 截取整数部分
		}
		else
		{
			str1 = str;
		}
		if (str1.length() > 10)
			str1 = str1.substring(0, 10);
		else if (str1.length() > 1)
			str1 = "" + Long.parseLong(str1);
		
		if (str2.length() > 3)
			str2 = str2.substring(0, 3);
		
		if (str.indexOf(".") > 0)
			str1 = str1 + str2;
		
		str1 = addThousandsSeparators(str1).replace(",", "");
		AppLog.info("txtSaveAmt", str1 + " " + paramEditText.getText().toString().trim());
		if (!str1.equals(paramEditText.getText().toString().trim()))
		{
			paramEditText.setText(str1);
			paramEditText.requestFocus();
			paramEditText.setSelection(paramEditText.getText().toString().length());
		}
	}
	
	/**
	 * 转账金额限制整数位数，带两位小数
	 */
	public static void formatAmountInputLimit(EditText paramEditText, int paramInt)
	{
		String str = paramEditText.getText().toString().replace(",", "");
		if (str.indexOf(".") == 0)
		{
			str = "0" + str;
		}
		int i = 0;
		String str1;
		String str2 = "";
		if (str.indexOf(".") > 0)
		{
			i = str.indexOf(".");
			str2 = str.substring(i, str.length());
			str1 = str.substring(0, i);
		}
		else
		{
			str1 = str;
		}
		if (str1.length() > paramInt)
		{
			str1 = str1.substring(0, paramInt);
		}
		else if (str1.length() > 1)
		{
			str1 = "" + Long.parseLong(str1);
		}
		if (str2.length() > 3)
			str2 = str2.substring(0, 3);
		
		if (str.indexOf(".") > 0)
			str1 = str1 + str2;
		
		str1 = addThousandsSeparators(str1);
		AppLog.info("txtSaveAmt", str1 + " " + paramEditText.getText().toString().trim());
		if (!str1.equals(paramEditText.getText().toString().trim()))
		{
			paramEditText.setText(str1);
			paramEditText.requestFocus();
			paramEditText.setSelection(paramEditText.getText().toString().length());
		}
	}
	
	public static void adjustTextSize(Object paramObject, boolean paramBoolean)
	{
		String str = "";
		if ((paramObject instanceof EditText))
			str = ((EditText) paramObject).getText().toString();
		else if ((paramObject instanceof TextView))
			str = ((TextView) paramObject).getText().toString();
		int i;
		if (!paramBoolean)
		{
			if (str.length() < 12)
				i = 24;
			else if (str.length() < 14)
				i = 20;
			else if (str.length() < 17)
				i = 16;
			else
				i = 12;
		}
		else if (str.length() < 12)
			i = 22;
		else if (str.length() < 14)
			i = 18;
		else if (str.length() < 17)
			i = 14;
		else
			i = 10;
		if ((paramObject instanceof EditText))
			((EditText) paramObject).setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
		else if ((paramObject instanceof TextView))
			((TextView) paramObject).setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
	}
	
	public static boolean saveQueueNumber(Context paramContext, QueueItem2 paramQueueItem2, String paramString)
	{
		boolean result = false;
		AppLog.debug(tag, "保存我的排号:" + paramQueueItem2);
		try
		{
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.nodeName));// 网点名称
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.serviceName));// 业务名称
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.queueNum));// 排队号码
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.detailTime));// 排号时间
			localDataOutputStream.writeInt(paramQueueItem2.waitNum);// 前方人数
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.printTime));// 打印时间
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.id));// 排号编号
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.iserId));// 用户编号
			localDataOutputStream.writeUTF(StringUtils.defaultString(paramQueueItem2.orgNum));// 网点号
			byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
			localDataOutputStream.close();
			localByteArrayOutputStream.close();
			FileOutputStream localFileOutputStream = paramContext.openFileOutput(paramString, 32768);
			localFileOutputStream.write(arrayOfByte);
			localFileOutputStream.flush();
			localFileOutputStream.close();
			result = true;
		}
		catch (Exception localException)
		{
			result = false;
			localException.printStackTrace();
		}
		return result;
	}
	
	public static boolean clearQueueNumber(Context paramContext, String paramString)
	{
		boolean result = false;
		try
		{
			FileOutputStream localFileOutputStream = paramContext.openFileOutput(paramString, 0);
			localFileOutputStream.write("".getBytes());
			localFileOutputStream.flush();
			localFileOutputStream.close();
		}
		catch (Exception localException)
		{
			AppLog.error(tag, "清空网点排号信息失败！", localException);
			return result;
		}
		AppLog.info(tag, "清空网点排号信息成功！");
		return true;
	}
	
	public static boolean isCollectionNotEmpty(Collection collection)
	{
		return ((collection != null) && (collection.size() > 0));
	}
	
	public static boolean isEmpty(String str)
	{
		return (!isNotEmpty(str));
	}
	
	public static boolean isNotEmpty(String str)
	{
		return ((null != str) && (!"".equals(str)));
	}
	
	public static String formatRate(String paramStr)
	{
		java.math.BigDecimal localBigDecimal = new java.math.BigDecimal(paramStr);
		localBigDecimal = localBigDecimal.divide(new java.math.BigDecimal("1"), 2, 4);
		return localBigDecimal.toString();
	}
	
	/**
	 * 利率输入框格式化，不超过100%
	 */
	public static void formatRateInput(EditText paramEditText)
	{
		String str2 = "";
		String str1 = paramEditText.getText().toString().replace(",", "");
		AppLog.debug(tag, "利率输入框判断strOriValue:" + str1);
		if (str1.indexOf(".") == 0)
			str1 = "0" + str1;
		int i = 0;
		String str = "";
		if (str1.indexOf(".") > 0)
		{
			i = str1.indexOf(".");
			str2 = str1.substring(i, str1.length());
			AppLog.debug(tag, "处理前计算器利率整数:" + str2);
			if (str2.length() > 5)
				str2 = str2.substring(0, 5);
			str = str1.substring(0, i);
		}
		else
		{
			str = str1;
		}
		AppLog.debug(tag, " strBeforeInteger小数:" + str);
		int m = str.length();
		AppLog.debug(tag, "处理后计算器利率整数:" + str2 + ",strBeforeInteger小数:" + str);
		if (m > 7)
			str = str.substring(0, 7);
		else if (m > 1)
			str = "" + Long.parseLong(str);
		
		if (str2.length() > 7)
		{
			str2 = str2.substring(0, 7);
		}
		if (str1.indexOf(".") > 0)
		{
			str = str + str2;
		}
		if (isNotEmpty(str) && (Double.parseDouble(str) > 100))
		{
			rateErrorCount++;
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramEditText.getContext());
			localBuilder.setTitle("提示");
			localBuilder.setMessage("利率不能够超过100%");
			localBuilder.setPositiveButton("确定", new RateAlertDismissListener());
			if (rateErrorCount == 1)
			{
				DialogUtil.showDialog(localBuilder);
			}
			str = str.substring(0, str.length() - 1);
		}
		if (!str.equals(paramEditText.getText().toString().trim()))
		{
			paramEditText.setText(str);
			paramEditText.requestFocus();
			paramEditText.setSelection(paramEditText.getText().toString().length());
		}
	}
	
	public static String padRateDecimals(String paramString)
	{
		String str1 = formatRate(paramString);
		String str2 = str1.substring(str1.indexOf(".") + 1, str1.length());
		if (str2.length() < 2)
		{
			int i = 0;
			while (i < 2 - str2.length())
			{
				str1 = str1 + "0";
				i++;
			}
		}
		return str1;
	}
	
	public static int parseColor(String paramString)
	{
		int m = Integer.parseInt(paramString, 16);
		int n = m >> 16 & 0xFF;
		int i1 = m >> 8 & 0xFF;
		int i = m & 0xFF;
		int k = 0xFF000000;
		return (i | (n << 16) | k | (i1 << 8));
	}
	
	public static String addThousandsSeparators(String paramString)
	{
		String str1 = paramString.replaceAll(",", "");
		String str = "";
		int i = 0;
		if (str1.indexOf(".") > 0)
		{
			i = str1.indexOf(".");
			str = str1.substring(i, str1.length());
			str1 = str1.substring(0, i);
		}
		int j = str1.length();
		if (j > 3)
		{
			String str3 = "";
			int k = 0;
			int m = (j - 1) / 3;
			int i2 = 1;
			while (i2 <= m)
			{
				String str5 = str1.substring(j - i2 * 3, j - i2 * 3 + 3);
				str3 = "," + str5 + str3;
				k++;
				i2++;
			}
			String str4 = str1.substring(0, j - k * 3);
			str1 = str4 + str3;
		}
		if (i > 0)
			str1 = str1 + str;
		return str1;
	}
	
	public static String formatTwoDecimals(String s)
	{
		String formatNumber = null;
		int maxDecimalLength = 2;
		StringBuffer sb = new StringBuffer();
		sb.append("###.");
		for (int i = 0; i < maxDecimalLength; i++)
			sb.append("#");
		DecimalFormat df = new DecimalFormat(sb.toString());
		formatNumber = df.format(Double.valueOf(s));
		if (formatNumber.indexOf(".") == -1)
			formatNumber = (new StringBuilder(String.valueOf(formatNumber))).append(".00").toString();
		String temp[] = formatNumber.split("\\.");
		int length = temp[1].length();
		if (length == 1)
			formatNumber = (new StringBuilder(String.valueOf(formatNumber))).append("0").toString();
		return formatNumber;
	}
	
	/**
	 * 将webview的相关绝定的js方法
	 *
	 * @return Object[] 数组内第1个为SysClientJsImpl的对象 第2个为MsgClientJsImpl的对象
	 */
	public static Object[] bindJsInterfaces(WebView paramWebView, AlertDialog.Builder paramBuilder, Context paramContext,
			LinearLayout paramLinearLayout, YTActivity paramYTActivity)
	{
		Object[] result = null;
		
		SysClientJsImpl jsPlus = new SysClientJsImpl(paramLinearLayout, paramYTActivity, paramContext, paramWebView);
		MsgClientJsImpl msgJs = new MsgClientJsImpl(paramBuilder, paramContext, paramWebView, paramYTActivity);
		
		paramWebView.addJavascriptInterface(jsPlus, "SysClientJs");
		paramWebView.addJavascriptInterface(msgJs, "MsgJs");
		WebKitEncryForCmbc webKitEncryForCmbc = new WebKitEncryForCmbc(paramYTActivity, paramWebView);
		paramWebView.addJavascriptInterface(webKitEncryForCmbc, "WebEncryCmbcJs");
		WebViewLayoutHolder holder = new WebViewLayoutHolder(paramWebView, paramContext, paramLinearLayout,
				paramYTActivity);
		paramWebView.addJavascriptInterface(holder, "NJCBWebJsImpl");
		paramWebView.addJavascriptInterface(new DialogUtil(paramWebView, paramBuilder), "MessgaeTools");
		paramWebView.addJavascriptInterface(new WebViewHelper(paramWebView, paramBuilder), "NJCBEncryptTools");
		paramWebView.addJavascriptInterface(new SessionTools(paramWebView, paramBuilder, paramContext), "SessionTools");
		
		result = new Object[2];
		result[0] = jsPlus;
		result[1] = msgJs;
		
		return result;
	}
	
	public static String getTextOrZero(EditText editText)
	{
		String text = editText.getText().toString().replace(",", "").trim();
		if (text.length() == 0)
			text = "0";
		return text;
	}
}

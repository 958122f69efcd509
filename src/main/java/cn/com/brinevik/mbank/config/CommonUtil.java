/*
 * Static helpers for the banking screens: formatting money and interest-rate text as the user
 * types, sizing text to its length, storing queue tickets in a private file, hex colour parsing
 * and wiring script bridges into a WebView. The input formatters rewrite the EditText only when
 * the cleaned value differs, then put the cursor at the end. saveQueueNumber appends fixed-order
 * records that loadQueueList reads back in the same order, and clearQueueNumber empties the file.
 * The rate formatter shares a static error counter with RateAlertDismissListener, so its warning
 * dialog opens once until it is dismissed.
 */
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
	
	/**
	 * Counts rates over 100 entered since the warning was last dismissed. The dialog is shown only
	 * when this reaches 1, and RateAlertDismissListener sets it back to 0.
	 */
	static int rateErrorCount;
	
	/**
	 * Groups thousands and always prints two decimals, e.g. 1234567.5 gives "1,234,567.50".
	 */
	static DecimalFormat amountFormat = new DecimalFormat("##,###,###,##0.00");
	
	private static String tag = CommonUtil.class.getSimpleName();
	
	public static String formatAmount(double amount)
	{
		return amountFormat.format(amount);
	}
	
	/**
	 * Reads the whole file into memory and decodes records until no bytes remain. Each record is
	 * eight UTF strings with an int after the fourth, in the order saveQueueNumber writes them. A
	 * truncated last record throws inside the loop, and the records read so far are kept. A
	 * missing file yields an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static List loadQueueList(Activity activity, String fileName)
	{
		List list = new ArrayList();
		try
		{
			FileInputStream fileIn = activity.openFileInput(fileName);
			byte[] data = new byte[fileIn.available()];
			fileIn.read(data);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
			DataInputStream dataIn = new DataInputStream(byteIn);
			try
			{
				int remaining = dataIn.available();
				while (remaining > 0)
				{
					AppLog.debug(tag, "availableByte:" + remaining);
					QueueItem2 queue = new QueueItem2();
					queue.nodeName = dataIn.readUTF();
					queue.name = queue.nodeName;// 列表显示的网点名称
					queue.serviceName = dataIn.readUTF();
					queue.queueNum = dataIn.readUTF();
					queue.detailTime = dataIn.readUTF();
					queue.waitNum = dataIn.readInt();
					queue.printTime = dataIn.readUTF();
					queue.id = dataIn.readUTF();
					queue.iserId = dataIn.readUTF();
					queue.orgNum = dataIn.readUTF();
					list.add(queue);
					remaining = dataIn.available();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				dataIn.close();
				byteIn.close();
				fileIn.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		AppLog.debug(tag, "获取排号列表:" + list);
		return list;
	}
	
	/**
	 * Null or empty text is shown as an empty string, and the font is then sized to the new length
	 * at the normal scale. EditText is tested first because it is also a TextView.
	 */
	public static void setViewText(Activity activity, Integer viewId, String text)
	{
		String tmpText = text;
		if (isEmpty(tmpText))
			tmpText = "";
		Object control = activity.findViewById(viewId.intValue());
		if ((control instanceof EditText))
			((EditText) control).setText(tmpText);
		else if ((control instanceof TextView))
			((TextView) control).setText(tmpText);
		
		adjustTextSize(control, false);
	}
	
	/**
	 * 交易保存金额 带两位小数
	 */
	public static void formatAmountInput(EditText editText)
	{
		// Cleans amount input: commas are removed, a leading dot becomes "0.", the integer part is
		// cut to 10 digits or stripped of leading zeros, and at most two decimals are kept.
		// Example: "0012.345" gives integer "12" and decimal ".34", so the text becomes "12.34".
		String str = editText.getText().toString().replace(",", "");
		if (str.indexOf(".") == 0)
			str = "0" + str;
		int i = 0;
		String integerPart;
		String decimalPart = "";
		if (str.indexOf(".") > 0)
		{
			i = str.indexOf(".");
			decimalPart = str.substring(i, str.length());// 截取小数部分
			integerPart = str.substring(0, i);// 截取整数部分
		}
		else
		{
			integerPart = str;
		}
		if (integerPart.length() > 10)
			integerPart = integerPart.substring(0, 10);
		else if (integerPart.length() > 1)
			integerPart = "" + Long.parseLong(integerPart);
		
		// Three characters are the dot plus two digits.
		if (decimalPart.length() > 3)
			decimalPart = decimalPart.substring(0, 3);
		
		if (str.indexOf(".") > 0)
			integerPart = integerPart + decimalPart;
		
		// The grouping commas are removed again at once, so this field never shows them.
		integerPart = addThousandsSeparators(integerPart).replace(",", "");
		AppLog.info("txtSaveAmt", integerPart + " " + editText.getText().toString().trim());
		if (!integerPart.equals(editText.getText().toString().trim()))
		{
			editText.setText(integerPart);
			editText.requestFocus();
			editText.setSelection(editText.getText().toString().length());
		}
	}
	
	/**
	 * 转账金额限制整数位数，带两位小数
	 */
	public static void formatAmountInputLimit(EditText editText, int maxIntegerDigits)
	{
		// Same cleaning as formatAmountInput, but the integer part is capped at maxIntegerDigits
		// and the thousands commas are kept. Example with a limit of 5: "1234567.891" becomes
		// "12345.89", shown as "12,345.89".
		String str = editText.getText().toString().replace(",", "");
		if (str.indexOf(".") == 0)
		{
			str = "0" + str;
		}
		int i = 0;
		String integerPart;
		String decimalPart = "";
		if (str.indexOf(".") > 0)
		{
			i = str.indexOf(".");
			decimalPart = str.substring(i, str.length());
			integerPart = str.substring(0, i);
		}
		else
		{
			integerPart = str;
		}
		if (integerPart.length() > maxIntegerDigits)
		{
			integerPart = integerPart.substring(0, maxIntegerDigits);
		}
		else if (integerPart.length() > 1)
		{
			integerPart = "" + Long.parseLong(integerPart);
		}
		if (decimalPart.length() > 3)
			decimalPart = decimalPart.substring(0, 3);
		
		if (str.indexOf(".") > 0)
			integerPart = integerPart + decimalPart;
		
		integerPart = addThousandsSeparators(integerPart);
		AppLog.info("txtSaveAmt", integerPart + " " + editText.getText().toString().trim());
		if (!integerPart.equals(editText.getText().toString().trim()))
		{
			editText.setText(integerPart);
			editText.requestFocus();
			editText.setSelection(editText.getText().toString().length());
		}
	}
	
	/**
	 * Picks a font size in sp from the text length: 24 under 12 characters, 20 under 14, 16 under
	 * 17, otherwise 12. The smaller flag lowers each band by 2. Example: 15 characters at normal
	 * scale gives 16 sp. A view of any other type is left unchanged.
	 */
	public static void adjustTextSize(Object view, boolean smaller)
	{
		String str = "";
		if ((view instanceof EditText))
			str = ((EditText) view).getText().toString();
		else if ((view instanceof TextView))
			str = ((TextView) view).getText().toString();
		int i;
		if (!smaller)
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
		if ((view instanceof EditText))
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
		else if ((view instanceof TextView))
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
	}
	
	/**
	 * Encodes one ticket into a buffer, then appends it with MODE_APPEND, so the file grows by one
	 * record per call. Null fields are written as empty strings, which keeps the layout
	 * loadQueueList expects. Returns false if any step throws.
	 */
	public static boolean saveQueueNumber(Context context, QueueItem2 queueItem, String fileName)
	{
		boolean result = false;
		AppLog.debug(tag, "保存我的排号:" + queueItem);
		try
		{
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(byteOut);
			dataOut.writeUTF(StringUtils.defaultString(queueItem.nodeName));// 网点名称
			dataOut.writeUTF(StringUtils.defaultString(queueItem.serviceName));// 业务名称
			dataOut.writeUTF(StringUtils.defaultString(queueItem.queueNum));// 排队号码
			dataOut.writeUTF(StringUtils.defaultString(queueItem.detailTime));// 排号时间
			dataOut.writeInt(queueItem.waitNum);// 前方人数
			dataOut.writeUTF(StringUtils.defaultString(queueItem.printTime));// 打印时间
			dataOut.writeUTF(StringUtils.defaultString(queueItem.id));// 排号编号
			dataOut.writeUTF(StringUtils.defaultString(queueItem.iserId));// 用户编号
			dataOut.writeUTF(StringUtils.defaultString(queueItem.orgNum));// 网点号
			byte[] data = byteOut.toByteArray();
			dataOut.close();
			byteOut.close();
			FileOutputStream fileOut = context.openFileOutput(fileName, Context.MODE_APPEND);
			fileOut.write(data);
			fileOut.flush();
			fileOut.close();
			result = true;
		}
		catch (Exception e)
		{
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Opening in private mode truncates the file, so loadQueueList then returns an empty list.
	 * Returns false when the file cannot be written.
	 */
	public static boolean clearQueueNumber(Context context, String fileName)
	{
		boolean result = false;
		try
		{
			FileOutputStream fileOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fileOut.write("".getBytes());
			fileOut.flush();
			fileOut.close();
		}
		catch (Exception e)
		{
			AppLog.error(tag, "清空网点排号信息失败！", e);
			return result;
		}
		AppLog.info(tag, "清空网点排号信息成功！");
		return true;
	}
	
	public static boolean isCollectionNotEmpty(Collection collection)
	{
		return ((collection != null) && (collection.size() > 0));
	}
	
	/**
	 * Only null and the empty string count as empty; whitespace-only text does not.
	 */
	public static boolean isEmpty(String str)
	{
		return (!isNotEmpty(str));
	}
	
	public static boolean isNotEmpty(String str)
	{
		return ((null != str) && (!"".equals(str)));
	}
	
	/**
	 * Rounds to two decimals with rounding mode 4, which is half-up, e.g. "3.255" gives "3.26".
	 * Text that is not a number makes the BigDecimal constructor throw.
	 */
	public static String formatRate(String rate)
	{
		java.math.BigDecimal value = new java.math.BigDecimal(rate);
		value = value.divide(new java.math.BigDecimal("1"), 2, 4);
		return value.toString();
	}
	
	/**
	 * 利率输入框格式化，不超过100%
	 */
	public static void formatRateInput(EditText editText)
	{
		// Keeps at most four decimals and at most seven integer digits, with leading zeros
		// removed. A value over 100 bumps the error counter, opens the warning only on the first
		// count and drops the last character, e.g. "1005" becomes "100".
		String decimalPart = "";
		String text = editText.getText().toString().replace(",", "");
		AppLog.debug(tag, "利率输入框判断strOriValue:" + text);
		if (text.indexOf(".") == 0)
			text = "0" + text;
		int i = 0;
		String str = "";
		if (text.indexOf(".") > 0)
		{
			i = text.indexOf(".");
			decimalPart = text.substring(i, text.length());
			AppLog.debug(tag, "处理前计算器利率整数:" + decimalPart);
			if (decimalPart.length() > 5)
				decimalPart = decimalPart.substring(0, 5);
			str = text.substring(0, i);
		}
		else
		{
			str = text;
		}
		AppLog.debug(tag, " strBeforeInteger小数:" + str);
		int m = str.length();
		AppLog.debug(tag, "处理后计算器利率整数:" + decimalPart + ",strBeforeInteger小数:" + str);
		if (m > 7)
			str = str.substring(0, 7);
		else if (m > 1)
			str = "" + Long.parseLong(str);
		
		if (decimalPart.length() > 7)
		{
			decimalPart = decimalPart.substring(0, 7);
		}
		if (text.indexOf(".") > 0)
		{
			str = str + decimalPart;
		}
		if (isNotEmpty(str) && (Double.parseDouble(str) > 100))
		{
			rateErrorCount++;
			AlertDialog.Builder builder = new AlertDialog.Builder(editText.getContext());
			builder.setTitle("提示");
			builder.setMessage("利率不能够超过100%");
			builder.setPositiveButton("确定", new RateAlertDismissListener());
			if (rateErrorCount == 1)
			{
				DialogUtil.showDialog(builder);
			}
			str = str.substring(0, str.length() - 1);
		}
		if (!str.equals(editText.getText().toString().trim()))
		{
			editText.setText(str);
			editText.requestFocus();
			editText.setSelection(editText.getText().toString().length());
		}
	}
	
	/**
	 * Rounds with formatRate, then appends zeros until the fraction has at least two digits, e.g.
	 * "5" gives "5.00".
	 */
	public static String padRateDecimals(String rate)
	{
		String formatted = formatRate(rate);
		String decimals = formatted.substring(formatted.indexOf(".") + 1, formatted.length());
		if (decimals.length() < 2)
		{
			int i = 0;
			while (i < 2 - decimals.length())
			{
				formatted = formatted + "0";
				i++;
			}
		}
		return formatted;
	}
	
	/**
	 * Reads hex text as RRGGBB and returns an opaque ARGB int, e.g. "FF8000" gives 0xFFFF8000. Any
	 * alpha digits are masked off, and text beyond int range makes parseInt throw.
	 */
	public static int parseColor(String hex)
	{
		int rgb = Integer.parseInt(hex, 16);
		int red = rgb >> 16 & 0xFF;
		int green = rgb >> 8 & 0xFF;
		int blue = rgb & 0xFF;
		int alpha = 0xFF000000;
		return (blue | (red << 16) | alpha | (green << 8));
	}
	
	/**
	 * Removes existing commas and splits at the first dot; a dot at index 0 does not split. It
	 * then inserts a comma every three digits from the right of the integer part. Example:
	 * "1234567.8" has 7 digits, so (7-1)/3 = 2 groups, "567" and "234", with head "1", giving
	 * "1,234,567.8".
	 */
	public static String addThousandsSeparators(String amount)
	{
		String integerPart = amount.replaceAll(",", "");
		String decimalPart = "";
		int i = 0;
		if (integerPart.indexOf(".") > 0)
		{
			i = integerPart.indexOf(".");
			decimalPart = integerPart.substring(i, integerPart.length());
			integerPart = integerPart.substring(0, i);
		}
		int j = integerPart.length();
		if (j > 3)
		{
			String grouped = "";
			int k = 0;
			int m = (j - 1) / 3;
			int groupIndex = 1;
			while (groupIndex <= m)
			{
				String group = integerPart.substring(j - groupIndex * 3, j - groupIndex * 3 + 3);
				grouped = "," + group + grouped;
				k++;
				groupIndex++;
			}
			String head = integerPart.substring(0, j - k * 3);
			integerPart = head + grouped;
		}
		if (i > 0)
			integerPart = integerPart + decimalPart;
		return integerPart;
	}
	
	/**
	 * Rounds to at most two decimals with the pattern "###.##", then pads to exactly two, e.g. "7"
	 * gives "7.00" and "3.1" gives "3.10". The pattern has no required integer digit, so "0.5"
	 * gives ".50".
	 */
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
	public static Object[] bindJsInterfaces(WebView webView, AlertDialog.Builder builder, Context context,
			LinearLayout layout, YTActivity activity)
	{
		// Registers seven script bridge objects on the WebView under the names page script uses.
		// Only the first two are returned to the caller.
		Object[] result = null;
		
		SysClientJsImpl jsPlus = new SysClientJsImpl(layout, activity, context, webView);
		MsgClientJsImpl msgJs = new MsgClientJsImpl(builder, context, webView, activity);
		
		webView.addJavascriptInterface(jsPlus, "SysClientJs");
		webView.addJavascriptInterface(msgJs, "MsgJs");
		WebKitEncryForCmbc webKitEncryForCmbc = new WebKitEncryForCmbc(activity, webView);
		webView.addJavascriptInterface(webKitEncryForCmbc, "WebEncryCmbcJs");
		WebViewLayoutHolder holder = new WebViewLayoutHolder(webView, context, layout,
				activity);
		webView.addJavascriptInterface(holder, "NJCBWebJsImpl");
		webView.addJavascriptInterface(new DialogUtil(webView, builder), "MessgaeTools");
		webView.addJavascriptInterface(new WebViewHelper(webView, builder), "NJCBEncryptTools");
		webView.addJavascriptInterface(new SessionTools(webView, builder, context), "SessionTools");
		
		result = new Object[2];
		result[0] = jsPlus;
		result[1] = msgJs;
		
		return result;
	}
	
	/**
	 * Commas and surrounding spaces are removed, and empty input returns "0", so the result is
	 * never empty.
	 */
	public static String getTextOrZero(EditText editText)
	{
		String text = editText.getText().toString().replace(",", "").trim();
		if (text.length() == 0)
			text = "0";
		return text;
	}
}

/*
 * Static helpers for empty checks, date strings, random strings, JSON lookup and Base64 or hex
 * conversion. Some parsing helpers fall back instead of throwing: toInt gives 0,
 * formatDate(String) returns its input and buildShopUrl returns "". The Base64 decode and hex
 * conversion let parse errors propagate.
 */
package cn.com.brinevik.mbank.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 字符串工具类：判空、日期文本、随机串、Base64/十六进制转换等。
 */
public final class StringUtil {

	/** 随机串使用的字符 */
	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * One SecureRandom shared by every randomString call.
	 */
	private static final SecureRandom random = new SecureRandom();

	private StringUtil() {
	}

	/**
	 * null 或 "" 时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * null、"" 或只有空白字符时为 true
	 */
	public static boolean isBlank(String str) {
		// trim() strips every character up to and including space, so "  \t" counts as blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 转成整数，不是整数时返回 0
	 */
	public static int toInt(String str) {
		try {
			// A null str throws NullPointerException inside the try and also gives 0. So do
			// out-of-range values such as "3000000000" and decimals such as "1.5".
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 同 toInt */
	public static int parseInteger(String str) {
		return toInt(str);
	}

	/**
	 * 格式化日期，月份从 0 开始（与 Calendar、DatePicker 相同），例如 (2013, 1, 3) 得到 "20130203"
	 */
	public static String formatDate(int year, int month, int day) {
		// Fields are zero-padded but not validated, so an out-of-range month or day is printed as
		// given.
		return String.format(Locale.US, "%04d%02d%02d", year, month + 1, day);
	}

	/** 查询用的日期，同 formatDate(int, int, int) */
	public static String formatDateKey(int year, int month, int day) {
		return formatDate(year, month, day);
	}

	/**
	 * 日期加上若干天后按 yyyyMMdd 格式化
	 */
	public static String formatDateAfterDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add rolls over month and year: 30 Jan 2013 plus 3 days gives "20130202", and
		// negative days go back. Calendar.MONTH is 0-based, which matches what formatDate expects.
		calendar.add(Calendar.DATE, days);
		return formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 格式化年月，月份从 0 开始，例如 (2013, 1) 得到 "2013-02"（YearMonthPicker.setDate 的格式）
	 */
	public static String formatYearMonth(int year, int month) {
		return String.format(Locale.US, "%04d-%02d", year, month + 1);
	}

	/**
	 * 报文日期 "dd-MM-yyyy" 转成 "yyyy年MM月dd"（调用方在后面接"日起生效"），
	 * 不是这个格式时原样返回
	 */
	public static String formatDate(String date) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			// Non-lenient parsing means "32-01-2013" fails and is returned unchanged instead of
			// rolling into February; "01-02-2013" gives "2013年02月01".
			in.setLenient(false);
			Date d = in.parse(date);
			return new SimpleDateFormat("yyyy年MM月dd", Locale.US).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * 去掉金额中的千分位分隔符，例如 "1,234.5" 得到 "1234.5"
	 */
	public static String unformat(String text, DecimalFormat format) {
		// Only the format's grouping separator is removed; the decimal separator and any other
		// characters stay.
		char separator = format.getDecimalFormatSymbols().getGroupingSeparator();
		return text.replace(String.valueOf(separator), "");
	}

	/**
	 * 指定长度的随机串（字母和数字）
	 */
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 letters and digits; length 0 gives "".
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/** 同 randomString */
	public static String generateString(int length) {
		return randomString(length);
	}

	/**
	 * 随机生成的唯一标识
	 */
	public static String generateId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 取出 JSON 文本中 key 对应的跳转地址，没有时返回 ""
	 */
	public static String buildShopUrl(String key, String json) {
		try {
			// optString gives "" for a missing key and turns a non-string value into its text, so
			// 5 becomes "5". Malformed JSON ends in the catch.
			return new JSONObject(json).optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * 用户标识（手机号）编码后放进 URL：UTF-8 字节的 URL 安全 Base64
	 */
	public static String encodeUserId(String userId) {
		try {
			// URL_SAFE uses '-' and '_' in place of '+' and '/' and keeps '=' padding; NO_WRAP
			// leaves out line breaks.
			return Base64.encodeToString(userId.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return userId;
		}
	}

	/**
	 * 字节转 Base64 文本（不换行，可直接放进 JS 字符串）
	 */
	public static String encodeBytes(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Base64 文本转字节
	 */
	public static byte[] decodeBytes(String str) {
		// Throws IllegalArgumentException on bad Base64.
		return Base64.decode(str, Base64.NO_WRAP);
	}

	/**
	 * 十六进制文本转字节，例如 "0AFF" 得到 {0x0A, (byte) 0xFF}（与 HexUtils.bytesToHex 相反）
	 */
	public static byte[] toByteArray(String hex) {
		// An odd-length string drops its last character, and a non-hex pair throws
		// NumberFormatException. For "0AFF", len is 2, "0A" becomes 10 and "FF" is 255, which the
		// cast stores as -1.
		int len = hex.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}

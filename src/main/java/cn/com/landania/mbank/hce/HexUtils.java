/*
 * Converts a byte array to an uppercase hex string with two digits per byte, logging on entry and
 * exit; null input returns null and an empty array returns an empty string.
 */
package cn.com.landania.mbank.hce;

import cn.com.landania.mbank.AppLog;

public class HexUtils
{
  static final String TAG = HexUtils.class.getSimpleName();

  public static String bytesToHex(byte[] bytes)
  {
    AppLog.info(TAG, "binaryArrayToHexString() begin");
    String result = null;
    if (bytes != null)
    {
      StringBuffer buffer = new StringBuffer(3 * bytes.length);
      for (int i = 0; i < bytes.length; i++)
      {
        // Masking with 0xFF turns byte -1 into "ff" rather than "ffffffff", and single-digit
        // results such as "a" are padded to "0a".
        String str = Integer.toHexString(0xFF & bytes[i]);
        if (str.length() == 1)
          str = '0' + str;
        buffer.append(str);
      }
      result = buffer.toString().toUpperCase();
    }
    AppLog.info(TAG, "binaryArrayToHexString() end");
    return result;
  }
}

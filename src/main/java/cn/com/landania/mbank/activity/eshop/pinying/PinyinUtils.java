/*
 * Converts Chinese text to pinyin with the pinyin4j library: one method builds uppercase initials
 * and the other builds a lowercase, toneless spelling. Each takes the first reading a character
 * offers. Both build the result one character at a time and copy non-Chinese characters unchanged.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

  /**
   * 获取字符串的拼音首字母（大写），ASCII字符原样保留
   */
  public static String toPinyinInitials(String src) {
    // src must be non-null, since toCharArray is called on it directly.
    char[] charArray = src.toCharArray();
    String pinyin="";
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    for (int i = 0; i < charArray.length; i++) {
      // Only characters above 128 are looked up. For a non-Chinese character such as full-width
      // punctuation, pinyin4j returns null, so the else branch keeps it as is. For example, "中A"
      // gives "ZA".
      if (charArray[i] > 128) {
        try {
        	// A character with several readings returns several strings; only the first one is
        	// used.
        	String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(charArray[i], format);
        	if (pinyinArray != null && pinyinArray.length > 0)
        		pinyin+=(pinyinArray[0].charAt(0));
        	else
        		pinyin+=(charArray[i]);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
          // On a format error this character is dropped and is not added to the result.
          e.printStackTrace();
        }
      } else {
        pinyin+=(charArray[i]);
      }
    }
    return pinyin;
  }

  /**
   * 获取汉字串拼音，汉字串与拼音之间不留空格
   */
  public static String toPinyin(String src) {
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    // WITH_V writes ü as v, so 绿 becomes "lv".
    format.setVCharType(HanyuPinyinVCharType.WITH_V);
    // The input is trimmed first, so leading and trailing whitespace never reaches the result.
    char[] srcs=src.trim().toCharArray();
    String pinyin="";
    try {
		for (int i=0 ;i<srcs.length;i++) {
			String character= Character.toString(srcs[i]);
			// Only the range U+4E00–U+9FA5 is converted. For example, "中国1" becomes "zhongguo1".
			if(character.matches("[\\u4E00-\\u9FA5]+"))
				pinyin+=(PinyinHelper.toHanyuPinyinStringArray(srcs[i],format)[0]);
			else 
				pinyin+=Character.toString(srcs[i]);
		}
	} catch (BadHanyuPinyinOutputFormatCombination e) {
		// A format error ends the loop, and the pinyin built so far is returned.
		e.printStackTrace();
	}
    return pinyin;
  }
}

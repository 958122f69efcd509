/*
 * Converts Chinese text to pinyin with the pinyin4j library, either as uppercase initials or as
 * full lowercase syllables. Both methods first drop every character outside the common CJK range,
 * the Latin letters and "|". For a character with several readings they take the first one.
 */
package cn.com.brinevik.mbank.config;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil
{
	
	public static String toPinyinInitials(String txt)
	{
		String temp = null;
		// Inside a character class "|" is a literal, so a vertical bar survives the filter.
		String regex = "[^\\u4e00-\\u9fa5|A-Za-z]"; 
		temp = txt.replaceAll(regex, ""); 
		char[] input = temp.toCharArray();
		HanyuPinyinOutputFormat oFormat = new HanyuPinyinOutputFormat();
		oFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE); 
		oFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String output = "";
		// Any char above 128 is converted and ASCII passes through unchanged, e.g. "中国Bank" gives
		// "ZGBank".
		for (int i = 0; i < input.length; i++)
		{
		    // 中文字符
		    if (input[i] > 128)
		    {
			try
			{
			    String[] temp2 = PinyinHelper.toHanyuPinyinStringArray(input[i], oFormat);
			    if (temp2 != null && !temp2[0].equals(""))
			    {
				output += temp2[0].charAt(0);
			    }
			} catch (BadHanyuPinyinOutputFormatCombination e)
			{
			    e.printStackTrace();
			}
		    }
		    else
		    {
			output += input[i];
		    }
		}
		return output;
	}
	public static String toPinyin(String txt)
	{
		String temp = null;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 设置拼写输出格式为小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);// 汉语拼音中的ü用标识v代替

		String regex = "[^\\u4e00-\\u9fa5|A-Za-z]"; 
		temp = txt.replaceAll(regex, ""); 
		char[] input = temp.trim().toCharArray();
		String output = "";
		try
		{
			for (int i = 0; i < input.length; i++)
			{
				// Only CJK characters are converted, without tones, e.g. "北京Air" gives
				// "beijingAir". A format exception skips the remaining characters.
				if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+"))
				{
					String[] temp2 = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					if (temp2 != null && !temp2[0].equals(""))
					{
						output += temp2[0];
					}
				}
				else
					output += Character.toString(input[i]);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e)
		{
			e.printStackTrace();
		}
		return output;
	}
	
}

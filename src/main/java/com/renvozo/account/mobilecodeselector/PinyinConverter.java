/*
 * Converts the Chinese characters in a string to lowercase pinyin without tones through pinyin4j,
 * leaving other characters unchanged. A single shared instance is exposed through getInstance.
 */
package com.renvozo.account.mobilecodeselector;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 
 * 拼音转化的帮助类
 *
 */
public class PinyinConverter {

	private static PinyinConverter instance = new PinyinConverter();
	
	public static PinyinConverter getInstance(){
		return instance;
	}
	
	/**
	 * 将字符串中的中文转化为拼音,其他字符不变
	 */
	public String toPinyin(String inputString) {
		StringBuffer output = new StringBuffer();
		char[] input = inputString.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < input.length; i++) {
			// Only chars above 128 are looked up. For a character with several readings only the
			// first is used, and a character with no reading is copied as-is.
			if (input[i] > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					if (temp != null && temp.length > 0) {
						output.append(temp[0]);
					} else {
						output.append(input[i]);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				output.append(input[i]);
			}
		}

		return output.toString();
	}

}

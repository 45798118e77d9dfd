package com.renvozo.account.mobilecodeselector;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import unnamed.dkq;
import unnamed.dks;
import unnamed.dkt;
import unnamed.dku;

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
		dkt format = new dkt();
		format.a(dks.b);
		format.a(dku.b);
		for (int i = 0; i < input.length; i++) {
			if (input[i] > 128) {
				try {
					String[] temp = dkq.a(input[i], format);
					output.append(temp[0]);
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

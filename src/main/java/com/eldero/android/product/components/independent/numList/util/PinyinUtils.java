/*
 * Turns Chinese text into uppercase toneless pinyin using pinyin4j. convertToPinyin does the
 * per-character conversion; getPinyin and getInitial wrap it, mapping null, blank or failed
 * conversion to "#", and getInitial further reduces the result to one uppercase ASCII letter.
 */
package com.eldero.android.product.components.independent.numList.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	public static String getInitial(String src) {
		String dstName = "";

		try {
			dstName = convertToPinyin(src);
			if (dstName == null) {
				return "#";
			}
			if (dstName.trim().length() == 0) {
				return "#";
			}

			// Example: "张三" converts to "ZHANGSAN", giving "Z"; "1号" converts to "1HAO", whose
			// first character fails the letter pattern and gives "#".
			dstName = dstName.trim().substring(0, 1);
			String dstChar = dstName.charAt(0) + "";
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(dstChar).matches()) {
				dstName = (dstChar).toUpperCase();
			} else {
				dstName = "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();

			dstName = "#";
		}

		return dstName;
	}

	public static String getPinyin(String src) {
		String dstName = "";

		try {
			dstName = convertToPinyin(src);
			if (dstName == null) {
				return "#";
			}
			if (dstName.trim().length() == 0) {
				return "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();

			dstName = "#";
		}

		// Unlike getInitial, the untrimmed conversion is returned.
		return dstName;
	}

	public static String convertToPinyin(String src)
			throws BadHanyuPinyinOutputFormatCombination {
		String dstName = "";
		if (!TextUtils.isEmpty(src)) {
			char[] srcCharArray = src.toCharArray();
			for (int srcCharIndex = 0; srcCharIndex < srcCharArray.length; srcCharIndex++) {
				String[] dstCharArray = PinyinHelper.toHanyuPinyinStringArray(
						srcCharArray[srcCharIndex], createPinyinFormat());
				if (dstCharArray != null) {
					// Characters with several readings take the first one pinyin4j lists.
					dstName += dstCharArray[0];
				} else {
					// pinyin4j returns null for characters that are not Chinese, so they are kept,
					// uppercased.
					dstName += Character.toString(srcCharArray[srcCharIndex]).toUpperCase();
				}
			}
		} else {
			// Null or empty input is passed back unchanged, which both callers turn into "#".
			dstName = src;
		}

		return dstName;
	}

	/**
	 * 拼音格式
	 */
	private static HanyuPinyinOutputFormat createPinyinFormat() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as "U:" in the uppercase output.
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		return format;
	}
}

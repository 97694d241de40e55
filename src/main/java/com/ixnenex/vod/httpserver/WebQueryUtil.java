/*
 * Turns Chinese language labels from a web query into language-number strings for filtering. A
 * null label, the "all" label or an unknown label gives an empty string.
 */
package com.ixnenex.vod.httpserver;

public class WebQueryUtil {

	/**
	 *
	 * @param language 语言
	 * @return 语言编号
	 */

	public static String getCNlanguage(String language) {
		// Labels are compared exactly with equals, so extra spaces or other spellings fall through
		// to the empty result.
		if (language == null || language.equals("全部")) {
			return "";
		} else if (language.equals("国语")) {
			return "1";
		} else if (language.equals("粤语")) {
			return "2";
		} else if (language.equals("闽语")) {
			return "3";
		} else if (language.equals("英语")) {
			return "4";
		} else if (language.equals("日语")) {
			return "5";
		} else if (language.equals("韩语")) {
			return "6";
		} else if (language.equals("越南语")) {
			return "7";
		} else if (language.equals("柬埔寨语")) {
			return "8";
		} else if (language.equals("印度语")) {
			return "9";
		} else if (language.equals("泰语")) {
			return "10";
		} else if (language.equals("菲律宾语")) {
			return "11";
		} else if (language.equals("巫语")) {
			return "12";
		} else if (language.equals("缅甸语")) {
			// This label maps to three numbers joined by "|" rather than a single number.
			return "13|20|21";
		} else if (language.equals("印尼语")) {
			return "14";
		} else if (language.equals("老挝语")) {
			return "15";
		} else if (language.equals("俄语")) {
			return "16";
		} else if (language.equals("法语")) {
			return "17";
		} else if (language.equals("阿拉伯语")) {
			return "19";
		} else if (language.equals("其他")) {
			// The "other" label returns a "!!"-prefixed list of twelve numbers joined by "|".
			return "!!14|1|2|3|4|5|6|9|10|7|19|11";
		}

		return "";
	}

	/**
	 *
	 * @param themeSongType 主题
	 */
	public static String getSongTypeTheme(String themeSongType) {
		return "";
	}
}

package com.ixnenex.vod.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pinyin of song and singer names: each Chinese character becomes its syllable, other words stay
 * as they are.
 */
public class Hanzi2PinYin4j {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            String[] syllables = null;
            try {
                syllables = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (syllables != null && syllables.length > 0) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                words.add(syllables[0]);
            } else if (Character.isLetterOrDigit(c)) {
                word.append(Character.toLowerCase(c));
            } else if (word.length() > 0) {
                words.add(word.toString());
                word.setLength(0);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    /** "月亮代表我的心" gives "yue liang dai biao wo de xin". */
    public static String getPinyins(String text) {
        return String.join(" ", words(text));
    }

    /** The first letter of each syllable or word, upper case: "月亮代表" gives "YLDB". */
    public static String getSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (String w : words(text)) {
            sb.append(w.charAt(0));
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /** The number of characters or words of the name. */
    public static int getZS(String text) {
        return words(text).size();
    }
}

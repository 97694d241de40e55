/*
 * String helpers that add one to the last character of a string, either as a decimal digit or as a
 * char code, and that build a prefix LIKE clause.
 */
package com.ixnenex.vod.utils;

public class CharUtils {

    /**
     * Adds one to the last character read as a digit, so "A3" gives "A4" and "A9" gives "A10". A
     * non-digit last character throws NumberFormatException.
     */
    public static String getStrock(String str) {
        if (str.length() == 1) {
            return (Integer.parseInt(str) + 1) + "";
        } else {
            return str.substring(0, str.length() - 1) + (Integer.parseInt(str.substring(str.length() - 1)) + 1);
        }
    }

    /**
     * 截取末尾单个字符，然后进行＋1操作
     */
    public static String getChar(String str) {
        // Both branches give the same result, so "ab" gives "ac" and "z" gives "{". An empty
        // string throws in substring.
        if (str.length() == 1) {
            return (char) (charToUnicode(str.substring(str.length() - 1)) + 1) + "";
        } else {
            return str.substring(0, str.length() - 1) + (char) (charToUnicode(str.substring(str.length() - 1)) + 1);
        }
    }

    /**
     * 获取like语句
     *
     * @param id  歌曲拼音首字母id名
     * @param str 范围字符
     */
    public static String getHand(String id, String str) {
        // For example, getHand("py", "A") yields py like "A%".
        return id + " like \"" + str + "%\"";
    }

    /**
     * 将字符转换为对应unicode码
     */
    public static int charToUnicode(String str) {
        // Returns the UTF-16 value of the last char, so "xa" gives 97. For non-empty input the
        // array always has one element.
        int res = 0;
        char[] array = str.substring(str.length() - 1).toCharArray();
        if (array.length > 0) {
            res = array[0];
        }
        return res;
    }

}

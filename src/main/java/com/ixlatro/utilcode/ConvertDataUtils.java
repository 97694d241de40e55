/*
 * Static conversion helpers used across the app. They turn hex text into bytes and ints and back,
 * read big-endian byte runs as ints, and parse strings into numbers or dates with fallback
 * defaults. They also size dp, sp and px values from the display metrics, and read and write JSON
 * through Gson. A few check the device: installed packages, screen orientation, the wlan IPv4
 * address and URL reachability. Many parsers catch their own exceptions and return a default, null
 * or an empty string instead of throwing. DATE_FORMAT_YMD_HMS is the one shared object;
 * stringToDateStr parses with it before formatting with the caller's pattern.
 */
package com.ixlatro.utilcode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import util.IdGenerator;

public class ConvertDataUtils {
    /**
     * Fixed input format of stringToDateStr, built once with the device's default locale and
     * shared by every caller.
     */
    public static final SimpleDateFormat DATE_FORMAT_YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 判断设备是否有对应的包
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean hasPackage(Context context, String packageName) {
        // A null context or package name gives false without touching PackageManager; a missing
        // package makes getPackageInfo throw NameNotFoundException, which leaves hasIt false, and
        // the returned info is discarded.
        boolean hasIt = false;
        try {
            if (null == context || null == packageName) {
                return hasIt;
            }
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            hasIt = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasIt = false;
        }
        return hasIt;
    }

    public static int sp2px(Context context, float dpVal) {
        // scaledDensity includes the user's font-size setting; adding 0.5 before the int cast
        // rounds positive values to nearest, so 14 at scale 2.25 gives 31.5 + 0.5 = 32.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpVal * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Inverse of sp2px with the same rounding: 32 at scale 2.25 gives 14.22 + 0.5, truncated
        // to 14.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String intToString(int i, int digit) {
        //按digit位打印整数，不足位数在前边补0
        return String.format(IdGenerator.buildFormat(digit, "%0", "d"), i);
    }

    public static int hexString2Int(String s) {
        // Text that doesn't parse gives 0.
        return hexString2Int(s, 0);
    }

    public static int hexString2Int(String s, int defaultValue) {
        // parseInt with radix 16 takes an optional sign but no 0x prefix and rejects anything
        // above 7fffffff, so "ff" gives 255 while "0x10", "ffffffff" and null give defaultValue.
        int value = defaultValue;
        try {
            value = Integer.parseInt(s, 16);
        } catch (Exception e) {
            // 解析失败时返回默认值
        }
        return value;
    }

    public static byte[] hexStringToByteArray(String hexString) {
        // 清理掉字符串中所有空格
        hexString = hexString.replace(" ", "");
        //如果反转的字符串长度不是偶数 return;
        if ((hexString.length() % 2) != 0) {

            return null;
        }
        //将长度除以2 来作为字节数
        byte[] byteArray = new byte[hexString.length() / 2];
        try {
            // Example: "0A ff" becomes "0Aff", then bytes 0x0A and 0xFF (-1 as a Java byte); any
            // character outside 0-9, A-F and a-f makes hexCharToInt throw, which the catch turns
            // into a null result.
            for (int i = 0; i < hexString.length(); i += 2) {
                char char1 = hexString.charAt(i); //可以认为是高位
                char char2 = hexString.charAt(i + 1); //可以认为是第 2 位

                //这里就是用来十六进制转换了，两个 16进制组成一个  字节内容可以  FF如下
                byteArray[i / 2] = (byte) ((hexCharToInt(char1) << 4) | (hexCharToInt(char2)));
            }
        } catch (final Exception e) {
            return null;
        }
        return byteArray;
    }

    /**
     * 将十六进制转换为int类型
     *
     * @param ch
     * @return
     */
    public static int hexCharToInt(char ch) {
        // Each branch subtracts the code of its range start less any offset, so 'B' (66) minus 55
        // gives 11; 55 and 87 are the codes of 'A' and 'a' minus ten.
        if (ch >= '0' && ch <= '9') {
            return ch - 48;
        }

        if (ch >= 'A' && ch <= 'F') {
            return ch - 55;
        }

        if (ch >= 'a' && ch <= 'f') {
            return ch - 87;
        }

        // InvalidParameterException extends IllegalArgumentException, so callers catching the
        // latter also catch this.
        throw new InvalidParameterException("Invalid hex char '" + ch + "'");
    }

    //将字符转换
    public static String bytes2HexString(byte[] b) {
        // Null or empty input gives an empty string.
        if (b == null || b.length < 1) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes to 0-255, so -1 prints as ff; values under
            // 0x10 get a leading 0, so 5 prints as 05 and every byte takes exactly two characters.
            if ((b[i] & 0xFF) < 0x10)
                ret.append("0");
            ret.append(Integer.toHexString(b[i] & 0xFF));
        }
        return ret.toString().toLowerCase();
    }

    public static String bytesToHexString(byte b) {
        // Same two-character form as bytes2HexString for a single byte: (byte) 0x0A gives "0a".
        StringBuilder stringBuilder = new StringBuilder();
        String item = Integer.toHexString(b & 0xFF);
        if (item.length() == 1) {
            stringBuilder.append('0');
        }
        stringBuilder.append(item);
        return stringBuilder.toString();
    }

    public static int bytesToInt(Byte b) {
        // The Byte is unboxed here, so null throws NullPointerException; the mask makes -128 come
        // out as 128.
        int v0 = (b & 0xff);
        return v0;
    }

    public static int string2Int(String str) {
        return string2Int(str, 0);
    }

    public static int string2Int(String str, int defaultValue) {
        // Null or empty text gives defaultValue at once; text Integer.parseInt rejects, such as
        // "12a" or " 7", prints its stack trace and also gives defaultValue.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float string2Float(String str) {
        return string2Float(str, 0);
    }

    public static float string2Float(String str, float defaultValue) {
        // Float.parseFloat trims surrounding whitespace and accepts forms like "1e3" and "NaN", so
        // those parse; any other bad text gives defaultValue.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                Log.e("devfox", "getIpAddress: 开机获取ip=" + intf.getName());
                if (intf.getName().startsWith("wlan")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!(inetAddress instanceof Inet6Address)) {
                            if (!"127.0.0.1".equals(inetAddress.getHostAddress())) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();

        }
        return null;
    }

    public static float getDensity(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Uses density, which ignores the font setting; 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        // Rounds like dip2px, so 17px at density 1.5 gives 11.33 + 0.5, truncated to 11; the float
        // result is always a whole number.
        return (int) (pxValue / getDensity(context) + 0.5f);
    }

    public static String date2String(Date date, String pattern) {
        // A new SimpleDateFormat is built per call with the default locale; an invalid pattern
        // throws IllegalArgumentException here, outside the catch in the overload.
        return date2String(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String date2String(Date date, DateFormat dateFormat) {
        // Any exception from format, such as one from a null date, gives null instead.
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    //判断当前是否为横屏
    public static boolean isCurOriLand(Context context) {
        boolean isLand = true;
        // Landscape gives true and portrait false; any other orientation value, or an exception
        // while reading the configuration, falls through to true.
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLand;
    }

    //根据数字的长度转化成字符串
    public static String intToHexString(int v, int codeLen) {
        // Pads the hex form on the left with the characters from msg.length() to codeLen of the
        // string IdGenerator formats from 0, so the pad is codeLen minus msg.length() long: 255
        // with codeLen 4 gives "ff" and a two-character pad. A hex form longer than codeLen makes
        // substring throw StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        String msg = Integer.toHexString(v);
        if (msg.length() != codeLen) {
            String empty = String.format(IdGenerator.buildFormat(codeLen, "%0", "d"), 0).substring(msg.length(), codeLen);
            builder.append(empty);
        }
        builder.append(msg);
        return builder.toString();
    }

    public static String intToHexString(int value) {
        // Pads to an even length so the text splits into whole bytes: 0xABC gives "0abc", 255
        // gives "ff", and a negative value has eight digits and gets no pad.
        StringBuilder builder = new StringBuilder();
        String msg = Integer.toHexString(value);
        if ((msg.length() % 2) != 0) {
            builder.append('0');
        }
        builder.append(msg);
        return builder.toString();
    }

    public static int bytesToInt(byte[] b, int index, int len) {
        // Reads len bytes from index as one big-endian number: {0x01, 0x02} from 0 with len 2
        // gives 0x0102 = 258. Positions past the end of b count as zero but keep their place, so
        // {0x01} with len 2 gives 0x0100 = 256.
        int val = 0;
        for (int i = 0; i < len; i++) {
            if (index + i < b.length) {
                val += (b[index + i] & 0xFF) << (len - i - 1) * 8;
            }
        }
        return val;
    }

    public static int bytesToInt2(byte b1, byte b2) {
        // Joins two bytes big-endian without sign: 0x12 and 0x34 give 0x1234 = 4660, and 0xFF
        // twice gives 65535.
        int v0 = (b1 & 0xFF) << 8;
        int v1 = b2 & 0xFF;
        return v0 | v1;
    }

    public static Date string2Date(String s, String pattern) {
        // As in date2String, an invalid pattern throws from the SimpleDateFormat constructor
        // before any parsing.
        return string2Date(s, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static Date string2Date(String s, DateFormat dateFormat) {
        // Null or empty text gives null without parsing, and a ParseException is printed and gives
        // null; DateFormat.parse ignores text after a match, so trailing characters still parse.
        try {
            if (!TextUtils.isEmpty(s)) {
                return dateFormat.parse(s);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在后台线程中以HEAD方式打开url连接，始终返回false
     * @param strUrl String :要验证的url
     */
    public static boolean urlExists(String strUrl) {
        UrlCheckThread thread = new UrlCheckThread(strUrl);
        thread.start();
        return false;
    }

    /**
     * 判断字符串是否是一个有效的url地址
     * @param strUrl String :要验证的url
     */
    public static boolean urlExists2(String strUrl) {
        try {
            // Redirects are not followed for this connection, so a redirect response counts as
            // false here. Only HTTP 200 gives true.
            // Blocks on the network. On Android's main thread the call throws, and the method
            // returns false.
            HttpURLConnection con = (HttpURLConnection) new URL(strUrl).openConnection();
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("HEAD");
            int code = con.getResponseCode();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将秒数转换为 时:分:秒
     *
     * @param val
     * @return
     */
    public static String getSecondToTime(int val) {
        // Hours are not wrapped at 24: 3725 gives hour 1, mins (3725 - 3600) / 60 = 2 and second
        // 5, while 90000 gives hour 25.
        int hour = (val / 60) / 60;
        int mins = val / 60;
        if (hour <= 0) {
            hour = 0;
        }
        if (hour > 0) {
            mins = (val - hour * 60 * 60) / 60;
        }
        int second = val - (hour * 60 * 60 + mins * 60);
        String hours = hour > 9 ? IdGenerator.numberToString(hour, "") : IdGenerator.concatString("0", hour);
        String minute = mins > 9 ? IdGenerator.numberToString(mins, "") : IdGenerator.concatString("0", mins);
        String seconds = second > 9 ? IdGenerator.numberToString(second, "") : IdGenerator.concatString("0", second);

        return hours + ":" + minute + ":" + seconds;
    }

    /**
     * 计算当前进度
     *
     * @param cur
     * @param all
     * @return
     */
    public static int getProgress(int cur, int all) {
        // Integer division truncates, so 1 of 3 gives 33; all must not be 0, and cur times 100
        // must fit in an int.
        return (cur * 100) / all;
    }

    /**
     * 计算页数
     *
     * @param count    总条数
     * @param pageSize
     * @return
     */
    public static int getPages(int count, int pageSize) {
        // Rounds up so a partial last page counts: 25 items at 10 per page gives 2.5, then 3, and
        // 0 items gives 0.
        return (int) Math.ceil((float) count / (float) pageSize);
    }

    public static String stringToDateStr(String date, String pattern) {
        // If date is empty or doesn't match DATE_FORMAT_YMD_HMS, string2Date gives null, format
        // then fails inside date2String, which returns null, and the result is "".
        String dates = date2String(string2Date(date, DATE_FORMAT_YMD_HMS), pattern);
        return TextUtils.isEmpty(dates) ? "" : dates;
    }

    /**
     * 带排除策略的Gson
     * @return
     */
    public static Gson gsonIgnore() {
        // Builds a new Gson on each call with LocalPlugin as its exclusion strategy, so whatever
        // that strategy rejects is left out of the JSON.
        return new GsonBuilder().setExclusionStrategies(new LocalPlugin()).create();
    }

    /**
     * obj转json,使用排除策略
     * @param obj
     * @return
     */
    public static String parseObj2JsonIgnore(Object obj) {
        // Null gives null, not the JSON text "null".
        return obj == null ? null : gsonIgnore().toJson(obj);
    }

    /**
     * json数组转ArrayList
     * @param jsonStr
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T> jsonToArrayList(String jsonStr, Class<T> cls) {
        // Parsing first into JsonObject elements and then each into cls keeps the real element
        // class, since a TypeToken for ArrayList<T> would lose T to erasure and give Gson maps;
        // jsonStr must hold a JSON array whose elements are all objects.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(jsonStr, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }

    public static <T> List<T> jsonToList(String json, Class<T[]> c) {
        // c is an array class such as Item[].class; Arrays.asList wraps the array in a fixed-size
        // list, so add or remove throws UnsupportedOperationException.
        T[] list = new Gson().fromJson(json, c);
        return Arrays.asList(list);
    }

    public static <T> T parseJson2Obj(String json, Class<T> cls) {
        // Null gives null; the text is trimmed first, and any Gson failure, such as malformed
        // JSON, also gives null.
        if (json == null) return null;
        T object = null;
        try {
            json = json.trim();
            object = new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
        return object;
    }

    public static String parseObj2Json(Object obj) {
        // Null input and a serialization exception both give null, so callers can't tell the two
        // apart.
        if (obj == null) return null;
        String json = null;
        try {
            json = new Gson().toJson(obj);
        } catch (Exception e) {
            return null;
        }
        return json;
    }

    /**
     * Maps the five basic stroke characters to digits, 一 as 1, 丨 as 2, 丿 as 3, 丶 as 4 and 乛 as 5,
     * and drops any other character: "一丿x丶" gives "134".
     */
    public static String strockToNumber(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            switch (String.valueOf(str.charAt(i))) {
                case "一": {
                    builder.append("1");
                    break;
                }
                case "丨": {
                    builder.append("2");
                    break;
                }
                case "丶": {
                    builder.append("4");
                    break;
                }
                case "丿": {
                    builder.append("3");
                    break;
                }
                case "乛": {
                    builder.append("5");
                    break;
                }
            }
        }
        return builder.toString();
    }
}

/*
 * Loads cookies saved in the private "CookiePrefsFile" preferences into memory when constructed. A
 * preference whose value is a comma-separated list of names is read as a host entry. Each name
 * points to another preference, "cookie_" plus the name, that holds a hex string of a
 * Java-serialized object. The constructor decodes and deserializes each of these and files it
 * under the host key and the name in cookies, so the map is filled once and only read afterwards.
 */
package com.ixlatro.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class PersistentCookieStore {

    public final SharedPreferences prefs;
    // The saved cookies, by host (the preference key) and name.
    public final Map<String, Map<String, Object>> cookies;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        cookies = new HashMap<>();
        // 遍历sharedpreferences所有对应的cookie
        for (Map.Entry<String, ?> entry: prefs.getAll().entrySet()) {
            // 取cookie的定义
            final String cookieNames = (String) entry.getValue();
            // Values that begin with "cookie_" are not read as name lists, and a null value is
            // skipped as well.
            if (cookieNames != null && !cookieNames.startsWith("cookie_")) {
                final String[] cookieNameArray = TextUtils.split(cookieNames, ",");
                for (String name : cookieNameArray) {
                    final String encodedCookie = prefs.getString("cookie_" + name, null);
                    if (encodedCookie != null) {
                        // hex string to bytes
                        int len = encodedCookie.length();
                        byte[] data = new byte[len / 2];
                        // Each pair of hex digits makes one byte, high digit first: "0a1f" gives
                        // 0x0A then 0x1F.
                        for (int i = 0; i < len; i += 2) {
                            data[i / 2] = (byte) ((Character.digit(encodedCookie.charAt(i), 16) << 4) + Character.digit(encodedCookie.charAt(i + 1), 16));
                        }
                        final ByteArrayInputStream is = new ByteArrayInputStream(data);
                        final Object o;
                        try {
                            final ObjectInputStream ois = new ObjectInputStream(is);
                            o = ois.readObject();
                        } catch (IOException | ClassNotFoundException e) {
                            // A cookie that cannot be read is dropped, and the remaining names
                            // still load.
                            continue;
                        }
                        if (o != null) {
                            cookies.computeIfAbsent(entry.getKey(), k -> new HashMap<>()).put(name, o);
                        }
                    }
                }
            }
        }
    }
}

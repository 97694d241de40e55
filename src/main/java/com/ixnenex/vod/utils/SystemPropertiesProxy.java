/*
 * Reads a system property by calling the hidden android.os.SystemProperties.get(String) through
 * reflection; any failure is printed and gives "". Writes go through a "setProp" method called on
 * the WindowManager service via JsonHelper.invokeMethod.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.view.WindowManager;

import reflection.JsonHelper;

import java.lang.reflect.Method;

/**
 * get prop
 */
public class SystemPropertiesProxy {

    public static void set(Context context, String key, String val) {
        WindowManager object = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        JsonHelper.invokeMethod(object, "setProp", new Class[]{String.class, String.class}, new String[]{key, val});
    }

    public static String get(String key) {
        String ret = "";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = key;
            // The method is static, so the Class object passed as receiver is ignored by invoke.
            ret = (String) get.invoke(SystemProperties, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}

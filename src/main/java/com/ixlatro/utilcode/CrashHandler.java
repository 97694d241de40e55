/*
 * Records uncaught exceptions to log files, then hands the crash on and ends the process.
 * uncaughtException prints the throwable and, for IllegalStateException, calls SessionManager to
 * start "login" with "hxLogin". It then writes device fields and the full cause chain to a
 * timestamped file under logDir. After a three-second pause it passes the crash to defaultHandler,
 * kills the process and exits. Nothing in this class assigns defaultHandler, app or logDir, so
 * they must be set before a crash reaches uncaughtException.
 */
package com.ixlatro.utilcode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ixnenex.vod.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * 捕获未处理异常并保存崩溃日志
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The one shared instance; its implicit constructor leaves defaultHandler and app null and
     * logDir empty.
     */
    public static final CrashHandler INSTANCE = new CrashHandler();

    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    //上下文
    public App app;
    //用来存储设备信息
    public HashMap deviceInfo = new HashMap();
    //日志文件名中的时间格式
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
            Locale.getDefault());
    //日志目录
    public String logDir = "";

    //异常的捕获
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null)
            ex.printStackTrace();

        // A null throwable goes straight to defaultHandler when one is set, skipping the log file
        // and the pause.
        if (ex != null) {
            if (ex instanceof IllegalStateException) {
                LogUtils.i("xyxy", "EMAuthenticationException-------------------");
                SessionManager.getInstance().start("login", "hxLogin");
            }
            //收集设备信息并保存文件到SD卡
            saveCrashInfo2File(ex);
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }

        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            LogUtils.e("CrashHandler", "error : " + e.toString());
        }
        defaultHandler.uncaughtException(thread, ex);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 保存设备信息和异常信息，写入SD卡
     *
     * @param ex 异常信息
     */
    private void saveCrashInfo2File(Throwable ex) {
        collectDeviceInfo(app);

        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = deviceInfo.entrySet().iterator(); iterator.hasNext(); ) {
            // Entries come out in HashMap order, one key=value line each, ahead of the stack
            // traces.
            HashMap.Entry<String, String> entry = (HashMap.Entry<String, String>) iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is also printed as its own full trace after the top-level one.
        Throwable caused = ex.getCause();
        while (caused != null) {
            caused.printStackTrace(printWriter);
            caused = caused.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Second-precision time plus the millisecond count keeps two crashes in the same
            // second in separate files.
            String fileName = "crash-" + time + "-" + timestamp + ".log";

            // When external storage isn't mounted the report is built but never written.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(logDir + fileName);
                fos.write(sb.toString().getBytes());
            }
        } catch (Exception e) {
            LogUtils.e("CrashHandler", "an error occured while writing file..." + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收集设备信息
     *
     * @param context
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = (pi.versionName == null) ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("CrashHandler", "an error occured when collect package info:" + e.toString());
        }

        // Reads every field Build declares through reflection, static ones with a null receiver; a
        // field that fails, including one whose value is null, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                LogUtils.e("CrashHandler", "an error occured when collect crash info:" + e.toString());
            }
        }
    }
}

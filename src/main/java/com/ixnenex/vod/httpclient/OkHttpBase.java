/*
 * Sends HTTP GET, form POST, file upload and JSON POST requests asynchronously, resolves relative
 * URLs against the static HOST and turns each response body into a string. The four request
 * methods share one pattern: an empty URL returns without any callback, a request builder is
 * enqueued with a ResultCallback, and the body is either handed over raw or parsed from JSON into
 * the callback's genericityType. Failures from those paths are reported as onFailed(-1, message).
 * init builds the OkHttp client with fixed timeouts and optional logging. sendCallSuccess and
 * sendSuccess post results to a listener through one shared Handler.
 */
package com.ixnenex.vod.httpclient;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.LogUtils;
import com.ixnenex.vod.common.App;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import l.LocalPlugin;
import l.RunnableRouter;
import l.ScreenSaverUiTask;
import l.SyncTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.net.NetworkCallback;
import j.ResultCallback;
import k.LoggingInterceptor;

public class OkHttpBase {

    /**
     * This is mutable and static. Changing it affects every later request given a relative URL.
     * The system property vod.host, when set, names another server.
     */
    public static String HOST = System.getProperty("vod.host", "https://ottserver.vod.example");

    /**
     * Listener read by sendSuccess; setListener replaces it, and while it is null sendSuccess
     * posts nothing.
     */
    public ViewHttpCallBack viewHttpCallBack;

    /**
     * Performs an asynchronous GET; results come back only through callback, and an empty or null
     * url returns at once without calling it.
     */
    public void httpGetBase(int tag, String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Matching is case-insensitive, so a URL starting with HTTPS is left alone, while a
        // relative path such as /list is joined to HOST with no separator added, giving HOST
        // followed by /list; the path must therefore carry its own leading slash.
        if (!url.toLowerCase().startsWith("http")) {
            StringBuilder sbURL = new StringBuilder();
            url = sbURL.append(OkHttpBase.HOST).append(url).toString();
        }

        try {
            // append the params to the url as query parameters
            if (params != null && url != null && !params.isEmpty()) {
                // Uri.Builder encodes each key and value, so an entry q=a b yields ?q=a%20b, and
                // entries follow the map's iteration order; the same params map is still passed on
                // to RunnableRouter below.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.get(key));
                }
                url = builder.build().toString();
            }

            // Exceptions thrown while building or enqueuing land in the outer catch, errors during
            // the call arrive in onError, and both report code -1 with the exception message.
            new RunnableRouter(url, params, headers).build().enqueue(new ResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onFailed(-1, e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    // The body string from parseNetworkResponse arrives typed as Object, so it is
                    // cast and routed to the String overload below.
                    onResponse((String) response, id);
                }

                public void onResponse(String response, int id) {

                    // genericityType decides the result: a Class whose simple name is Object or
                    // String receives the raw body, any other Class receives the body parsed from
                    // JSON, and a non-Class type such as a parameterized List<Foo> triggers
                    // neither onSuccess nor onFailed.
                    Type type = callback.genericityType;
                    if (type instanceof Class) {

                        Class<?> cType = (Class<?>) type;

                        String className = cType.getSimpleName();
                        if (className.equals("Object") || className.equals("String")) {
                            callback.onSuccess(response);
                        } else {

                            try {
                                Object res = ConvertDataUtils.parseJson2Obj(response, (Class<?>) type);
                                callback.onSuccess(res);
                            } catch (Exception e) {
                                // A body that cannot be parsed into the target class is reported
                                // as a failure with code -1 rather than as a success.
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {

                    // Reads the whole body into memory as one string; this runs before onResponse,
                    // and its return value is what onResponse receives.
                    String res = response.body().string();
                    return res;
                }
            });
        } catch (Exception e) {
            callback.onFailed(-1, e.getMessage());
        }
    }

    /**
     * Same flow as httpGetBase, except that params are not appended to the URL; they and the
     * headers go to SyncTask instead.
     */
    public void httpPostBase(int tag, String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.toLowerCase().startsWith("http")) {
            StringBuilder sbURL = new StringBuilder();
            url = sbURL.append(OkHttpBase.HOST).append(url).toString();
        }

        try {

            // An empty list is attached, so this request carries no files.
            ArrayList files = new ArrayList<>();
            SyncTask request = new SyncTask(url, params, headers);
            request.files = files;
            request.build().enqueue(new ResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onFailed(-1, e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    onResponse((String) response, id);
                }

                public void onResponse(String response, int id) {

                    Type type = callback.genericityType;
                    if (type instanceof Class) {

                        Class<?> cType = (Class<?>) type;

                        String className = cType.getSimpleName();
                        if (className.equals("Object") || className.equals("String")) {
                            callback.onSuccess(response);
                        } else {

                            try {
                                Object res = ConvertDataUtils.parseJson2Obj(response, (Class<?>) type);
                                callback.onSuccess(res);
                            } catch (Exception e) {
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {

                    String res = response.body().string();
                    return res;
                }
            });
        } catch (Exception e) {
            callback.onFailed(-1, e.getMessage());
        }
    }

    /**
     * Uploads one file; a missing file returns silently, as an empty URL does, so the callback is
     * not invoked in either case.
     */
    public void httpPostFileBase(int tag, String url, File file, Map<String, String> params, HttpCallback callback) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        if (!url.toLowerCase().startsWith("http")) {
            StringBuilder sbURL = new StringBuilder();
            url = sbURL.append(OkHttpBase.HOST).append(url).toString();
        }

        try {
            LocalPlugin request = new LocalPlugin(url, null, params);
            request.file = file;
            request.mediaType = null;
            // no media type given: fall back to the default one
            request.mediaType = LocalPlugin.DEFAULT_MEDIA_TYPE;
            request.build().enqueue(new ResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onFailed(-1, e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    onResponse((String) response, id);
                }

                public void onResponse(String response, int id) {

                    // Same dispatch on genericityType as in httpGetBase: raw body for Object or
                    // String, parsed JSON for other classes.
                    Type type = callback.genericityType;
                    if (type instanceof Class) {

                        Class<?> cType = (Class<?>) type;

                        String className = cType.getSimpleName();
                        if (className.equals("Object") || className.equals("String")) {
                            callback.onSuccess(response);
                        } else {

                            try {
                                Object res = ConvertDataUtils.parseJson2Obj(response, (Class<?>) type);
                                callback.onSuccess(res);
                            } catch (Exception e) {
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {

                    String res = response.body().string();
                    return res;
                }
            });
        } catch (Exception e) {
            callback.onFailed(-1, e.getMessage());
        }
    }

    /**
     * Posts args serialized to JSON as the request body; URL handling and response dispatch match
     * httpGetBase.
     */
    public void httpPostStringBase(int tag, String url, Object args, Map<String, String> headers, HttpCallback callback) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.toLowerCase().startsWith("http")) {
            StringBuilder sbURL = new StringBuilder();
            url = sbURL.append(OkHttpBase.HOST).append(url).toString();
        }

        try {
            String content = ConvertDataUtils.parseObj2Json(args);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            ScreenSaverUiTask request = new ScreenSaverUiTask(url, null, headers);
            request.content = content;
            request.mediaType = mediaType;
            // If serialization yields null, this exception is caught below and reported as
            // onFailed(-1, "the content can not be null !"), so the request is never enqueued.
            if (content == null) {
                throw new IllegalArgumentException("the content can not be null !");
            }
            // MediaType.parse returns null only for a string it cannot parse, so this default is a
            // fallback that the fixed JSON type above does not normally reach.
            if (mediaType == null) {
                request.mediaType = ScreenSaverUiTask.DEFAULT_MEDIA_TYPE;
            }
            request.build().enqueue(new ResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    callback.onFailed(-1, e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    onResponse((String) response, id);
                }

                public void onResponse(String response, int id) {

                    Type type = callback.genericityType;
                    if (type instanceof Class) {

                        Class<?> cType = (Class<?>) type;

                        String className = cType.getSimpleName();
                        if (className.equals("Object") || className.equals("String")) {
                            callback.onSuccess(response);
                        } else {

                            try {
                                Object res = ConvertDataUtils.parseJson2Obj(response, (Class<?>) type);
                                callback.onSuccess(res);
                            } catch (Exception e) {
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {

                    String res = response.body().string();
                    return res;
                }
            });
        } catch (Exception e) {
            callback.onFailed(-1, e.getMessage());
        }
    }

    /**
     * Initializes the shared OkHttp client.
     */
    public void init() {
        OkHttpClient okHttpClient = null;
        // Both branches use a 5 second connect and 10 second read timeout; only debug builds add
        // the logging interceptor.
        if (isDebugMode(App.instance)) {

            LoggingInterceptor interceptor = new LoggingInterceptor();
            String tag = "network_request";
            // tag is a non-empty literal, so the interceptor is always tagged network_request and
            // the OkHttpUtils fallback is not taken.
            interceptor.tag = TextUtils.isEmpty(tag) ? "OkHttpUtils" : tag;
            okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).
                    connectTimeout(5000L, TimeUnit.MILLISECONDS).
                    readTimeout(10000L, TimeUnit.MILLISECONDS).
                    build();
        } else {

            okHttpClient = new OkHttpClient.Builder().
                    connectTimeout(5000L, TimeUnit.MILLISECONDS).
                    readTimeout(10000L, TimeUnit.MILLISECONDS).
                    build();
            // Release builds also switch off LogUtils output globally through its static config
            // flag.
            LogUtils.config.enabled = false;
        }

        // The built client is handed to NetworkCallback.getInstance; calling init again builds and
        // passes a new client.
        NetworkCallback.getInstance(okHttpClient);
    }

    /**
     * Posts a success notification to the given callback on the handler's thread,
     * dropping any notifications still pending.
     */
    public void sendCallSuccess(final ViewHttpCallBack callBack, final int type, final int httpCode, final String mgs) {
        if (callBack != null) {
            // mHandler is shared with sendSuccess, so this clears every pending notification from
            // either method: if three are posted before the handler's thread runs, only the last
            // is delivered.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    // Runs on the thread whose Looper mHandler is bound to, not on the thread that
                    // called sendCallSuccess.
                    callBack.onHttpSuccess(type, httpCode, mgs);
                }
            });
        }
    }

    /**
     * Posts a success notification to the registered listener on the handler's thread,
     * dropping any notifications still pending.
     */
    public void sendSuccess(final int type, final int httpCode, final String mgs) {

        // Copying the field means a later setListener call does not change who receives a
        // notification already posted.
        final ViewHttpCallBack listener = viewHttpCallBack;
        if (listener != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    listener.onHttpSuccess(type, httpCode, mgs);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, such as the main thread; field
     * initializers run at construction whatever their position in the class.
     */
    private Handler mHandler = new Handler();

    /**
     * Listens
     *
     * @param viewHttpCallBack Layer processing callback interface
     */
    public void setListener(ViewHttpCallBack viewHttpCallBack) {
        // Passing null stops sendSuccess from posting; sendCallSuccess is unaffected because it
        // takes its callback as an argument.
        this.viewHttpCallBack = viewHttpCallBack;
    }

    /**
     * Creates an SSL socket factory that uses the platform's default trust managers.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Passing null key and trust managers makes init use the installed defaults; any
            // failure, such as the SSL protocol being unavailable, is rethrown as an unchecked
            // RuntimeException instead of returning null.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return ssfFactory;
    }

    /**
     * Returns the platform's default hostname verifier.
     */
    public static HostnameVerifier createHostnameVerifier() {
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        return hv;
    }

    /**
     * Gets whether debug mode
     */
    public static boolean isDebugMode(Context context) {
        try {
            String packageName = context.getPackageName();
            // For a package name of com.ixnenex.vod this loads com.ixnenex.vod.BuildConfig and
            // reads its static DEBUG field, hence the null instance argument to getBoolean.
            Class<?> bc = Class.forName(packageName + ".BuildConfig");
            Field field = bc.getField("DEBUG");
            return field.getBoolean(null);
        } catch (Exception e) {
            // When that class or field cannot be found, for example because the package name
            // differs from the BuildConfig package, the application's debuggable flag decides
            // instead.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}

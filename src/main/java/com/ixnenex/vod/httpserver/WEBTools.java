package com.ixnenex.vod.httpserver;

import util.IdGenerator;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.exoplayer.Outlined;

import com.ixlatro.utilcode2.JniSingerInfo;
import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.LogUtils;
import com.google.common.util.concurrent.MergedRunnable;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.LocalFileCache;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.CliDownBean;
import com.ixnenex.vod.entity.CliDownDataBean;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.FavoritesSongBean;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.entity.WebBase;
import com.ixnenex.vod.entity.WebSelected;
import com.ixnenex.vod.entity.WebSelectedListSend;
import com.ixnenex.vod.entity.WebSinger;
import com.ixnenex.vod.entity.WebSingerListSend;
import com.ixnenex.vod.entity.WebSong;
import com.ixnenex.vod.entity.WebSongListSend;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.ViewFavHttpCallBack;
import com.ixnenex.vod.serialTools.base.SerialTools;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.video.VideoPlayViewBase;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;
import free.rm.skytube.businessobjects.YouTube.POJOs.YouTubeVideo;
import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;
import free.rm.skytube.businessobjects.interfaces.GetYbListListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;

import async.AsyncServer;
import async.CloseChannelTask;
import async.MessageBus;
import async.ResultHolder;
import async.ScheduledTask;
import async.ServerStarter;
import async.TaskOrder;

import query.RunnableRouter;
import query.DiskSpaceClickListener;

import http.ContentWriter;
import http.FullScreenMenuTask;
import http.HttpHelper;
import http.LocalPlugin;
import http.RequestHandler;
import http.SyncTask;

/**
 * Acts as the catch-all RequestHandler: patterns registered with this go through onRequest, while
 * folder patterns are bound directly to method references of the send* methods.
 */
public class WEBTools implements RequestHandler {
    /**
     * Asset folder prefix used only by getIndexContent when opening a page from the APK assets;
     * the disk routes build their files from Constant.APP_DIR_WEB and the other Constant folders
     * instead.
     */
    private String webRoot = "web/";
    private Context mContext;
    /**
     * Held statically so every caller of getInstance shares one route table, one Context and the
     * same YouTube id counter.
     */
    private static WEBTools mWebTools;
    /**
     * MIME types picked by getContentTypeByResourceName from a file's suffix; of the methods here,
     * only sendResources puts one of them into the response headers.
     */
    private static final String MP3_CONTENT_TYPE = "audio/mp3";
    private static final String MP4_CONTENT_TYPE = "video/mpeg4";
    private static final String TEXT_CONTENT_TYPE = "text/html;charset=utf-8";
    private static final String CSS_CONTENT_TYPE = "text/css;charset=utf-8";
    private static final String JS_CONTENT_TYPE = "application/javascript";
    private static final String SWF_CONTENT_TYPE = "application/x-shockwave-flash";
    private static final String PNG_CONTENT_TYPE = "image/png";
    private static final String JPG_CONTENT_TYPE = "image/jpeg";
    /**
     * Port handed to ServerStarter in startWeb; being public and non-final, a new value takes
     * effect only if it is set before startWeb runs.
     */
    public static int DEFAULT_PORT = 8080;
    private static final String WOFF_CONTENT_TYPE = "application/x-font-woff";
    private static final String TTF_CONTENT_TYPE = "application/x-font-truetype";
    private static final String SVG_CONTENT_TYPE = "image/svg+xml";
    private static final String EOT_CONTENT_TYPE = "image/vnd.ms-fontobject";
    private static final String BINARY_CONTENT_TYPE = "application/octet-stream";
    /**
     * Route table and listener: startWeb adds patterns to it and passes its listener to
     * ServerStarter, and stopWeb calls its stop.
     */
    private FullScreenMenuTask server = new FullScreenMenuTask();
    /**
     * Taken from AsyncServer.defaultInstance when this object is built, the same server startWeb
     * posts to, so getIsStart and stopWeb look at the bus the listener was started on.
     */
    private AsyncServer mAsyncServer = AsyncServer.defaultInstance;
    /**
     * Counter for ids of YouTube songs queued through Pro1 and Add1; it is incremented before use,
     * so the first value passed to IdGenerator.newId is 99000001, above the 99000000 bound that
     * getCommandServlet compares cmdValue against.
     */
    public static int ynIndex = 99000000;

    /**
     * Builds the shared instance on first use; a new instance has no Context until initWeb is
     * called.
     */
    public static WEBTools getInstance() {
        if (mWebTools == null)
            mWebTools = new WEBTools();
        return mWebTools;
    }

    public void initWeb(Context context) {
        mContext = context;
    }

    /**
     * Reports running while the AsyncServer still has a bus; stopWeb sets that bus to null, which
     * is what makes this return false afterwards.
     */
    public boolean getIsStart() {
        return mAsyncServer != null && mAsyncServer.bus != null;
    }

    public void startWeb() {
        // OPTIONS requests for any path go to onRequest, which answers every method other than GET
        // and POST with sendError404.
        server.addMethodRoute("OPTIONS", "[\\d\\D]*", this);

        // Folder routes for page assets all go to sendResources, which resolves the remaining path
        // under Constant.APP_DIR_WEB.
        server.addRoute("/jquery.mobile/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/image/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/font/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/css/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/js/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/images/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        // These four folders each map to their own directory: /singer/ to APP_DIR_SINGER with a
        // stock image when a picture is missing, /skin/ to APP_DIR_SKIN, /db/ to APP_DIR_DB and
        // /record/ to APP_DIR_RECORD.
        server.addRoute("/singer/.*", this::sendSingerResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/skin/.*", this::sendLogoResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/db/.*", this::sendDbResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/record/.*", this::sendRecordResources);//查找文件路径，对应RequestHandler的路径值
        // The part after /songs/ is a song key, not a file under a folder; DownloadUtils turns it
        // into the path of a playable file.
        server.addRoute("/songs/.*", this::sendSongResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/swiper/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/WEB-INF/.*", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        // Suffix patterns let pages, styles and scripts at any depth be served from the web
        // folder, e.g. /a/b/page.js resolves to a/b/page.js under APP_DIR_WEB.
        server.addRoute("/.*\\.html", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/.*\\.css", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        server.addRoute("/.*\\.js", this::sendResources);//查找文件路径，对应RequestHandler的路径值
        // The bare root is answered by toRoot with the index page for the current language.
        server.addRoute("/", this::toRoot);//查找文件路径，对应RequestHandler的路径值
        // Anything left, including servlet paths such as /SearchServlet, falls to onRequest; it is
        // added after the folder and suffix patterns.
        server.addRoute("[\\d\\D]*", this);

        // POST requests to any path also go to onRequest, which splits JSON bodies from form
        // bodies.
        server.addMethodRoute("POST", "[\\d\\D]*", this);
        // 在默认的AsyncServer上监听端口
        AsyncServer defaultServer = AsyncServer.defaultInstance;
        // The port and server.listener go to ServerStarter, posted to the default AsyncServer; the
        // listener is the link through which accepted requests reach the routes above.
        defaultServer.post(new ServerStarter(defaultServer, DEFAULT_PORT, server.listener, new ResultHolder()));
    }

    /**
     * Stops the route listener, then, while holding the AsyncServer's lock, queues a
     * MergedRunnable for the bus, closes the bus channel through the executor and directly, and
     * resets the task queue, bus and worker. When the bus is already null only the listener is
     * stopped, and the toast is shown either way.
     */
    public void stopWeb() {
        if (server != null) {
            server.stop();
        }
        if (mAsyncServer != null) {
            synchronized (mAsyncServer) {
                Thread.currentThread();
                MessageBus sb = mAsyncServer.bus;
                if (sb != null) {
                    // The MergedRunnable is built from the bus, a Semaphore with no permits and
                    // the number 5, and is queued with zero delay before the channel is closed.
                    MergedRunnable closerRunnable = new MergedRunnable(sb, new Semaphore(0), 5);
                    mAsyncServer.taskQueue.add(new ScheduledTask(mAsyncServer, closerRunnable, 0L));
                    AsyncServer.executor.execute(new CloseChannelTask(sb, 0));
                    AsyncServer.closeChannel(sb);
                    // A new queue with initial capacity 1, ordered by TaskOrder.BY_DELAY, replaces
                    // the old one, so tasks in the old queue can no longer be reached through
                    // mAsyncServer.
                    mAsyncServer.taskQueue = new PriorityQueue<>(1, TaskOrder.BY_DELAY);
                    // Clearing bus is what getIsStart checks, and the null check above makes a
                    // second stopWeb skip this block.
                    mAsyncServer.bus = null;
                    mAsyncServer.worker = null;
                }
            }
        }
        Tools.showToast("WEB服务停止!");
    }

    /**
     * Entry for the catch-all, OPTIONS and POST routes. GET query parameters and form POST bodies
     * go to handleGetPostRequest, JSON POST bodies go to handlePostJsonRequest, and any other
     * method, a missing body or any exception thrown inside the try ends in sendError404.
     */
    @Override
    public void onRequest(LocalPlugin request, SyncTask response) {
        String ip = "";
        String path = ((HttpHelper) request).path;
        DiskSpaceClickListener params;
        Object Obj = ((HttpHelper) request).headers.owner;
        RunnableRouter mTempTouchRouter = (RunnableRouter) Obj;
        try {
            ip = ((ContentWriter) response).connection.socket.getAddress().toString().replace("/", "");
        } catch (Exception e) {
        }
        try {
            if (TextUtils.equals(((HttpHelper) request).method, "GET")) {
                params = ((HttpHelper) request).getParams();
                handleGetPostRequest(path, mTempTouchRouter, params, request, response, ip);
            } else if (TextUtils.equals(((HttpHelper) request).method, "POST")) {
                String contentType = ((HttpHelper) request).headers.get("Content-Type");
                // If the Content-Type header comes back null, contains throws and the catch below
                // answers 404.
                if (contentType.contains("application/json")) {
                    DiskSpaceClickListener json_params = ((HttpHelper) request).getParams();
                    // The body is cast to String for JSON and to DiskSpaceClickListener otherwise,
                    // so the body type must match the Content-Type checked here; a mismatch makes
                    // the cast throw and the request ends in a 404.
                    String jsonBody = (String) ((HttpHelper) request).body.get();
                    if (jsonBody != null) {
                        handlePostJsonRequest(path, mTempTouchRouter, json_params, jsonBody, response, ip);
                    } else {
                        sendError404(response);
                    }
                } else {
                    params = (DiskSpaceClickListener) ((HttpHelper) request).body.get();
                    if (params != null) {
                        handleGetPostRequest(path, mTempTouchRouter, params, request, response, ip);
                    } else {
                        sendError404(response);
                    }
                }
            } else {
                sendError404(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError404(response);
        }
    }

    // The bodies of the routes that RequestRouter serves, one per route index.
    static void routeResources(WEBTools tools, LocalPlugin request, SyncTask response) {
        // Each of these static helpers forwards to the instance method of the same purpose, so
        // path handling and error answers stay in the send* methods.
        tools.sendResources(request, response);
    }

    static void routeSongResources(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.sendSongResources(request, response);
    }

    static void routeToRoot(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.toRoot(request, response);
    }

    static void routeSingerResources(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.sendSingerResources(request, response);
    }

    static void routeLogoResources(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.sendLogoResources(request, response);
    }

    static void routeDbResources(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.sendDbResources(request, response);
    }

    static void routeRecordResources(WEBTools tools, HttpHelper request, SyncTask response) {
        tools.sendRecordResources(request, response);
    }

    /**
     * Picks the handler by exact path, with the request values read from paramsPost. A path not
     * listed is served as a file through sendResources, so anything the catch-all route receives
     * that is not a servlet name is still looked up under APP_DIR_WEB.
     */
    private void handleGetPostRequest(String path, DiskSpaceClickListener mTempTouchRouter, DiskSpaceClickListener paramsPost, LocalPlugin request, SyncTask response, String ip) {
        switch (path) {
            case "/LoginServlet":
                getLoginServlet(paramsPost, response, ip);
                break;
            case "/PlaylistServlet":
                getPlaylistServlet(paramsPost, response, ip);
                break;
            case "/SearchServlet":
                getSearchServlet(paramsPost, response, ip);
                break;
            case "/SearchServletYb":
                getSearchServletYb(paramsPost, response, ip);
                break;
            case "/SearchServletCollect":
                getSearchServletCollect(paramsPost, response, ip);
                break;
            case "/SearchServletBanner":
                SearchServletBanner(paramsPost, response, ip);
                break;
            case "/SingerServlet":
                getSingerServlet(paramsPost, response, ip);
                break;
            case "/CommandServlet":
                getCommandServlet(paramsPost, response, ip);
                break;
            // This path is recognised but is always answered with 404.
            case "/DiskListServlet":
                sendError404(response);
                break;
            case "/getSongUrl":
                getSongUrl(paramsPost, response, ip);
                break;
            case "/login":
                getLogin(paramsPost, response, ip);
                break;
            case "/GetTone":
                getTone(paramsPost, response, ip);
                break;
            default:
                sendResources(request, response);

                break;
        }
    }

    /**
     * Strips /db/, URL-decodes the rest and writes the file from APP_DIR_DB only if its canonical
     * path stays inside that folder and the file exists. For example, /db/disk%20a.txt reads disk
     * a.txt, while ..%2F..%2Fx decodes to ../../x and gets 404.
     */
    private void sendDbResources(LocalPlugin request, SyncTask response) {
        try {
            String path = ((HttpHelper) request).path.replace("/db/", "");
            try {
                // A malformed escape such as %zz makes decode throw IllegalArgumentException,
                // which is not caught here but by the outer catch, giving a bodiless 404.
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File mFileTemp = new File(Constant.APP_DIR_DB, path);
            if (isWithinDir(Constant.APP_DIR_DB, mFileTemp) && mFileTemp.exists()) {
                try {
                    ((ContentWriter) response).writeFile(mFileTemp);
                } catch (Exception e) {
                    sendError404(response);
                    e.printStackTrace();
                }
            } else {
                sendError404(response);
            }
        } catch (Exception e) {
            // This fallback sets 404 and finishes without a body, unlike sendError404, which also
            // writes a message.
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).finish();
        }
    }

    /**
     * 根据当前语言返回对应的首页
     *
     * @param request
     * @param response
     */
    private void toRoot(LocalPlugin request, SyncTask response) {
        // Answers the site root with a page chosen by LanguageUtil.LanguageId, read from
        // APP_DIR_WEB on disk rather than from the assets that getIndexContent reads.
        try {
            File mFileTemp;
            // The simplified Chinese page is the default, so any LanguageId not listed below, e.g.
            // de_de, still gets zh_cn_index_foreign.html.
            String fileName = "zh_cn_index_foreign.html";
            // A null LanguageId makes this string switch throw NullPointerException, which ends
            // the request with status 500 in the catch below.
            switch (LanguageUtil.LanguageId) {
                case "zh_cn"://简体中文
                    fileName = "zh_cn_index_foreign.html";
                    break;
                case "zh_tw"://繁体中文
                    fileName = "zh_tw_index_foreign.html";
                    break;
                case "en_us"://英文
                    fileName = "en_us_index_foreign.html";
                    break;
                case "ja_jp"://日语
                    fileName = "ja_jp_index_foreign.html";
                    break;
                case "ru_ru"://俄语
                    fileName = "ru_ru_index_foreign.html";
                    break;
                case "fr_fr"://法语
                    fileName = "fr_fr_index_foreign.html";
                    break;
                case "ko_kr"://韩语
                    fileName = "ko_kr_index_foreign.html";
                    break;
                case "vi_vn"://越南语
                    fileName = "vi_vn_index_foreign.html";
                    break;
                case "in_id"://印尼语
                    fileName = "in_id_index_foreign.html";
                    break;
                case "km_kh"://柬埔寨语
                    fileName = "km_kh_index_foreign.html";
                    break;
                case "lo_la"://老挝语
                    fileName = "lo_la_index_foreign.html";
                    break;
                case "ms_my"://马来西亚语
                    fileName = "ms_my_index_foreign.html";
                    break;
                case "my_mm"://缅甸语
                    fileName = "my_mm_index_foreign.html";
                    break;
                case "hi_in"://印度语
                    fileName = "hi_in_index_foreign.html";
                    break;
                case "th_th"://泰语
                    fileName = "th_th_index_foreign.html";
                    break;
                case "tl_ph"://菲律宾语
                    fileName = "tl_ph_index_foreign.html";
                    break;
            }
            // Each name follows the pattern of the language id plus _index_foreign.html, e.g.
            // ko_kr gives ko_kr_index_foreign.html.
            mFileTemp = new File(Constant.APP_DIR_WEB, fileName);
            ((ContentWriter) response).writeFile(mFileTemp);
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 500;
            ((ContentWriter) response).finish();
        }
    }

    /**
     * Serves skin files from APP_DIR_SKIN in the same way sendDbResources serves APP_DIR_DB: the
     * path is decoded, must stay inside the folder and must exist, or the answer is 404.
     */
    private void sendLogoResources(LocalPlugin request, SyncTask response) {
        try {
            String path = ((HttpHelper) request).path.replace("/skin/", "");
            try {
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File mFileTemp = new File(Constant.APP_DIR_SKIN, path);
            // isWithinDir runs before exists, so a path that leaves the folder is answered 404
            // whether or not its target exists.
            if (isWithinDir(Constant.APP_DIR_SKIN, mFileTemp) && mFileTemp.exists()) {
                try {
                    ((ContentWriter) response).writeFile(mFileTemp);
                } catch (Exception e) {
                    sendError404(response);
                    e.printStackTrace();
                }
            } else {
                sendError404(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).finish();
        }
    }

    /**
     * Serves recordings from APP_DIR_RECORD with the same decode, containment and existence checks
     * as the db and skin routes.
     */
    private void sendRecordResources(LocalPlugin request, SyncTask response) {
        try {
            String path = ((HttpHelper) request).path.replace("/record/", "");
            try {
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File mFileTemp = new File(Constant.APP_DIR_RECORD, path);
            // The check compares canonical paths, so an escaped traversal such as ..%2Fother is
            // caught after decoding and not before.
            if (isWithinDir(Constant.APP_DIR_RECORD, mFileTemp) && mFileTemp.exists()) {
                try {
                    ((ContentWriter) response).writeFile(mFileTemp);
                } catch (Exception e) {
                    sendError404(response);
                    e.printStackTrace();
                }
            } else {
                sendError404(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).finish();
        }
    }

    /**
     * Unlike the other folder routes, a missing picture inside the singer folder is answered with
     * a stock image instead of 404; a path that leaves the folder still gets 404.
     */
    private void sendSingerResources(LocalPlugin request, SyncTask response) {
        try {
            String path = ((HttpHelper) request).path.replace("/singer/", "");
            try {
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File mFileTemp = new File(Constant.APP_DIR_SINGER, path);
            if (!isWithinDir(Constant.APP_DIR_SINGER, mFileTemp)) {
                sendError404(response);
            } else if (mFileTemp.exists()) {
                try {
                    ((ContentWriter) response).writeFile(mFileTemp);
                } catch (Exception e) {
                    sendError404(response);
                    e.printStackTrace();
                }
            } else {
                // The stock image name comes from SystemInfoUtils.getRandom(10), so a
                // singer/singer_photoN.png must exist under APP_DIR_WEB for each value it can
                // return; e.g. a return of 3 serves singer/singer_photo3.png.
                String temPath = "singer/singer_photo" + SystemInfoUtils.getRandom(10) + ".png";
                File mFileTemp1 = new File(Constant.APP_DIR_WEB, temPath);
                ((ContentWriter) response).writeFile(mFileTemp1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).finish();
        }
    }

    /*** 取手机播放文件的本地地址 */
    private void sendSongResources(LocalPlugin request, SyncTask response) {
        try {
            // The decoded key is passed to DownloadUtils.getPlaySongPath, and the file at the path
            // it returns is written as given; a null or empty result gives 404.
            String path = ((HttpHelper) request).path.replace("/songs/", "");
            try {
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String fileName = DownloadUtils.getInstance().getPlaySongPath(path);
            if (TextUtils.isEmpty(fileName)) {
                sendError404(response);
            } else {
                File mFileTemp = new File(fileName);
                ((ContentWriter) response).writeFile(mFileTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError404(response);
        }
    }

    /**
     * @param request
     * @param response 转发web 文件
     */
    private void sendResources(LocalPlugin request, SyncTask response) {
        // Turns the raw path into a file name: %20 becomes a space, one leading slash is dropped
        // and anything from ? on is cut, e.g. /css/my%20style.css?v=2 becomes css/my style.css.
        // Only %20 is decoded here, while the folder routes use URLDecoder.
        try {
            File mFileTemp;
            String resName = ((HttpHelper) request).path;
            resName = resName.replace("%20", " ");
            if (resName.startsWith("/")) {
                resName = resName.substring(1);
            }
            // The test is > 0, not >= 0, so a ? as the very first character is kept; after the
            // slash is dropped that happens only for paths such as /?x.
            if (resName.indexOf("?") > 0) {
                resName = resName.substring(0, resName.indexOf("?"));
            }
            // An unknown suffix such as .html gives the empty string, so no Content-Type is set by
            // this method; it is set before the containment check, so a refused path still carries
            // the header on its 404.
            if (!TextUtils.isEmpty(getContentTypeByResourceName(resName))) {
                String contentType = getContentTypeByResourceName(resName);
                ((ContentWriter) response).headers.put("Content-Type", contentType);
            }
            mFileTemp = new File(Constant.APP_DIR_WEB, resName);
            // The web folder itself counts as inside, so an empty name after stripping resolves to
            // APP_DIR_WEB and is passed to writeFile.
            if (!isWithinDir(Constant.APP_DIR_WEB, mFileTemp)) {
                ((ContentWriter) response).statusCode = 404;
                ((ContentWriter) response).finish();
                return;
            }
            ((ContentWriter) response).writeFile(mFileTemp);

        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).finish();
        }
    }

    //判断文件是否位于指定目录之内
    private static boolean isWithinDir(String baseDir, File file) throws IOException {
        // Compares canonical paths, which resolve .. and symbolic links, so a name like a/../../x
        // is judged by where it ends up. A separator is added before startsWith so a sibling such
        // as /data/web2 is not taken as inside /data/web, and the base itself counts as inside.
        // getCanonicalPath can throw IOException, which callers catch and answer with 404.
        String base = new File(baseDir, "").getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    //根据请求后缀名获取请求的文件类型
    private String getContentTypeByResourceName(String resName) {
        // Suffix tests are case-sensitive, e.g. LOGO.PNG gets the empty string, and the empty
        // string is what sendResources checks with TextUtils.isEmpty to skip the header.
        String contentType;
        if (resName.endsWith(".css")) {
            contentType = CSS_CONTENT_TYPE;
        } else if (resName.endsWith(".js")) {
            contentType = JS_CONTENT_TYPE;
        } else if (resName.endsWith(".swf")) {
            contentType = SWF_CONTENT_TYPE;
        } else if (resName.endsWith(".png")) {
            contentType = PNG_CONTENT_TYPE;
        } else if (resName.endsWith(".jpg") || resName.endsWith(".jpeg")) {
            contentType = JPG_CONTENT_TYPE;
        } else if (resName.endsWith(".woff")) {
            contentType = WOFF_CONTENT_TYPE;
        } else if (resName.endsWith(".ttf")) {
            contentType = TTF_CONTENT_TYPE;
        } else if (resName.endsWith(".svg")) {
            contentType = SVG_CONTENT_TYPE;
        } else if (resName.endsWith(".eot")) {
            contentType = EOT_CONTENT_TYPE;
        } else if (resName.endsWith(".mp3")) {
            contentType = MP3_CONTENT_TYPE;
        } else if (resName.endsWith(".mp4")) {
            contentType = MP4_CONTENT_TYPE;
        } else {
            contentType = "";
        }
        return contentType;
    }

    //从assets读取首页内容，未指定文件名时读取简体中文首页
    private String getIndexContent(String fileName) throws IOException {
        // Reads a whole asset under web/ into memory and decodes it as UTF-8; a null or empty name
        // falls back to web/zh_cn_index_foreign.html. IO errors are printed and rethrown, and the
        // stream is closed in finally either way; mContext must already be set by initWeb.
        BufferedInputStream inputStream = null;
        try {
            String defaultPath = webRoot + "zh_cn_index_foreign.html";
            String assetPath = !TextUtils.isEmpty(fileName) ? webRoot + fileName : defaultPath;
            inputStream = new BufferedInputStream(mContext.getAssets().open(assetPath));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[10240];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, which ends the loop; each positive count is
                // copied from the 10240-byte buffer into outputStream.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return new String(outputStream.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*** 登录接口 */
    private void getLoginServlet(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Replies asynchronously: the credentials go to OkHttpTools.getFavList and the response is
        // written only inside onHttpSuccess. The WebBase is built from code == 1, the returned
        // data and 200.
        String username = mTempTouchRouter.getParam("username");
        String pwd = mTempTouchRouter.getParam("password");
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");

        OkHttpTools.getInstance().getFavList(username, pwd, new ViewFavHttpCallBack() {
            @Override
            public void onHttpSuccess(int mMode, int code, String data, List<FavoritesSongBean> list) {
                WebBase bean = new WebBase(code == 1, data, 200);
                String retVal = ConvertDataUtils.parseObj2Json(bean);
                // IdGenerator.toIdString builds a format string from the callback name and (%s),
                // and String.format puts the JSON into its %s.
                retVal = String.format(IdGenerator.toIdString(jsonpCallback, "(%s)", new StringBuilder()), retVal);
                sendString(retVal, response);
            }
        });
    }

    /*** 调音接口 */
    private void getCommandServlet(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Turns cmd into an event on the default EventBus or a SongControl call, then always
        // replies with cmd and code in the jsonp wrapper. code starts at 0, and only Pro1 and Add1
        // change it. A null cmd makes the switch throw NullPointerException, which onRequest
        // answers with 404.
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String cmd = mTempTouchRouter.getParam("cmd");
        String cmdValue = mTempTouchRouter.getParam("cmdValue");
        String code = "0";
        switch (cmd) {
            // Level commands carry their value in cmdValue, converted with string2Int; the second
            // argument is 5 for Tone_val and 10 for the other four.
            case "Tone_val": //调音总控制值
                EventBus.getDefault().post(new EnentBean<>(1007, "", true,
                                        ConvertDataUtils.string2Int(cmdValue, 5), null));
                break;
            case "Tone_volval": //调音背景音控制值
                EventBus.getDefault().post(new EnentBean<>(1004, "", true,
                                        ConvertDataUtils.string2Int(cmdValue, 10), null));
                break;
            case "Tone_micval": //调音点歌话筒值
                EventBus.getDefault().post(new EnentBean<>(1008, "", true,
                                        ConvertDataUtils.string2Int(cmdValue, 10), null));
                break;
            case "Tone_effval": //调音混响控制值
                EventBus.getDefault().post(new EnentBean<>(1037, "", true,
                                        ConvertDataUtils.string2Int(cmdValue, 10), null));
                break;
            case "Tone_dspval": //调音数字处理值
                EventBus.getDefault().post(new EnentBean<>(1038, "", true,
                                        ConvertDataUtils.string2Int(cmdValue, 10), null));
                break;
            // Tone_nom posts the same event code as Tone_val with a fixed value of 5 instead of
            // one read from cmdValue.
            case "Tone_nom": //调音恢复默认值
                EventBus.getDefault().post(new EnentBean<>(1007, "", true, 5, null));
                break;
            // Step and toggle commands ignore cmdValue and pass only an event code and the default
            // bus to Outlined.postEvent.
            case "Tone_up": //调音升强度
                Outlined.postEvent(1016, EventBus.getDefault());
                break;
            case "Tone_down": //调音减强度
                Outlined.postEvent(1015, EventBus.getDefault());
                break;
            case "Tone_def": //调音重置默认值
                Outlined.postEvent(1039, EventBus.getDefault());
                break;
            case "Mic_up":
                Outlined.postEvent(1018, EventBus.getDefault());
                break;
            case "Mic_down":
                Outlined.postEvent(1017, EventBus.getDefault());
                break;

            case "Music_up":
                Outlined.postEvent(1014, EventBus.getDefault());
                break;
            case "Music_down":
                Outlined.postEvent(1013, EventBus.getDefault());
                break;
            case "input_karaoke":
                Outlined.postEvent(1035, EventBus.getDefault());
                break;
            case "input_tv":
                Outlined.postEvent(1034, EventBus.getDefault());
                break;
            // Face_val is the only event here that carries cmdValue as text, in the second
            // constructor argument.
            case "Face_val": //支持人脸侦测开关
                EventBus.getDefault().post(new EnentBean<>(103, cmdValue, true, 3, null));
                break;

            case "huanying": //滚动字幕打开/关闭
                Outlined.postEvent(1019, EventBus.getDefault());
                break;
            case "Play": //播放打开/暂停
                Outlined.postEvent(1002, EventBus.getDefault());
                break;
            case "Skip": //切歌
                Outlined.postEvent(1001, EventBus.getDefault());
                break;
            case "Mute": //静音打开/开启
                Outlined.postEvent(1006, EventBus.getDefault());
                break;
            case "MuOr": //原唱打开/开启
                Outlined.postEvent(1003, EventBus.getDefault());
                break;
            case "Reset": //重唱打开/开启
                Outlined.postEvent(1005, EventBus.getDefault());
                break;
            case "Pro1": //置顶一个歌曲
                // 编号大于99000000的是YouTube歌曲
                if(ConvertDataUtils.string2Int(cmdValue)>99000000){
                    // A YouTube entry is built from the vid and songname parameters, with + turned
                    // back into spaces, e.g. songname=My+Song gives My Song; its id comes from the
                    // next ynIndex value, not from cmdValue.
                    String vid = mTempTouchRouter.getParam("vid");
                    String songname = mTempTouchRouter.getParam("songname");
                    if (!TextUtils.isEmpty(songname)){
                        songname = songname.replace("+"," ");
                    }
                    ynIndex++;
                    SongInfo songinfo1 = new SongInfo(IdGenerator.newId("", ynIndex, new StringBuilder()),"|YouTube|",songname, "1","0",1,vid,"",0,0,1,0,"","","",true);
                    code = ""+SongControl.addTopList(App.getInstance(), songinfo1);
                }else {
                    SongInfo songinfo2 = TxtDbTools.getInstance().querySongBm(cmdValue);
                    if (songinfo2 != null) {
                        songinfo2.isLocal = LocalFileCache.isLocal(songinfo2.fileName);
                        if (songinfo2.isLocal) {
                            code = "" + SongControl.addTopList(App.getInstance(), songinfo2);
                        } else {
                            code = toDownSong(songinfo2, true);
                        }
                    }
                }
                break;
            // cmdValue is passed to addTopList2 as raw text, and code stays 0.
            case "Pro2": //置顶多个歌曲
                SongControl.addTopList2(App.getInstance(), cmdValue);
                break;
            case "Add1": //增加一个歌曲
                if(ConvertDataUtils.string2Int(cmdValue)>99000000){
                    String vid = mTempTouchRouter.getParam("vid");
                    String songname = mTempTouchRouter.getParam("songname");
                    if (!TextUtils.isEmpty(songname)){
                        songname = songname.replace("+"," ");
                    }
                    ynIndex++;
                    SongInfo songinfo1 = new SongInfo(IdGenerator.newId("", ynIndex, new StringBuilder()),"|YouTube|",songname, "1","0",1,vid,"",0,0,1,0,"","","",true);
                    code = ""+SongControl.addList(App.getInstance(), songinfo1);
                }else {
                    SongInfo songinfo2 = TxtDbTools.getInstance().querySongBm(cmdValue);
                    if (songinfo2 != null) {
                        songinfo2.isLocal = LocalFileCache.isLocal(songinfo2.fileName);
                        if (songinfo2.isLocal) {
                            code = "" + SongControl.addList(App.getInstance(), songinfo2);
                        } else {
                            code = toDownSong(songinfo2, false);
                        }
                    }
                }
                break;
            case "Del1": //删除一个歌曲
                // cmdValue is passed as raw text to yidianDelectSong2, and code stays 0.
                SongControl.yidianDelectSong2(cmdValue);
                break;
        }
        // Commands not listed fall through the switch and still get this reply, with code 0.
        HashMap<String, Object> pStringMap = new HashMap<>();
        pStringMap.put("cmd", cmd);
        pStringMap.put("code", code);
        String retVal = ConvertDataUtils.parseObj2Json(pStringMap);
        retVal = String.format(IdGenerator.jsonpFormat(jsonpCallback, "(%s)"), retVal);
        sendString(retVal, response);
    }

    /*** 开机登录信息 */
    private void getLogin(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Builds a fixed ok reply listing files a client may fetch: disk.txt and UsbSongs.txt with
        // type db, and logo.png with an empty type, each only if CacheKeyUtils reports it exists,
        // so the list can be empty. Unlike most handlers it is sent as plain JSON with no jsonp
        // wrapper.
        CliDownBean mCliDownBean = new CliDownBean();
        mCliDownBean.code = 200;
        mCliDownBean.message = "ok";
        mCliDownBean.languageFirst = Constant.mSysDataBean.languageFirst;
        mCliDownBean.data = new ArrayList<>();
        if (CacheKeyUtils.exists(Constant.TXTDB_DISK)) {
            mCliDownBean.data.add(new CliDownDataBean("disk.txt", "db", CacheKeyUtils.getFilePath(Constant.TXTDB_DISK)));
        }
        if (CacheKeyUtils.exists(Constant.TXTDB_USBSONGS)) {
            mCliDownBean.data.add(new CliDownDataBean("UsbSongs.txt", "db", CacheKeyUtils.getFilePath(Constant.TXTDB_USBSONGS)));
        }
        if (CacheKeyUtils.exists(Constant.APP_DIR_ROOT + "logo.png")) {
            mCliDownBean.data.add(new CliDownDataBean("logo.png", "", CacheKeyUtils.getFilePath(Constant.APP_DIR_ROOT + "logo.png")));
        }

        String retVal = ConvertDataUtils.parseObj2Json(mCliDownBean);
        sendString(retVal, response);
    }

    /*** 获取到正在播放的歌曲列表 */
    private void getPlaylistServlet(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Replies with a snapshot of the queue and player state from static fields in SongControl,
        // VideoPlayViewBase and SerialTools; number is the queue size, every queued song is listed
        // with no paging, and hasChange is always the text true.
        String onSelectPage = mTempTouchRouter.getParam("onSelectPage");
        String click = mTempTouchRouter.getParam("click");
        int type = ConvertDataUtils.string2Int(mTempTouchRouter.getParam("type"), 1);
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        WebSelectedListSend mDataBase = new WebSelectedListSend();
        mDataBase.songList = new ArrayList<>();
        mDataBase.number = SongControl.alreadySongList.size();
        mDataBase.hasChange = "true";
        mDataBase.stateMute = VideoPlayViewBase.muted;
        mDataBase.statePlay = VideoPlayViewBase.paused;
        mDataBase.stateMuOr = VideoPlayViewBase.originalTrack;
        mDataBase.mic = SerialTools.mic;
        mDataBase.vol = SerialTools.vol;
        mDataBase.eff = SerialTools.eff;
        mDataBase.pitch = VideoPlayViewBase.defaultPitch;
        for (SongInfo songinfo : SongControl.alreadySongList) {
            // Each queued song becomes a WebSelected with its musicdbpk turned into text by
            // IdGenerator.toIdString, plus its name and singer.
            mDataBase.songList.add(new WebSelected(IdGenerator.toIdString(songinfo.musicdbpk, "", new StringBuilder()),
                songinfo.songName, songinfo.singer));
        }
        // 转换为json，再按jsonp格式包装
        String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
        retVal = String.format(IdGenerator.jsonpFormat(jsonpCallback, "(%s)"), retVal);
        sendString(retVal, response);
    }

    /*** 搜索接口 */
    private void getSearchServlet(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Picks the query mode ty from the parameters, with later checks winning: sortType
        // TopByNewSong gives 2, a songType gives 1 with its theme code, and a singer gives 4 with
        // the singer name as theme. For example, songType=流行&singer=A+B ends with ty 4 and theme A
        // B. The page number arrives 0-based and goes to TxtDbTools as page + 1.
        List<WebSong> listWeb = new ArrayList<>();
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String songName = mTempTouchRouter.getParam("songName");
        String songType = mTempTouchRouter.getParam("songType");
        String singer = mTempTouchRouter.getParam("singer");
        String langu = mTempTouchRouter.getParam("lang");
        // The language name is replaced by its code text, e.g. 粤语 becomes 2 and an unknown name
        // becomes empty.
        langu = getCNlanguage(langu);//转语言INT
        String sortType = mTempTouchRouter.getParam("sortType");
        int page = ConvertDataUtils.string2Int(mTempTouchRouter.getParam("page"));
        String theme = "";
        int ty = 0;
        if (!TextUtils.isEmpty(sortType) && sortType.equals("TopByNewSong")) {//最新歌曲
            ty = 2;
        }
        if (!TextUtils.isEmpty(songType)) {//类型不为空
            ty = 1;
            theme = getSongTypeTheme(songType);
        }
        if (!TextUtils.isEmpty(singer)) {
            theme = singer.replace("+", " ");
            ty = 4;
        }
        SongDatabase.QueryResult queryResult = null;
        WebSongListSend mDataBase = new WebSongListSend();
        if (ty == 2) {
            // New-song mode reads the first configured new-song file and does not use language,
            // theme or singer; with no config the result stays null and an empty page is sent.
            if (!Constant.mNewSongCfg.isEmpty()) {
                queryResult = TxtDbTools.getInstance().querySongByFile(Constant.mNewSongCfg.get(0).txtFile, songName == null ? "" : songName.toUpperCase(),
                        0, "", 2, 0, 8, page + 1);

            }
        } else {
            // With a name, the query passes 2 in the sixth argument and is retried with 1 when
            // nothing comes back; without a name 0 is passed and songName stays null or empty.
            if (!TextUtils.isEmpty(songName)) {
                songName = songName.replace("+", " ");
                queryResult = TxtDbTools.getInstance().querySong(songName.toUpperCase(), 0, langu, theme, ty, 2, 0, 8, page + 1);
                if (queryResult == null || queryResult.totalCount == 0){
                    queryResult = TxtDbTools.getInstance().querySong(songName.toUpperCase(), 0, langu, theme, ty, 1, 0, 8, page + 1);
                }
            }else {
                queryResult = TxtDbTools.getInstance().querySong(songName, 0, langu, theme, ty, 0, 0, 8, page + 1);
            }
        }
        // These defaults describe an empty result, 8 rows per page and page 0, and are kept when
        // the query returns nothing.
        mDataBase.maxPage = 0;
        mDataBase.page = 0;
        mDataBase.number = 8;
        if (queryResult != null) {
            JniSongInfo[] results = queryResult.results;
            if (results != null && results.length > 0) {
                long totalCount = queryResult.totalCount;
                if (totalCount > 0) {
                    // maxPage rounds up, e.g. 17 matches gives ceil(17 / 8.0) = 3 pages, and page
                    // echoes the 0-based number the client sent.
                    mDataBase.maxPage = (int) Math.ceil(totalCount / (float) 8);
                }
                mDataBase.page = page;
                // At most 8 rows are sent even if the query returns more; each row is flagged 0
                // when LocalFileCache already holds the file and 1 otherwise.
                int num = Math.min(8, queryResult.results.length);
                for (int i = 0; i < num; i++) {
                    listWeb.add(new WebSong(queryResult.results[i].songBM, queryResult.results[i].songName, queryResult.results[i].singer,
                            (LocalFileCache.isLocal(queryResult.results[i].fileName)) ? 0 : 1, queryResult.results[i].singerPicture));
                }
                mDataBase.songList = listWeb;
            }
        }
        // 转换为json，再按jsonp格式包装
        String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
        retVal = String.format(IdGenerator.jsonpFormat(jsonpCallback, "(%s)"), retVal);
        sendString(retVal, response);
    }

    /*** 收藏歌曲列表 */
    private void getSearchServletCollect(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Like getLoginServlet, replies from inside the getFavList callback; each favourite
        // becomes a WebSong flagged 0 with no picture, number is the list's real size, and the
        // paging fields stay 0.
        List<WebSong> listWeb = new ArrayList<>();
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String username = mTempTouchRouter.getParam("username");
        String pwd = mTempTouchRouter.getParam("password");

        OkHttpTools.getInstance().getFavList(username, pwd, new ViewFavHttpCallBack() {
            @Override
            public void onHttpSuccess(int mMode, int code, String data, List<FavoritesSongBean> list) {
                WebSongListSend mDataBase = new WebSongListSend();
                mDataBase.maxPage = 0;
                mDataBase.page = 0;
                if (list != null && !list.isEmpty()) {
                    for (FavoritesSongBean favoritesSongBean : list) {
                        listWeb.add(new WebSong(IdGenerator.toIdString(favoritesSongBean.musicdbpk, "", new StringBuilder()),
                            favoritesSongBean.name, favoritesSongBean.singer, 0, ""));
                    }
                }
                mDataBase.songList = listWeb;
                mDataBase.number = mDataBase.songList.size();
                String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
                retVal = String.format(IdGenerator.toIdString(jsonpCallback, "(%s)", new StringBuilder()), retVal);
                sendString(retVal, response);
            }
        });
    }

    /*** 轮播列表 */
    private void SearchServletBanner(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Shows a banner list: when songType names a file that exists under APP_DIR_DBBAN, that
        // file is queried with songType as its name; otherwise songType becomes a theme for a type
        // query, as in getSearchServlet. Paging and row building match getSearchServlet.
        List<WebSong> listWeb = new ArrayList<>();
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String songType = mTempTouchRouter.getParam("songType");
        int page = ConvertDataUtils.string2Int(mTempTouchRouter.getParam("page"));
        String theme = "";
        int ty = 0;
        if (!TextUtils.isEmpty(songType)) {//类型不为空
            ty = 1;
            theme = getSongTypeTheme(songType);
        }
        WebSongListSend mDataBase = new WebSongListSend();
        // A null or empty songType goes to the type query with ty 0 and an empty theme.
        SongDatabase.QueryResult queryResult = !TextUtils.isEmpty(songType) && CacheKeyUtils.exists(Constant.APP_DIR_DBBAN + songType)
                ? TxtDbTools.getInstance().querySongByFile(songType, "", 0, "", 0, 0, 8, page + 1)//轮播歌单
                : TxtDbTools.getInstance().querySong("", 0, "", theme, ty, 0, 0, 8, page + 1);
        mDataBase.maxPage = 0;
        mDataBase.page = 0;
        mDataBase.number = 8;
        if (queryResult != null) {
            JniSongInfo[] results = queryResult.results;
            if (results != null && results.length > 0) {
                long totalCount = queryResult.totalCount;
                if (totalCount > 0) {
                    mDataBase.maxPage = (int) Math.ceil(totalCount / (float) 8);
                }
                mDataBase.page = page;
                int num = Math.min(8, queryResult.results.length);
                for (int i = 0; i < num; i++) {
                    listWeb.add(new WebSong(queryResult.results[i].songBM, queryResult.results[i].songName, queryResult.results[i].singer,
                            (LocalFileCache.isLocal(queryResult.results[i].fileName)) ? 0 : 1, queryResult.results[i].singerPicture));
                }
                mDataBase.songList = listWeb;
            }
        }
        // 转换为json，再按jsonp格式包装
        String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
        retVal = String.format(IdGenerator.jsonpFormat(jsonpCallback, "(%s)"), retVal);
        sendString(retVal, response);
    }

    /*** 带youtube搜索接口 */
    private void getSearchServletYb(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // An empty name is answered at once with an empty list. Otherwise the reply is sent from
        // the YouTube listener once results arrive, with only YouTubeVideo cards becoming rows,
        // each with |YouTube| as singer, flag 0, the video id and thumbnail.
        List<WebSong> listWeb = new ArrayList<>();
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String songName = mTempTouchRouter.getParam("songName");
        WebSongListSend mDataBase = new WebSongListSend();
        mDataBase.maxPage = 0;
        mDataBase.page = 0;
        mDataBase.songList = listWeb;
        if (!TextUtils.isEmpty(songName)) {
            // The listener goes first: the task gives each search's answers to the listener set
            // when it was asked.
            YouTubeTasks.getInstance().setListener(new GetYbListListener() {
                @Override
                public void onYbList(List<CardData> mData, int num) {
                    if (mData != null) {
                        for (CardData item : mData) {
                            // tmpYbIndex advances for every card, not just videos, and is never
                            // reset, so the numbers given to newId keep rising from 99000001
                            // across searches and can skip values.
                            tmpYbIndex++;
                            if (item instanceof YouTubeVideo) {
                                listWeb.add(new WebSong(IdGenerator.newId("", tmpYbIndex, new StringBuilder()),
                                    item.getTitle(), "|YouTube|", 0, item.getId(), item.getThumbnailUrl()));
                            }
                        }
                    }
                    // An empty or null result still produces a reply, so the client is answered
                    // whatever the search returned.
                    sendYbSongs(mDataBase, jsonpCallback, response);
                    // Clearing the listener after replying stops the results of a later search
                    // from being written into this finished response.
                    YouTubeTasks.getInstance().setListener(null);
                }
            });
            YouTubeTasks.getInstance().search(songName.replace("+", " "));
        } else {
            sendYbSongs(mDataBase, jsonpCallback, response);
        }
    }

    /**
     * number is set from the actual list size and page is reset to 0, so YouTube results come back
     * as one unpaged list.
     */
    private void sendYbSongs(WebSongListSend mDataBase, String jsonpCallback, SyncTask response) {
        mDataBase.number = mDataBase.songList.size();
        mDataBase.page = 0;
        String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
        retVal = String.format(IdGenerator.toIdString(jsonpCallback, "(%s)", new StringBuilder()), retVal);
        sendString(retVal, response);
    }

    /**
     * Instance counter for ids of YouTube search rows, kept apart from the static ynIndex used
     * when a YouTube song is queued.
     */
    int tmpYbIndex = 99000000;

    /*** 歌手类型 */
    private void getSingerServlet(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Same flow as getSearchServlet but for singers: a name is searched with 2 and then 1, a
        // blank name with 0, and singerType is turned into a nationality code, e.g. 港台 gives 2|3.
        // A null singerType is skipped by the isEmpty check before getSingerNational is called.
        List<WebSinger> listWeb = new ArrayList<>();
        String jsonpCallback = mTempTouchRouter.getParam("jsonpCallback");
        String singers = mTempTouchRouter.getParam("singer");
        String singerType = mTempTouchRouter.getParam("singerType");
        int page = ConvertDataUtils.string2Int(mTempTouchRouter.getParam("page"));
        String theme = "";
        if (!TextUtils.isEmpty(singerType)) {//类型不为空
            theme = getSingerNational(singerType);
        }
        WebSingerListSend mDataBase = new WebSingerListSend();
        SongDatabase.QuerySingerResult result = null;
        if (!TextUtils.isEmpty(singers)) {
            singers = singers.replace("+", " ");
            result = TxtDbTools.getInstance().querySinger(singers.toUpperCase(), 0, theme, 2, 8, page + 1);
            if (result == null || result.totalCount == 0){
                result = TxtDbTools.getInstance().querySinger(singers.toUpperCase(), 0, theme, 1, 8, page + 1);
            }
        } else {
            result = TxtDbTools.getInstance().querySinger(singers, 0, theme, 0, 8, page + 1);
        }
        mDataBase.maxPage = 0;
        mDataBase.page = 0;
        mDataBase.number = 8;
        if (result != null) {
            JniSingerInfo[] results = result.results;
            if (results != null && results.length > 0) {
                long totalCount = result.totalCount;
                if (totalCount > 0) {
                    // maxPage rounds up as in the song search, e.g. 9 singers gives 2 pages, and
                    // only the first 8 results are turned into rows.
                    mDataBase.maxPage = (int) Math.ceil(totalCount / (float) 8);
                }
                mDataBase.page = page;
                int num = Math.min(8, result.results.length);
                for (int i = 0; i < num; i++) {
                    listWeb.add(new WebSinger(result.results[i].name, result.results[i].picture));
                }
                mDataBase.singerList = listWeb;
            }
        }
        // 转换为json，再按jsonp格式包装
        String retVal = ConvertDataUtils.parseObj2Json(mDataBase);
        retVal = String.format(IdGenerator.jsonpFormat(jsonpCallback, "(%s)"), retVal);
        sendString(retVal, response);
    }

    private void getSongUrl(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Checks only whether DownloadUtils can resolve fileName to a path; the path is not
        // returned, and the reply is the 200 message or a 404.
        String bili = mTempTouchRouter.getParam("fileName");
        if (!TextUtils.isEmpty(bili)) {
            try {
                String vidoPath = DownloadUtils.getInstance().getPlaySongPath(bili);
                if (TextUtils.isEmpty(vidoPath)) {
                    sendError404(response);
                } else {
                    sendSuccess(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendError404(response);
            }
        } else {
            sendError404(response);
        }
    }

    //调音静态信息
    private void getTone(DiskSpaceClickListener mTempTouchRouter, SyncTask response, String ip) {
        // Returns the current vol, mic and eff from SerialTools and the pitch from
        // VideoPlayViewBase as plain JSON with no jsonp wrapper.
        HashMap<String, Object> pStringMap = new HashMap<>();
        pStringMap.put("vol", SerialTools.vol);
        pStringMap.put("mic", SerialTools.mic);
        pStringMap.put("eff", SerialTools.eff);
        pStringMap.put("pitch", VideoPlayViewBase.defaultPitch);
        String retVal = ConvertDataUtils.parseObj2Json(pStringMap);
        sendString(retVal, response);
    }

    /*** 按下载结果提示，或将歌曲加入已点列表 */
    public String toDownSong(SongInfo songinfo, boolean isTopSong) {
        // Asks DownloadUtils for the song and acts on its result: the listed negative codes show a
        // toast and return 1 without queuing anything, while -4 and any other value queue the song
        // at the top or the end and call nextDown, returning the list call's result as text. The
        // -1, -2, -3 and -5 toasts read strings through mContext.
        int error = DownloadUtils.getInstance().getDownLoadSongPath(songinfo);
        String code = "1";
        switch (error) {
            case -1:
                Tools.showToast(mContext.getString(R.string.down_null));
                break;
            case -2:
                Tools.showToast(mContext.getString(R.string.down_repet));
                break;
            case -3:
                Tools.showToast(mContext.getString(R.string.down_doing));
                break;
            case -7:
                Tools.showToast(R.string.livestre);
                break;
            case -5:
                Tools.showToast(mContext.getString(R.string.down_errors_tips, 10));
                break;
            case -6:
                Tools.showToast(R.string.down_quit);
                break;
            case -9:
                Tools.showToast(R.string.downing_song_nospace);
                // -9 also posts event 113 through Outlined.postEvent after its toast.
                Outlined.postEvent(113, EventBus.getDefault());
                break;
            case -4:
                // There is no break after this line, so -4 flows into default and the song is
                // queued already marked as local.
                songinfo.isLocal = true;
            default:
                if (isTopSong) {
                    code = "" + SongControl.addTopList(App.getInstance(), songinfo);
                } else {
                    code = "" + SongControl.addList(App.getInstance(), songinfo);
                }
                DownloadUtils.getInstance().nextDown();
                break;
        }
        return code;
    }

    //读取语言CN
    public static String getCNlanguage(String langu) {
        // Maps a Chinese language name from the page to the code text passed to TxtDbTools as the
        // language; null, 全部 and any name not listed give the empty string.
        String thesex = "";
        if (langu == null || langu.equals("全部")) {
            thesex = "";
        } else if (langu.equals("国语")) {
            thesex = "1";
        } else if (langu.equals("粤语")) {
            thesex = "2";
        } else if (langu.equals("闽语")) {
            thesex = "3";
        } else if (langu.equals("英语")) {
            thesex = "4";
        } else if (langu.equals("日语")) {
            thesex = "5";
        } else if (langu.equals("韩语")) {
            thesex = "6";
        } else if (langu.equals("越南语")) {
            thesex = "7";
        } else if (langu.equals("柬埔寨语")) {
            thesex = "8";
        } else if (langu.equals("印度语")) {
            thesex = "9";
        } else if (langu.equals("泰语")) {
            thesex = "10";
        } else if (langu.equals("菲律宾语")) {
            thesex = "11";
        } else if (langu.equals("巫语")) {
            thesex = "12";
        } else if (langu.equals("缅甸语")) {
            thesex = "13";
        } else if (langu.equals("印尼语")) {
            thesex = "14";
        } else if (langu.equals("老挝语")) {
            thesex = "15";
        } else if (langu.equals("俄语")) {
            thesex = "16";
        } else if (langu.equals("法语")) {
            thesex = "17";
        } else if (langu.equals("阿拉伯语")) {
            thesex = "19";
        } else if (langu.equals("其他")) {
            thesex = "99";
        }
        return thesex;
    }

    //歌曲类型
    public static String getSongTypeTheme(String songType) {
        // A positive number is passed to IdGenerator.formatInt and returned without using the name
        // table; names are checked only when string2Int gives 0 or less. Two pairs share a code:
        // 合唱 and 对唱 give 2, and 串烧 and DISCO give 76.
        int typeInt = ConvertDataUtils.string2Int(songType);
        String thesex = "";
        if (typeInt > 0) {
            return IdGenerator.formatInt(typeInt, "");
        }
        if (songType == null || songType.length() == 0 || songType.equals("全部")) {
            thesex = "";
        } else if (songType.equals("流行")) {
            thesex = "1";
        } else if (songType.equals("合唱") || songType.equals("对唱")) {
            thesex = "2";
        } else if (songType.equals("喜庆")) {
            thesex = "6";
        } else if (songType.equals("民歌")) {
            thesex = "7";
        } else if (songType.equals("串烧") || songType.equals("DISCO")) {
            thesex = "76";
        } else if (songType.equals("儿歌")) {
            thesex = "4";
        } else if (songType.equals("怀旧")) {
            thesex = "5";
        } else if (songType.equals("戏曲")) {
            thesex = "39";
        } else if (songType.equals("生日")) {
            thesex = "68";
        } else if (songType.equals("舞曲")) {
            thesex = "71";
        } else if (songType.equals("中国好歌曲")) {
            thesex = "12";
        } else if (songType.equals("我是歌手")) {
            thesex = "10";
        } else if (songType.equals("中国好声音")) {
            thesex = "24";
        } else if (songType.equals("字幕")) {
            thesex = "100";
        } else if (songType.equals("其他")) {
            thesex = "99";
        }
        return thesex;
    }

    //歌手国籍
    public static String getSingerNational(String singerType) {
        // Maps a region name to nationality code text; 港台 yields 2|3, which joins two codes, and
        // names not listed give the empty string. equals is called on singerType directly, so
        // callers must not pass null.
        String thesex = "";
        if (singerType.equals("全部")) {
            thesex = "";
        } else if (singerType.equals("大陆")) {
            thesex = "1";
        } else if (singerType.equals("港台")) {
            thesex = "2|3";
        } else if (singerType.equals("英语")) {
            thesex = "4";
        } else if (singerType.equals("日本")) {
            thesex = "5";
        } else if (singerType.equals("韩国")) {
            thesex = "6";
        } else if (singerType.equals("越南")) {
            thesex = "7";
        } else if (singerType.equals("柬埔寨")) {
            thesex = "8";
        } else if (singerType.equals("印度")) {
            thesex = "9";
        } else if (singerType.equals("泰国")) {
            thesex = "10";
        } else if (singerType.equals("菲律宾")) {
            thesex = "11";
        } else if (singerType.equals("马来西亚")) {
            thesex = "12";
        } else if (singerType.equals("缅甸")) {
            thesex = "13";
        } else if (singerType.equals("印尼")) {
            thesex = "14";
        } else if (singerType.equals("老挝")) {
            thesex = "15";
        } else if (singerType.equals("俄罗斯")) {
            thesex = "16";
        } else if (singerType.equals("法国")) {
            thesex = "17";
        } else if (singerType.equals("其他")) {
            thesex = "99";
        }
        return thesex;
    }

    private void sendError404(SyncTask response) {
        // Sets 404, writes the text from HttpCodeMsg.resultType(404) and finishes the response; an
        // exception while writing is only printed.
        try {
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).writeString(HttpCodeMsg.resultType(404));
            ((ContentWriter) response).finish();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void sendSuccess(SyncTask response) {
        // Writes the message from HttpCodeMsg.resultType(200) and finishes, without setting
        // statusCode itself.
        try {
            String success = HttpCodeMsg.resultType(200);
            ((ContentWriter) response).writeString(success);
            ((ContentWriter) response).finish();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void sendString(Object ret, SyncTask response) {
        // Serializes the object to JSON twice, once for the log and once for the body; if that
        // throws, status 404 and the text Not found! are written instead.
        try {
            LogUtils.log(ConvertDataUtils.parseObj2Json(ret));
            ((ContentWriter) response).statusCode = 200;
            ((ContentWriter) response).writeString(ConvertDataUtils.parseObj2Json(ret));
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).writeString("Not found!");
        }
    }

    private void sendString(String ret, SyncTask response) {
        // Writes an already built reply with status 200; the servlet handlers above all end here,
        // so an empty result page is still a 200.
        try {
            ((ContentWriter) response).statusCode = 200;
            ((ContentWriter) response).writeString(ret);
        } catch (Exception e) {
            e.printStackTrace();
            ((ContentWriter) response).statusCode = 404;
            ((ContentWriter) response).writeString("Not found!");
        }
    }

    /**
     * post 请求参数处理
     *
     * @param path
     * @param mTempTouchRouter
     * @param jsonBody
     * @param response
     */
    private void handlePostJsonRequest(String path, DiskSpaceClickListener mTempTouchRouter, DiskSpaceClickListener params, String jsonBody, SyncTask response, String ip) {

    }

}

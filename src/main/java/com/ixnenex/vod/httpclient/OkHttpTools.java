package com.ixnenex.vod.httpclient;

import android.text.TextUtils;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.MultiChannelCfg;
import com.ixnenex.vod.entity.BaseInfo;
import com.ixnenex.vod.entity.FavoritesListBean;
import com.ixnenex.vod.entity.FavoritesSongBean;
import com.ixnenex.vod.entity.LangBean;
import com.ixnenex.vod.entity.LangDataDetailsBean;
import com.ixnenex.vod.entity.PlayBean;
import com.ixnenex.vod.entity.RegBean;
import com.ixnenex.vod.entity.RegMacBean;
import com.ixnenex.vod.entity.SysTokenBean;
import com.ixnenex.vod.entity.TokenBean;
import com.ixnenex.vod.entity.TokenDataBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.utils.TxtFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud server's calls: the service and licence checks, the language tiles, public songs,
 * favourites and the download addresses. Every answer arrives on the main thread.
 */
public class OkHttpTools extends OkHttpBase {

    public static final int TAG_LANGUAGE = 1;
    public static final int TAG_FAVORITES = 2;

    /** The phone remote's address, http://ip:port, once the network is up. */
    public static String qrCodeUrl = "";
    /** The box's IP as hex, shown for the phone remote. */
    public static String connCode = "";
    /** The box's id sent with every request (MAC without colons, or ANDROID_ID). */
    public static String androidUid = "";
    /** What the licence check granted; null until it has. */
    public static TokenDataBean InitToken;
    /** The licence's remaining days; always equal to InitToken.remainDay. */
    public static int RemainDay;

    private static OkHttpTools instance;

    /** The server's reason when it closes the service to this box. */
    public String closeTip = "";

    public static synchronized OkHttpTools getInstance() {
        if (instance == null) {
            instance = new OkHttpTools();
        }
        return instance;
    }

    private static String signed(String path) {
        androidUid = SystemInfoUtils.getAndroidUid();
        return path + SystemInfoUtils.getSignature();
    }

    private static Map<String, String> channelParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channelNo", MultiChannelCfg.channelNo);
        return params;
    }

    private static void setToken(TokenDataBean token) {
        InitToken = token;
        RemainDay = token.remainDay;
    }

    /** Whether the service is open to this box and its channel. */
    public void getSys(StateHttpCallBack callBack) {
        httpGetBase(0, signed("/api/box/sys"), channelParams(), null, new HttpCallback<SysTokenBean>() {
            @Override
            public void onSuccess(SysTokenBean data) {
                if (data != null && data.code == 200) {
                    callBack.onStatrSuccess(true);
                } else {
                    closeTip = data == null ? "" : data.message;
                    callBack.onStatrSuccess(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onStatrError(false);
            }
        });
    }

    /** The licence token; when granted it fills InitToken and RemainDay. */
    public void getToken(StateHttpCallBack callBack) {
        Map<String, String> params = channelParams();
        params.put("connCode", connCode);
        httpGetBase(0, signed("/api/box/token"), params, null, tokenCallback(callBack));
    }

    /** The licence's current state, after a recharge; updates the remaining days. */
    public void getKtvboxStatus(StateHttpCallBack callBack) {
        httpGetBase(0, signed("/api/box/status"), channelParams(), null, tokenCallback(callBack));
    }

    private HttpCallback<TokenBean> tokenCallback(StateHttpCallBack callBack) {
        return new HttpCallback<TokenBean>() {
            @Override
            public void onSuccess(TokenBean data) {
                if (data != null && data.code == 200 && data.data != null) {
                    setToken(data.data);
                    callBack.onStatrSuccess(true);
                } else {
                    callBack.onStatrSuccess(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onStatrError(false);
            }
        };
    }

    /** Registers this box with the server. */
    public void regBox(StateHttpCallBack callBack) {
        RegMacBean bean = new RegMacBean();
        bean.channelNo = MultiChannelCfg.channelNo;
        bean.mac = SystemInfoUtils.getMacAddress();
        bean.ktvBoxId = androidUid;
        httpPostStringBase(0, signed("/api/box/reg"), bean, null, new HttpCallback<RegBean>() {
            @Override
            public void onSuccess(RegBean data) {
                callBack.onStatrSuccess(data != null && data.code == 200);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onStatrError(false);
            }
        });
    }

    /** Redeems a recharge code; the server's code 200 means it was taken. */
    public void getCzCode(String code, HttpCallback<BaseInfo> callback) {
        Map<String, String> params = channelParams();
        params.put("code", code);
        httpGetBase(0, signed("/api/box/recharge"), params, null, callback);
    }

    /**
     * The home tiles of each language region, into LanguageUtil.mTvMainMap. Without an answer the
     * tiles saved in db/mTvMain.json are used. The callback is called once either way.
     */
    public void getLanguage(ViewHttpCallBack callBack) {
        httpGetBase(TAG_LANGUAGE, signed("/api/lang"), channelParams(), null, new HttpCallback<LangBean>() {
            @Override
            public void onSuccess(LangBean data) {
                boolean ok = data != null && data.code == 200 && data.data != null;
                fillMainMap(ok ? data : savedTiles());
                callBack.onHttpSuccess(TAG_LANGUAGE, ok ? 1 : 0, data == null ? "" : data.message);
            }

            @Override
            public void onFailed(int code, String msg) {
                fillMainMap(savedTiles());
                callBack.onHttpSuccess(TAG_LANGUAGE, 0, msg);
            }
        });
    }

    private static LangBean savedTiles() {
        try {
            return ConvertDataUtils.parseJson2Obj(TxtFileUtils.getFromText(Constant.APP_DIR_DB, "mTvMain.json"), LangBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void fillMainMap(LangBean bean) {
        if (bean == null || bean.data == null || bean.data.tvMain == null) {
            return;
        }
        Map<String, List<LangDataDetailsBean>> map = LanguageUtil.getInstance().mTvMainMap;
        map.clear();
        for (LangDataDetailsBean item : bean.data.tvMain) {
            List<LangDataDetailsBean> list = map.get(item.region);
            if (list == null) {
                list = new ArrayList<>();
                map.put(item.region, list);
            }
            list.add(item);
        }
    }

    /** The songs played while the queue is empty. */
    public void getPublicSong(HttpCallback<PlayBean> callback) {
        httpGetBase(0, signed("/api/song/public"), channelParams(), null, callback);
    }

    /** Logs in to a favourites account and reads its songs. */
    public void getFavList(String user, String pass, ViewFavHttpCallBack callBack) {
        Map<String, String> params = channelParams();
        params.put("user", user);
        params.put("pass", pass);
        httpGetBase(TAG_FAVORITES, signed("/api/fav/list"), params, null, favCallback(callBack));
    }

    /** Replaces the account's songs. */
    public void setFavList(String user, String pass, List<FavoritesSongBean> songs, ViewFavHttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("user", user);
        body.put("pass", pass);
        body.put("data", songs);
        httpPostStringBase(TAG_FAVORITES, signed("/api/fav/save"), body, null, favCallback(callBack));
    }

    /** Changes the account's password. */
    public void setFavPass(String user, String oldPass, String newPass, ViewFavHttpCallBack callBack) {
        Map<String, String> params = channelParams();
        params.put("user", user);
        params.put("pass", oldPass);
        params.put("newPass", newPass);
        httpGetBase(TAG_FAVORITES, signed("/api/fav/pass"), params, null, favCallback(callBack));
    }

    private static HttpCallback<FavoritesListBean> favCallback(ViewFavHttpCallBack callBack) {
        return new HttpCallback<FavoritesListBean>() {
            @Override
            public void onSuccess(FavoritesListBean data) {
                boolean ok = data != null && data.code == 200;
                callBack.onHttpSuccess(TAG_FAVORITES, ok ? 1 : 0, data == null ? "" : data.message,
                        ok && data.data != null ? data.data : new ArrayList<>());
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onHttpSuccess(TAG_FAVORITES, 0, msg, new ArrayList<>());
            }
        };
    }

    /** Where a resource (update, database, picture) named by the server is fetched. */
    public String getDownOtherUrl(String name) {
        return downUrl("/down/other/", name);
    }

    public String getDownSingerUrl(String name) {
        return downUrl("/down/singer/", name);
    }

    public String getDownSongUrl(String name) {
        return downUrl("/down/song/", name);
    }

    private static String downUrl(String folder, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.toLowerCase().startsWith("http")) {
            return name;
        }
        return HOST + folder + (name.startsWith("/") ? name.substring(1) : name);
    }
}

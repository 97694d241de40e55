/*
 * Holds the app's chosen UI language and applies it. The current code lives in the static
 * LanguageId; saveLanguage and getSavedLanguage move it to and from preferences. getLocale turns
 * that code into a Locale, which changeAppLanguage or updateResources push into a Resources
 * configuration. getLangBean maps LanguageId to one of the fixed LanguageBean entries, and that
 * entry's region keys the per-language lists in Constant.mNewSongLng, mTvMainMap and mTvBannerMap,
 * with "en" as the fallback key. updateViews re-reads string resources named by view tags, so an
 * existing view tree shows the new language without being inflated again.
 */
package com.ixnenex.vod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.IdGenerator;
import androidx.media3.session.legacy.PlatformCalls;
import com.ixlatro.utilcode.SpHelper;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.entity.LangDataDetailsBean;
import com.ixnenex.vod.entity.LanguageBean;
import com.ixnenex.vod.entity.SongLanguageBean;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.ScaleCheckBtn;
import com.ixnenex.vod.widget.ScaleRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageUtil {
    /**
     * Created lazily by getInstance; nothing else assigns it.
     */
    private static LanguageUtil languageUtil = null;
    /**
     * Language code in language_region form such as "zh_cn". It starts as "zh_cn", but
     * getSavedLanguage overwrites it with the stored value or "en_us", so its value depends on
     * whether that call has run. It is static, so every caller shares it.
     */
    public static String LanguageId = "zh_cn";
    private List<LanguageBean> languageBeans = new ArrayList<>();
    /**
     * This map and mTvMainMap below are keyed by LanguageBean region and filled from outside this
     * class; getBannerMap and getMainMap read them with an "en" fallback.
     */
    public Map<String, List<BanSongCfgBean>> mTvBannerMap = new HashMap<>();
    public Map<String, List<LangDataDetailsBean>> mTvMainMap = new HashMap<>();

    /**
     * Seven drawables paired by index with defMainPicSt; both arrays must keep the same length and
     * order.
     */
    public int[] defMainPic = new int[]{
            R.drawable.mainbtn_0,
            R.drawable.mainbtn_1,
            R.drawable.mainbtn_2,
            R.drawable.mainbtn_3,
            R.drawable.mainbtn_4,
            R.drawable.mainbtn_5,
            R.drawable.mainbtn_6,
    };
    public int[] defMainPicSt = new int[]{
            R.drawable.mainbtnst_0,
            R.drawable.mainbtnst_1,
            R.drawable.mainbtnst_2,
            R.drawable.mainbtnst_3,
            R.drawable.mainbtnst_4,
            R.drawable.mainbtnst_5,
            R.drawable.mainbtnst_6,
    };

    /**
     * The first int is the entry's position, while the string code beside it is a separate query
     * value that does not follow the position: position 7 carries "12" and position 9 carries
     * "10". Position 0 has an empty code.
     */
    public SongLanguageBean[] mSongLanguageBeanArray = new SongLanguageBean[]{
            new SongLanguageBean(0, "全部", "", R.string.lang_all),
            new SongLanguageBean(1, "华语", "1", R.string.lang_mandarin),
            new SongLanguageBean(2, "粤语", "2", R.string.lang_cantonese),
            new SongLanguageBean(3, "闽语", "3", R.string.lang_hokkien),
            new SongLanguageBean(4, "英语", "4", R.string.lang_english),
            new SongLanguageBean(5, "日语", "5", R.string.lang_japanese),
            new SongLanguageBean(6, "韩语", "6", R.string.lang_korean),
            new SongLanguageBean(7, "马来语", "12", R.string.lang_malay),
            new SongLanguageBean(8, "印尼语", "14", R.string.lang_indonesian),
            new SongLanguageBean(9, "泰国语", "10", R.string.lang_thai),
            new SongLanguageBean(10, "越南语", "7", R.string.lang_vietnamese),
            new SongLanguageBean(11, "柬埔寨语", "8", R.string.lang_khmer),
            new SongLanguageBean(12, "印度语", "9", R.string.lang_hindi),
            new SongLanguageBean(13, "菲律宾语", "11", R.string.lang_filipino),
            new SongLanguageBean(14, "缅甸语", "13", R.string.lang_burmese),
            new SongLanguageBean(15, "老挝语", "15", R.string.lang_lao),
            new SongLanguageBean(16, "俄语", "17", R.string.lang_russian),
            new SongLanguageBean(17, "其他", "99", R.string.lang_other),
    };//根据语言需求查询的实体

    /**
     * Same layout as mSongLanguageBeanArray, but ids start at 1 and codes such as "71" bear no
     * relation to position.
     */
    public SongLanguageBean[] mTypeAllBeanArray = new SongLanguageBean[]{
            new SongLanguageBean(1, "流行歌曲", "1", R.string.type_pop),
            new SongLanguageBean(2, "合唱", "2", R.string.type_chorus),
            new SongLanguageBean(3, "民族歌曲", "7", R.string.type_folk),
            new SongLanguageBean(4, "革命歌曲", "3", R.string.type_revolution),
            new SongLanguageBean(5, "儿童歌曲", "4", R.string.type_children),
            new SongLanguageBean(6, "生日歌曲", "6", R.string.type_birthday),
            new SongLanguageBean(7, "怀旧歌曲", "5", R.string.type_oldies),
            new SongLanguageBean(8, "舞曲", "71", R.string.type_dance),
    };//全部分类搜索实体

    public SongLanguageBean[] mTypeOperaBeanArray = new SongLanguageBean[]{
            new SongLanguageBean(1, "京剧", "30", R.string.opera_peking),
            new SongLanguageBean(2, "花鼓戏", "37", R.string.opera_huagu),
            new SongLanguageBean(3, "黄梅戏", "34", R.string.opera_huangmei),
            new SongLanguageBean(4, "秦腔", "35", R.string.opera_qinqiang),
            new SongLanguageBean(5, "评剧", "32", R.string.opera_ping),
            new SongLanguageBean(6, "曲剧", "38", R.string.opera_qu),
            new SongLanguageBean(7, "豫剧", "33", R.string.opera_henan),
            new SongLanguageBean(8, "越剧", "31", R.string.opera_yue),
            new SongLanguageBean(9, "粤剧", "50", R.string.opera_cantonese),
            new SongLanguageBean(10, "琼剧", "80", R.string.opera_hainan),
            new SongLanguageBean(11, "川剧", "36", R.string.opera_sichuan),
            new SongLanguageBean(12, "样板戏", "57", R.string.opera_model),
            new SongLanguageBean(13, "锡剧", "58", R.string.opera_xi),
            new SongLanguageBean(14, "闽剧", "56", R.string.opera_min),
            new SongLanguageBean(15, "沪剧", "59", R.string.opera_shanghai),
            new SongLanguageBean(16, "其他戏曲", "39", R.string.opera_other),
    };//根据分类 戏曲歌曲搜索实体

    /**
     * updateQueryLangs calls update() on these seventeen entries together with the other three
     * arrays after a locale change.
     */
    public SongLanguageBean[] mTypeVarietyBeanArray = new SongLanguageBean[]{
            new SongLanguageBean(1, "中国好声音", "11", R.string.variety_voice_of_china),
            new SongLanguageBean(2, "中国好歌曲", "12", R.string.variety_sing_my_song),
            new SongLanguageBean(3, "我是歌手", "10", R.string.variety_i_am_a_singer),
            new SongLanguageBean(4, "中国新歌声", "24", R.string.variety_sing_china),
            new SongLanguageBean(5, "我为歌狂", "13", R.string.variety_crazy_for_songs),
            new SongLanguageBean(6, "蒙面歌王", "17", R.string.variety_masked_king),
            new SongLanguageBean(7, "最美和声", "15", R.string.variety_best_harmony),
            new SongLanguageBean(8, "全能星战", "16", R.string.variety_all_star_wars),
            new SongLanguageBean(9, "梦想星搭档", "14", R.string.variety_dream_partner),
            new SongLanguageBean(10, "中国之星", "21", R.string.variety_china_star),
            new SongLanguageBean(11, "我想和你唱", "22", R.string.variety_sing_with_you),
            new SongLanguageBean(12, "中国梦之声", "19", R.string.variety_dream_voice),
            new SongLanguageBean(13, "中国正在听", "20", R.string.variety_china_listening),
            new SongLanguageBean(14, "中国最强音", "18", R.string.variety_strongest_voice),
            new SongLanguageBean(15, "中国新声代", "25", R.string.variety_new_voice),
            new SongLanguageBean(16, "跨界歌王", "23", R.string.variety_crossover_king),
            new SongLanguageBean(17, "围炉音乐会", "87", R.string.variety_fireside_concert),
    };//根据分类 综艺歌曲搜索实体


    /**
     * Creates the singleton on first use but calls getLangs on every call, so each call replaces
     * languageBeans with a fresh list of the same fifteen entries; a list reference taken earlier
     * from getLanguageBeans is then no longer the one getLangBean searches.
     */
    public static LanguageUtil getInstance() {
        if (languageUtil == null)
            languageUtil = new LanguageUtil();
        languageUtil.getLangs();
        return languageUtil;
    }

    /**
     * Returns the live field rather than a copy, so changes a caller makes to the list are seen by
     * getLangBean until the next getLangs.
     */
    public List<LanguageBean> getLanguageBeans() {
        if (languageBeans == null)
            languageBeans = new ArrayList<>();
        return languageBeans;
    }

    /**
     * Rebuilds the fixed list of selectable UI languages. Each first argument equals the code of
     * the same language in mSongLanguageBeanArray (Korean "6", Vietnamese "7"), and each fifth
     * argument uses the language_region form that LanguageId holds.
     */
    public void getLangs() {
        languageBeans = new ArrayList<>();
        languageBeans.add(new LanguageBean("1", "简体", "简体", "zh", "zh_cn",
                R.drawable.lang_cn_normal, "karaoke 最新中文排行"));
        languageBeans.add(new LanguageBean("2", "繁体", "繁體", "yue", "zh_tw",
                R.drawable.lang_hk_normal, "karaoke 最新广东歌排行"));
        languageBeans.add(new LanguageBean("4", "英语", "English", "en", "en_us",
                R.drawable.lang_en_normal, "popular english songs"));
        languageBeans.add(new LanguageBean("6", "韩语", "한국어", "ko", "ko_kr",
                R.drawable.lang_kr_normal, "popular Korean Songs"));
        languageBeans.add(new LanguageBean("5", "日语", "日本語", "ja", "ja_jp",
                R.drawable.lang_jp_normal, "人気のある日本のカラオケ曲"));
        languageBeans.add(new LanguageBean("12", "马来", "Malay", "ms", "ms_my",
                R.drawable.lang_my_normal, "popular Lagu Melayu"));
        languageBeans.add(new LanguageBean("14", "印尼", "Indonesia", "id", "in_id",
                R.drawable.lang_id_normal, "popular lagu indonesia"));
        languageBeans.add(new LanguageBean("11", "菲律宾", "Pilipino", "tl", "tl_ph",
                R.drawable.lang_ph_normal, "popular songs philippines"));
        languageBeans.add(new LanguageBean("9", "印度", "भारत", "hi", "hi_in",
                R.drawable.lang_in_normal, "Hindi karaoke songs"));
        languageBeans.add(new LanguageBean("13", "缅甸", "မြန်မာ", "my", "my_mm",
                R.drawable.lang_mm_normal, "popular Burmese Songs"));
        languageBeans.add(new LanguageBean("8", "束埔寨", "ខ្មែរ", "km", "km_kh",
                R.drawable.lang_kh_normal, "popular Cambodia Songs"));
        languageBeans.add(new LanguageBean("15", "老挝", "ພາສາລາວ", "lo", "lo_la",
                R.drawable.lang_la_normal, "popular Laos Songs"));
        languageBeans.add(new LanguageBean("17", "俄罗斯", "Русский", "ru", "ru_ru",
                R.drawable.lang_ru_normal, "popular  Russia Songs"));
        languageBeans.add(new LanguageBean("7", "越南", "Việt Nam", "vi", "vi_vn",
                R.drawable.lang_vn_normal, "popular Vietnam Songs"));
        languageBeans.add(new LanguageBean("10", "泰国", "ไทย", "th", "th_th",
                R.drawable.lang_th_normal, "Popular thai karaoke songs"));

    }

    /**
     * 获取手机设备语言
     */
    public static List<String> getDeviceLanguages() {
        // On N and above, every locale in the user's preference list is returned as a hyphenated
        // BCP 47 tag such as "zh-CN". Below N, only the default locale is returned, through
        // Locale.toString, which uses an underscore ("zh_CN"), so callers must accept both forms.
        List<String> deviceLanguageList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            for (int i = 0; i < locales.size(); i++) {
                Locale locale = locales.get(i);
                deviceLanguageList.add(locale.toLanguageTag());
            }
        } else {
            Locale locale = Locale.getDefault();
            deviceLanguageList.add(locale.toString());
        }
        return deviceLanguageList;
    }

    /**
     * 更改应用内语言
     *
     * @param context
     */
    public void changeAppLanguage(Context context) {
        // Mutates the Configuration held by these Resources and writes it back with
        // updateConfiguration. The locale comes from LanguageId, so saveLanguage must run first.
        // The query beans are updated last, so their update() runs after the new configuration is
        // in place.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        updateQueryLangs();
    }

    /**
     * 更改应用内语言
     *
     * @param context
     * @param language 中文：zh
     */
    public void changeLanguage(Activity context, String language) {
        //更改并保持应用语言
        saveLanguage(language);
        //更改应用内语言
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below N, the activity's own resources are updated as well, because attachBaseContext
            // returns the base context unchanged there; the application context is updated on
            // every version.
            if (context != null)
                changeAppLanguage(context);
        }
        changeAppLanguage(App.getInstance());
    }

    /**
     * 查询是否有更改APP语言
     *
     * @param newBase
     * @return
     */
    public Context attachBaseContext(Context newBase) {
        // On N and above, the returned context carries the LanguageId locale; below N the locale
        // is applied through changeAppLanguage instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(newBase);
        } else {
            return newBase;
        }
    }

    /**
     * 获取本地语言
     */
    public String getSavedLanguage() {
        // Reads the stored code, defaulting to "en_us", and also assigns it to LanguageId, so
        // calling this discards any value in LanguageId that was set without saving.
        return LanguageId = SpHelper.getInstance().prefs.getString("language", "en_us");
    }

    /**
     * 保持语言
     *
     * @param language
     */
    public void saveLanguage(String language) {
        // Persists the code before updating the static field; the locale takes effect only when
        // changeAppLanguage or updateResources runs.
        SpHelper.getInstance().put("language", language);
        LanguageId = language;
    }

    public Locale getLocale(String language) {
        Resources sysResources = Resources.getSystem();
        // The system locale list is passed to getLan, which does not use it, so the result depends
        // only on the language string.
        String[] locales = sysResources.getAssets().getLocales();
        return getLan(language, locales);
    }

    public Locale getLocale() {
        return getLocale(LanguageId);
    }

    private Locale getLan(String lang, String[] locales) {
        // Takes the first two characters as the language and characters 3–4 as the country, so
        // "zh_cn" becomes "zh-cn" and then Locale("zh", "cn"). A code shorter than five characters
        // makes substring throw and yields Locale.ENGLISH; a null code throws before the try.
        lang = lang.replace("_", "-");
        try {
            return new Locale(lang.substring(0, 2), lang.substring(3, 5));
        } catch (Exception pokemon) {
            return Locale.ENGLISH;
        }
    }


    public Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = getLocale();
        Configuration configuration = resources.getConfiguration();
        // Both branches set the locale and return a new context from createConfigurationContext.
        // On N and above, the configuration also gets a one-entry LocaleList, so the chosen locale
        // is the only one listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            PlatformCalls.doNothing();
            LocaleList localeList = PlatformCalls.localeList(new Locale[]{locale});
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    /**
     * Walks the tree depth first; a ViewGroup is never updated itself, only its descendants.
     */
    public void updateViews(View v, Context context) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                updateViews(child, context);
            }
        } else {
            // Branches are tested in order, so a view matching an earlier custom widget type never
            // reaches the plain TextView branch. getIdentifier returns 0 for an unknown name, so
            // untagged or unmatched views keep their current text.
            if (v instanceof ScaleButton) {
                ScaleButton tv = (ScaleButton) v;
                int id1 = getResourceTagByView(v, "string");
                // The second text is looked up only when the button reports getIsSetText. Its
                // resource name is built from the tag and "_select", and it becomes an empty
                // string when no such resource exists.
                int id2 = tv.getIsSetText() ? getResourceTagByView2(v, "_select", "string") : 0;
                if (id1 > 0) {
                    // Lookup failures are swallowed, leaving the widget as it was.
                    try {
                        String str = context.getResources().getString(id1);
                        String str2 = id2 > 0 ? context.getResources().getString(id2) : "";
                        if (str != null) {
                            tv.setText2(str, str2);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (v instanceof ScaleCheckBtn) {
                ScaleCheckBtn tv = (ScaleCheckBtn) v;
                int id1 = getResourceTagByView(v, "string");
                int id2 = tv.getIsSetText() ? getResourceTagByView2(v, "_select", "string") : 0;
                if (id1 > 0) {
                    try {
                        String str = context.getResources().getString(id1);
                        String str2 = id2 > 0 ? context.getResources().getString(id2) : "";
                        if (str != null) {
                            tv.setText2(str, str2);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (v instanceof ScaleRadioButton) {
                ScaleRadioButton tv = (ScaleRadioButton) v;
                int id = getResourceTagByView(v, "string");
                if (id > 0) {
                    try {
                        tv.setText(context.getResources().getString(id));
                    } catch (Exception e) {
                    }
                }
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int id = getResourceTagByView(v, "string");
                if (id > 0) {
                    try {
                        String str = context.getResources().getString(id);
                        if (str != null) {
                            tv.setText(str);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Treats the tag's text as a resource name of defType in the app package. For example, tag
     * "title_home" with "string" gives that string's id, or 0 if no such string exists. A null or
     * empty tag gives 0.
     */
    public int getResourceTagByView(View v, String defType) {
        Object tag = v.getTag();
        if (tag != null) {
            String key = tag.toString();//资源名称_后缀
            if (!TextUtils.isEmpty(key)) {
                int id = v.getResources().getIdentifier(key, defType, Constant.APP_PACKAGENAME);
                return id;
            }
        }
        return 0;
    }

    /**
     * Looks up a resource of defType whose name equals the entry name of the view's own id, so a
     * view with id title maps to a string named title. Returns 0 when the view has no id.
     */
    private int getResourceIdByView(View v, String defType) {
        int id = v.getId();
        if (id != View.NO_ID) {
            int layoutID = v.getResources().getIdentifier(
                    v.getResources().getResourceEntryName(id), defType,
                    Constant.APP_PACKAGENAME);
            return layoutID;
        }
        return 0;
    }

    /**
     * Like getResourceIdByView, except the name is first joined with end through
     * IdGenerator.concat.
     */
    private int getResourceIdByView2(View v, String end, String defType) {
        int id = v.getId();
        if (id != View.NO_ID) {
            String resourName = v.getResources().getResourceEntryName(id);
            resourName = IdGenerator.concat(resourName, end);//resourName + end;
            int layoutID = v.getResources().getIdentifier(
                    resourName, defType,
                    Constant.APP_PACKAGENAME);
            return layoutID;
        }
        return 0;
    }

    /**
     * Tag-based counterpart of getResourceIdByView2; a null or empty tag gives 0 without a lookup.
     */
    private int getResourceTagByView2(View v, String end, String defType) {
        Object tag = v.getTag();
        String resourName = tag != null ? tag.toString() : null;//资源名称_后缀
        if (!TextUtils.isEmpty(resourName)) {
            resourName = IdGenerator.concat(resourName, end);//resourName + end;
            int layoutID = v.getResources().getIdentifier(
                    resourName, defType,
                    Constant.APP_PACKAGENAME);
            return layoutID;
        }
        return 0;
    }


    /**
     * Looks up Constant.mNewSongLng by the current LanguageBean's region and falls back to the
     * "en" entry; the result is null if neither key is present.
     */
    public List<String> getNewLngMap() {
        LanguageBean langBean = getLangBean();
        List<String> mTagLngArray = Constant.mNewSongLng.get(langBean.region);
        if (mTagLngArray == null) {
            mTagLngArray = Constant.mNewSongLng.get("en");
        }
        return mTagLngArray;
    }


    /**
     * Linear search for the bean whose langRegion equals LanguageId. When nothing matches, a new
     * English bean is built on each call, so the caller gets a fresh object rather than one held
     * in languageBeans.
     */
    public LanguageBean getLangBean() {
        for (LanguageBean lgBean : languageBeans) {
            if (lgBean.langRegion.equals(LanguageId)) {
                return lgBean;
            }
        }
        return new LanguageBean("4", "英语", "English", "en", "en_us", R.drawable.lang_en_normal, "popular english songs");
    }

    //更新查询实体的语言
    public void updateQueryLangs() {
        // Calls update() on every bean in all four query arrays; changeAppLanguage runs this right
        // after applying the new locale.
        for (SongLanguageBean bean : mSongLanguageBeanArray) {
            bean.update();
        }
        for (SongLanguageBean bean : mTypeAllBeanArray) {
            bean.update();
        }
        for (SongLanguageBean bean : mTypeOperaBeanArray) {
            bean.update();
        }
        for (SongLanguageBean bean : mTypeVarietyBeanArray) {
            bean.update();
        }
    }

    /**
     * Same region lookup and "en" fallback as getNewLngMap, over mTvMainMap; returns null while
     * neither key has been filled.
     */
    public List<LangDataDetailsBean> getMainMap() {
        LanguageBean langBean = getLangBean();
        List<LangDataDetailsBean> mTagLngArray = mTvMainMap.get(langBean.region);
        if (mTagLngArray == null) {
            mTagLngArray = mTvMainMap.get("en");
        }
        return mTagLngArray;
    }

    /**
     * Same region lookup over mTvBannerMap; returns null if neither the region nor "en" is
     * present.
     */
    public List<BanSongCfgBean> getBannerMap() {
        LanguageBean langBean = getLangBean();

        List<BanSongCfgBean> mTagLngArray = mTvBannerMap.get(langBean.region);
        if (mTagLngArray == null) {
            mTagLngArray = mTvBannerMap.get("en");
        }
        return mTagLngArray;
    }

    //根据新歌参数获取语言文字
    public String getLangStr(String lng) {
        // Returns the string field of the first song-language bean whose country equals lng. An
        // empty or null lng, or no match, gives an empty string.
        if (!TextUtils.isEmpty(lng)) {
            for (SongLanguageBean item : mSongLanguageBeanArray) {
                if (item.country.equals(lng)) {
                    return item.string;
                }
            }

        }
        return "";
    }
}

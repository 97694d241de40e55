/*
 * Holds named int identifiers, one public static final field per name, in the form of Android's
 * R.id class, so layouts and code can refer to views by name rather than by number. The class
 * keeps no state and has no methods or instances: it is final and its only constructor is private,
 * so callers read the fields statically. Fields are sorted by name, with capital letters before
 * '_' and '_' before small letters. Values rise strictly in that same order, which makes every
 * value unique.
 */
package com.ixnenex.vod;

/**
 * Each field is a constant variable under the Java language rules, because it is static, final, of
 * type int and set from a literal. Compilers therefore copy the number into every class that reads
 * it. A class built against an older copy keeps the old number until it is recompiled, so this
 * class and its users have to be rebuilt together. The same rule lets these names serve as case
 * labels in switch statements.
 */
public final class R$id {
    /**
     * With the class marked final, this private no-argument constructor blocks both instantiation
     * and subclassing, so static field access is the only use left.
     */
    private R$id() {}

    /**
     * EQEff through EQEff6 take the consecutive values 2131427333 to 2131427339, so EQEff + 6
     * equals EQEff6. Code that indexes this run by offset depends on the run staying unbroken.
     */
    public static final int EQEff = 2131427333;

    public static final int EQEff1 = 2131427334;

    public static final int EQEff2 = 2131427335;

    public static final int EQEff3 = 2131427336;

    public static final int EQEff4 = 2131427337;

    public static final int EQEff5 = 2131427338;

    public static final int EQEff6 = 2131427339;

    /**
     * Handwriting = 2131427341 follows EQEff6 = 2131427339 with a step of two. Values always
     * ascend but are not always contiguous, so a neighbour's id cannot be reached by adding one in
     * general.
     */
    public static final int Handwriting = 2131427341;

    /**
     * Most KEY_ names come in pairs whose _STR partner is exactly one higher. For example,
     * KEY_CLICK is 2131427345 and KEY_CLICK_STR is 2131427346, and the same step of one holds for
     * DOWNLOAD, MAIN, MUTE, TRACK, VIDEO and the others except KEY_TONE.
     */
    public static final int KEY_CLICK = 2131427345;

    public static final int KEY_CLICK_STR = 2131427346;

    public static final int KEY_DOWNLOAD = 2131427347;

    public static final int KEY_DOWNLOAD_STR = 2131427348;

    public static final int KEY_EFFADD = 2131427349;

    public static final int KEY_EFFADD_STR = 2131427350;

    public static final int KEY_EFFREDUCE = 2131427351;

    public static final int KEY_EFFREDUCE_STR = 2131427352;

    public static final int KEY_HY = 2131427353;

    public static final int KEY_HY_STR = 2131427354;

    public static final int KEY_MAIN = 2131427355;

    public static final int KEY_MAIN_STR = 2131427356;

    public static final int KEY_MICADD = 2131427357;

    public static final int KEY_MICADD_STR = 2131427358;

    public static final int KEY_MICREDUCE = 2131427359;

    public static final int KEY_MICREDUCE_STR = 2131427360;

    public static final int KEY_MUTE = 2131427361;

    public static final int KEY_MUTE_STR = 2131427362;

    public static final int KEY_NEXTSONG = 2131427363;

    public static final int KEY_NEXTSONG_STR = 2131427364;

    public static final int KEY_PLAYPAUSE = 2131427365;

    public static final int KEY_PLAYPAUSE_STR = 2131427366;

    public static final int KEY_REPLAY = 2131427367;

    public static final int KEY_REPLAY_STR = 2131427368;

    public static final int KEY_SET = 2131427369;

    public static final int KEY_SET_STR = 2131427370;

    public static final int KEY_SHUTDOWN = 2131427371;

    public static final int KEY_SHUTDOWN_STR = 2131427372;

    /**
     * KEY_TONE = 2131427373 breaks the pair pattern. KEY_TONEADD, KEY_TONEORIGINAL, KEY_TONEREDUCE
     * and their _STR names all sort between KEY_TONE and KEY_TONE_STR. As a result, KEY_TONE + 1
     * gives KEY_TONEADD (2131427374), while KEY_TONE_STR is 2131427380, seven higher. Pairing a
     * key with its _STR partner therefore has to go by name, not by adding one.
     */
    public static final int KEY_TONE = 2131427373;

    public static final int KEY_TONEADD = 2131427374;

    public static final int KEY_TONEADD_STR = 2131427375;

    public static final int KEY_TONEORIGINAL = 2131427376;

    public static final int KEY_TONEORIGINAL_STR = 2131427377;

    public static final int KEY_TONEREDUCE = 2131427378;

    public static final int KEY_TONEREDUCE_STR = 2131427379;

    /**
     * KEY_TONE_STR sorts after KEY_TONEREDUCE_STR because '_' comes after every capital letter,
     * which places it here rather than next to KEY_TONE.
     */
    public static final int KEY_TONE_STR = 2131427380;

    public static final int KEY_TRACK = 2131427381;

    public static final int KEY_TRACK_STR = 2131427382;

    public static final int KEY_VIDEO = 2131427383;

    public static final int KEY_VIDEO_STR = 2131427384;

    public static final int LanguageFirst = 2131427385;

    /**
     * MicEff through MicEff6 occupy the consecutive values 2131427387 to 2131427393, matching the
     * seven-name shape of the EQEff run.
     */
    public static final int MicEff = 2131427387;

    public static final int MicEff1 = 2131427388;

    public static final int MicEff2 = 2131427389;

    public static final int MicEff3 = 2131427390;

    public static final int MicEff4 = 2131427391;

    public static final int MicEff5 = 2131427392;

    public static final int MicEff6 = 2131427393;

    /**
     * SoundEff has only four numbered variants, so its run ends at SoundEff4 = 2131427404. A loop
     * shaped for the seven-name EQEff or MicEff runs would step past it.
     */
    public static final int SoundEff = 2131427400;

    public static final int SoundEff1 = 2131427401;

    public static final int SoundEff2 = 2131427402;

    public static final int SoundEff3 = 2131427403;

    public static final int SoundEff4 = 2131427404;

    /**
     * The ZOOM_FACTOR_ values ascend in alphabetical order of the names: LARGE 2131427408, MEDIUM
     * 2131427409, SMALL 2131427410, then XSMALL, XXSMALL and XXXSMALL up to 2131427413. Comparing
     * two of these numbers therefore says nothing about which factor is bigger.
     */
    public static final int ZOOM_FACTOR_LARGE = 2131427408;

    public static final int ZOOM_FACTOR_MEDIUM = 2131427409;

    public static final int ZOOM_FACTOR_SMALL = 2131427410;

    public static final int ZOOM_FACTOR_XSMALL = 2131427411;

    public static final int ZOOM_FACTOR_XXSMALL = 2131427412;

    public static final int ZOOM_FACTOR_XXXSMALL = 2131427413;

    /**
     * add_1 = 2131427478 begins the names that start with a small letter. Every one of them has a
     * larger value than any name starting with a capital, the last of which is
     * ZOOM_FACTOR_XXXSMALL = 2131427413.
     */
    public static final int add_1 = 2131427478;

    public static final int add_2 = 2131427479;

    public static final int add_3 = 2131427480;

    public static final int add_4 = 2131427481;

    public static final int add_ll = 2131427482;

    public static final int add_song_list = 2131427483;

    public static final int ampMute = 2131427490;

    public static final int atmosphere_rv = 2131427497;

    public static final int audioSource = 2131427498;

    public static final int autoDel = 2131427503;

    public static final int autoScan = 2131427504;

    public static final int back = 2131427505;

    public static final int background = 2131427506;

    public static final int banner = 2131427510;

    public static final int banner_image = 2131427511;

    public static final int banner_left = 2131427512;

    public static final int banner_right = 2131427513;

    public static final int banner_title = 2131427514;

    public static final int banner_title2 = 2131427515;

    public static final int banner_to = 2131427516;

    public static final int bg = 2131427525;

    public static final int bottom_bar = 2131427529;

    public static final int bottom_clicked = 2131427530;

    public static final int bottom_container = 2131427531;

    public static final int bottom_emoji = 2131427532;

    public static final int bottom_main = 2131427533;

    public static final int bottom_mute = 2131427534;

    public static final int bottom_next = 2131427535;

    public static final int bottom_play = 2131427536;

    public static final int bottom_record = 2131427537;

    public static final int bottom_replay = 2131427538;

    public static final int bottom_tone = 2131427540;

    public static final int bottom_track = 2131427541;

    public static final int bottom_video = 2131427542;

    public static final int bottom_volDown = 2131427543;

    public static final int bottom_volUp = 2131427544;

    public static final int botview = 2131427545;

    /**
     * btnBanChang (2131427559) precedes btn_app (2131427569) because capitals sort before '_'.
     * Names that differ only in style, such as btnMute = 2131427560 and btn_mute = 2131427580, are
     * distinct ids and cannot stand in for each other.
     */
    public static final int btnBanChang = 2131427559;

    public static final int btnMute = 2131427560;

    public static final int btnNextSong = 2131427561;

    public static final int btnPickUp = 2131427562;

    public static final int btnPlayBack = 2131427563;

    public static final int btnReplay = 2131427564;

    public static final int btnSmall = 2131427565;

    public static final int btnStop = 2131427566;

    public static final int btnVolumeAdd = 2131427567;

    public static final int btnVolumeReduce = 2131427568;

    public static final int btn_app = 2131427569;

    public static final int btn_clear = 2131427570;

    public static final int btn_clicked = 2131427571;

    public static final int btn_close = 2131427572;

    public static final int btn_collect = 2131427573;

    public static final int btn_def = 2131427574;

    public static final int btn_del = 2131427575;

    public static final int btn_down = 2131427576;

    public static final int btn_home = 2131427577;

    public static final int btn_link = 2131427578;

    public static final int btn_logout = 2131427579;

    public static final int btn_mute = 2131427580;

    public static final int btn_next = 2131427581;

    public static final int btn_no = 2131427582;

    public static final int btn_play = 2131427583;

    public static final int btn_refresh = 2131427584;

    public static final int btn_repeat = 2131427585;

    public static final int btn_return = 2131427586;

    public static final int btn_save = 2131427587;

    public static final int btn_send = 2131427588;

    public static final int btn_sung = 2131427589;

    public static final int btn_track = 2131427590;

    public static final int btn_up = 2131427591;

    public static final int btn_voladd = 2131427592;

    public static final int btn_volreduce = 2131427593;

    public static final int btn_wifi = 2131427594;

    public static final int btn_xgmm = 2131427595;

    public static final int btn_yes = 2131427596;

    public static final int cancel = 2131427602;

    public static final int cl_open_vip = 2131427629;

    public static final int clear = 2131427630;

    public static final int close = 2131427635;

    public static final int close_qrcode = 2131427636;

    public static final int concode = 2131427640;

    public static final int confirm = 2131427641;

    public static final int container = 2131427644;

    public static final int content = 2131427646;

    public static final int content_text = 2131427651;

    public static final int curr_time = 2131427662;

    public static final int currentDownload = 2131427663;

    public static final int currentWifi = 2131427665;

    public static final int czm_info = 2131427670;

    public static final int czm_sn = 2131427671;

    public static final int czm_title = 2131427672;

    public static final int d_l = 2131427673;

    public static final int del_btn = 2131427679;

    public static final int delete_img = 2131427680;

    public static final int delete_song = 2131427681;

    public static final int diskSpace = 2131427711;

    public static final int down_1 = 2131427713;

    public static final int down_2 = 2131427714;

    public static final int down_3 = 2131427715;

    public static final int down_4 = 2131427716;

    public static final int download = 2131427717;

    public static final int downloadImg = 2131427718;

    public static final int download_count = 2131427719;

    /**
     * dsp10 = 2131427730 sits between dsp1 = 2131427729 and dsp2 = 2131427731 because names sort
     * as text. The suffix is therefore not an offset: dsp1 + 1 gives dsp10, dsp1 + 2 gives dsp2,
     * and only at dsp9 = 2131427738 do suffix and offset line up again.
     */
    public static final int dsp1 = 2131427729;

    public static final int dsp10 = 2131427730;

    public static final int dsp2 = 2131427731;

    public static final int dsp3 = 2131427732;

    public static final int dsp4 = 2131427733;

    public static final int dsp5 = 2131427734;

    public static final int dsp6 = 2131427735;

    public static final int dsp7 = 2131427736;

    public static final int dsp8 = 2131427737;

    public static final int dsp9 = 2131427738;

    public static final int edit_btn = 2131427746;

    /**
     * eff_ll = 2131427748 and eff_ll_max = 2131427749 are one apart. The same holds for mic_ll,
     * record_ll, vol_ll and vol_optimal with their _max partners.
     */
    public static final int eff_ll = 2131427748;

    public static final int eff_ll_max = 2131427749;

    public static final int face_img = 2131427812;

    public static final int face_text = 2131427813;

    public static final int favorites_ll = 2131427816;

    public static final int favorites_song_list = 2131427817;

    public static final int fileManager = 2131427819;

    public static final int five_rb = 2131427827;

    /**
     * The fl names also sort as text. fl10 = 2131427831 is followed by fl100 = 2131427832, fl11 =
     * 2131427833 and fl2 = 2131427834, so the numeric suffixes do not predict the order of the
     * values.
     */
    public static final int fl10 = 2131427831;

    public static final int fl100 = 2131427832;

    public static final int fl11 = 2131427833;

    public static final int fl2 = 2131427834;

    public static final int fl4 = 2131427835;

    public static final int fl5 = 2131427836;

    public static final int fl7 = 2131427837;

    public static final int fl8 = 2131427838;

    public static final int fl9 = 2131427839;

    public static final int fl_all_fragment = 2131427840;

    public static final int fl_fullscreen_fragment = 2131427841;

    public static final int followChannel = 2131427845;

    public static final int followVol = 2131427846;

    public static final int foreignSpell = 2131427849;

    public static final int four_rb = 2131427851;

    public static final int framelayout_id = 2131427853;

    public static final int glist = 2131427859;

    public static final int hand_container = 2131427893;

    public static final int hdmiaudio = 2131427895;

    public static final int home_banner = 2131427901;

    /**
     * Each home_ group (category, newsong, singer, songname, text, variety, youtube) has four
     * consecutive values: the bare name, then _img, _name1 and _name2. For example, home_category
     * is 2131427902 through home_category_name2 at 2131427905.
     */
    public static final int home_category = 2131427902;

    public static final int home_category_img = 2131427903;

    public static final int home_category_name1 = 2131427904;

    public static final int home_category_name2 = 2131427905;

    public static final int home_newsong = 2131427906;

    public static final int home_newsong_img = 2131427907;

    public static final int home_newsong_name1 = 2131427908;

    public static final int home_newsong_name2 = 2131427909;

    public static final int home_singer = 2131427910;

    public static final int home_singer_img = 2131427911;

    public static final int home_singer_name1 = 2131427912;

    public static final int home_singer_name2 = 2131427913;

    public static final int home_songname = 2131427914;

    public static final int home_songname_img = 2131427915;

    public static final int home_songname_name1 = 2131427916;

    public static final int home_songname_name2 = 2131427917;

    public static final int home_text = 2131427918;

    public static final int home_text_img = 2131427919;

    public static final int home_text_name1 = 2131427920;

    public static final int home_text_name2 = 2131427921;

    public static final int home_variety = 2131427922;

    public static final int home_variety_img = 2131427923;

    public static final int home_variety_name1 = 2131427924;

    public static final int home_variety_name2 = 2131427925;

    /**
     * home_view_pager = 2131427926 falls between the variety and youtube groups because 'a' sorts
     * before 'i' and 'i' before 'y'. Code that treats the home_ groups as one contiguous block of
     * four-value runs has to skip it.
     */
    public static final int home_view_pager = 2131427926;

    public static final int home_youtube = 2131427927;

    public static final int home_youtube_img = 2131427928;

    public static final int home_youtube_name1 = 2131427929;

    public static final int home_youtube_name2 = 2131427930;

    /**
     * The four iconRatio_ names and the four ratio_ names follow the same alphabetical order
     * (height, no, original, width). Within each set the values are consecutive: iconRatio_height
     * through iconRatio_width is 2131427935 to 2131427938, and ratio_height through ratio_width is
     * 2131428348 to 2131428351.
     */
    public static final int iconRatio_height = 2131427935;

    public static final int iconRatio_no = 2131427936;

    public static final int iconRatio_original = 2131427937;

    public static final int iconRatio_width = 2131427938;

    public static final int img = 2131427946;

    public static final int immSpell = 2131427947;

    /**
     * indicatorContainer = 2131427950 and indicator_container = 2131427951 differ only in naming
     * style. They are still two separate ids, and a lookup with one will not find a view tagged
     * with the other.
     */
    public static final int indicatorContainer = 2131427950;

    public static final int indicator_container = 2131427951;

    public static final int input_rv = 2131427959;

    public static final int input_text = 2131427960;

    public static final int input_text_container = 2131427961;

    public static final int isHideTxt = 2131427964;

    public static final int isTv = 2131427965;

    /**
     * item_cloud_img (2131427968) comes before item_cloud_img0 through item_cloud_img5 (2131427969
     * to 2131427974). Within this run, item_cloud_imgN equals item_cloud_img + N + 1; for example,
     * item_cloud_img3 is 2131427972. The item_language, item_pinyin, item_preview, item_singer,
     * item_songCollect, item_songName, item_songPriority and item_song_img runs have the same
     * shape.
     */
    public static final int item_cloud_img = 2131427968;

    public static final int item_cloud_img0 = 2131427969;

    public static final int item_cloud_img1 = 2131427970;

    public static final int item_cloud_img2 = 2131427971;

    public static final int item_cloud_img3 = 2131427972;

    public static final int item_cloud_img4 = 2131427973;

    public static final int item_cloud_img5 = 2131427974;

    public static final int item_del = 2131427975;

    public static final int item_language = 2131427976;

    public static final int item_language0 = 2131427977;

    public static final int item_language1 = 2131427978;

    public static final int item_language2 = 2131427979;

    public static final int item_language3 = 2131427980;

    public static final int item_language4 = 2131427981;

    public static final int item_language5 = 2131427982;

    public static final int item_pinyin = 2131427983;

    public static final int item_pinyin0 = 2131427984;

    public static final int item_pinyin1 = 2131427985;

    public static final int item_pinyin2 = 2131427986;

    public static final int item_pinyin3 = 2131427987;

    public static final int item_pinyin4 = 2131427988;

    public static final int item_pinyin5 = 2131427989;

    public static final int item_preview = 2131427990;

    public static final int item_preview0 = 2131427991;

    public static final int item_preview1 = 2131427992;

    public static final int item_preview2 = 2131427993;

    public static final int item_preview3 = 2131427994;

    public static final int item_preview4 = 2131427995;

    public static final int item_preview5 = 2131427996;

    public static final int item_singer = 2131427997;

    public static final int item_singer0 = 2131427998;

    public static final int item_singer1 = 2131427999;

    public static final int item_singer2 = 2131428000;

    public static final int item_singer3 = 2131428001;

    public static final int item_singer4 = 2131428002;

    public static final int item_singer5 = 2131428003;

    /**
     * item_singerpy = 2131428004 directly follows item_singer5 but is outside the numbered run, so
     * an offset loop over item_singer0 to item_singer5 must stop at 5.
     */
    public static final int item_singerpy = 2131428004;

    public static final int item_songCollect = 2131428005;

    public static final int item_songCollect0 = 2131428006;

    public static final int item_songCollect1 = 2131428007;

    public static final int item_songCollect2 = 2131428008;

    public static final int item_songCollect3 = 2131428009;

    public static final int item_songCollect4 = 2131428010;

    public static final int item_songCollect5 = 2131428011;

    public static final int item_songName = 2131428012;

    public static final int item_songName0 = 2131428013;

    public static final int item_songName1 = 2131428014;

    public static final int item_songName2 = 2131428015;

    public static final int item_songName3 = 2131428016;

    public static final int item_songName4 = 2131428017;

    public static final int item_songName5 = 2131428018;

    /**
     * item_songPriority sorts before item_song_img because 'P' precedes '_'. The song_img run
     * (2131428026 to 2131428032) therefore follows the priority run (2131428019 to 2131428025).
     */
    public static final int item_songPriority = 2131428019;

    public static final int item_songPriority0 = 2131428020;

    public static final int item_songPriority1 = 2131428021;

    public static final int item_songPriority2 = 2131428022;

    public static final int item_songPriority3 = 2131428023;

    public static final int item_songPriority4 = 2131428024;

    public static final int item_songPriority5 = 2131428025;

    public static final int item_song_img = 2131428026;

    public static final int item_song_img0 = 2131428027;

    public static final int item_song_img1 = 2131428028;

    public static final int item_song_img2 = 2131428029;

    public static final int item_song_img3 = 2131428030;

    public static final int item_song_img4 = 2131428031;

    public static final int item_song_img5 = 2131428032;

    public static final int itemback = 2131428034;

    public static final int iv_img = 2131428035;

    /**
     * The k-prefixed names with a capital second letter (kAmpBass through kTone, 2131428038 to
     * 2131428047) all come before keyType = 2131428048, because capitals sort before 'e'.
     */
    public static final int kAmpBass = 2131428038;

    public static final int kAmpTreble = 2131428039;

    public static final int kAmpVol = 2131428040;

    public static final int kBalance = 2131428041;

    public static final int kMicBass = 2131428042;

    public static final int kMicDelay = 2131428043;

    public static final int kMicReverb = 2131428044;

    public static final int kMicTreble = 2131428045;

    public static final int kMicVol = 2131428046;

    public static final int kTone = 2131428047;

    public static final int keyType = 2131428048;

    public static final int key_rv = 2131428049;

    public static final int key_set = 2131428050;

    public static final int lang_one = 2131428054;

    public static final int last = 2131428056;

    public static final int layoutPress = 2131428058;

    public static final int lb_focus_animator = 2131428076;

    public static final int leftMenu = 2131428092;

    public static final int letter_text = 2131428095;

    public static final int light_rv = 2131428096;

    public static final int line = 2131428097;

    public static final int ll = 2131428104;

    public static final int ll1 = 2131428105;

    public static final int ll2 = 2131428106;

    public static final int ll3 = 2131428107;

    public static final int llText = 2131428108;

    public static final int ll_bottom = 2131428109;

    public static final int ll_bottom2 = 2131428110;

    public static final int ll_vol = 2131428111;

    public static final int lldata = 2131428112;

    public static final int llinfo = 2131428113;

    public static final int lltxt = 2131428114;

    public static final int logo = 2131428115;

    public static final int logo_c = 2131428116;

    /**
     * The m-prefixed names with a capital second letter are ordered by spelling, not by counting.
     * For example, mOne = 2131428136 is larger than mNine = 2131428135, and mEight = 2131428124 is
     * the smallest of the number words. Any mapping from a digit to one of these fields has to
     * list them by name.
     */
    public static final int mAddPage = 2131428117;

    public static final int mBack = 2131428118;

    public static final int mConfirm = 2131428119;

    public static final int mContainer = 2131428120;

    public static final int mDelete = 2131428121;

    public static final int mDeleteP = 2131428122;

    public static final int mDeleteU = 2131428123;

    public static final int mEight = 2131428124;

    public static final int mFavoritesPage = 2131428125;

    public static final int mFive = 2131428126;

    public static final int mFour = 2131428127;

    public static final int mHome = 2131428128;

    public static final int mID = 2131428129;

    public static final int mIP = 2131428130;

    public static final int mInfo = 2131428131;

    public static final int mInputView = 2131428132;

    public static final int mList = 2131428133;

    public static final int mNine = 2131428135;

    public static final int mOne = 2131428136;

    public static final int mPage = 2131428137;

    public static final int mProgress = 2131428138;

    public static final int mRg = 2131428139;

    public static final int mServerID = 2131428140;

    public static final int mSeven = 2131428141;

    public static final int mSix = 2131428142;

    public static final int mSungPage = 2131428143;

    public static final int mTen = 2131428144;

    public static final int mText = 2131428145;

    public static final int mTextP = 2131428146;

    public static final int mTextU = 2131428147;

    public static final int mThree = 2131428148;

    public static final int mTwo = 2131428149;

    public static final int mVersion = 2131428150;

    public static final int mVideoView = 2131428151;

    public static final int magic_indicator = 2131428152;

    public static final int master_mic = 2131428158;

    public static final int master_music = 2131428159;

    public static final int maxvol = 2131428182;

    public static final int mbps = 2131428183;

    public static final int mic_effect = 2131428196;

    public static final int mic_ll = 2131428197;

    public static final int mic_ll_max = 2131428198;

    public static final int mp3qr_code = 2131428209;

    public static final int msg = 2131428210;

    public static final int name_ll = 2131428235;

    public static final int new_btn = 2131428241;

    public static final int newimg_btn = 2131428242;

    public static final int newtxt_btn = 2131428243;

    public static final int next = 2131428244;

    public static final int num = 2131428253;

    public static final int number0 = 2131428254;

    /**
     * The radio-style names one_rb through seven_rb are scattered across the file by spelling:
     * five_rb = 2131427827, four_rb = 2131427851, one_rb = 2131428260, and the rest sit further
     * down. Their values are not close together.
     */
    public static final int one_rb = 2131428260;

    public static final int open_btn = 2131428261;

    public static final int osd = 2131428262;

    public static final int page = 2131428267;

    /**
     * page_list_item0 through page_list_item5 are the consecutive values 2131428272 to 2131428277,
     * so page_list_item0 + N gives page_list_itemN for N from 0 to 5.
     */
    public static final int page_list_item0 = 2131428272;

    public static final int page_list_item1 = 2131428273;

    public static final int page_list_item2 = 2131428274;

    public static final int page_list_item3 = 2131428275;

    public static final int page_list_item4 = 2131428276;

    public static final int page_list_item5 = 2131428277;

    public static final int page_seek = 2131428278;

    public static final int pb_loading = 2131428288;

    public static final int peoples = 2131428290;

    public static final int phantom_time = 2131428292;

    public static final int phoneVODCode = 2131428293;

    public static final int picl = 2131428295;

    public static final int pitch_ll = 2131428297;

    public static final int play_status_img = 2131428298;

    public static final int play_status_txt = 2131428299;

    public static final int play_status_vol = 2131428300;

    public static final int play_title_img = 2131428301;

    public static final int play_title_name = 2131428302;

    public static final int play_title_singer = 2131428303;

    public static final int playing_mute = 2131428309;

    public static final int playing_pause = 2131428310;

    public static final int playing_status = 2131428311;

    public static final int playing_title = 2131428312;

    public static final int playvol = 2131428313;

    public static final int pop_video_addPlay = 2131428315;

    public static final int pop_video_back = 2131428316;

    public static final int pop_video_bg = 2131428317;

    public static final int pop_video_collect = 2131428318;

    public static final int pop_video_del = 2131428319;

    public static final int pop_video_k = 2131428320;

    public static final int pop_video_priority = 2131428321;

    public static final int pop_video_t = 2131428322;

    public static final int preview_video = 2131428325;

    public static final int preview_view = 2131428326;

    public static final int progress = 2131428327;

    public static final int progressBar = 2131428328;

    public static final int public_mg = 2131428331;

    public static final int publicsong = 2131428332;

    public static final int pubvol = 2131428333;

    public static final int qr_code = 2131428334;

    public static final int qr_container = 2131428335;

    public static final int qr_mp3container = 2131428336;

    public static final int qrcode = 2131428337;

    public static final int qrcodeMargin = 2131428338;

    public static final int qrcodealwaysshow = 2131428339;

    public static final int ratio_height = 2131428348;

    public static final int ratio_no = 2131428349;

    public static final int ratio_original = 2131428350;

    public static final int ratio_width = 2131428351;

    public static final int rclear_btn = 2131428352;

    public static final int receive_text = 2131428354;

    public static final int recordNum = 2131428355;

    public static final int recordPlayView = 2131428356;

    public static final int record_delete = 2131428357;

    public static final int record_list_layout = 2131428358;

    public static final int record_ll = 2131428359;

    public static final int record_ll_max = 2131428360;

    public static final int record_share = 2131428361;

    public static final int record_singer_name = 2131428362;

    public static final int record_song_list = 2131428363;

    public static final int record_song_name = 2131428364;

    public static final int record_songname = 2131428365;

    public static final int record_timer = 2131428366;

    public static final int record_title = 2131428367;

    public static final int record_view = 2131428368;

    public static final int recording_song_text = 2131428369;

    public static final int recyclerView = 2131428371;

    public static final int recyclerView1 = 2131428372;

    public static final int recyclerView2 = 2131428373;

    public static final int redit_btn = 2131428374;

    public static final int refresh = 2131428375;

    public static final int restoreAll = 2131428376;

    public static final int rg = 2131428379;

    public static final int rg_yd = 2131428380;

    public static final int rl_input = 2131428385;

    public static final int rlist = 2131428386;

    public static final int rll = 2131428387;

    public static final int rootBack = 2131428388;

    public static final int rootView = 2131428389;

    public static final int rv = 2131428395;

    public static final int save = 2131428396;

    public static final int save_btn = 2131428397;

    public static final int scroll_view = 2131428411;

    public static final int search = 2131428413;

    public static final int seekBar = 2131428426;

    /**
     * seekPress = 2131428427 is followed by seekPress1 through seekPress4 (2131428428 to
     * 2131428431). Here the numbered names equal seekPress + N, because the run has no zero entry.
     */
    public static final int seekPress = 2131428427;

    public static final int seekPress1 = 2131428428;

    public static final int seekPress2 = 2131428429;

    public static final int seekPress3 = 2131428430;

    public static final int seekPress4 = 2131428431;

    public static final int selectCount = 2131428433;

    public static final int selectIcon = 2131428434;

    public static final int send_btn = 2131428438;

    public static final int serialLight_set = 2131428441;

    public static final int serial_set = 2131428442;

    public static final int serial_set2 = 2131428443;

    public static final int serial_set3 = 2131428444;

    public static final int set = 2131428445;

    public static final int setpass = 2131428446;

    /**
     * setup_Version = 2131428447 is the first setup_ name because 'V' sorts before every small
     * letter. It sits apart from setup_songVersion = 2131428461.
     */
    public static final int setup_Version = 2131428447;

    public static final int setup_cloud_song = 2131428448;

    public static final int setup_confirmPass = 2131428449;

    public static final int setup_confirmPass_et = 2131428450;

    public static final int setup_display = 2131428451;

    public static final int setup_local_song = 2131428452;

    public static final int setup_newPass = 2131428453;

    public static final int setup_newPass_et = 2131428454;

    public static final int setup_oldPass = 2131428455;

    public static final int setup_oldPass_et = 2131428456;

    public static final int setup_password_rl = 2131428457;

    public static final int setup_remaining_disk = 2131428458;

    public static final int setup_scan_db = 2131428459;

    public static final int setup_sn = 2131428460;

    public static final int setup_songVersion = 2131428461;

    public static final int setup_total_disk = 2131428462;

    public static final int setup_total_song = 2131428463;

    public static final int seven_rb = 2131428464;

    public static final int shoupin_rv = 2131428469;

    public static final int show_text = 2131428473;

    public static final int shutdown = 2131428474;

    public static final int singer = 2131428476;

    public static final int singerName = 2131428477;

    public static final int singer_ll = 2131428478;

    public static final int singer_py = 2131428479;

    public static final int six_rb = 2131428480;

    public static final int skin = 2131428481;

    public static final int skinstr = 2131428482;

    public static final int sliding_recyclerView = 2131428486;

    public static final int software = 2131428492;

    /**
     * song0 through song7 occupy 2131428493 to 2131428500, so song0 + N equals songN for N from 0
     * to 7. songName = 2131428501 follows directly after.
     */
    public static final int song0 = 2131428493;

    public static final int song1 = 2131428494;

    public static final int song2 = 2131428495;

    public static final int song3 = 2131428496;

    public static final int song4 = 2131428497;

    public static final int song5 = 2131428498;

    public static final int song6 = 2131428499;

    public static final int song7 = 2131428500;

    public static final int songName = 2131428501;

    public static final int song_cloud_all = 2131428502;

    public static final int song_cloud_cloud = 2131428503;

    public static final int song_cloud_local = 2131428504;

    public static final int song_name = 2131428505;

    public static final int song_name_py = 2131428506;

    public static final int songnum = 2131428507;

    public static final int songpath_add = 2131428508;

    public static final int songpath_clear = 2131428509;

    public static final int songpath_del = 2131428510;

    public static final int songpath_list = 2131428511;

    public static final int space = 2131428513;

    /**
     * The 47 spell_jp names fill the 47 consecutive values 2131428516 to 2131428562, but in text
     * order. spell_jp10 = 2131428518 follows spell_jp1 = 2131428517, and spell_jp2 = 2131428528
     * appears only after spell_jp19. So spell_jp0 + N equals spell_jpN only for N of 0 and 1, and
     * any other index must be mapped by name.
     */
    public static final int spell_jp0 = 2131428516;

    public static final int spell_jp1 = 2131428517;

    public static final int spell_jp10 = 2131428518;

    public static final int spell_jp11 = 2131428519;

    public static final int spell_jp12 = 2131428520;

    public static final int spell_jp13 = 2131428521;

    public static final int spell_jp14 = 2131428522;

    public static final int spell_jp15 = 2131428523;

    public static final int spell_jp16 = 2131428524;

    public static final int spell_jp17 = 2131428525;

    public static final int spell_jp18 = 2131428526;

    public static final int spell_jp19 = 2131428527;

    public static final int spell_jp2 = 2131428528;

    public static final int spell_jp20 = 2131428529;

    public static final int spell_jp21 = 2131428530;

    public static final int spell_jp22 = 2131428531;

    public static final int spell_jp23 = 2131428532;

    public static final int spell_jp24 = 2131428533;

    public static final int spell_jp25 = 2131428534;

    public static final int spell_jp26 = 2131428535;

    public static final int spell_jp27 = 2131428536;

    public static final int spell_jp28 = 2131428537;

    public static final int spell_jp29 = 2131428538;

    public static final int spell_jp3 = 2131428539;

    public static final int spell_jp30 = 2131428540;

    public static final int spell_jp31 = 2131428541;

    public static final int spell_jp32 = 2131428542;

    public static final int spell_jp33 = 2131428543;

    public static final int spell_jp34 = 2131428544;

    public static final int spell_jp35 = 2131428545;

    public static final int spell_jp36 = 2131428546;

    public static final int spell_jp37 = 2131428547;

    public static final int spell_jp38 = 2131428548;

    public static final int spell_jp39 = 2131428549;

    public static final int spell_jp4 = 2131428550;

    public static final int spell_jp40 = 2131428551;

    public static final int spell_jp41 = 2131428552;

    public static final int spell_jp42 = 2131428553;

    public static final int spell_jp43 = 2131428554;

    public static final int spell_jp44 = 2131428555;

    public static final int spell_jp45 = 2131428556;

    public static final int spell_jp46 = 2131428557;

    public static final int spell_jp5 = 2131428558;

    public static final int spell_jp6 = 2131428559;

    public static final int spell_jp7 = 2131428560;

    public static final int spell_jp8 = 2131428561;

    public static final int spell_jp9 = 2131428562;

    public static final int split_line = 2131428566;

    public static final int start_record = 2131428579;

    public static final int state = 2131428580;

    public static final int stepvol = 2131428585;

    public static final int stop_record = 2131428587;

    public static final int strock_rv = 2131428589;

    public static final int sung_ll = 2131428592;

    public static final int sung_song_list = 2131428593;

    public static final int sysll = 2131428596;

    public static final int sysll2 = 2131428597;

    public static final int system_setting = 2131428598;

    public static final int t9_rv = 2131428599;

    public static final int tablayout_text = 2131428601;

    public static final int tag_adapter = 2131428606;

    public static final int tag_query = 2131428610;

    public static final int text = 2131428621;

    public static final int text2 = 2131428622;

    public static final int three_rb = 2131428638;

    public static final int time = 2131428640;

    public static final int time_text = 2131428641;

    /**
     * The title, title1, title2, titleP, titleU and title_bar values follow the order digits, then
     * capitals, then '_'. They run 2131428642, 2131428643, 2131428644, 2131428646, 2131428647 and
     * 2131428649.
     */
    public static final int title = 2131428642;

    public static final int title1 = 2131428643;

    public static final int title2 = 2131428644;

    public static final int titleP = 2131428646;

    public static final int titleU = 2131428647;

    public static final int title_bar = 2131428649;

    public static final int title_container = 2131428650;

    public static final int title_path = 2131428652;

    public static final int title_text = 2131428654;

    public static final int toKaraoke = 2131428655;

    public static final int toTv = 2131428656;

    public static final int toneNormal = 2131428658;

    public static final int topBar = 2131428660;

    public static final int top_app = 2131428662;

    public static final int top_buffer = 2131428663;

    public static final int top_download = 2131428664;

    public static final int top_language = 2131428665;

    public static final int top_mobile = 2131428666;

    public static final int top_public = 2131428667;

    public static final int top_search = 2131428668;

    public static final int top_set = 2131428669;

    public static final int top_shutdown = 2131428670;

    public static final int top_song = 2131428671;

    public static final int top_usb = 2131428672;

    public static final int top_wifi = 2131428673;

    public static final int total = 2131428674;

    public static final int total_time = 2131428675;

    public static final int tvHidden = 2131428687;

    public static final int tvPress = 2131428688;

    public static final int tvTotalPress = 2131428689;

    public static final int tvVolume = 2131428690;

    public static final int tv_buffer_speed = 2131428691;

    public static final int tv_tip = 2131428692;

    public static final int tv_tip_1 = 2131428693;

    public static final int tv_tip_2 = 2131428694;

    public static final int tv_vip = 2131428695;

    public static final int two_rb = 2131428696;

    public static final int txt = 2131428697;

    /**
     * txt_0 through txt_4 take 2131428698 to 2131428702, so txt_0 + N gives txt_N for N from 0 to
     * 4. txt_str = 2131428703 follows but is not part of the numbered run.
     */
    public static final int txt_0 = 2131428698;

    public static final int txt_1 = 2131428699;

    public static final int txt_2 = 2131428700;

    public static final int txt_3 = 2131428701;

    public static final int txt_4 = 2131428702;

    public static final int txt_str = 2131428703;

    /**
     * The six usb_ names sit in alphabetical order at 2131428708 to 2131428713, from usb_baudrate
     * to usb_stopbits. The position of a value says nothing about the order of serial settings it
     * might be paired with.
     */
    public static final int usb_baudrate = 2131428708;

    public static final int usb_com = 2131428709;

    public static final int usb_databits = 2131428710;

    public static final int usb_parity = 2131428711;

    public static final int usb_protocol = 2131428712;

    public static final int usb_stopbits = 2131428713;

    public static final int val = 2131428720;

    public static final int videoRootView = 2131428722;

    public static final int videoView = 2131428723;

    public static final int video_surface = 2131428725;

    public static final int video_text = 2131428727;

    public static final int video_view = 2131428728;

    public static final int view = 2131428729;

    public static final int viewPager = 2131428730;

    public static final int viewRoot = 2131428731;

    public static final int vocalCut = 2131428740;

    /**
     * vol1 through vol4 take 2131428741 to 2131428744. vol_add = 2131428745 follows because '_'
     * sorts after the digits.
     */
    public static final int vol1 = 2131428741;

    public static final int vol2 = 2131428742;

    public static final int vol3 = 2131428743;

    public static final int vol4 = 2131428744;

    public static final int vol_add = 2131428745;

    public static final int vol_container = 2131428746;

    public static final int vol_down = 2131428747;

    public static final int vol_ll = 2131428748;

    public static final int vol_ll_max = 2131428749;

    public static final int vol_optimal = 2131428750;

    public static final int vol_optimal_max = 2131428751;

    public static final int vol_title = 2131428752;

    public static final int vol_val = 2131428753;

    public static final int wifi = 2131428756;

    public static final int wifiConnected = 2131428757;

    public static final int wifiImg = 2131428758;

    public static final int wifiName = 2131428759;

    public static final int wifiNearTxt = 2131428760;

    public static final int wifiTip = 2131428761;

    public static final int word_count = 2131428764;

    /**
     * yd0 = 2131428770, yd1 = 2131428771 and yd10 = 2131428772 come first, and yd2 through yd9
     * follow at 2131428773 to 2131428780. So yd0 + N equals ydN only for N of 0 and 1.
     */
    public static final int yd0 = 2131428770;

    public static final int yd1 = 2131428771;

    public static final int yd10 = 2131428772;

    public static final int yd2 = 2131428773;

    public static final int yd3 = 2131428774;

    public static final int yd4 = 2131428775;

    public static final int yd5 = 2131428776;

    public static final int yd6 = 2131428777;

    public static final int yd7 = 2131428778;

    public static final int yd8 = 2131428779;

    public static final int yd9 = 2131428780;

    /**
     * zKBox, zKBox2, zKBox3 and zKBoxLight (2131428781 to 2131428784) use a capital K and precede
     * zkBoxll = 2131428786. Names differing only in letter case are distinct fields with distinct
     * values.
     */
    public static final int zKBox = 2131428781;

    public static final int zKBox2 = 2131428782;

    public static final int zKBox3 = 2131428783;

    public static final int zKBoxLight = 2131428784;

    public static final int zkBoxll = 2131428786;

    public static final int zkBoxll2 = 2131428787;

    /**
     * zy201 through zy208 take 2131428789 to 2131428796, then zy210, zy211, zy212 and zy214 take
     * 2131428797 to 2131428800. The suffixes skip numbers while the values stay consecutive, so
     * zy201 + 9 gives zy211 (2131428798), not zy210.
     */
    public static final int zy201 = 2131428789;

    public static final int zy202 = 2131428790;

    public static final int zy203 = 2131428791;

    public static final int zy204 = 2131428792;

    public static final int zy205 = 2131428793;

    public static final int zy206 = 2131428794;

    public static final int zy207 = 2131428795;

    public static final int zy208 = 2131428796;

    public static final int zy210 = 2131428797;

    public static final int zy211 = 2131428798;

    public static final int zy212 = 2131428799;

    /**
     * zy214 = 2131428800 is the highest value here. Every field lies between 2131427333 and
     * 2131428800.
     */
    public static final int zy214 = 2131428800;
}

package com.ixnenex.vod;

public final class R {
    public static final class fraction {
        public static final int lb_focus_zoom_factor_large = 0x7f0a0002;
        public static final int lb_focus_zoom_factor_medium = 0x7f0a0003;
        public static final int lb_focus_zoom_factor_small = 0x7f0a0004;
        public static final int lb_focus_zoom_factor_xsmall = 0x7f0a0005;
        public static final int lb_focus_zoom_factor_xxsmall = 0x7f0a0006;
        public static final int lb_focus_zoom_factor_xxxsmall = 0x7f0a0007;

        private fraction() {
        }
    }

    public static final class layout {
        public static final int activity_home = 0x7f0e001c;
        public static final int activity_home_dj = 0x7f0e001d;
        public static final int activity_initial = 0x7f0e001e;
        public static final int activity_play_new = 0x7f0e0020;
        public static final int activity_test = 0x7f0e0021;
        public static final int dialog_add_success = 0x7f0e0035;
        public static final int dialog_app = 0x7f0e0036;
        public static final int dialog_clicked_song = 0x7f0e0037;
        public static final int dialog_confrim_addsong = 0x7f0e0038;
        public static final int dialog_download = 0x7f0e0039;
        public static final int dialog_face = 0x7f0e003a;
        public static final int dialog_keycode = 0x7f0e003f;
        public static final int dialog_keycode_get = 0x7f0e0040;
        public static final int dialog_language = 0x7f0e0041;
        public static final int dialog_light = 0x7f0e0042;
        public static final int dialog_load = 0x7f0e0043;
        public static final int dialog_menu = 0x7f0e0045;
        public static final int dialog_message = 0x7f0e0046;
        public static final int dialog_mp3qrcode = 0x7f0e0047;
        public static final int dialog_public_song = 0x7f0e0048;
        public static final int dialog_qrcode = 0x7f0e0049;
        public static final int dialog_qrcode_app = 0x7f0e004a;
        public static final int dialog_record = 0x7f0e004b;
        public static final int dialog_select_song_pr = 0x7f0e004c;
        public static final int dialog_select_tv = 0x7f0e004d;
        public static final int dialog_serial = 0x7f0e004e;
        public static final int dialog_setting_pwd = 0x7f0e004f;
        public static final int dialog_sys = 0x7f0e0050;
        public static final int dialog_sys_key = 0x7f0e0051;
        public static final int dialog_tip_top = 0x7f0e0052;
        public static final int dialog_tone = 0x7f0e0053;
        public static final int dialog_tone_k200 = 0x7f0e0054;
        public static final int dialog_tone_max = 0x7f0e0055;
        public static final int dialog_tone_old = 0x7f0e0056;
        public static final int dialog_tv_input = 0x7f0e0057;
        public static final int dialog_usb_song = 0x7f0e0058;
        public static final int dialog_user_pwd = 0x7f0e0059;
        public static final int dialog_user_pwd_old = 0x7f0e005a;
        public static final int dialog_video = 0x7f0e005b;
        public static final int dialog_vip_czm_layout = 0x7f0e005c;
        public static final int dialog_wifi = 0x7f0e005d;
        public static final int fragment_add_song = 0x7f0e0068;
        public static final int fragment_add_song_o = 0x7f0e0069;
        public static final int fragment_add_song_o_old = 0x7f0e006a;
        public static final int fragment_add_song_ok = 0x7f0e006b;
        public static final int fragment_newsong_type = 0x7f0e006c;
        public static final int fragment_singer_name = 0x7f0e006d;
        public static final int fragment_singer_name_dj = 0x7f0e006e;
        public static final int fragment_singer_name_tv = 0x7f0e006f;
        public static final int fragment_song_name = 0x7f0e0070;
        public static final int fragment_song_name_dj = 0x7f0e0071;
        public static final int fragment_song_name_tv = 0x7f0e0072;
        public static final int fragment_song_type = 0x7f0e0073;
        public static final int fragment_song_type_old = 0x7f0e0074;
        public static final int fragment_song_yb = 0x7f0e0075;
        public static final int fragment_variety_type = 0x7f0e0076;
        public static final int fragment_variety_type_old = 0x7f0e0077;
        public static final int grid_list_item = 0x7f0e0078;
        public static final int include_spell_jp = 0x7f0e0079;
        public static final int item_app = 0x7f0e007b;
        public static final int item_banner = 0x7f0e007c;
        public static final int item_banner_btn = 0x7f0e007d;
        public static final int item_click_song_list = 0x7f0e007e;
        public static final int item_download = 0x7f0e007f;
        public static final int item_face_atmosphere = 0x7f0e0080;
        public static final int item_language = 0x7f0e0083;
        public static final int item_letter_9 = 0x7f0e0084;
        public static final int item_letter_9_select = 0x7f0e0085;
        public static final int item_newsong_horizontal = 0x7f0e0086;
        public static final int item_num = 0x7f0e0087;
        public static final int item_public_song_list = 0x7f0e0088;
        public static final int item_record_song_list = 0x7f0e0089;
        public static final int item_select_song_list = 0x7f0e008a;
        public static final int item_shoupin = 0x7f0e008b;
        public static final int item_singer = 0x7f0e008c;
        public static final int item_song = 0x7f0e008d;
        public static final int item_song_dj = 0x7f0e008e;
        public static final int item_song_old = 0x7f0e008f;
        public static final int item_songtype_1 = 0x7f0e0090;
        public static final int item_string = 0x7f0e0091;
        public static final int item_strock = 0x7f0e0092;
        public static final int item_sung_song_list = 0x7f0e0093;
        public static final int item_text = 0x7f0e0094;
        public static final int item_usb_song_list = 0x7f0e0095;
        public static final int item_vol = 0x7f0e0096;
        public static final int item_wifi = 0x7f0e0097;
        public static final int layout_auto_scroll_banner = 0x7f0e009a;
        public static final int layout_auto_scroll_banner_btn = 0x7f0e009b;
        public static final int layout_mini_video_view = 0x7f0e009c;
        public static final int layout_mini_video_view_dj = 0x7f0e009d;
        public static final int layout_preview_video_view = 0x7f0e009e;
        public static final int layout_tone_common = 0x7f0e00a0;
        public static final int layout_tone_dsp = 0x7f0e00a1;
        public static final int layout_tone_k200 = 0x7f0e00a2;
        public static final int layout_video_bottom_menu = 0x7f0e00a3;
        public static final int layout_video_bottom_menu_dj = 0x7f0e00a4;
        public static final int oldfragment_song_name = 0x7f0e0121;
        public static final int page_song_list = 0x7f0e0122;
        public static final int pager_navigator_layout = 0x7f0e0123;
        public static final int pager_navigator_layout_no_scroll = 0x7f0e0124;
        public static final int select_num_item = 0x7f0e0128;
        public static final int singer_page_item = 0x7f0e0129;
        public static final int song_page_view = 0x7f0e012a;
        public static final int toast_custom_view = 0x7f0e013a;
        public static final int video_presentation = 0x7f0e013f;
        public static final int video_presentation_dj = 0x7f0e0140;
        public static final int view_bottom_bar = 0x7f0e0142;
        public static final int view_input = 0x7f0e0143;
        public static final int view_page = 0x7f0e0144;
        public static final int view_page_no_seekbar = 0x7f0e0145;
        public static final int view_tablayout_item = 0x7f0e0146;
        public static final int yb_item = 0x7f0e0147;

        private layout() {
        }
    }

    public static final class raw {
        public static final int beauty = 0x7f110000;

        private raw() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f130008;
        public static final int CustomBottomSheetStyle = 0x7f1300e6;
        public static final int CustomSeekbarStyle = 0x7f1300e7;
        public static final int CustomSeekbarStyle2 = 0x7f1300e8;
        public static final int Dialog_Fullscreen = 0x7f1300e9;
        public static final int MyDialog = 0x7f130115;
        public static final int dialogAnim = 0x7f130366;
        public static final int dialog_fragment_style = 0x7f130367;
        public static final int vertical_style = 0x7f130368;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AutoScrollBanner = {
                0x7f04004d, 0x7f040257, 0x7f040258, 0x7f0403de
        };
        public static final int AutoScrollBanner_autoScroll = 0x0000;
        public static final int AutoScrollBanner_indicatorSize = 0x0001;
        public static final int AutoScrollBanner_indicatorSpacing = 0x0002;
        public static final int AutoScrollBanner_scrollDelay = 0x0003;
        public static final int[] ChangeTextViewSpace = {
                0x7f0404db, 0x7f0404dc
        };
        public static final int ChangeTextViewSpace_tv_space = 0x0000;
        public static final int ChangeTextViewSpace_tv_text = 0x0001;
        public static final int[] CheckButton = {
                0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009
        };
        public static final int CheckButton_BigHeight = 0x0000;
        public static final int CheckButton_BigImage = 0x0001;
        public static final int CheckButton_BigTextSize = 0x0002;
        public static final int CheckButton_BigWidth = 0x0003;
        public static final int[] CircleProgressBar = {
                0x7f04003c, 0x7f040250, 0x7f0402d7, 0x7f0403a6, 0x7f040404, 0x7f040487, 0x7f040488
        };
        public static final int CircleProgressBar_animDuration = 0x0000;
        public static final int CircleProgressBar_inCircleColor = 0x0001;
        public static final int CircleProgressBar_lineWidth = 0x0002;
        public static final int CircleProgressBar_progressColor = 0x0003;
        public static final int CircleProgressBar_showText = 0x0004;
        public static final int CircleProgressBar_textBold = 0x0005;
        public static final int CircleProgressBar_textColor = 0x0006;
        public static final int[] CircleView = {
                0x7f040263
        };
        public static final int CircleView_isTV = 0x0000;
        public static final int[] CustomTablayout = {
                0x7f04035f
        };
        public static final int CustomTablayout_padding = 0x0000;
        public static final int[] GradientTextView = {
                0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3
        };
        public static final int GradientTextView_gradient_angle = 0x0000;
        public static final int GradientTextView_gradient_centerColor = 0x0001;
        public static final int GradientTextView_gradient_endColor = 0x0002;
        public static final int GradientTextView_gradient_rtl_angle = 0x0003;
        public static final int GradientTextView_gradient_startColor = 0x0004;
        public static final int GradientTextView_gradient_stroke_angle = 0x0005;
        public static final int GradientTextView_gradient_stroke_centerColor = 0x0006;
        public static final int GradientTextView_gradient_stroke_endColor = 0x0007;
        public static final int GradientTextView_gradient_stroke_rtl_angle = 0x0008;
        public static final int GradientTextView_gradient_stroke_startColor = 0x0009;
        public static final int GradientTextView_gradient_stroke_strokeWidth = 0x000a;
        public static final int GradientTextView_gradient_stroke_textColor = 0x000b;
        public static final int[] GridRadioGroup = {
                0x7f040232, 0x7f040345, 0x7f0404e7
        };
        public static final int GridRadioGroup_horizontalSpacing = 0x0000;
        public static final int GridRadioGroup_numColumns = 0x0001;
        public static final int GridRadioGroup_verticalSpacing = 0x0002;
        public static final int[] InputView = {
                0x7f040262
        };
        public static final int InputView_isSearch = 0x0000;
        public static final int[] MarqueeTextSurfaceView = {
                0x7f040337, 0x7f040338, 0x7f040339, 0x7f04033a
        };
        public static final int MarqueeTextSurfaceView_mtsf_fontSize = 0x0000;
        public static final int MarqueeTextSurfaceView_mtsf_height = 0x0001;
        public static final int MarqueeTextSurfaceView_mtsf_text = 0x0002;
        public static final int MarqueeTextSurfaceView_mtsf_textcolor = 0x0003;
        public static final int[] MyAF = {
                0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005
        };
        public static final int MyAF_AFCount = 0x0000;
        public static final int MyAF_AFDownColor = 0x0001;
        public static final int MyAF_AFOffset = 0x0002;
        public static final int MyAF_AFSpeed = 0x0003;
        public static final int MyAF_AFTopColor = 0x0004;
        public static final int MyAF_AFisAdd = 0x0005;
        public static final int[] ScaleButton = {
                0x7f040078, 0x7f040237, 0x7f040239, 0x7f04023e, 0x7f040261, 0x7f0403d9, 0x7f0403ee
        };
        public static final int ScaleButton_borderDrawable = 0x0000;
        public static final int ScaleButton_iconHeight = 0x0001;
        public static final int ScaleButton_iconRatioType = 0x0002;
        public static final int ScaleButton_iconWidth = 0x0003;
        public static final int ScaleButton_isScale = 0x0004;
        public static final int ScaleButton_scaleMode = 0x0005;
        public static final int ScaleButton_selectText = 0x0006;
        public static final int[] ScaleContainer = {
                0x7f0403da
        };
        public static final int ScaleContainer_scale_mode = 0x0000;
        public static final int[] ScaleTextView = {
                0x7f04024e, 0x7f04024f, 0x7f0403b3
        };
        public static final int ScaleTextView_imgHeight = 0x0000;
        public static final int ScaleTextView_imgWidth = 0x0001;
        public static final int ScaleTextView_ratioType = 0x0002;
        public static final int[] ShadowLayout = {
                0x7f040075, 0x7f040077, 0x7f04021a, 0x7f0403f6, 0x7f0403f7, 0x7f04050b, 0x7f04050c
        };
        public static final int ShadowLayout_bgColor = 0x0000;
        public static final int ShadowLayout_blurRadius = 0x0001;
        public static final int ShadowLayout_hasEffect = 0x0002;
        public static final int ShadowLayout_shadowColor = 0x0003;
        public static final int ShadowLayout_shadowRadius = 0x0004;
        public static final int ShadowLayout_xOffset = 0x0005;
        public static final int ShadowLayout_yOffset = 0x0006;
        public static final int[] VerticalProgressDialog = {
                0x7f0403a7
        };
        public static final int VerticalProgressDialog_progress_type = 0x0000;
        public static final int[] VolView = {
                0x7f0404ef, 0x7f0404f0, 0x7f0404f1, 0x7f0404f2, 0x7f0404f3, 0x7f0404f4, 0x7f0404f5, 0x7f0404f6, 0x7f0404f7, 0x7f0404f8
        };
        public static final int VolView_volBtnL = 0x0000;
        public static final int VolView_volBtnR = 0x0001;
        public static final int VolView_volInitialValue = 0x0002;
        public static final int VolView_volTitleText = 0x0003;
        public static final int VolView_volTitleTextColor = 0x0004;
        public static final int VolView_volTitleTextSize = 0x0005;
        public static final int VolView_volTitleTextStyle = 0x0006;
        public static final int VolView_volValTextColor = 0x0007;
        public static final int VolView_volValTextSize = 0x0008;
        public static final int VolView_volValTextStyle = 0x0009;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f160009;
        public static final int provider_paths = 0x7f16000a;

        private xml() {
        }
    }
}

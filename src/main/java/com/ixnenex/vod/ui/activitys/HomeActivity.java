/*
 * Runs the main song-request screen: it lays out the home controls, hosts the song-browsing
 * fragments, and drives playback through a shared VideoPlayViewBase. That player is mirrored onto
 * a presentation: a secondary display in the DJ layout, or a view-based presentation in the TV
 * layout. Playback flows from the requested list in SongControl, or a random public filler song,
 * through prepareSong and playSong; playSong resolves a path on a background thread and hands it
 * to the UI thread. Player state comes back through playState and is echoed to the checkboxes and
 * the presentation, while buttons, EventBus events and remote codes converge on onClick,
 * dispatchControl or sendSerialCommand. A periodic tick, started once after the first layout,
 * restarts playback when idle, updates the recording timer and returns to the song page in full
 * screen after a stretch with no input; shutdown paths end in releaseAndExit, which terminates the
 * process.
 */
package com.ixnenex.vod.ui.activitys;

import android.app.ActivityManager;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.util.MergedStateRunnable;
import androidx.media3.exoplayer.Outlined;

import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.FragmentUtils;
import com.ixlatro.utilcode.UtilHandler;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseActivity;
import com.ixnenex.vod.base.DelayedDispatchTask;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.DialogManager;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.LanguageBean;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.EnentCallBack;
import com.ixnenex.vod.httpclient.OkHttpBase;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.ViewHttpCallBack;
import com.ixnenex.vod.httpserver.WEBTools;
import com.ixnenex.vod.serialTools.base.SerialTools;
import com.ixnenex.vod.ui.fragments.AddSongFragment;
import com.ixnenex.vod.ui.fragments.DjSongNameFragment;
import com.ixnenex.vod.ui.fragments.TvSongNameFragment;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.InitDataUtils;
import com.ixnenex.vod.utils.KeyUtils;
import com.ixnenex.vod.utils.KeyboardDetector;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.video.PlayStateListener;
import com.ixnenex.vod.video.VideoEventType;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewBase;
import com.ixnenex.vod.video.VideoPresentation;
import com.ixnenex.vod.video.VideoPresentationBase;
import com.ixnenex.vod.video.VideoPresentationDj;
import com.ixnenex.vod.video.VideoPresentationVolumeKeyListener;
import com.ixnenex.vod.video.VideoTvState;
import com.ixnenex.vod.widget.GradientTextView;
import com.ixnenex.vod.widget.MarqueeTextView;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.ScaleCheckBtn;
import com.ixnenex.vod.widget.ScaleContainer;
import com.ixnenex.vod.widget.ScaleImageView;
import com.ixnenex.vod.widget.SlidingPageView.InitSlidingView;
import com.ixnenex.vod.widget.TwoTimeMarqueeTextSurfaceView;
import com.ixnenex.vod.widget.custombanner.AutoScrollBanner;
import com.ixnenex.vod.widget.dialog.ClickedSongDialog;
import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;
import com.ixnenex.vod.widget.dialog.DownLoadDialog;
import com.ixnenex.vod.widget.dialog.FaceDialog;
import com.ixnenex.vod.widget.dialog.InputSettingPwdDialog;
import com.ixnenex.vod.widget.dialog.LanguageDialog;
import com.ixnenex.vod.widget.dialog.QrcodeDialog;
import com.ixnenex.vod.widget.dialog.RecordDialog;
import com.ixnenex.vod.widget.dialog.SelectTvInputDialog;
import com.ixnenex.vod.widget.dialog.SystemDialog;
import com.ixnenex.vod.widget.dialog.UsbSongDialog;
import com.ixnenex.vod.widget.dialog.VipCzmDialog;
import com.ixnenex.vod.widget.dialog.WifiDialog;
import com.ixnenex.vod.widget.tone.ToneDialog;
import com.peepsky.softwarelibs.SoftWareManage;

import util.IdGenerator;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity
        implements ViewHttpCallBack, View.OnClickListener, EnentCallBack, PlayStateListener {

    public static final int ZERO = 0;

    // ================== 业务主线程生命周期 ==================

    @Override
    public final int getLayoutResId() {
        // Constant.isTv picks the TV layout, otherwise the DJ layout; the same flag later decides
        // between the view-based presentation and the secondary-display presentation, so layout
        // and presentation always follow one another.
        return Constant.isTv ? R.layout.activity_home : R.layout.activity_home_dj;
    }

    @Override
    public final void initData() {
        // DialogManager must be initialised with this activity's fragment manager before
        // getInstance is used; most later dialog calls in this class go through the instance kept
        // in dialogManager.
        DialogManager.init(getSupportFragmentManager());
        dialogManager = DialogManager.getInstance();

        // Registers this activity as the HTTP callback target. The embedded web server is started
        // only when a QR code URL is known, the same condition onClick uses to decide whether the
        // QR dialog can be shown.
        OkHttpTools.getInstance().setListener(this);
        if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
            WEBTools.getInstance().initWeb(this);
            WEBTools.getInstance().startWeb();
        }

        if (Constant.mSysDataBean != null) {
            // Each lock flag is true only when its config field is exactly 1; any other value
            // leaves the flag false.
            boolean disableVolume = Constant.mSysDataBean.lockYC == 1;
            boolean disableMusic = Constant.mSysDataBean.lockVol == 1;

            // A zero or negative configured volume falls back to 60, so LogoVol = 0 gives 60 while
            // LogoVol = 45 is kept; the song volume follows the same rule.
            int logoVol = Constant.mSysDataBean.LogoVol <= 0 ? 60 : Constant.mSysDataBean.LogoVol;
            int songVol = Constant.mSysDataBean.SongVol <= 0 ? 60 : Constant.mSysDataBean.SongVol;

            // 设置系统最大音量
            int maxVolume = Constant.mSysDataBean.maxctrlvol;
            // The system maximum volume is changed only when maxctrlvol is positive; zero keeps
            // the device setting.
            if (maxVolume > 0) {
                SystemInfoUtils.setSystemMaxVolume(this, maxVolume);
            }

            int sysVol = Constant.mSysDataBean.SysVol;
            int RoomVolStep = Constant.mSysDataBean.RoomVolStep;
            // A positive RoomVolStep replaces the static VideoPlayView.volumeStep, which is shared
            // by every play view, not just this one.
            if (RoomVolStep > 0) {
                VideoPlayView.volumeStep = RoomVolStep;
            }

            // Volumes and both lock flags are handed to the play view together; this runs only
            // when the config bean exists, so without config the play view keeps its own settings.
            videoPlayView.setPlayOptions(songVol, logoVol, disableVolume, disableMusic);

            // osdText is appended to the marquee by updateSongText; it is reset to an empty string
            // rather than left null, since concatenating null would print the word null.
            if (!TextUtils.isEmpty(Constant.mSysDataBean.osd)) {
                osdText = Constant.mSysDataBean.osd;
            } else {
                osdText = "";
            }
        }

        if (Constant.mSysDataBean != null) {
            // Three serial outputs are configured from zKBox, zKBox2 and zKBox3. The listener
            // below is set even without config, so SerialTools can always report state through
            // playState.
            SerialTools.getInstance().setSerial(Constant.mSysDataBean.zKBox);
            SerialTools.getInstance().setSerialUsb(Constant.mSysDataBean.zKBox2);
            SerialTools.getInstance().setSerialUsb2(Constant.mSysDataBean.zKBox3);
        }
        SerialTools.getInstance().setPlayStateListener(this);
        // For a box configured as "dsp" the default settings are sent at start-up, the same call
        // the "def" serial command makes.
        if (Constant.mSysDataBean != null && !TextUtils.isEmpty(Constant.mSysDataBean.zKBox)
                && Constant.mSysDataBean.zKBox.equals("dsp")) {
            SerialTools.getInstance().setDef();
        }

        // Initial focus goes to the language button for key navigation, and the song-request page
        // is put up as the first fragment.
        languageButton.requestFocus();
        showAddSongPage();

        videoPlayView.setPlayStateListener(this);
        // Everything that needs the play view's measured position and size runs in this global
        // layout callback, because before the first layout getLeft, getWidth and the layout
        // margins are not final. The listener removes itself further down, so this block runs once
        // per activity instance.
        videoPlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!Constant.isTv) {
                    // DJ layout: look for a secondary display and, if one exists, show the video
                    // there through VideoPresentationDj.
                    SoftWareManage.init(App.getInstance());
                    // 有副屏时在副屏上显示视频
                    try {
                        hasSecondDisplay = false;
                        Display[] displays = ((DisplayManager) getSystemService("display")).getDisplays();
                        if (displays.length > 1) {
                            Display display = null;
                            // Picks the first display whose id is not 0, the default display; if
                            // every id is 0 the second array entry is used. Example: ids [0, 2]
                            // select the display with id 2.
                            for (Display item : displays) {
                                if (item.getDisplayId() != 0) {
                                    display = item;
                                    break;
                                }
                            }
                            Display targetDisplay = display == null ? displays[1] : display;
                            VideoPresentationDj presentationDj = new VideoPresentationDj(HomeActivity.this, targetDisplay);
                            presentationDj.messageHandler = new UtilHandler(presentationDj, 4);
                            presentationDj.context = HomeActivity.this;
                            presentation = presentationDj;
                            presentationDj.show();
                            hasSecondDisplay = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasSecondDisplay = false;
                    }
                    // The second argument is the presentation's surface, mirrored from the main
                    // video view; it is passed only when the presentation was shown.
                    if (hasSecondDisplay) {
                        videoPlayView.setPlayViews(videoPlayView.getVideoView(),
                                ((VideoPresentationBase) presentation).getSurfaceView(), null);
                    } else {
                        videoPlayView.setPlayViews(videoPlayView.getVideoView(), null, null);
                    }
                } else {
                    // TV layout: the third play target is the container from the layout, and a
                    // VideoPresentation is built over the play view's own root view instead of a
                    // separate display.
                    videoPlayView.setPlayViews(videoPlayView.getVideoView(), null, tvPlayContainer);
                    VideoPlayViewBase playView = videoPlayView;
                    VideoPresentation presentation = new VideoPresentation();
                    presentation.menuShown = false;
                    presentation.messageHandler = new UtilHandler(presentation, 3);
                    presentation.context = HomeActivity.this;
                    View rootView = playView.getVideoRootView();
                    presentation.spareView = rootView;
                    presentation.playView = playView;
                    // Registration is guarded because EventBus throws when the same subscriber is
                    // registered twice.
                    if (!EventBus.getDefault().isRegistered(presentation)) {
                        EventBus.getDefault().register(presentation);
                    }
                    // These lookups bind every widget the presentation draws into; they must
                    // finish before setQrcodeMargin and before the presentation is stored in
                    // HomeActivity.presentation, where other methods pick it up.
                    presentation.extraImage = (ImageView) rootView.findViewById(R.id.logo);
                    presentation.surfaceView = (SurfaceView) rootView.findViewById(androidx.leanback.R.id.video_surface);
                    presentation.marqueeTextView = (TwoTimeMarqueeTextSurfaceView) rootView.findViewById(R.id.video_text);
                    presentation.backgroundImage = (ImageView) rootView.findViewById(R.id.face_img);
                    presentation.coverImage = (ImageView) rootView.findViewById(R.id.face_text);
                    presentation.tipView = rootView.findViewById(R.id.tv_tip);
                    presentation.recordPlayLayout = (RelativeLayout) playView.findViewById(R.id.recordPlayView);
                    presentation.recordPlayTitle = (TextView) playView.findViewById(R.id.record_title);
                    presentation.recordPlayName = (TextView) playView.findViewById(R.id.record_songname);
                    presentation.statusView = rootView.findViewById(R.id.playing_status);
                    presentation.statusIcon = (ImageView) rootView.findViewById(R.id.play_status_img);
                    presentation.statusText = (GradientTextView) rootView.findViewById(R.id.play_status_txt);
                    presentation.statusValueText = (GradientTextView) rootView.findViewById(R.id.play_status_vol);
                    presentation.muteView = rootView.findViewById(R.id.playing_mute);
                    presentation.pauseView = rootView.findViewById(R.id.playing_pause);
                    presentation.recordIndicator = rootView.findViewById(R.id.record_view);
                    presentation.recordTimerText = (TextView) rootView.findViewById(R.id.record_timer);
                    presentation.qrCodeLayout = (RelativeLayout) rootView.findViewById(R.id.qr_container);
                    presentation.qrCodeImage = (ImageView) rootView.findViewById(R.id.qr_code);
                    ((TextView) rootView.findViewById(R.id.concode)).setText(OkHttpTools.connCode);
                    presentation.bufferView = rootView.findViewById(R.id.top_buffer);
                    presentation.menuLayout = (LinearLayout) rootView.findViewById(R.id.bottom_container);
                    presentation.progressText = (TextView) rootView.findViewById(R.id.curr_time);
                    presentation.seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
                    presentation.endTimeText = (TextView) rootView.findViewById(R.id.total_time);
                    presentation.nextButton = (ScaleButton) rootView.findViewById(R.id.btn_next);
                    presentation.muteCheckBox = (ScaleCheckBtn) rootView.findViewById(R.id.btn_mute);
                    presentation.pauseCheckBox = (ScaleCheckBtn) rootView.findViewById(R.id.btn_play);
                    presentation.signalCheckBox = (ScaleCheckBtn) rootView.findViewById(R.id.btn_track);
                    rootView.findViewById(R.id.btn_volreduce).setOnClickListener(presentation);
                    rootView.findViewById(R.id.btn_voladd).setOnClickListener(presentation);
                    presentation.nextButton.setOnClickListener(presentation);
                    presentation.muteCheckBox.setOnClickListener(presentation);
                    presentation.pauseCheckBox.setOnClickListener(presentation);
                    presentation.signalCheckBox.setOnClickListener(presentation);
                    rootView.findViewById(R.id.btn_repeat).setOnClickListener(presentation);
                    rootView.findViewById(R.id.btn_close).setOnClickListener(presentation);
                    rootView.findViewById(R.id.btn_home).setOnClickListener(presentation);
                    // The seek bar range is 0 to 100; key presses on it are routed to the volume
                    // key listener rather than moving the bar by default.
                    presentation.seekBar.setMax(100);
                    presentation.seekBar.setOnKeyListener(new VideoPresentationVolumeKeyListener(presentation));
                    presentation.marqueeTextView.setOnStringFinishedListener(presentation);
                    // tvlogo.png is loaded from Constant.APP_DIR_ROOT with R.drawable.tvlogo as
                    // the fallback, the same helper initView uses for logo.png.
                    GlideUtils.getInstance().loadLocalPic(HomeActivity.this, "tvlogo.png", Constant.APP_DIR_ROOT,
                            presentation.extraImage, R.drawable.tvlogo, -1, 0);
                    presentation.setQrcodeMargin();
                    HomeActivity.this.presentation = presentation;
                }

                // In the DJ layout without a secondary display presentation is still null here, so
                // the play view receives null; other methods that touch presentation check for
                // null or require hasSecondDisplay or Constant.isTv first.
                videoPlayView.setPresentation((VideoPresentationBase) presentation);

                // The QR always-show setting is applied once here; event 105 can change it later
                // and writes it back to the config bean.
                boolean qrcodealwaysshow = Constant.mSysDataBean.qrcodealwaysshow == 1;
                if (presentation != null) {
                    ((VideoPresentationBase) presentation).setQRCodeShow(qrcodealwaysshow);
                }

                // The viewport takes the laid-out position and size, and the video rectangles add
                // the ConstraintLayout margins; both read values that are valid only after layout,
                // which is why they live in this callback.
                videoPlayView.setViewport(
                        videoPlayView.getLeft(),
                        videoPlayView.getTop(),
                        videoPlayView.getWidth(),
                        videoPlayView.getHeight());
                ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) videoPlayView
                        .getLayoutParams();
                videoPlayView.setVideoRects(
                        linearParams.leftMargin,
                        linearParams.topMargin,
                        linearParams.rightMargin,
                        linearParams.bottomMargin,
                        videoPlayView.getWidth(),
                        videoPlayView.getHeight());
                // The display size from Constant is passed alongside the rectangles, and the
                // playback menu starts hidden.
                videoPlayView.setScreenSize(Constant.DisplayWidth, Constant.DisplayHeight);
                videoPlayView.hideMenu();

                // The banner is enabled only when the language has banner entries and
                // Constant.isSkin is non-zero; in every other case it is hidden and bannerEnabled
                // stays false, which selects a random background below.
                if (!LanguageUtil.getInstance().mTvBannerMap.isEmpty()) {
                    if (Constant.isSkin != 0) {
                        bannerView.setBannerData(LanguageUtil.getInstance().getBannerMap());
                        bannerEnabled = true;
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
                if (!bannerEnabled) {
                    // An index of 4 or more from getRandom(4) falls back to 0, keeping it inside
                    // the four-entry array; onBackPressed repeats the same choice.
                    int index = SystemInfoUtils.getRandom(4);
                    if (index >= 4) {
                        index = 0;
                    }
                    int[] bgFlag = new int[] {
                            R.mipmap.ic_wg1, R.mipmap.ic_wg2, R.mipmap.ic_wg3, R.mipmap.ic_wg4
                    };
                    int bgResId = bgFlag[index];
                    backgroundView.setBackgroundResource(bgResId);
                }

                // Removing the listener stops this block from running on every later layout pass;
                // otherwise the presentation, the timer and the public-list entry would be created
                // again.
                videoPlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // logo.dat 存在时加入公共歌曲列表
                if (CacheKeyUtils.isFileExists(Constant.APP_DIR_LOGOSONG + "logo.dat")) {
                    SongInfo comSong = new SongInfo("99", "", "", "1", "0", 1, "logo.dat", "", 0, 0, 1, 0,
                            "", "", "", true);
                    SongControl.publiclist.add(comSong);
                }

                refreshLanguage();
                InitDataUtils.getDisk();
                // The timer starts only after the presentation and play views are set up, running
                // DelayedDispatchTask at once and then every 1000 ms; releaseAndExit cancels it.
                timer = new Timer();
                timer.schedule(new DelayedDispatchTask(HomeActivity.this, 0), 0L, 1000L);
            }
        });

        // Keyboard visibility is mirrored into Constant.isKeyboard; the detector is unregistered
        // in releaseAndExit.
        keyboardDetector = new KeyboardDetector();
        keyboardDetector.register(this, new KeyboardDetector.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                Constant.isKeyboard = keyboardVisible;
            }
        });

        // The remaining-days text is filled here and refreshed later by refreshUI and event 112.
        updateRemainDayText();
    }

    /**
     * 触摸事件分发，每次触摸屏幕重置无操作计数
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the idle counter that incrementDepth raises, so the automatic
        // full-screen switch only fires after a stretch with no input.
        Constant.FullCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    // 处理事件分发
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key presses reset the same idle counter. A key that KeyUtils matches as "home" is
        // consumed here and never reaches the views or the default handling.
        Constant.FullCount = 0;
        if (KeyUtils.getInstance().getKey(event, "home")) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void initView() {
        // All views are looked up by id; setListener and initData use these fields, so they must
        // be assigned before those methods run.
        tvPlayContainer = findViewById(R.id.ll_container);
        backgroundView = findViewById(R.id.home_background);
        logoImage = findViewById(R.id.iv_logo);
        videoPlayView = findViewById(R.id.videoPlayView);
        remainDayText = findViewById(R.id.tv_remain_day);
        vipContainer = findViewById(R.id.cl_vip);
        qrcodeButton = findViewById(R.id.tv_qrcode);
        shutdownImage = findViewById(R.id.iv_shutdown);
        wifiImage = findViewById(R.id.iv_wifi);
        downloadContainer = findViewById(R.id.cl_local_song);
        settingImage = findViewById(R.id.iv_setting);
        songNameButton = findViewById(R.id.tv_song_list);
        languageButton = findViewById(R.id.tv_language_select);
        exitButton = findViewById(R.id.tv_exit);
        usbSongButton = findViewById(R.id.tv_udisk_song);
        clickedSongContainer = findViewById(R.id.cl_selected_song);
        songCountText = findViewById(R.id.tv_selected_song_count);
        downloadCountText = findViewById(R.id.tv_local_song_count);
        homeButton = findViewById(R.id.tv_home);
        recordButton = findViewById(R.id.tv_record);
        faceButton = findViewById(R.id.bt_face);
        toneButton = findViewById(R.id.mbtn_tone);
        muteCheck = findViewById(R.id.cb_mic);
        volumeDownView = findViewById(R.id.iv_volume_add);
        volumeUpView = findViewById(R.id.iv_volume_sub);
        originalCheck = findViewById(R.id.cb_stop);
        tuneUpButton = findViewById(R.id.iv_tune_add);
        tuneDownButton = findViewById(R.id.iv_tune_sub);
        trackCheck = findViewById(R.id.cb_sound);
        fullScreenButton = findViewById(R.id.iv_full_screen);

        GlideUtils.getInstance().loadLocalPic(this, "logo.png", Constant.APP_DIR_ROOT, logoImage, R.mipmap.logo, -1, 0);

        bannerView = findViewById(R.id.auto_banner_view);
        // Banner clicks are wired only when Constant.isSkin is non-zero, the same condition that
        // enables the banner in initData.
        if (Constant.isSkin != 0) {
            bannerView.setOnBannerClickListener(new AutoScrollBanner.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    List<BanSongCfgBean> data = LanguageUtil.getInstance().getBannerMap();
                    // The position is checked against the current banner list, which refreshUI can
                    // replace; entries without a listFile do nothing. A valid entry opens that
                    // banner's song list through event 101, which handleEvent shows.
                    if (data != null && !data.isEmpty()) {
                        if (position < data.size()) {
                            BanSongCfgBean banSongCfgBean = data.get(position);
                            String listFile = banSongCfgBean.listFile;
                            if (!TextUtils.isEmpty(listFile)) {
                                // 跳转到该banner对应的歌曲列表
                                if (Constant.isTv) {
                                    EventBus.getDefault().post(
                                            new EnentBean<>(101,
                                                    TvSongNameFragment.newInstance(11, -1, position, listFile)));
                                } else {
                                    EventBus.getDefault().post(
                                            new EnentBean<>(101,
                                                    DjSongNameFragment.newInstance(11, -1, position, listFile)));
                                }
                            }
                        }
                    }
                }
            });
        }

        // The downloaded-songs entry is shown only in online mode (Constant.isOline == 1); in that
        // mode handleEvent also keeps its count updated.
        if (Constant.isOline != 1) {
            downloadContainer.setVisibility(View.GONE);
        }
        InitSlidingView initSlidingView = new InitSlidingView();
        // 初始化公用歌曲Layout
        initSlidingView.initCommonSongLayout(this);
        // 初始化公用歌手Layout
        initSlidingView.initCommonSingerLayout(this);
    }

    @Override
    public final void setListener() {
        // Every control is routed to onClick, which switches on the view id; a view added here
        // needs a matching case there or its click is ignored.
        clickedSongContainer.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        toneButton.setOnClickListener(this);
        muteCheck.setOnClickListener(this);
        volumeDownView.setOnClickListener(this);
        volumeUpView.setOnClickListener(this);
        originalCheck.setOnClickListener(this);
        tuneUpButton.setOnClickListener(this);
        tuneDownButton.setOnClickListener(this);
        trackCheck.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        shutdownImage.setOnClickListener(this);
        wifiImage.setOnClickListener(this);
        downloadContainer.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        songNameButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        usbSongButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        vipContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:// 主页
                showAddSongPage();
                break;
            case R.id.tv_record:// 录音
                // 录音界面
                dialogManager.show(RecordDialog.class, "RecordDialog");
                break;
            case R.id.bt_face: // 人脸识别
                //人脸识别
                dialogManager.show(FaceDialog.class, "FaceDialog");
                break;
            case R.id.mbtn_tone: // 调节音效，调音设置
                //调节音效
                ToneDialog toneDialog = dialogManager.getOrCreate(ToneDialog.class);
                if (!TextUtils.isEmpty(Constant.mSysDataBean.zKBox)) {
                    if (Constant.mSysDataBean.zKBox.equals("k200")) {
                        toneDialog.setType(1);
                    } else if (Constant.mSysDataBean.zKBox.equals("dsp")) {
                        toneDialog.setType(2);
                    }
                }
                dialogManager.showConfigured(toneDialog, "ToneDialog");
                break;
            case R.id.iv_volume_add: // 音量-
                // Button-to-control mapping: 2 lowers and 1 raises the volume, 8 toggles pause, 9
                // replays, 7 switches the vocal track and 11 toggles mute, all through
                // dispatchControl.
                dispatchControl(2);
                break;
            case R.id.iv_volume_sub: // 音量+
                dispatchControl(1);
                break;
            case R.id.cb_stop: // 暂停/播放
                dispatchControl(8);
                break;
            case R.id.iv_tune_add: // 下一首，一秒内只响应一次
                // Next-song clicks are debounced: lastClickTime is updated only when a click is
                // accepted, so clicks at 0, 800 and 1001 ms trigger at 0 and 1001, and one at
                // exactly 1000 ms would be ignored.
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime > 1000L) {
                    dispatchControl(10);
                    lastClickTime = clickTime;
                }
                break;
            case R.id.iv_tune_sub: // 重唱
                dispatchControl(9);
                break;
            case R.id.cb_sound: // 原唱/伴唱
                // 原唱/伴唱
                dispatchControl(7);
                break;
            case R.id.iv_full_screen: // 全屏切换
                // 全屏切换
                videoPlayView.toggleFullScreen();
                break;
            case R.id.cb_mic:
                // 静音
                dispatchControl(11);
                break;
            case R.id.cl_vip:
                // vip充值码
                dialogManager.show(VipCzmDialog.class, "vipCzmDialog");
                break;
            case R.id.tv_qrcode: //二维码弹窗
                // 二维码地址为空时提示网络未连接
                if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
                    //二维码
                    dialogManager.show(QrcodeDialog.class, "QrcodeDialog");
                } else {
                    Tools.showToast(getString(R.string.net_work_unconnect));
                }
                break;
            case R.id.iv_shutdown: // 弹出关闭对话框
                //关闭应用，关闭设备
                if (Constant.mSysDataBean.shutdown == 0) {
                    showConfirmDialog(96, new ConfirmAddSongDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    showConfirmDialog(98, new ConfirmAddSongDialog.OnClickListener() {

                        @Override
                        public void onConfirm() {
                            SystemInfoUtils.controlDevice(HomeActivity.this, "off");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.iv_wifi:
                //WiFi弹框
                dialogManager.show(WifiDialog.class, "WifiDialog");
                break;
            case R.id.cl_local_song: //已下载歌曲
                dialogManager.show(DownLoadDialog.class, "DownLoadDialog");
                break;
            case R.id.iv_setting: // 设置
                // 输入密码进入系统设置
                InputSettingPwdDialog inputSettingPwdDialog = dialogManager.getOrCreate(InputSettingPwdDialog.class);
                // The password decides the settings level: pass1 opens SystemDialog with type 0,
                // pass2 with type 1. pass1 is compared first, so if both are equal type 0 wins;
                // empty or unmatched input only shows the error toast.
                inputSettingPwdDialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
                    @Override
                    public void onInput(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.equals(Constant.mSysDataBean.pass1)) {
                                SystemDialog systemDialog = dialogManager.getOrCreate(SystemDialog.class);
                                systemDialog.setType(0);
                                // Any SystemDialog already showing is dismissed before the
                                // reconfigured instance is shown again.
                                dialogManager.dismiss(SystemDialog.class);
                                dialogManager.showConfigured(systemDialog, "SystemDialog");
                            } else if (str.equals(Constant.mSysDataBean.pass2)) {
                                SystemDialog systemDialog = dialogManager.getOrCreate(SystemDialog.class);
                                systemDialog.setType(1);
                                dialogManager.dismiss(SystemDialog.class);
                                dialogManager.showConfigured(systemDialog, "SystemDialog");
                            } else {
                                Tools.showToast(getString(R.string.input_password_error));
                            }
                        } else {
                            Tools.showToast(getString(R.string.input_password_error));
                        }
                    }
                });
                dialogManager.showConfigured(inputSettingPwdDialog, "InputSettingPwdDialog");
                break;
            case R.id.tv_song_list: // 歌曲目录分类
                // Tv 和 DJ 显示不同布局
                if (Constant.isTv) {
                    EventBus.getDefault().post(
                            new EnentBean<>(101, TvSongNameFragment.newInstance(1, 0)));
                } else {
                    EventBus.getDefault().post(
                            new EnentBean<>(101, DjSongNameFragment.newInstance(1, 0)));
                }
                break;
            case R.id.tv_language_select: // 多语言设置
                // 多语言设置
                dialogManager.show(LanguageDialog.class, "LanguageDialog");
                break;
            case R.id.tv_udisk_song: // U盘歌曲
                //u盘歌曲
                dialogManager.show(UsbSongDialog.class, "UsbSongDialog");
                break;
            case R.id.tv_exit: // 退出确认
                //退出
                showConfirmDialog(96, new ConfirmAddSongDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.cl_selected_song:
                //已点歌曲
                dialogManager.show(ClickedSongDialog.class, "ClickedSongDialog");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHttpSuccess(int type, int count, String result) {

    }

    @Override
    public final void refreshUI() {
        // Refreshes language-dependent text: the language button title and, when the banner is
        // enabled, its data, followed by the marquee song text and the remaining-days text.
        LanguageBean languageBean = LanguageUtil.getInstance().getLangBean();
        if (languageBean != null) {
            languageButton.setText(languageBean.langTitle);
            if (bannerEnabled) {
                bannerView.setBannerData(LanguageUtil.getInstance().getBannerMap());
            }
        }
        updateSongText();
        updateRemainDayText();
    }

    /**
     * 更新歌曲控制界面
     */
    @Override
    public final void playState(VideoEventType playState, int value, String musicName) {
        // Cases are ordinal positions of VideoEventType, so reordering that enum changes which
        // branch runs. Case 11 falls through into 2 and 3 after notifying the presentation, so all
        // three clear isPlaying and the next incrementDepth call prepares a song.
        switch (playState.ordinal()) {
            case 11: // 播放下一首，随后同样结束当前播放
                notifyPresentation(VideoTvState.TV_STATE_NEXTSONG, 0);
            case 2:
            case 3:
                isPlaying = false;
                break;
            case 4: // 重置控制按钮状态
                // Reset on a new song: the pause box is cleared and the mute and track boxes are
                // reloaded from the play view so they match its actual state.
                originalCheck.setChecked(false);
                if (videoPlayView.getStateMute()) {
                    muteCheck.setChecked(true);
                } else {
                    muteCheck.setChecked(false);
                }
                trackCheck.setChecked(videoPlayView.getStateTrack());
                break;
            case 5: // 暂停
                // value 1 marks paused: the box is checked and the presentation shows the pause
                // state; any other value shows play.
                originalCheck.setChecked(value == 1);
                notifyPresentation(value == 1 ? VideoTvState.TV_STATE_PAUSE : VideoTvState.TV_STATE_PLAY, 0);
                break;
            case 6: // 切换原唱/伴唱
                trackCheck.setChecked(value == 1);
                notifyPresentation(value == 1 ? VideoTvState.TV_STATE_TRACK_ORIGINAL : VideoTvState.TV_STATE_TRACK_ACCOMPANY, 0);
                break;
            case 7:
                notifyPresentation(VideoTvState.TV_STATE_VOLUME, value);
                break;
            case 8: // 静音
                muteCheck.setChecked(value == 1);
                notifyPresentation(VideoTvState.TV_STATE_MUTE, value);
                break;
            case 10:
                notifyPresentation(VideoTvState.TV_STATE_PITCHVOLUME, value);
                break;
            case 12: // 重播
                notifyPresentation(VideoTvState.TV_STATE_REPLAY, 0);
                break;
            case 13: // 全屏切换
                // value 0 moves focus to the full-screen button; any other value refreshes the
                // marquee song text.
                if (value == 0) {
                    fullScreenButton.requestFocus();
                } else {
                    updateSongText();
                }
                break;
            case 15:
                notifyPresentation(VideoTvState.TV_STATE_POWERPITCHVOLUME, value);
                break;
            case 16: // 调节麦克风
                notifyPresentation(VideoTvState.TV_STATE_MICVOLUME, value);
                break;
            case 17:
                notifyPresentation(VideoTvState.TV_STATE_MICEFFVOLUME, value);
                break;
            case 18:
                notifyPresentation(VideoTvState.TV_STATE_EQEFFVOLUME, value);
                break;
            case 19:
                notifyPresentation(VideoTvState.TV_STATE_VOLUME, value);
                break;
            case 20:
                notifyPresentation(VideoTvState.TV_STATE_AMPVOLUME, value);
                break;
            case 21:
                notifyPresentation(VideoTvState.TV_STATE_AMPMUTE, value);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // In full screen, back only leaves full screen when the play menu is hidden; with the menu
        // showing nothing happens here.
        if (videoPlayView.getIsScreenFull()) {
            // 退出菜单，退出全屏
            if (!videoPlayView.getShowMenu()) {
                videoPlayView.toggleFullScreen();
            }
        } else {
            Fragment fragment = FragmentUtils.getTopFragment(getSupportFragmentManager());
            // On the song-request page back asks to exit or shut down, using the same shutdown
            // setting as the power icon.
            if (fragment instanceof AddSongFragment) {
                // 点歌页按返回键弹出退出或关机确认
                if (Constant.mSysDataBean.shutdown == 0) {
                    showConfirmDialog(96, new ConfirmAddSongDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    showConfirmDialog(98, new ConfirmAddSongDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            SystemInfoUtils.controlDevice(HomeActivity.this, "off");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                // 返回上一级菜单
                super.onBackPressed();
                // After popping, if the song-request page is on top again the banner is resumed,
                // or a new random background is picked when the banner is disabled.
                Fragment showFragment = FragmentUtils.getTopFragment(getSupportFragmentManager());
                if (showFragment instanceof AddSongFragment) {
                    if (bannerEnabled) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.onResume();
                    } else {
                        int index = SystemInfoUtils.getRandom(4);
                        if (index >= 4) {
                            index = 0;
                        }
                        int[] bgFlag = new int[] {
                                R.mipmap.ic_wg1, R.mipmap.ic_wg2, R.mipmap.ic_wg3, R.mipmap.ic_wg4
                        };
                        int bgResId = bgFlag[index];
                        backgroundView.setBackgroundResource(bgResId);
                    }
                }
            }
        }
    }

    /**
     * 事件回调
     *
     * @param event 事件类型
     */
    @Override
    public final void onEvent(EnentBean event) {
        // Event 100 refreshes the next-song text and the requested count; 2007 forwards its number
        // straight to dispatchControl, where values outside 1 to 11 do nothing.
        switch (event.enent) {
            case 100:
                updateSongText();
                songCountText.setText(String.valueOf(SongControl.alreadySongList.size()));
                break;
            case 2007:
                int control = event.number;
                dispatchControl(control);
                break;
            default:
                break;
        }
    }

    /**
     * 全局事件处理
     *
     * @param bean 事件
     */
    @Override
    public final void handleEvent(EnentBean bean) {
        switch (bean.enent) {
            case 99:
                finish();
                break;
            // Case 100 falls through into 110, so a change to the requested list also refreshes
            // the download count in online mode.
            case 100:
                updateSongText();
                songCountText.setText(String.valueOf(SongControl.alreadySongList.size()));
                // 继续刷新下载数量
            case 110:
                if (Constant.isOline == 1) {
                    downloadCountText.setText("" + DownloadUtils.getInstance().getListCount());
                }
                break;
            case 101: {
                // 显示指定页面
                Fragment data = (Fragment) bean.data;
                if (bannerEnabled) {
                    if (data instanceof AddSongFragment) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.onResume();
                    } else {
                        bannerView.onPause();
                        bannerView.setVisibility(View.GONE);
                    }
                }
                hideAllFragments();
                addFragment(data, false);
                break;
            }
            case 102:
                showAddSongPage();
                break;
            case 105: {
                // 二维码常显
                int show = Constant.mSysDataBean.qrcodealwaysshow = bean.isUp ? 1 : 0;
                if (presentation != null) {
                    ((VideoPresentationBase) presentation).setQRCodeShow(show != 0);
                }
                break;
            }
            case 107:
                SerialTools.getInstance().setSerialLighting(bean.number);
                break;
            case 109: {
                // 在点歌页之上显示指定页面
                if (FragmentUtils.getTopFragment(getSupportFragmentManager()) instanceof AddSongFragment) {
                    if (bannerEnabled) {
                        bannerView.onPause();
                        bannerView.setVisibility(View.GONE);
                    }
                    hideAllFragments();
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    addFragment(new AddSongFragment(), true);
                }
                addFragment((Fragment) bean.data, false);
                break;
            }
            case 112:
                updateRemainDayText();
                break;
            case 113:
                if (!Constant.isSys) {
                    dialogManager.show(VipCzmDialog.class, "vipCzmDialog");
                }
                break;
            // Codes 1001 to 1045 are remote commands mapped onto dispatchControl, play view calls
            // or serial commands; volume, mic2, eff2, dsp and def pass true to sendSerialCommand
            // to trigger its follow-up post.
            case 1001:
                dispatchControl(10);
                break;
            case 1002:
                dispatchControl(8);
                break;
            case 1003:
                dispatchControl(7);
                break;
            case 1004:
                sendSerialCommand("volume", bean.number, true);
                break;
            case 1005:
                dispatchControl(9);
                break;
            case 1006:
                dispatchControl(11);
                break;
            case 1007:
                videoPlayView.adjustPitch(bean.number, 0, bean.isUp);
                break;
            case 1008:
                sendSerialCommand("mic2", bean.number, true);
                break;
            case 1013:
                dispatchControl(2);
                break;
            case 1014:
                dispatchControl(1);
                break;
            case 1015:
                dispatchControl(6);
                break;
            case 1016:
                dispatchControl(5);
                break;
            case 1017:
                dispatchControl(4);
                break;
            case 1018:
                dispatchControl(3);
                break;
            case 1019:
                videoPlayView.toggleFullScreen();
                break;
            // These leave full screen first and then reuse onClick with the matching view, so the
            // remote opens the same dialog as touching that control.
            case 1020:
                exitFullScreen();
                onClick(shutdownImage);
                break;
            case 1021:
                exitFullScreen();
                onClick(settingImage);
                break;
            case 1022:
                exitFullScreen();
                onClick(downloadContainer);
                break;
            case 1023:
                exitFullScreen();
                onClick(clickedSongContainer);
                break;
            case 1024:
                exitFullScreen();
                onClick(toneButton);
                break;
            case 1025:
                sendSerialCommand("poweroff", 0, false);
                break;
            case 1026:
                sendSerialCommand("mic", 1, false);
                break;
            case 1027:
                sendSerialCommand("mic", 2, false);
                break;
            case 1028:
                sendSerialCommand("eff", 1, false);
                break;
            case 1029:
                sendSerialCommand("eff", 2, false);
                break;
            case 1030:
                videoPlayView.setStatePitchUPDown(true);
                break;
            case 1031:
                videoPlayView.setStatePitch(5);
                break;
            case 1032:
                videoPlayView.setStatePitchUPDown(false);
                break;
            case 1033:
                // 选择电视输入源，已显示时不重复打开
                if (selectTvInputDialog == null) {
                    selectTvInputDialog = new SelectTvInputDialog();
                }
                if (selectTvInputDialog.getDialog() != null && selectTvInputDialog.getDialog().isShowing()) {
                    break;
                }
                selectTvInputDialog.show(getSupportFragmentManager(), "mSelectTvInputDialog");
                break;
            case 1034:
                sendSerialCommand("tv", 0, false);
                break;
            case 1035:
                sendSerialCommand("karaoke", 0, false);
                break;
            case 1037:
                sendSerialCommand("eff2", bean.number, true);
                break;
            case 1038:
                sendSerialCommand("dsp", bean.number, true);
                break;
            case 1039:
                sendSerialCommand("def", 0, true);
                break;
            case 1040:
                sendSerialCommand("bvoladd", 0, false);
                break;
            case 1041:
                sendSerialCommand("bvolreduce", 0, false);
                break;
            case 1042:
                sendSerialCommand("winopen", 0, false);
                break;
            case 1043:
                sendSerialCommand("winclose", 0, false);
                break;
            case 1044:
                sendSerialCommand("inwinopen", 0, false);
                break;
            case 1045:
                sendSerialCommand("inwinclose", 0, false);
                break;
            case 2100:
                // Shows a confirmation whose text type comes from the event number, with no click
                // listener attached.
                showConfirmDialog(bean.number, null);
                break;
            case 4001: {
                // 播放录音记录
                int number = bean.number;
                // Only indices below the record list size are played. In any mode other than
                // isOline == 0 the entry also needs a local play path, otherwise a missing-file
                // toast is shown. The object returned by info.clone() is stored as currentSong and
                // played.
                if (number < SongControl.recordlist.size()) {
                    SongInfo info = SongControl.recordlist.get(number);
                    if (Constant.isOline != 0
                            && TextUtils.isEmpty(DownloadUtils.getInstance().getPlaySongPath(info))) {
                        Tools.showToast(getString(R.string.record_file_missing));
                        break;
                    }
                    playSong(currentSong = (SongInfo) info.clone());
                }
                break;
            }
            case 4002: {
                // 当前歌曲开始录音
                SongInfo info = currentSong;
                // Recording is allowed only for a requested song (playType 0) that is not itself a
                // recording playback; the song is restarted with filePlayType ISRECORD_PLAY and
                // the timer count reset, otherwise a not-allowed toast appears.
                if (info.playType == 0 && info.filePlayType != PlayType.RECORD_PLAY) {
                    info.filePlayType = PlayType.ISRECORD_PLAY;
                    recordSeconds = 0;
                    playSong(info);
                    break;
                }
                Tools.showToast(R.string.record_not_allowed);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 定时回调
     */
    @Override
    public final void incrementDepth() {
        // Keeps the base tick behaviour, then decides playback: while a filler song (playType
        // above 0) plays, a newly requested song replaces it at the next tick; when nothing plays,
        // prepareSong starts the next song or a filler.
        super.incrementDepth();
        if (isPlaying) {
            // 播放默认歌曲时，有已点歌曲则切换
            if (currentSong.playType > 0 && getFirstSong() != null) {
                prepareSong();
            }
        } else {
            prepareSong();
        }
        // The recording timer is drawn only when a presentation exists (secondary display or TV),
        // on the UI thread. It shows recordSeconds plus 2 before incrementing, so the first update
        // after a reset reads 00:02; minutes wrap at 60, so 3725 seconds shows 02:05.
        if ((hasSecondDisplay || Constant.isTv) && Constant.isRecording) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int seconds = recordSeconds++ + 2;
                    ((VideoPresentationBase) presentation).setRecordTimer(
                            String.format("%02d:%02d", (seconds / 60) % 60, seconds % 60));
                }
            });
        }
        // Idle counting happens on even depth values only, and not in full screen or while
        // Constant.isSys is set. When FullCount reaches FullCountTarget it is held there, the song
        // page is shown and full screen entered. Example: a target of 30 needs 30 even ticks
        // without a touch or key.
        if ((depth % 2 == 0)) {
            // 一段时间无操作时回到点歌页并进入全屏
            if (!videoPlayView.getIsScreenFull() && !Constant.isSys) {
                Constant.FullCount++;
                if (Constant.FullCount >= Constant.FullCountTarget) {
                    Constant.FullCount = Constant.FullCountTarget;
                    showAddSongPage();
                    videoPlayView.toggleFullScreen();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Both onDestroy and onStop end in releaseAndExit, so leaving the foreground ends the
        // process unless OkHttpBase reports debug mode.
        super.onDestroy();
        releaseAndExit();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!OkHttpBase.isDebugMode(App.instance)) {
            releaseAndExit();
        }
    }

    /**
     * 释放资源并退出进程
     */
    public final void releaseAndExit() {
        // Cleanup order: keyboard listener, dialogs, the click-count cache save, the timer,
        // pending handler messages and playback. All of it must come before System.exit(0), which
        // ends the process and does not return normally.
        if (keyboardDetector != null) {
            keyboardDetector.unregister();
        }
        dialogManager.dismissAll();
        TxtDbTools.getInstance().saveClickCountCacheToFile(Constant.APP_CLICKCOUNT);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        handler.removeCallbacksAndMessages(null);
        if (videoPlayView != null) {
            videoPlayView.stopPlayback();
            isPlaying = false;
        }
        try {
            System.exit(0);
            System.gc();
            ((ActivityManager) getSystemService("activity")).killBackgroundProcesses(getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 下一首要播放的已点歌曲，在线模式下只取本地已存在的歌曲
     */
    public static SongInfo getFirstSong() {
        SongInfo nextSong = null;
        // Offline (isOline != 1) the head of the requested list is next; online, only the first
        // entry marked isLocal qualifies and earlier entries without it are skipped. Returns null
        // when nothing qualifies.
        if (!SongControl.alreadySongList.isEmpty()) {
            if (Constant.isOline != 1) {
                nextSong = SongControl.alreadySongList.get(0);
            } else {
                for (SongInfo songInfo : SongControl.alreadySongList) {
                    if (songInfo.isLocal) {
                        nextSong = songInfo;
                        break;
                    }
                }
            }
        }
        return nextSong;
    }

    public final void updateSongText() {
        // Builds the marquee line as current song, ten spaces, next song, four spaces, then
        // osdText. A recording playback gets the recording prefix, an empty current name shows the
        // filler-song label, and no next song shows the no-song label.
        String songName = "";
        SongInfo songInfo = getFirstSong();
        if (songInfo != null) {
            songName = songInfo.songName;
        }
        if (!TextUtils.isEmpty(songName)) {
            // 下一首歌名设置
            songName = getString(R.string.play_next_song) + songName;
        } else {
            // 下一首歌名设置
            songName = getString(R.string.no_song_to_play);
        }

        String playSong = currentSong.songName;

        if (currentSong.filePlayType == PlayType.RECORD_PLAY) {
            playSong = getString(R.string.recording) + "---" + playSong;
        }

        if (TextUtils.isEmpty(playSong)) {
            playSong = getString(R.string.logo_song);
        } else {
            // 当前播放歌名设置
            playSong = getString(R.string.current_song) + playSong;
        }
        // Written only when a presentation exists; in the DJ layout without a secondary display
        // the text is built but not shown.
        if (hasSecondDisplay || Constant.isTv) {
            ((VideoPresentationBase) presentation).setVideoText(playSong + "          " + songName + "    " + osdText);
        }
    }

    public final void prepareSong() {
        SongInfo songInfo = getFirstSong();
        // A requested song becomes currentSong and is moved from the requested list to the sung
        // list by yiDianToYiChang before playing, so getFirstSong returns a different entry next
        // time.
        if (songInfo != null) {
            currentSong = songInfo;
            // 先已点后已唱
            SongControl.yiDianToYiChang(songInfo);
        } else {
            int type = 1;
            String songName = "";
            int yc = 0;
            int bc = 1;
            // 没有已点歌曲时随机播放公共歌曲
            if (SongControl.publiclist != null && !SongControl.publiclist.isEmpty()) {
                int index = SystemInfoUtils.getRandom(SongControl.publiclist.size());
                if (index >= SongControl.publiclist.size()) {
                    index = 0;
                }
                songName = SongControl.publiclist.get(index).fileName;
                yc = SongControl.publiclist.get(index).yc;
                bc = SongControl.publiclist.get(index).bc;
                String savePath = DownloadUtils.getInstance().getUrlFile(songName);
                String logoSong = DownloadUtils.getInstance().getLogoSongPath2(savePath);
                if (TextUtils.isEmpty(logoSong)) {
                    StringBuilder file = new StringBuilder();
                    DownloadUtils.getInstance().startDownLoadSync(songName,
                            IdGenerator.concat(Constant.APP_DIR_LOGOSONG, savePath, file), null);
                } else {
                    type = 12;
                    songName = logoSong;
                }
            }
            // The filler entry always shows the filler label as its name and copies yc and bc from
            // the chosen public song, or 0 and 1 when the list is empty.
            currentSong = new SongInfo(type, songName);
            currentSong.songName = getString(R.string.logo_song);
            currentSong.yc = yc;
            currentSong.bc = bc;
        }
        // 开始预下载歌曲
        DownloadUtils.getInstance().nextDown();
        playSong(currentSong);
    }

    public final void dispatchControl(int control) {
        // Control codes: 1 and 2 volume up and down, 3 and 4 serial mic volume with 1 or 2, 5 and
        // 6 pitch up and down, 7 vocal track, 8 pause, 9 replay, 10 next, 11 mute. Other codes are
        // ignored.
        switch (control) {
            case 1:
                // 音量+
                videoPlayView.setStateVolumeUPDown(true);
                break;
            case 2:
                // 音量-
                videoPlayView.setStateVolumeUPDown(false);
                break;
            case 3:
                SerialTools.getInstance().setKMicVol(1);
                break;
            case 4:
                SerialTools.getInstance().setKMicVol(2);
                break;
            case 5:
                //调音+
                videoPlayView.setStatePitchUPDown(true);
                break;
            case 6:
                //调音-
                videoPlayView.setStatePitchUPDown(false);
                break;
            case 7:
                // 切换原唱与伴唱
                videoPlayView.toggleOriginalTrack();
                break;
            case 8:
                // 暂停与开始，录音时不可暂停
                if (currentSong.filePlayType == PlayType.ISRECORD_PLAY) {
                    originalCheck.setChecked(false);
                } else {
                    videoPlayView.togglePause();
                }
                break;
            case 9:
                // 重播
                videoPlayView.replay();
                break;
            case 10:
                // 下一首
                videoPlayView.playNext();
                break;
            case 11:
                // 静音
                videoPlayView.toggleMute();
                break;
            default:
                break;
        }
    }

    public final void playSong(SongInfo songInfo) {
        // Each play clears the recording indicators first; without a presentation only
        // Constant.isRecording is cleared.
        if (presentation != null) {
            ((VideoPresentationBase)presentation).setRecord(false);
            ((VideoPresentationBase)presentation).setRecordPlay("", false);
        } else {
            Constant.isRecording = false;
        }
        videoPlayView.setRecordPlayView(false);
        // 如果当前歌曲为空，播放下一首
        if (songInfo == null) {
            playNext();
            return;
        }
        // isPlaying is set before the path lookup starts, so incrementDepth's not-playing branch
        // does not prepare another song while this one is still resolving.
        isPlaying = true;
        isYouTube = false;
        // A song whose singer is exactly "|YouTube|" is played by YouTubePlayRunnable on the UI
        // thread; every other song goes through the background path lookup below.
        if (!TextUtils.isEmpty(songInfo.singer) && songInfo.singer.equals("|YouTube|")) {
            isYouTube = true;
            runOnUiThread(new YouTubePlayRunnable(this, songInfo, 1));
        } else {
            // 在异步线程中进行耗时操作，完成后在UI线程播放
            AsyncTaskRunner.DEFAULT.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // playType above 0 marks a filler song. Type 12 already carries a local
                        // file path from prepareSong, so it skips the lookup.
                        boolean isLogo = songInfo.playType > 0;
                        if (songInfo.playType == 12) {
                            runOnUiThread(new PlaySongRunnable(HomeActivity.this, songInfo, isLogo, songInfo.fileName));
                        } else {
                            String url;
                            // 歌曲路径获取：U盘歌曲和http地址直接使用文件名，其余获取本地播放路径
                            if (songInfo.filePlayType == PlayType.USBAUDIO_PLAY
                                    || songInfo.filePlayType == PlayType.USBVIDEO_PLAY) {
                                url = songInfo.fileName;
                            } else if (!TextUtils.isEmpty(songInfo.fileName)
                                    && songInfo.fileName.startsWith("http")) {
                                url = songInfo.fileName;
                            } else {
                                url = DownloadUtils.getInstance().getPlaySongPath(songInfo);
                            }
                            // Mode 0 falls back to a download URL from OkHttpTools when no local
                            // path exists, and skips with a toast if that is empty too; other
                            // modes skip at once without a local path. Any exception also skips to
                            // the next song, and playback itself is always posted to the UI
                            // thread.
                            if (Constant.isOline == 0) {
                                if (TextUtils.isEmpty(url)) {
                                    // 本地没有时获取歌曲下载地址
                                    String outUrl =
                                            OkHttpTools.getInstance().getDownSongUrl(songInfo.fileName);
                                    if (!TextUtils.isEmpty(outUrl)) {
                                        runOnUiThread(new PlaySongRunnable(HomeActivity.this, songInfo, isLogo, outUrl));
                                    } else {
                                        Tools.showToast(getString(R.string.toast_url_music_not_exist));
                                        playNext();
                                    }
                                } else {
                                    runOnUiThread(new PlaySongRunnable(HomeActivity.this, songInfo, isLogo, url));
                                }
                            } else {
                                if (!TextUtils.isEmpty(url)) {
                                    runOnUiThread(new PlaySongRunnable(HomeActivity.this, songInfo, isLogo, url));
                                } else {
                                    playNext();
                                }
                            }
                        }
                    } catch (Exception e) {
                        playNext();
                    }
                }
            });
        }
    }

    public final void playNext() {
        // Clears the external-source flag and reports a next-song state through playState, so the
        // buttons and presentation react as they do to a player event.
        isYouTube = false;
        playState(VideoEventType.VIDEO_STATE_NEXTSONG, 1, "nextsong");
    }

    /**
     * 通知分屏大屏幕刷新显示状态
     *
     * @param tvState 显示状态
     * @param value   值
     */
    public final void notifyPresentation(VideoTvState tvState, int value) {
        // Nothing is sent without a presentation; otherwise the state and value are posted to the
        // UI thread wrapped in MergedStateRunnable.
        if (presentation != null) {
            runOnUiThread(new MergedStateRunnable(value, this, tvState, 3));
        }
    }

    /**
     * 全屏时退出全屏
     */
    public final void exitFullScreen() {
        // Toggles only when currently in full screen, so calling it outside full screen has no
        // effect.
        if (videoPlayView.getIsScreenFull()) {
            videoPlayView.toggleFullScreen();
        }
    }

    /**
     * 更新授权剩余天数
     */
    public final void updateRemainDayText() {
        // A remaining day count of 0 shows one fixed text; any other count is formatted into the
        // second text through IdGenerator.numberToString. Nothing happens before the view is
        // bound.
        int remainDay = OkHttpTools.InitToken.remainDay;
        TextView textView = remainDayText;
        if (textView != null) {
            if (remainDay == 0) {
                textView.setText(2131887211);
            } else {
                textView.setText(String.format(getString(2131887212), IdGenerator.numberToString(remainDay, "")));
            }
        }
    }

    /**
     * 显示确认对话框
     *
     * @param showText 显示内容类型
     * @param listener 点击回调，可为空
     */
    public final void showConfirmDialog(int showText, ConfirmAddSongDialog.OnClickListener listener) {
        // A new dialog is created on every call. The listener is attached after show(); a null
        // listener leaves the dialog without confirm or cancel actions from this class.
        ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(this, R.style.dialog_fragment_style);
        dialog.setShowText(showText);
        dialog.show();
        if (listener != null) {
            dialog.setOnClickListener(listener);
        }
    }

    /**
     * 回到点歌主页
     */
    public final void showAddSongPage() {
        // Leaves full screen, then, unless the song-request page is already on top, pops the whole
        // back stack including its first entry and adds a fresh AddSongFragment, resuming the
        // banner if enabled. Dialogs are always dismissed and Constant.isSys cleared, which
        // re-enables the idle counter and event 113.
        exitFullScreen();
        if (!(FragmentUtils.getTopFragment(getSupportFragmentManager()) instanceof AddSongFragment)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            addFragment(new AddSongFragment(), false);
            if (bannerEnabled) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.onResume();
            }
        }
        dialogManager.dismissAll();
        Constant.isSys = false;
    }

    /**
     * True only when VideoPresentationDj was shown on a secondary display; together with
     * Constant.isTv it tells whether presentation can be used.
     */
    public boolean hasSecondDisplay;
    /**
     * Either a VideoPresentation in the TV layout or a VideoPresentationDj on a secondary display,
     * used through a VideoPresentationBase cast; null until the first layout, and in the DJ layout
     * without a second display.
     */
    public Object presentation;
    public VideoPlayViewBase videoPlayView;

    /**
     * Set only in the first layout callback; when false the home page uses a random background
     * instead of the banner.
     */
    public boolean bannerEnabled = false;
    public View tvPlayContainer;
    public DialogManager dialogManager;
    public AutoScrollBanner bannerView;
    public View backgroundView;
    public ImageView logoImage;
    public ScaleContainer vipContainer;
    public ScaleButton qrcodeButton;
    public ScaleImageView shutdownImage;
    public ScaleImageView wifiImage;
    public ScaleContainer downloadContainer;
    public TextView downloadCountText;
    public ScaleImageView settingImage;
    public ScaleButton songNameButton;
    public ScaleButton languageButton;
    public ScaleButton exitButton;
    public ScaleButton usbSongButton;
    public MarqueeTextView remainDayText;
    public ScaleContainer clickedSongContainer;
    public TextView songCountText;
    public ScaleButton homeButton;
    public ScaleButton recordButton;
    public ScaleButton faceButton;
    public ScaleButton toneButton;
    public ScaleCheckBtn muteCheck;
    public ScaleImageView volumeDownView;
    public ScaleImageView volumeUpView;
    public ScaleCheckBtn originalCheck;
    public ScaleButton tuneUpButton;
    public ScaleButton tuneDownButton;
    public ScaleCheckBtn trackCheck;
    public ScaleButton fullScreenButton;
    public KeyboardDetector keyboardDetector;
    /**
     * Starts as an empty SongInfo so the text and recording code can read it before the first song
     * is prepared; replaced by prepareSong and event 4001.
     */
    public SongInfo currentSong = new SongInfo();
    public SelectTvInputDialog selectTvInputDialog;
    public long lastClickTime; //上次点击的时间
    // Normal plays counted since the click counts were last saved
    public int pendingEvent;
    /**
     * Incremented by the recording timer in incrementDepth and reset when a recording starts.
     */
    public int recordSeconds; // 录音时长
    public int state;
    /**
     * Set only when a song goes to YouTubePlayRunnable; cleared on every other play and by
     * playNext.
     */
    public boolean isYouTube;

    /**
     * True from playSong until playState reports an end or next-song state; incrementDepth uses it
     * to decide whether to prepare a song.
     */
    public boolean isPlaying = false;
    public String osdText = "";

    /**
     * 通过串口发送控制命令
     */
    public static void sendSerialCommand(String cmd, int value, boolean delayNotify) {
        // Unknown command strings send nothing. volume, mic, mic2, eff, eff2 and dsp pass value
        // on; the other commands ignore it.
        switch (cmd) {
            case "tv":
                SerialTools.getInstance().setTV();
                break;
            case "volume":
                SerialTools.getInstance().setVol2(value);
                break;
            case "mic":
                SerialTools.getInstance().setMic(value);
                break;
            case "mic2":
                SerialTools.getInstance().setMic2(value);
                break;
            case "def":
                SerialTools.getInstance().setDef();
                break;
            case "eff":
                SerialTools.getInstance().setEff(value);
                break;
            case "eff2":
                SerialTools.getInstance().setEff2(value);
                break;
            case "dsp":
                SerialTools.getInstance().setDsp(value);
                break;
            case "poweroff"://关机
                SerialTools.getInstance().setKState(2);
                break;
            case "karaoke":// 卡拉OK
                SerialTools.getInstance().setKaraoke();
                break;
            case "bvoladd":
                SerialTools.getInstance().setBVolAdd();
                break;
            case "bvolreduce":
                SerialTools.getInstance().setBVolReduce();
                break;
            case "winopen":
                SerialTools.getInstance().setWinOpen();
                break;
            case "winclose":
                SerialTools.getInstance().setWinClose();
                break;
            case "inwinopen":
                SerialTools.getInstance().setInWinOpen();
                break;
            case "inwinclose":
                SerialTools.getInstance().setInWinClose();
                break;
            default:
                break;
        }
        // When delayNotify is true a follow-up is posted through Outlined.postEvent with 3000 and
        // the default EventBus; handleEvent passes true for volume, mic2, eff2, dsp and def.
        if (delayNotify) {
            Outlined.postEvent(3000, EventBus.getDefault());
        }
    }

}

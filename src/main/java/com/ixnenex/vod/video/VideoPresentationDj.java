/*
 * Shows a reduced copy of the player overlay on a secondary Display as an Android Presentation:
 * video surface, marquee, status overlay, QR code, record indicators, logo and buffer view, but no
 * menu or seek bar. onCreate inflates the layout and looks up every view, so the setters work only
 * after the presentation has been created, and the menu, progress, tip and size calls do nothing
 * here. It receives EventBus events from onCreate or onStart until onStop and turns them into the
 * same setters. It uses the same delayed-message scheme as VideoPresentation, so messageHandler
 * must be assigned before setPlayStatus or setVideoPlayStatus runs.
 */
package com.ixnenex.vod.video;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.R;

import com.bumptech.glide.Glide;
import com.ixlatro.utilcode.UtilHandler;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.QRCodeUtil;
import com.ixnenex.vod.widget.GradientTextView;
import com.ixnenex.vod.widget.TwoTimeMarqueeTextSurfaceView;

import util.IdGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presentation exists from API level 17, the level this annotation requires.
 */
@RequiresApi(api = 17)
public class VideoPresentationDj extends Presentation implements TwoTimeMarqueeTextSurfaceView.OnStringFinishedListener, VideoPresentationBase {
    /**
     * Used only for the logo load in onCreate; setVideoPlayStatus loads images with getContext()
     * instead.
     */
    public Context context;
    public SurfaceView surfaceView;
    public ImageView backgroundImage;
    public ImageView coverImage;
    public TwoTimeMarqueeTextSurfaceView marqueeTextView;
    public RelativeLayout qrCodeLayout;
    public TextView recordPlayTitle;
    public TextView recordPlayName;
    public View statusView;
    public ImageView statusIcon;
    public GradientTextView statusText;
    public GradientTextView statusValueText;
    public View bufferView;
    public View muteView;
    public View pauseView;
    public View recordIndicator;
    public TextView recordTimerText;
    public ImageView qrCodeImage;
    public RelativeLayout recordPlayLayout;
    public ImageView logoImage;

    /**
     * Carries message 102 after a status change and the status code passed to setVideoPlayStatus,
     * as in VideoPresentation.
     */
    public UtilHandler messageHandler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean event) {
        // Event 103 shows an asset under status 100 for number seconds; event 111 reapplies the QR
        // margin; other codes are ignored.
        switch (event.enent) {
            case 103:
                setVideoPlayStatus(100, "file:///android_asset/" + event.msg, event.data, event.number);
                break;
            case 111:
                setQrcodeMargin();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can be looked up only after setContentView, and every setter below depends on
        // these fields.
        this.setContentView(com.ixnenex.vod.R.layout.video_presentation_dj);
        // The isRegistered check keeps this and onStart from registering twice, since EventBus
        // throws if the same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        logoImage = (ImageView) this.findViewById(com.ixnenex.vod.R.id.logo);
        surfaceView = (SurfaceView) this.findViewById(R.id.video_surface);
        marqueeTextView = (TwoTimeMarqueeTextSurfaceView) this.findViewById(com.ixnenex.vod.R.id.video_text);
        backgroundImage = (ImageView) this.findViewById(com.ixnenex.vod.R.id.face_img);
        coverImage = (ImageView) this.findViewById(com.ixnenex.vod.R.id.face_text);
        recordPlayLayout = (RelativeLayout) this.findViewById(com.ixnenex.vod.R.id.recordPlayView);
        recordPlayTitle = (TextView) this.findViewById(com.ixnenex.vod.R.id.record_title);
        recordPlayName = (TextView) this.findViewById(com.ixnenex.vod.R.id.record_songname);
        statusView = this.findViewById(com.ixnenex.vod.R.id.playing_status);
        statusIcon = (ImageView) this.findViewById(com.ixnenex.vod.R.id.play_status_img);
        statusText = (GradientTextView) this.findViewById(com.ixnenex.vod.R.id.play_status_txt);
        statusValueText = (GradientTextView) this.findViewById(com.ixnenex.vod.R.id.play_status_vol);
        muteView = this.findViewById(com.ixnenex.vod.R.id.playing_mute);
        pauseView = this.findViewById(com.ixnenex.vod.R.id.playing_pause);
        recordIndicator = this.findViewById(com.ixnenex.vod.R.id.record_view);
        recordTimerText = (TextView) this.findViewById(com.ixnenex.vod.R.id.record_timer);
        qrCodeLayout = (RelativeLayout) this.findViewById(com.ixnenex.vod.R.id.qr_container);
        qrCodeImage = (ImageView) this.findViewById(com.ixnenex.vod.R.id.qr_code);
        bufferView = this.findViewById(com.ixnenex.vod.R.id.top_buffer);
        // Makes this the marquee's finish listener, though onFinished does nothing.
        marqueeTextView.setOnStringFinishedListener(this);

        // Loads tvlogo.png from Constant.APP_DIR_ROOT into the logo view, also passing the bundled
        // tvlogo drawable.
        GlideUtils.getInstance().loadLocalPic(context, "tvlogo.png", Constant.APP_DIR_ROOT, logoImage, com.ixnenex.vod.R.drawable.tvlogo, -1, 0);
        // Must run after qrCodeLayout is looked up above, because it reads that view's layout
        // params.
        setQrcodeMargin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again after a stop, because onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop means bus events stop reaching this presentation once
        // it is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * The display argument decides which screen the presentation appears on.
     */
    public VideoPresentationDj(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public final void setQrcodeMargin() {
        // Only a loaded config with a positive margin changes the layout; the cast assumes a
        // ConstraintLayout parent.
        if (Constant.mSysDataBean != null) {
            if (Constant.mSysDataBean.qrcodeMargin > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) qrCodeLayout.getLayoutParams();
                layoutParams.rightMargin = Constant.mSysDataBean.qrcodeMargin;
                qrCodeLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void setPlayStatus(VideoTvState videoTvState, int value) {
        // Unlike the main overlay, mute and pause here only toggle their indicator views, since
        // there are no check boxes, and they leave message 102 alone.
        if (videoTvState == VideoTvState.TV_STATE_MUTE) {
            muteView.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
        } else if (videoTvState == VideoTvState.TV_STATE_PAUSE) {
            pauseView.setVisibility(View.VISIBLE);
        } else {
            // Cancel, then reschedule below, so only one message 102 is pending, due 2 s after the
            // latest call.
            messageHandler.removeMessages(102);
            statusView.setVisibility(View.VISIBLE);
            // Hidden by default; cases that show a number or sign turn it back on. The icon
            // defaults to the play drawable and the label to an empty string.
            statusValueText.setVisibility(View.GONE);
            int num = com.ixnenex.vod.R.drawable.play_status_play;
            String stringStr = "";

            // cases follow the declaration order of VideoTvState
            switch (videoTvState.ordinal()) {
                case 0:
                    stringStr = "play";
                    // The paused indicator is cleared by play, replay and next, cases 0, 4 and 16.
                    pauseView.setVisibility(View.GONE);
                    break;
                case 2:
                    stringStr = "analong";
                    num = com.ixnenex.vod.R.drawable.play_status_yuan;
                    break;
                case 3:
                    stringStr = "digital";
                    num = com.ixnenex.vod.R.drawable.play_status_ban;
                    break;
                case 4:
                    stringStr = "replay";
                    pauseView.setVisibility(View.GONE);
                    num = com.ixnenex.vod.R.drawable.play_status_restar;
                    break;
                case 6:
                    stringStr = "volume";
                    // mPowerType 1 shows only the volume icon; any other type shows the level,
                    // e.g. value 8 shows "8".
                    if (SongControl.mPowerType == 1) {
                        num = com.ixnenex.vod.R.drawable.play_status_vol;
                    } else {
                        statusValueText.setVisibility(View.VISIBLE);
                        statusValueText.setText(value + "");
                        num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    }
                    break;
                case 7:
                    stringStr = "mic";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value == 1 ? "+" : "-");
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                case 8:
                    stringStr = "amp";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value == 1 ? "+" : "-");
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                case 9:
                    stringStr = "amp mute";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText("Mute");
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                // No label is set for this state; values 0 through 10 pick
                // Constant.PITCH_STR[value], e.g. 4 gives PITCH_STR[4], and values outside that
                // range go through IdGenerator.concat(value, "").
                case 10:
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value >= 0 && value <= 10 ? Constant.PITCH_STR[value] : IdGenerator.concat(value, ""));
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                case 11: {
                    stringStr = "key";
                    statusValueText.setVisibility(View.VISIBLE);
                    // Value 1 gives "+", 2 gives "-", and all others "#".
                    String value2 = value == 1 ? "+" : value == 2 ? "-" : "#";
                    statusValueText.setText(value2);
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                }
                case 12:
                    stringStr = "mic effect";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value + "");
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                case 13:
                    stringStr = "eq effect";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value + "");
                    num = com.ixnenex.vod.R.drawable.play_status_vol_num;
                    break;
                case 14:
                    stringStr = "score on";
                    num = com.ixnenex.vod.R.drawable.play_status_score_on;
                    break;
                case 15:
                    stringStr = "score off";
                    num = com.ixnenex.vod.R.drawable.play_status_score_off;
                    break;
                case 16:
                    stringStr = "next";
                    pauseView.setVisibility(View.GONE);
                    num = com.ixnenex.vod.R.drawable.play_status_next;
                    break;
                default:
                    break;
            }

            statusIcon.setImageResource(num);
            statusText.setText(stringStr);
            messageHandler.sendEmptyMessageDelayed(102, 2000L);
        }
    }

    @Override
    public final void setQRCodeShow(boolean qrCodeShow) {
        // Unlike the main overlay, no shown-state flag is kept and playView is not told; an empty
        // QR URL hides the layout even when showing was requested.
        if (qrCodeShow) {
            if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(OkHttpTools.qrCodeUrl, 200, 200);
                qrCodeImage.setImageBitmap(bitmap);
                qrCodeLayout.setVisibility(View.VISIBLE);
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
        } else {
            qrCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setRecord(boolean isShow) {
        // Writes the same global Constant.isRecording as VideoPresentation.setRecord, so the
        // latest call on either presentation wins.
        Constant.isRecording = isShow;
        recordIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setRecordPlay(String roomName, boolean isShow) {
        if (isShow) {
            recordPlayLayout.setVisibility(View.VISIBLE);
            recordPlayTitle.setText(App.getInstance().getString(com.ixnenex.vod.R.string.record_playing));

            // A null or empty name blanks the field, so an earlier name does not stay on screen.
            if (!TextUtils.isEmpty(roomName)) {
                recordPlayName.setText(roomName);
            } else {
                recordPlayName.setText("");
            }

            // Raises the logo above its siblings so the record-play layout does not cover it.
            this.logoImage.bringToFront();
        } else {
            recordPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setRecordTimer(String timer) {
        recordTimerText.setText(timer);
    }

    @Override
    public final void setStateDismiss() {
        statusView.setVisibility(View.GONE);
    }

    @Override
    public final void setUdpVideoText(String str, int time) {
        marqueeTextView.setText2(str, time);
    }

    @Override
    public final void setUdpVideoTextClear() {
        marqueeTextView.clearText2();
    }

    @Override
    public final void setVideoPlayStatus(int videoStatus, String filePath, Object obj, int timer) {
        // Each part applies only when supplied: an empty path or a null obj leaves that image
        // untouched, and nothing is hidden here; obj must be a Bitmap whenever it is not null.
        if (!TextUtils.isEmpty(filePath)) {
            backgroundImage.setVisibility(View.VISIBLE);
            // Glide is tied to the presentation's own context, which belongs to its display.
            Glide.with(getContext()).load(filePath).into(backgroundImage);
        }

        if (obj != null) {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageBitmap((Bitmap) obj);
        }

        // timer is in seconds, e.g. status 100 with timer 3 replaces any pending message 100 with
        // one due in 3000 ms.
        messageHandler.removeMessages(videoStatus);
        messageHandler.sendEmptyMessageDelayed(videoStatus, timer * 1000);
    }

    @Override
    public final void setVideoText(String marqueeText) {
        marqueeTextView.setText(marqueeText);
    }

    @Override
    public final void showBuffer(int showBuffer) {
        // Takes a View visibility constant directly.
        bufferView.setVisibility(showBuffer);
    }

    @Override
    public final boolean getShowMenu() {
        // This class keeps no menu, so it always reports false.
        return false;
    }

    @Override
    public final void onFinished() {
    }

    /**
     * There is no end-time view on this display, so the call is ignored.
     */
    @Override
    public final void setEndTime(String endTime) {
    }

    /**
     * There is no seek bar here, so progress updates are ignored.
     */
    @Override
    public final void setProgress(int progress, String time) {
    }

    @Override
    public final void setSize(boolean isShow) {
    }

    @Override
    public final void setTipShow(boolean isShow) {
    }

    /**
     * There is no menu here, so the request is ignored.
     */
    @Override
    public final void showMenu(boolean isShow) {
    }

}

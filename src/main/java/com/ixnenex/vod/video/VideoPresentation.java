/*
 * Drives the on-screen player overlay for the main display: it holds the seek bar, menu buttons,
 * status overlay, QR code, record indicators and marquee text, and each VideoPresentationBase call
 * updates one group of them. Short-lived overlays are timed through messageHandler: setPlayStatus
 * and setTipShow cancel and reschedule messages 102 and 103, and setVideoPlayStatus reschedules
 * the message whose code equals its status. Clicks flow the other way, from onClick into playView,
 * while EventBus events reach onBusEvent on the main thread and become the same setter calls.
 * messageHandler and the view fields a method touches must be assigned before that method is
 * called.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ixlatro.utilcode.ActivityPostRunnable;
import com.ixlatro.utilcode.UtilHandler;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.QRCodeUtil;
import com.ixnenex.vod.widget.GradientTextView;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.ScaleCheckBtn;
import com.ixnenex.vod.widget.TwoTimeMarqueeTextSurfaceView;

import util.IdGenerator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPresentation implements TwoTimeMarqueeTextSurfaceView.OnStringFinishedListener, View.OnClickListener, VideoPresentationBase {

    public Context context;
    public LinearLayout menuLayout;
    public VideoPlayViewBase playView;
    public TextView progressText;
    public SeekBar seekBar;
    public TextView endTimeText;
    public ScaleButton nextButton;
    public ScaleCheckBtn pauseCheckBox;
    public ScaleButton ampButton;
    public ScaleButton micButton;
    public ScaleButton scoreButton;
    public ScaleButton keyButton;
    public ScaleButton effectButton;
    public SurfaceView surfaceView;
    public ImageView backgroundImage;
    public ImageView coverImage;
    public TwoTimeMarqueeTextSurfaceView marqueeTextView;
    public ScaleCheckBtn muteCheckBox;
    public ScaleCheckBtn signalCheckBox;
    public RelativeLayout qrCodeLayout;
    public TextView recordPlayTitle;
    public TextView recordPlayName;
    public View tipView;
    public View statusView;
    public ImageView statusIcon;
    public GradientTextView statusText;
    public GradientTextView statusValueText;
    public View bufferView;
    public View muteView;
    public View pauseView;
    public View recordIndicator;
    public TextView recordTimerText;
    /**
     * While true, setProgress ignores every update and leaves the seek bar and time text at their
     * current values.
     */
    public boolean progressLocked;
    /**
     * Whether a QR bitmap is actually on screen after the last setQRCodeShow call; it can be false
     * even when showing was requested, if no QR URL is available.
     */
    public boolean qrCodeShown;
    public ImageView qrCodeImage;
    public RelativeLayout recordPlayLayout;
    /**
     * Last value passed to showMenu, reported back by getShowMenu.
     */
    public boolean menuShown;
    public ImageView extraImage;
    public View spareView;

    /**
     * Carries the delayed overlay messages: 102 after a status change, 103 after the tip is shown,
     * and the status code passed to setVideoPlayStatus.
     */
    public UtilHandler messageHandler;

    /**
     * Required by the marquee listener; nothing happens here when the marquee text finishes.
     */
    @Override
    public final void onFinished() {
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public final void setQrcodeMargin() {
        // The configured right margin is applied only when system data is loaded and the margin is
        // positive; otherwise the layout's own margin stays. The cast assumes qrCodeLayout sits
        // inside a ConstraintLayout.
        if (Constant.mSysDataBean != null) {
            if (Constant.mSysDataBean.qrcodeMargin > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) qrCodeLayout.getLayoutParams();
                layoutParams.rightMargin = Constant.mSysDataBean.qrcodeMargin;
                qrCodeLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final void setEndTime(String endTime) {
        endTimeText.setText(endTime);
    }

    @Override
    public final void showMenu(boolean isShow) {
        menuLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Set before the post, so getShowMenu already reports the new state while the posted
        // runnable is still pending.
        menuShown = isShow;
        menuLayout.requestFocus();
        // Queues an ActivityPostRunnable with code 4 on the menu layout, so it runs on the UI
        // thread after the current visibility and focus changes.
        menuLayout.post(new ActivityPostRunnable(this, 4));
    }

    @Override
    public final void setPlayStatus(VideoTvState videoTvState, int value) {
        // Mute and pause only change their own check box and indicator view; they neither show the
        // status overlay nor touch message 102, so a pending message 102 stays scheduled.
        if (videoTvState == VideoTvState.TV_STATE_MUTE) {
            // Only value 1 means muted; any other value, e.g. 0, unchecks the box and hides
            // muteView.
            muteCheckBox.setChecked(value == 1);
            muteView.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
        } else if (videoTvState == VideoTvState.TV_STATE_PAUSE) {
            // The paused look is cleared again by cases 0, 4 and 16 below, which hide pauseView;
            // only case 0 also unchecks the box.
            pauseCheckBox.setChecked(true);
            pauseView.setVisibility(View.VISIBLE);
        } else {
            // Cancelling first means rapid calls, e.g. several volume steps, leave a single
            // message 102, due 2 s after the last call.
            messageHandler.removeMessages(102);
            statusView.setVisibility(View.VISIBLE);
            // The value text starts hidden and each case that shows a number or sign turns it back
            // on; the icon defaults to the play drawable and the label to an empty string.
            statusValueText.setVisibility(View.GONE);
            int imageResId = R.drawable.play_status_play;
            String statusStr = "";

            // cases follow the declaration order of VideoTvState
            switch (videoTvState.ordinal()) {
                case 0:
                    statusStr = "play";
                    pauseCheckBox.setChecked(false);
                    pauseView.setVisibility(View.GONE);
                    break;
                case 2:
                    statusStr = "analong";
                    signalCheckBox.setChecked(true);
                    imageResId = R.drawable.play_status_yuan;
                    break;
                case 3:
                    statusStr = "digital";
                    signalCheckBox.setChecked(false);
                    imageResId = R.drawable.play_status_ban;
                    break;
                case 4:
                    statusStr = "replay";
                    pauseView.setVisibility(View.GONE);
                    imageResId = R.drawable.play_status_restar;
                    break;
                case 6:
                    statusStr = "volume";
                    // With SongControl.mPowerType 1 only the volume icon is shown; otherwise the
                    // level is shown as text, e.g. value 12 shows "12".
                    if (SongControl.mPowerType == 1) {
                        imageResId = R.drawable.play_status_vol;
                    } else {
                        statusValueText.setVisibility(View.VISIBLE);
                        statusValueText.setText(value + "");
                        imageResId = R.drawable.play_status_vol_num;
                    }
                    break;
                case 7:
                    statusStr = "mic";
                    statusValueText.setVisibility(View.VISIBLE);
                    // Value 1 shows "+", any other value "-".
                    statusValueText.setText(value == 1 ? "+" : "-");
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                case 8:
                    statusStr = "amp";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value == 1 ? "+" : "-");
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                case 9:
                    statusStr = "amp mute";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText("Mute");
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                // No label is set for this state, so statusText gets the empty default; values 0
                // through 10 index Constant.PITCH_STR, e.g. 3 shows PITCH_STR[3], and values
                // outside that range, negatives included, go through IdGenerator.concat(value, "")
                // instead.
                case 10:
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value >= 0 && value <= 10 ? Constant.PITCH_STR[value] : IdGenerator.concat(value, ""));
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                case 11: {
                    statusStr = "key";
                    statusValueText.setVisibility(View.VISIBLE);
                    // Value 1 maps to "+", 2 to "-", and every other value to "#".
                    String value2 = value == 1 ? "+" : value == 2 ? "-" : "#";
                    statusValueText.setText(value2);
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                }
                case 12:
                    statusStr = "mic effect";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value + "");
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                case 13:
                    statusStr = "eq effect";
                    statusValueText.setVisibility(View.VISIBLE);
                    statusValueText.setText(value + "");
                    imageResId = R.drawable.play_status_vol_num;
                    break;
                case 14:
                    statusStr = "score on";
                    imageResId = R.drawable.play_status_score_on;
                    break;
                case 15:
                    statusStr = "score off";
                    imageResId = R.drawable.play_status_score_off;
                    break;
                case 16:
                    statusStr = "next";
                    pauseView.setVisibility(View.GONE);
                    imageResId = R.drawable.play_status_next;
                    break;
                default:
                    break;
            }

            statusIcon.setImageResource(imageResId);
            statusText.setText(statusStr);
            // Schedules message 102 two seconds after the overlay was updated.
            messageHandler.sendEmptyMessageDelayed(102, 2000L);
        }
    }

    @Override
    public final void setProgress(int progress, String time) {
        // Updates that arrive while locked are dropped, not queued; only the next call after
        // unlocking sets a value.
        if (progressLocked) {
            return;
        }
        seekBar.setProgress(progress);
        progressText.setText(time);
    }

    @Override
    public final void setQRCodeShow(boolean qrCodeShow) {
        // Reset first, so the flag becomes true only when a bitmap was really set in this call.
        qrCodeShown = false;
        if (qrCodeShow) {
            // With no QR URL the layout is hidden even though showing was requested, and playView
            // is told false.
            if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
                // The 200×200 bitmap is generated again on every show request.
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(OkHttpTools.qrCodeUrl, 200, 200);
                qrCodeImage.setImageBitmap(bitmap);
                qrCodeShown = true;
                qrCodeLayout.setVisibility(View.VISIBLE);
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
        } else {
            qrCodeLayout.setVisibility(View.GONE);
        }

        // playView learns the state actually on screen, not the requested one.
        playView.setTvQrShowState(qrCodeShown);
    }

    @Override
    public final void setRecord(boolean isShow) {
        // Also writes the global Constant.isRecording, which VideoPresentationDj.setRecord writes
        // too, so the latest call on either presentation decides its value.
        Constant.isRecording = isShow;
        recordIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setRecordPlay(String roomName, boolean isShow) {
        if (isShow) {
            recordPlayLayout.setVisibility(View.VISIBLE);
            recordPlayTitle.setText(App.getInstance().getString(R.string.record_playing));

            // A null or empty room name clears the field, so a name from an earlier call does not
            // stay on screen.
            if (!TextUtils.isEmpty(roomName)) {
                recordPlayName.setText(roomName);
            } else {
                recordPlayName.setText("");
            }
        } else {
            recordPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setRecordTimer(String timer) {
        recordTimerText.setText(timer);
    }

    @Override
    public final void setSize(boolean isShow) {
        marqueeTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // Showing the marquee also moves focus to the pause button; hiding it leaves focus
            // where it is.
            pauseCheckBox.requestFocus();
        }
    }

    @Override
    public final void setStateDismiss() {
        statusView.setVisibility(View.GONE);
    }

    @Override
    public final void setTipShow(boolean isShow) {
        tipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // Restarts the 10-second message 103 on every show; hiding the tip does not cancel a
            // pending one.
            messageHandler.removeMessages(103);
            messageHandler.sendEmptyMessageDelayed(103, 10000L);
        }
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
        // Each part applies only when supplied: an empty path leaves the background image as it
        // was and a null obj leaves the cover image, and neither view is hidden here.
        if (!TextUtils.isEmpty(filePath)) {
            backgroundImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(filePath).into(backgroundImage);
        }

        if (obj != null) {
            coverImage.setVisibility(View.VISIBLE);
            // obj must be a Bitmap whenever it is not null, or this cast throws
            // ClassCastException.
            coverImage.setImageBitmap((Bitmap) obj);
        }

        // The message code is the status itself and timer is in seconds, e.g. status 100 with
        // timer 5 replaces any pending message 100 with one due in 5000 ms.
        messageHandler.removeMessages(videoStatus);
        messageHandler.sendEmptyMessageDelayed(videoStatus, timer * 1000);
    }

    @Override
    public final void setVideoText(String marqueeText) {
        marqueeTextView.setText(marqueeText);
    }

    @Override
    public final void showBuffer(int showBuffer) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it
        // straight through.
        bufferView.setVisibility(showBuffer);
    }

    @Override
    public final boolean getShowMenu() {
        return menuShown;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean event) {
        // Event 103 shows the asset named in msg under status 100 for number seconds, with data as
        // the optional cover bitmap; event 111 reapplies the QR margin; other codes are ignored.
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
    public void onClick(View view) {
        // Each menu button forwards to one playView action, except close, which hides the menu
        // here; other view ids do nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                showMenu(false);
                break;
            case R.id.btn_home:
                playView.setScreenFull(false);
                break;
            case R.id.btn_mute:
                playView.toggleMute();
                break;
            case R.id.btn_next:
                playView.playNext();
                break;
            case R.id.btn_play:
                playView.togglePause();
                break;
            case R.id.btn_repeat:
                playView.replay();
                break;
            case R.id.btn_track:
                playView.toggleOriginalTrack();
                break;
            case R.id.btn_voladd:
                playView.setStateVolumeUPDown(true);
                break;
            case R.id.btn_volreduce:
                playView.setStateVolumeUPDown(false);
                break;
        }
    }

}

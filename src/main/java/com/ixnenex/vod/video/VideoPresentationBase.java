/*
 * Declares the calls the player uses to update an on-screen presentation, so the same playback
 * code can drive either VideoPresentation on the main screen or VideoPresentationDj on a second
 * Display. An implementation may leave some calls empty, so a call does not always change the
 * screen.
 */
package com.ixnenex.vod.video;

import android.view.SurfaceView;

public interface VideoPresentationBase {
    SurfaceView getSurfaceView();

    boolean getShowMenu();

    void show();

    void setEndTime(String endTime);

    void showMenu(boolean isShow);

    void setPlayStatus(VideoTvState videoTvState, int value);

    void setProgress(int progress, String time);

    void setQRCodeShow(boolean qrCodeShow);
    void setQrcodeMargin();

    void setRecord(boolean isShow);

    void setRecordPlay(String roomName, boolean isShow);

    void setRecordTimer(String timer);

    void setSize(boolean isShow);

    void setStateDismiss();

    void setTipShow(boolean isShow);

    void setUdpVideoText(String str, int time);

    void setUdpVideoTextClear();

    void setVideoPlayStatus(int videoStatus, String filePath, Object obj, int timer);

    void setVideoText(String marqueeText);

    void showBuffer(int showBuffer);
}

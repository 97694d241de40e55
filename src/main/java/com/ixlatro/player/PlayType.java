package com.ixlatro.player;

/**
 * Selects where playback input comes from. The USB modes capture live from an external device.
 */
public enum PlayType {
    NORMAL_PLAY,    //正常播放
    ISRECORD_PLAY,  //录制时播放
    RECORD_PLAY, //回放录音
    USBAUDIO_PLAY, //外部音频（声卡）直播
    USBVIDEO_PLAY //外部视频直播，音频为声卡采集
}

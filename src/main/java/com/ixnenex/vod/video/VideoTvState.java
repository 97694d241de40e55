package com.ixnenex.vod.video;

/**
 * Commands and settings the TV side can receive; the description of each constant is the comment
 * line placed directly after it.
 */
public enum VideoTvState {

    TV_STATE_PLAY,
    // 开始播放
    TV_STATE_PAUSE,
    // 暂停播放
    TV_STATE_TRACK_ORIGINAL,
    // 轨道原唱
    TV_STATE_TRACK_ACCOMPANY,
    // 轨道伴唱
    TV_STATE_REPLAY,
    // 重唱
    TV_STATE_MUTE,
    // 静音控制
    TV_STATE_VOLUME,
    // 基础音量设置
    TV_STATE_MICVOLUME,
    // 麦克风音量设置
    TV_STATE_AMPVOLUME,
    // 前置混响音量设置
    TV_STATE_AMPMUTE,
    // 前置混响静音
    TV_STATE_PITCHVOLUME,
    TV_STATE_POWERPITCHVOLUME,
    TV_STATE_MICEFFVOLUME,
    // 麦克风音效音量设置
    TV_STATE_EQEFFVOLUME,
    // EQ音效音量
    TV_STATE_SCORE_ON,
    // 开启实时评分
    TV_STATE_SCORE_OFF,
    // 关闭实时评分
    TV_STATE_NEXTSONG;
    // 后台切歌结束
}

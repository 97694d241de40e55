/*
 * Contract for a recorder: start, stop, ask whether it is recording, and attach a listener.
 */
package com.ixnenex.vod.utils;

import com.zallevia.audiorecorder.OnRecordListener;

public interface AudioRecordTools {
    //开始
    void startRecord(String url, String name);
    //停止
    void stopRecord();
    //是否在录音
    boolean isRecord();
    //设置监听
    void setListener(OnRecordListener listener);




}

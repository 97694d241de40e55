/*
 * Callbacks a recorder fires on start, during recording with a level, on stop and on error.
 */
package com.zallevia.audiorecorder;

/**
 * 录音状态监听
 */
public interface OnRecordListener {
	void onRecordStart();

	void onRecording(int db, double n);

    void onRecordStop();

    void onRecordError();
}

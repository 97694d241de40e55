/*
 * Recorder contract: start into a path and file name, stop, query state and report to a listener.
 */
package com.ixlatro.player;

import com.zallevia.audiorecorder.OnRecordListener;

public interface AudioRecordTools {

	void setListener(OnRecordListener recordListener);

    void startRecord(String path, String fileName);

    void stopRecord();

    boolean isRecord();
}

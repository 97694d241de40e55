/*
 * Timer task that hands work back to a UI handler according to type. Type 0 posts an
 * ActivityPostRunnable to a BaseActivity, type 1 sends message 0 to a VideoPlayView, and any other
 * type sends message 0 to a VideoPlayViewDj.
 */
package com.ixnenex.vod.base;

import android.view.KeyEvent;

import com.ixlatro.utilcode.ActivityPostRunnable;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewDj;

import java.util.TimerTask;

/**
 * @describe 延迟分发的 Timer 任务
 */
public final class DelayedDispatchTask extends TimerTask {
	public final KeyEvent.Callback target;
	public final int type;

	public DelayedDispatchTask(KeyEvent.Callback target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void run() {
		// Each branch casts target to its expected type. A mismatch or any other failure is
		// printed and swallowed, because an exception escaping run would end the Timer's thread
		// along with its other tasks.
		switch (type) {
			case 0:
				try {
					((BaseActivity) target).handler.post(new ActivityPostRunnable(this, 3));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					((VideoPlayView) target).handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					((VideoPlayViewDj) target).handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}

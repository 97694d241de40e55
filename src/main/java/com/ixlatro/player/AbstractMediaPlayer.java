/*
 * Base for media players that stores one listener per playback event and gives subclasses notify
 * methods to fire them. Each setter replaces the stored listener. Each notify method calls the
 * listener only when one is set, passing this player wherever the callback takes it.
 */
package com.ixlatro.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {

	public static final int PLAYER_TYPE_SYSMEDIAPLAYER = 0;
	public static final int PLAYER_TYPE_EXOMEDIAPLAYER = 1;
	public static final int PLAYER_TYPE_SYSMEDIAPLAYERGLES = 2;
	public static final int PLAYER_TYPE_EXOMEDIAPLAYERGLES = 3;
	/**
	 * An instance field rather than a constant. It defaults to PLAYER_TYPE_EXOMEDIAPLAYERGLES (3)
	 * and can be changed per player.
	 */
	public int PLAYER_TYPE= PLAYER_TYPE_EXOMEDIAPLAYERGLES;

	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnLyricListener mOnLyricistener;
	private IMediaPlayer.OnPositionListener mOnPositionListener;
	private IMediaPlayer.OnPreparedListener mOnPreparedListener;
	private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	@Override
	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	@Override
	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	@Override
	public void setOnLyricListener(IMediaPlayer.OnLyricListener listener) {
		mOnLyricistener = listener;
	}

	/**
	 * Setting null removes a listener, since each notify method checks for null first.
	 */
	public void setOnPositionListener(IMediaPlayer.OnPositionListener listener) {
		mOnPositionListener = listener;
	}

	@Override
	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	@Override
	public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	public final void notifyOnVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
		}
	}

	public final void notifyOnPrepared() {
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	public final void notifyOnCompletion() {
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	/**
	 * Returns false when no error listener is set, and the listener's answer otherwise;
	 * notifyOnInfo follows the same rule.
	 */
	public final boolean notifyOnError(int what, int extra) {
		return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
	}

	public final boolean notifyOnInfo(int what, int extra) {
		return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
	}

	/**
	 * The lyric and position callbacks receive only the value, not the player.
	 */
	public final void notifyOnLyric(String lyric) {
		if (mOnLyricistener != null) {
			mOnLyricistener.OnLyric(lyric);
		}
	}

	public final void notifyOnProgress(long progress) {
		if (mOnPositionListener != null) {
			mOnPositionListener.OnPosition(progress);
		}
	}

	public final void notifyOnSeekComplete() {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	public final void notifyOnBufferingUpdate(int percent) {
		if(mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	/**
	 * Clears seven of the nine listeners. The lyric and position listeners stay set, and
	 * PLAYER_TYPE is not changed.
	 */
	public void resetListeners() {
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnVideoSizeChangedListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
	}
}

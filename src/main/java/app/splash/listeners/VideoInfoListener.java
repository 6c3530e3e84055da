/*
 * Claims only the first-frame-rendered info event as handled and returns false for all others.
 */
package app.splash.listeners;

import android.media.MediaPlayer;

import com.valrato.water.fun.view.SplashVideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

	private final SplashVideoView.SplashCallback holder;

	public VideoInfoListener(SplashVideoView.SplashCallback holder) {
		this.holder = holder;
	}

	@Override public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
	}

}

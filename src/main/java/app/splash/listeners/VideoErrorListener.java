/*
 * On a playback error, hides the splash video layout, shows the fallback view and stops the video.
 */
package app.splash.listeners;

import android.media.MediaPlayer;
import android.view.View;

import app.ui.listener.SplashVideoCallbackHolder;

import com.valrato.water.fun.view.SplashVideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	private final SplashVideoView videoView;

	private final SplashVideoView.SplashCallback holder;

	public VideoErrorListener(SplashVideoView videoView,
			SplashVideoView.SplashCallback holder) {
		this.videoView = videoView;
		this.holder = holder;
	}

	@Override public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (holder != null) {
			// The holder must be a SplashVideoCallbackHolder, whose host gives both views.
			SplashVideoCallbackHolder callback = (SplashVideoCallbackHolder) holder;
			callback.host.videoLayout.setVisibility(View.GONE);
			callback.host.fallbackView.setVisibility(View.VISIBLE);
		}
		videoView.stopPlayback();
		// Returning true marks the error handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}

}

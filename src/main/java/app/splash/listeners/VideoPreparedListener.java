/*
 * When the splash video is prepared, turns looping off and, if the view is taller than the video,
 * widens the video view to keep the video's ratio at the view's height.
 */
package app.splash.listeners;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import app.ui.listener.SplashVideoCallbackHolder;

import com.valrato.water.fun.view.SplashVideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	private final SplashVideoView.SplashCallback holder;

	public VideoPreparedListener(SplashVideoView.SplashCallback holder) {
		this.holder = holder;
	}

	@Override public final void onPrepared(MediaPlayer mp) {
		mp.setLooping(false);
		if (holder != null) {
			SplashVideoCallbackHolder callback = (SplashVideoCallbackHolder) holder;
			try {
				int videoWidth = mp.getVideoWidth();
				// The ratio is height over width: a 1920x1080 video gives 0.5625, and a 1080x1920
				// view has 1.78, which is larger, so the width becomes 1920/0.5625 = 3413. A zero
				// video width makes the ratio infinite or NaN, and no resize happens.
				float videoRatio = mp.getVideoHeight() * 1.0F / videoWidth;
				ViewGroup.LayoutParams layoutParams = callback.host.videoView.getLayoutParams();
				int height = callback.host.videoView.getHeight();
				int width = callback.host.videoView.getWidth();
				float viewHeight = height;
				// Widen the view so the video fills its whole height
				if (viewHeight / width > videoRatio) {
					layoutParams.height = height;
					layoutParams.width = (int) (viewHeight / videoRatio);
					callback.host.videoView.setLayoutParams(layoutParams);
				}
			} catch (Exception e) {
			}
		}
	}

}

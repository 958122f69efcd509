/*
 * Rewinds the player to position 0 every time playback ends, so a later start plays the sound from
 * the beginning.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.media.MediaPlayer;

/**
 * 提示音播完后倒回开头，下次扫到码时可再次播放
 */
final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {

	final CaptureActivity activity;

	PlaybackCompleteListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}

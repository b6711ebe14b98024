package app.handlers;

import dramerex.JoinAndWarn;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Completion handler for the dua audio player ({@code mode} 0) and the
 * Quran reader's ayah player (any other mode).
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	public final int mode;
	public final Object player;

	public MediaCompletionListener(Object player, int mode) {
		this.mode = mode;
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		switch (mode) {
			case 0: {
				// Repeats the track while repeats remain, else plays the next one or stops
				com.Selteria.v2.DuaAudioPlayer host = (com.Selteria.v2.DuaAudioPlayer) player;
				Context ctx = host.context;
				// Completions from a player that is no longer the current static one are ignored.
				if (mp != com.Selteria.v2.DuaAudioPlayer.player) return;

				// A negative count repeats without end, and a positive one counts down. With 2,
				// the track plays two more times. If seek or start throws, it falls through to the
				// next-track logic.
				if (host.repeatCount != 0) {
					if (host.repeatCount > 0) host.repeatCount--;
					try { mp.seekTo(0); mp.start(); return; }
					catch (Throwable t) { JoinAndWarn.warn("repeat: ", t, "DuaListen"); }
				}

				boolean listenNext = com.Selteria.v2.DuaReader.pref(ctx).getBoolean("listen_next", true)
						&& !host.rawResource && host.trackNumber < host.trackCount;
				if (listenNext && com.Selteria.v2.DuaAudioPlayer.isAudioAvailable(ctx)
						&& com.Selteria.v2.DuaAudioPlayer.hasAllAudioFiles(host.category)) {
					String category = host.category;
					// If play returns false, the player is released and stopped below.
					if (host.play(host.trackNumber + 1, host.trackCount, category, false)) {
						host.notifyListeners();
						return;
					}
				}
				host.release();
				host.playing = false;
				host.paused = false;
				host.notifyListeners();
			} break;
			default: {
				app.settings3.AudioPlayer host = (app.settings3.AudioPlayer) player;
				// The static player is released and nulled before the next ayah plays. The finished
				// ayah's flag is set to 0 (played).
				app.settings3.AudioPlayer.mediaPlayer.release();
				app.settings3.AudioPlayer.mediaPlayer = null;
				host.playing = false;
				host.playFlags.set(host.currentIndex, 0);
				host.continuePlayback();
			} break;
		}
	}
}

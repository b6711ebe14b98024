package app.hajj;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.Zalbero.HajjGuideView;

// Pauses the guide's audio when audio focus is lost, permanently or for a while.
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
   public final HajjGuideView owner;

   public AudioFocusListener(HajjGuideView owner) {
      this.owner = owner;
   }

   @Override
   public void onAudioFocusChange(int focusChange) {
	   HajjGuideView owner = this.owner;
	   // Focus gains and other focus changes return here and leave playback untouched.
	   if (focusChange != AudioManager.AUDIOFOCUS_LOSS && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
		   return;
	   }
	   try {
		   MediaPlayer player = owner.player;
		   if (player != null && player.isPlaying()) {
			   owner.player.pause();
		   }
	   } catch (IllegalStateException ignored) {}
	   // The page's play button and the listener read the state from the player again.
	   owner.updateProgress();
   }
}

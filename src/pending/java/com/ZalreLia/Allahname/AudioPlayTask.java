/*
 * Handles a tap on a row of the names list. It starts that row's audio asset, or stops playback
 * when the tapped row's entry is the one playing. onLoad first picks a path. When
 * PrayerSettings.purchased is set, every tap goes through. When QuranSettings.babyNameCount is
 * below 2, a tap goes through and the stored play count rises when playback starts from the
 * stopped or other-row state. Otherwise the task and its entry are handed to AdCountdownTimer
 * instead of playing. Playback state is shared through statics on NamesList and
 * AudioPlayerService, and any exception inside onLoad is caught and dropped.
 */
package com.ZalreLia.Allahname;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;

import java.io.IOException;

/**
 * One queued task per row tap. It carries the row's holder and icon so onLoad can switch that
 * row's icon and reach the hosting list through listHolder.namesList.
 */
public final class AudioPlayTask extends TaskQueue.BaseTask {
	/**
	 * The tapped row's own icon, separate from the static NamesList.playIcon that belongs to the
	 * shared playback controls.
	 */
	public final ImageView playIcon;
	/**
	 * Gives onLoad access to listHolder.namesList, whose application context opens the assets and
	 * whose fields record the selected entry.
	 */
	public final NamesList.ListHolder listHolder;
	
	/**
	 * playIcon is the tapped row's icon. It becomes NamesList.currentPlayIcon once playback starts so a later
	 * tap can reset it.
	 */
	public AudioPlayTask(NamesList.ListHolder holder, TaskQueue.LoadRequest entry, ImageView view) {
		// The request is passed up to TaskQueue.BaseTask, while onLoad works from the entry it is
		// given as a parameter.
		super(entry);
		this.listHolder = holder;
		this.playIcon = view;
	}
	

	/**
	 * The three paths are chosen in order: purchased, then the free count check, then the
	 * countdown, so a purchase bypasses the count entirely.
	 */
	@Override public final void onLoad(TaskQueue.LoadRequest entry) {
		// The catch around this block swallows everything, including a failed cast of entry. A
		// failure midway leaves whatever icons and tags were already changed.
		try {
			if (PrayerSettings.purchased) {
				// rowPlay is set on both playing paths but not when the free limit is reached.
				NamesList.rowPlay = Boolean.valueOf(true);
				if (!AudioPlayerService.isPlaying()) {
					// Starting from the stopped state puts the shared pause control in its
					// disabled look and re-enables the shared play control before the new track
					// begins.
					NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
					NamesList.pauseIcon.setEnabled(false);
					NamesList.playIcon.setImageResource(R.drawable.audio_play);
					NamesList.playIcon.setEnabled(true);
					
					// The chained assignment stores the entry in v and its a field, cast to
					// NameEntry, in w. Later steps read the asset name and index from w, so this
					// must come before openFd and play.
					listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
				
					// Logs the asset base name; the file actually opened is that name plus ".aac".
					System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
					
					AssetFileDescriptor afd = null;
					
					// If openFd throws, the stack trace is printed and afd stays null, and that
					// null afd is still what reaches AudioPlayerService.play below.
					try {
						afd = listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The previous row's icon must be reset before NamesList.currentPlayIcon is replaced.
					// Otherwise that row keeps showing playing_icon. When the same row is tapped
					// again, E equals playIcon, and the next line sets it back to playing.
					if (NamesList.currentPlayIcon != null) {
						NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
					}
					playIcon.setImageResource(R.drawable.playing_icon);
					NamesList.currentPlayIcon = playIcon;
					// The third argument is w.f, the same value compared with
					// AudioPlayerService.currentIndex on a later tap and copied into u just below.
					AudioPlayerService.play(afd, true, listHolder.namesList.w.f);
					NamesList.playAllButton.setImageResource(R.drawable.play_all);
					// Tag "2" marks the play/pause layout as playing; every stop path below sets
					// it back to "1".
					NamesList.playPauseLayout.setTag("2");
					NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					listHolder.namesList.u = listHolder.namesList.w.f;
					
				} else if (AudioPlayerService.isPlaying()) {
					// At this point w still holds the entry from the previous call, since it is
					// reassigned from entry only after this branch, so the tapped entry is read
					// directly here and compared with the index playing, which previous, next and
					// play all move too.
					if (AudioPlayerService.currentIndex == ((NamesList.NameEntry) ((NamesList.EntryHolder) entry).a).f) {
						// getClass() throws NullPointerException when NamesList.audioPlayer is
						// null, which sends control to the outer catch before stopPlayback runs.
						NamesList.audioPlayer.getClass();
						AudioPlayerService.stopPlayback();
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playAllButton.setImageResource(R.drawable.play_all);
						// The "normal" tag is set on every stop path, whichever branch is taken.
						NamesList.playAllButton.setTag("normal");
						NamesList.playPauseLayout.setTag("1");
						NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						NamesList.pauseIcon.setEnabled(false);
						NamesList.playIcon.setImageResource(R.drawable.audio_play);
						NamesList.playIcon.setEnabled(true);
						if (NamesList.currentPlayIcon != null) {
							NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
						}
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playPauseLayout.setTag("1");
						// Without this return, control would fall through to the restart code
						// after this if/else and start the same entry again, so a second tap on
						// the playing row could never stop it.
						return;
					} else {
						// A different row was tapped: playback stops and the UI is reset here,
						// then control continues past this block to start the tapped entry.
						NamesList.audioPlayer.getClass();
						AudioPlayerService.stopPlayback();
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playAllButton.setImageResource(R.drawable.play_all);
						NamesList.playAllButton.setTag("normal");
						NamesList.playPauseLayout.setTag("1");
						NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						NamesList.pauseIcon.setEnabled(false);
						NamesList.playIcon.setImageResource(R.drawable.audio_play);
						NamesList.playIcon.setEnabled(true);
						if (NamesList.currentPlayIcon != null) {
							NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
						}
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playPauseLayout.setTag("1");
						NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						NamesList.pauseIcon.setEnabled(false);
						NamesList.playIcon.setImageResource(R.drawable.audio_play);
						NamesList.playIcon.setEnabled(true);
					}
					// w is only now moved to the tapped entry. For example, if row 3 is playing
					// and row 5 is tapped, the comparison above saw 5 against currentIndex 3, and
					// w switches from row 3's entry to row 5's here.
					listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
					
					System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
					
					AssetFileDescriptor afd = null;
					
					try {
						afd = listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The icon named by currentPlayIcon was already set to play1 during the stop
					// above; setting it again before the swap keeps this start sequence the same
					// as the others.
					if (NamesList.currentPlayIcon != null) {
						NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
					}
					playIcon.setImageResource(R.drawable.playing_icon);
					NamesList.currentPlayIcon = playIcon;
					AudioPlayerService.play(afd,true, listHolder.namesList.w.f);
					NamesList.playAllButton.setImageResource(R.drawable.play_all);
					NamesList.playPauseLayout.setTag("2");
					NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					listHolder.namesList.u = listHolder.namesList.w.f;
				} else {				
					listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
					
					System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
					
					AssetFileDescriptor afd = null;
					
					try {
						afd	= listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (NamesList.currentPlayIcon != null) {
						NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
					}
					playIcon.setImageResource(R.drawable.playing_icon);
					NamesList.currentPlayIcon = playIcon;
					
					AudioPlayerService.play(afd, true, listHolder.namesList.w.f);
					NamesList.playAllButton.setImageResource(R.drawable.play_all);
					NamesList.playPauseLayout.setTag("2");
					NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					listHolder.namesList.u = listHolder.namesList.w.f;
				}
			}
		
			else if (QuranSettings.babyNameCount < 2) {
				NamesList.rowPlay = Boolean.valueOf(true);
				if (!AudioPlayerService.isPlaying()) {
					listHolder.namesList.p.getClass();
					// The count is written before the asset is opened, so a tap whose openFd fails
					// still uses up a free play. A count of 1 is stored as the string "2".
					QuranSettings.putString("playbabynamecount", "" + (QuranSettings.babyNameCount + 1));
					listHolder.namesList.p.getClass();
					// loadDailyCounters runs right after each write of the play count, here and in
					// the other-row branch below.
					QuranSettings.loadDailyCounters();
					NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
					NamesList.pauseIcon.setEnabled(false);
					NamesList.playIcon.setImageResource(R.drawable.audio_play);
					NamesList.playIcon.setEnabled(true);
					listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
					
					System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
					
					AssetFileDescriptor afd = null;
					try {
						afd = listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (NamesList.currentPlayIcon != null) {
						NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
					}
					playIcon.setImageResource(R.drawable.playing_icon);
					NamesList.currentPlayIcon = playIcon;
					AudioPlayerService.play(afd, true, listHolder.namesList.w.f);
					NamesList.playAllButton.setImageResource(R.drawable.play_all);
					// Only the free branches tag NamesList.playAllButton as "playing". The purchased branches
					// leave its tag unchanged when starting.
					NamesList.playAllButton.setTag("playing");
					NamesList.playPauseLayout.setTag("2");
					NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					listHolder.namesList.u = listHolder.namesList.w.f;
				} else if (AudioPlayerService.isPlaying()) {
					// Here the tapped entry playing stops playback and returns without restarting,
					// while any other entry stops, counts a new play and starts the tapped one.
					if (AudioPlayerService.currentIndex == ((NamesList.NameEntry) ((NamesList.EntryHolder) entry).a).f) {
						NamesList.audioPlayer.getClass();
						AudioPlayerService.stopPlayback();
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playAllButton.setImageResource(R.drawable.play_all);
						// Unlike the purchased path, this stop branch needs no return, because no
						// code follows this inner if/else within the free-count branch.
						NamesList.playAllButton.setTag("normal");
						NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						NamesList.pauseIcon.setEnabled(false);
						NamesList.playIcon.setImageResource(R.drawable.audio_play);
						NamesList.playIcon.setEnabled(true);
						if (NamesList.currentPlayIcon != null) {
							NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
						}
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
						NamesList.playPauseLayout.setTag("1");
					} else {
						if (AudioPlayerService.isPlaying()) {
							NamesList.audioPlayer.getClass();
							AudioPlayerService.stopPlayback();
							NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
							NamesList.playAllButton.setImageResource(R.drawable.play_all);
							NamesList.playAllButton.setTag("normal");
							NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
							NamesList.pauseIcon.setEnabled(false);
							NamesList.playIcon.setImageResource(R.drawable.audio_play);
							NamesList.playIcon.setEnabled(true);
							if (NamesList.currentPlayIcon != null) {
								NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
							}
							NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
							NamesList.playPauseLayout.setTag("1");
						}
						// The count rises only when switching rows, not when the playing row is
						// tapped to stop it.
						listHolder.namesList.p.getClass();
						QuranSettings.putString("playbabynamecount", "" + (QuranSettings.babyNameCount + 1));
						listHolder.namesList.p.getClass();
						QuranSettings.loadDailyCounters();
						NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
						NamesList.pauseIcon.setEnabled(false);
						NamesList.playIcon.setImageResource(R.drawable.audio_play);
						NamesList.playIcon.setEnabled(true);
						listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
						
						System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
						
						AssetFileDescriptor afd = null;
						try {
							afd = listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if (NamesList.currentPlayIcon != null) {
							NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
						}
						playIcon.setImageResource(R.drawable.playing_icon);
						NamesList.currentPlayIcon = playIcon;
						AudioPlayerService.play(afd, true, listHolder.namesList.w.f);
						NamesList.playAllButton.setImageResource(R.drawable.play_all);
						NamesList.playAllButton.setTag("playing");
						NamesList.playPauseLayout.setTag("2");
						NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
						listHolder.namesList.u = listHolder.namesList.w.f;
					}
				} else {
					listHolder.namesList.w = ((NamesList.NameEntry) (listHolder.namesList.v = (NamesList.EntryHolder) entry).a);
					
					System.out.println("MEDIAPATH::" + listHolder.namesList.w.d);
					
					AssetFileDescriptor afd = null;
					try {
						afd = listHolder.namesList.getApplicationContext().getAssets().openFd(listHolder.namesList.w.d + ".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (NamesList.currentPlayIcon != null) {
						NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
					}
					playIcon.setImageResource(R.drawable.playing_icon);
					NamesList.currentPlayIcon = playIcon;
					AudioPlayerService.play(afd, true, listHolder.namesList.w.f);
					NamesList.playAllButton.setImageResource(R.drawable.play_all);
					NamesList.playAllButton.setTag("playing");
					NamesList.playPauseLayout.setTag("2");
					NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
					listHolder.namesList.u = listHolder.namesList.w.f;
				}
			} else {
				// Free play limit reached: show the waiting view and start the countdown before playing
				NamesList.onFreePlayLimitReached(listHolder.namesList);
				// Nothing plays and rowPlay is left unchanged here. The list's m view is shown,
				// and this task with the same entry is passed to AdCountdownTimer, whose start()
				// result is stored in o.
				listHolder.namesList.m.setVisibility(View.VISIBLE);
				listHolder.namesList.o = new AdCountdownTimer(this, entry).start();
			}
		} catch (Exception e) {}
	}

}

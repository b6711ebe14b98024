package com.Selteria.v2;

/** Notifies the playback listeners every 250 ms while playing and not paused. */
public final class TickRunnable implements Runnable {
    public final DuaAudioPlayer host;
    public TickRunnable(DuaAudioPlayer host){this.host=host;}
    @Override
    public final void run(){ DuaAudioPlayer p=host; if(p.playing && !p.paused){ for(DuaAudioPlayer.PlaybackListener l: p.listeners){ l.onPlaybackChanged(); } p.handler.postDelayed(this,250L);} }
}

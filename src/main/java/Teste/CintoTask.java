package Teste;

import android.media.AudioTrack;

import com.telnonex.game.ui.CintoSeguranca;

// Seat-belt alarm loop: replays the alarm sound once a second while the alert is on.
public final class CintoTask implements Runnable {
    public final int kind;
    public final CintoSeguranca cinto;

    public CintoTask(CintoSeguranca cinto, int kind) {
        this.kind = kind;
        this.cinto = cinto;
    }

    @Override
    public final void run() {
        CintoSeguranca cinto = this.cinto;
        if (!cinto.isAlarming) return;
        AudioTrack track = cinto.alarmTrack;
        if (track != null) {
            track.stop();
            track.setPlaybackHeadPosition(0);
            track.play();
        }
        cinto.handler.postDelayed(this, 1000L);
    }
}

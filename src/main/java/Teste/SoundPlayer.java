package Teste;

import android.media.AudioTrack;

/** A looping sound on an AudioTrack: played while the player rubs, paused when the finger lifts. */
public class SoundPlayer {
    public AudioTrack track;
    public boolean ready;
    public boolean playing;

    public SoundPlayer(AudioTrack track) {
        this.track = track;
        this.ready = track != null && track.getState() == AudioTrack.STATE_INITIALIZED;
    }
}

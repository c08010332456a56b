package Teste;

import android.media.SoundPool;

/** The radio's sounds on a SoundPool: key clicks, error, power, and the push-to-talk beep held while transmitting. */
public class RadioTone {
    public final SoundPool pool;
    public int clickTone;
    public int errorTone;
    public int endTone;
    public int powerSound;
    public int offSound;
    public int beepSound;
    public float volume = 0.8f;
    public int transmitStream;

    public RadioTone(SoundPool pool) {
        this.pool = pool;
    }

    public final int play(int soundId) {
        if (pool == null || soundId == 0) {
            return 0;
        }
        return pool.play(soundId, volume, volume, 1, 0, 1.0f);
    }

    /** Starts the transmit sound, kept until {@link #stop(int)}. */
    public final void playTransmit(int soundId) {
        if (transmitStream != 0 && pool != null) {
            pool.stop(transmitStream);
        }
        transmitStream = play(soundId);
    }

    /** Ends the transmit sound and plays the closing tone. */
    public final void stop(int soundId) {
        if (transmitStream != 0 && pool != null) {
            pool.stop(transmitStream);
        }
        transmitStream = 0;
        play(soundId);
    }
}

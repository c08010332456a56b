/*
 * Takes audio focus changes from the platform and reposts each to the given handler, where it
 * becomes a focus state on the AudioFocusManager or a release.
 */
package Teste;

import android.media.AudioManager;
import android.os.Handler;

/** Hands platform audio focus changes to its {@link AudioFocusManager} on the player's thread. */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager manager;
    public final Handler handler;

    public FocusChangeListener(AudioFocusManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // The switch runs inside the posted task, so the manager is touched only on the handler's
        // thread, not on the thread the platform calls back on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        manager.setFocusState(1);
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        manager.setFocusState(2);
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        manager.setFocusState(3);
                        return;
                    // Permanent loss releases the manager instead of recording a state.
                    case AudioManager.AUDIOFOCUS_LOSS:
                        manager.release();
                        return;
                    // Any other focus code is dropped without effect.
                    default:
                }
            }
        });
    }
}

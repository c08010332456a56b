/*
 * Handles the SoundPool load callback. kind picks the minigame view to update: 0
 * ConsertoMotorView, 1 DesmancheView, 2 LockPickView. The loaded sampleId is matched against the
 * sound ids that view stored, and the matching loaded flag is set. Any other kind does nothing.
 */
package Teste;

import android.media.SoundPool;

import com.telnonex.game.ui.ConsertoMotorView;
import com.telnonex.game.ui.DesmancheView;
import com.telnonex.game.ui.LockPickView;

// Marks a minigame's sounds as playable once the SoundPool has loaded them; the kind says which view.
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final Object target;

    public SoundLoadListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A non-zero status means the load failed, so every flag keeps its current value.
        if (status != 0) return;
        switch (this.kind) {
            case 0: {
                ConsertoMotorView view = (ConsertoMotorView) this.target;
                // The ids are compared in order. A sampleId that matches none of them, such as
                // another sound in the same pool, changes nothing.
                if (sampleId == view.hitSoundId) {
                    view.hitSoundEnabled = true;
                } else if (sampleId == view.errorSoundId) {
                    view.errorSoundEnabled = true;
                } else if (sampleId == view.doneSoundId) {
                    view.doneSoundEnabled = true;
                }
                return;
            }
            case 1: {
                // This view has only two sounds to track, the screw sound and the part sound.
                DesmancheView view = (DesmancheView) this.target;
                if (sampleId == view.somParafusoId) {
                    view.parafusoCarregado = true;
                } else if (sampleId == view.somPecaId) {
                    view.pecaCarregada = true;
                }
                return;
            }
            case 2: {
                LockPickView view = (LockPickView) this.target;
                if (sampleId == view.hitSoundId) {
                    view.hitSoundEnabled = true;
                } else if (sampleId == view.missSoundId) {
                    view.missSoundEnabled = true;
                }
                return;
            }
        }
    }
}

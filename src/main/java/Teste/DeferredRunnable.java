package Teste;

import com.telnonex.game.ui.Roupas;
import com.telnonex.game.ui.SkinsArmas;
import com.telnonex.game.ui.Tumulo;

/** Runnables posted later by the panels; one case per kind their creators pass. */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // Roupas.refreshTask: redraw the wardrobe's content column
                Roupas roupas = (Roupas) target;
                roupas.rebuildContent();
                return;
            }
            case 6: {
                // SkinsArmas.refreshAction: redraw the grid and the cart
                SkinsArmas skins = (SkinsArmas) target;
                skins.updateGroupView();
                skins.refreshSelectionList();
                return;
            }
            case 10: {
                // Tumulo.tickRunnable: cooldown and meter read-outs while the panel is up
                Tumulo tumulo = (Tumulo) target;
                if (!tumulo.showing) {
                    return;
                }
                tumulo.updateCooldown();
                tumulo.updateMeter();
                tumulo.handler.postDelayed(this, 100L);
                return;
            }
            case 13: {
                // VoiceRecorder progress: move the playing voice note's bar while it plays
                VoiceRecorder recorder = (VoiceRecorder) target;
                if (recorder.player == null || recorder.progressTask != this) {
                    return;
                }
                recorder.updatePlaybackProgress(true);
                recorder.handler.postDelayed(this, 200L);
                return;
            }
            default:
        }
    }
}

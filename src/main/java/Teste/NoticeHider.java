package Teste;

import android.view.View;

import com.telnonex.game.ui.SkinsArmas;
import com.telnonex.game.ui.Tosa;
import com.telnonex.game.ui.Tumulo;

/** End-of-notice actions of the panels; one case per kind their creators pass. */
public final class NoticeHider implements Runnable {
    public final Object target;
    public final int kind;

    public NoticeHider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // SkinsArmas toast faded out
                ((SkinsArmas) target).toastText.setVisibility(View.GONE);
                return;
            case 7: {
                // Tosa: wool all shorn, tell the engine and close
                Tosa tosa = (Tosa) target;
                tosa.TosaConcluida();
                tosa.dismiss();
                return;
            }
            case 8: {
                // Tumulo: shovel swings back after a stroke
                Tumulo tumulo = (Tumulo) ((TumuloBinding) target).owner;
                tumulo.toolView.animate().rotation(0.0F).setStartDelay(0L).setDuration(160L).start();
                return;
            }
            default:
        }
    }
}

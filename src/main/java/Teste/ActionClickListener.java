package Teste;

import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.ui.EletroPosto;

// Charging station buttons: 0 start or stop charging up to the chosen level, 1 close.
public final class ActionClickListener implements View.OnClickListener {
    // Action codes for EletroPosto.nativeAcao: the state asked for, numbered as EletroPosto.state (1 charging, 0 idle);
    // no other call in the repo fixes them
    public static final int ACTION_STOP = 0;
    public static final int ACTION_START = 1;

    public final int kind;
    public final EletroPosto posto;

    public ActionClickListener(EletroPosto posto, int kind) {
        this.kind = kind;
        this.posto = posto;
    }

    @Override
    public final void onClick(View view) {
        EletroPosto posto = this.posto;
        switch (this.kind) {
            case 0:
                if (posto.state == 1) {
                    posto.nativeAcao(ACTION_STOP, posto.maxLevel);
                    return;
                }
                if (posto.state == 2 || posto.batteryLevel >= posto.maxLevel) return;
                if (posto.startSound != null) {
                    posto.startSound.stop();
                    posto.startSound.setPlaybackHeadPosition(0);
                    posto.startSound.play();
                }
                posto.nativeAcao(ACTION_START, posto.maxLevel);
                return;
            default:
                if (posto.rootView == null) return;
                NvEventQueueActivity.getInstance().togglePlayer(0);
                ViewGroup parent = (ViewGroup) posto.rootView.getParent();
                if (parent != null) parent.removeView(posto.rootView);
                posto.rootView = null;
                return;
        }
    }
}

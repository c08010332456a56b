package Teste;

import android.view.View;

import com.telnonex.game.ui.Tumulo;

/** End actions and delayed steps of the grave minigame (Tumulo); one case per kind. */
public final class ResetEndAction implements Runnable {
    public final Object target;
    public final int kind;

    public ResetEndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Tumulo tumulo = (Tumulo) target;
        switch (kind) {
            case 1:
                // hint faded out
                tumulo.hintText.setVisibility(View.GONE);
                return;
            case 3:
                // floating text shown: let it fade away
                tumulo.floatingText.animate().alpha(0.0F).setStartDelay(900L).setDuration(300L).start();
                return;
            case 4:
                // exit not confirmed in time: back to the first tap
                tumulo.dragging = false;
                tumulo.exitText.setText(StringDecoder.decode("", ""));
                return;
            case 5:
                // shovel faded out once the digging is done
                tumulo.toolView.setVisibility(View.GONE);
                return;
            case 8:
                // items container measured: place the items
                Tumulo.layoutItems(tumulo);
                return;
            case 9:
                // lid flung away
                tumulo.potImage.setVisibility(View.GONE);
                return;
            case 10:
                // lid shadow flung away
                tumulo.lidShadow.setVisibility(View.GONE);
                return;
            case 11:
                // the grave opens: a short flash over the coffin
                tumulo.flashView.setVisibility(View.VISIBLE);
                tumulo.flashView.setAlpha(0.6F);
                tumulo.flashView.animate().alpha(0.0F).setStartDelay(0L).setDuration(300L).start();
                return;
            default:
        }
    }
}

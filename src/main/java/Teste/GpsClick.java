package Teste;

import android.view.View;

import com.telnonex.game.ui.IfoodApp;

// The iFood GPS buttons: asks the game to mark the route (0, route screen) or the GPS alert (1, start screen).
public final class GpsClick implements View.OnClickListener {
    public final int kind;

    public GpsClick(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        IfoodApp.ifoodAcao(9, this.kind);
    }
}

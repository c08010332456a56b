package Teste;

import android.view.View;

import com.telnonex.game.ui.IfoodApp;

// Buttons of the iFood app; the kind says which button (IfoodApp's constructor).
public final class ButtonClick implements View.OnClickListener {
    public final int kind;
    public final IfoodApp app;

    public ButtonClick(IfoodApp app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        IfoodApp app = this.app;
        switch (this.kind) {
            case 0:
                app.answerOffer(true);
                return;
            case 1:
                app.answerOffer(false);
                return;
            case 2:
                // Route action: at the customer's door (state 7) it opens the delivery code screen.
                if (app.state == 7) {
                    app.codeValid = true;
                    app.codeBuffer.setLength(0);
                    app.refreshScreen();
                    return;
                }
                IfoodApp.ifoodAcao(2, app.offerId);
                return;
            case 3:
                IfoodApp.ifoodAcao(3, app.offerId);
                return;
            case 4:
                app.codeValid = false;
                app.refreshScreen();
                return;
            case 5:
                if (app.codeBuffer.length() > 0) {
                    app.codeBuffer.setLength(app.codeBuffer.length() - 1);
                }
                app.updateCode();
                return;
            case 6:
                if (app.codeBuffer.length() == 4) {
                    IfoodApp.ifoodAcao(6, Integer.parseInt(app.codeBuffer.toString()));
                }
                return;
            case 7:
                app.setState(0);
                app.refreshScreen();
                return;
            case 8:
            case 9:
                app.openApp();
                return;
            default:
                IfoodApp.ifoodAcao(app.online != 0 ? 8 : 7, 0);
        }
    }
}

package Teste;

import android.view.View;

import com.telnonex.game.ui.IfoodApp;

// A key of the iFood delivery-code keypad: adds its digit while the code has fewer than 4.
public final class DigitClick implements View.OnClickListener {
    public final IfoodApp app;
    public final char digit;

    public DigitClick(IfoodApp app, char digit) {
        this.app = app;
        this.digit = digit;
    }

    @Override
    public final void onClick(View view) {
        if (this.app.codeBuffer.length() < 4) {
            this.app.codeBuffer.append(this.digit);
        }
        this.app.updateCode();
    }
}

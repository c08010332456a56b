package Teste;

import android.view.View;

/** A full-screen phone app that runs on top of the others (Celular.secondaryApp): back or closing the phone stops it. */
public final class PhoneAppScreen {
    public final View screen;
    public boolean active;

    public PhoneAppScreen(View screen) {
        this.screen = screen;
    }

    public final void start() {
        if (screen == null) return;
        screen.setVisibility(View.VISIBLE);
        active = true;
    }

    public final void stop() {
        if (screen != null) screen.setVisibility(View.GONE);
        active = false;
    }
}

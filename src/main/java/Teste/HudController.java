package Teste;

import android.view.View;

/** The in-game HUD: panels that cover the screen hide its root and show it again on close. */
public class HudController {
    public static HudController instance;
    public View root;

    public HudController(View root) {
        this.root = root;
        instance = this;
    }
}

/*
 * Holds the arguments of a SkinsArmas.show call and replays them when run.
 */
package Teste;

import com.telnonex.game.ui.SkinsArmas;

/** SkinsArmas.show call kept until the weapon catalogue has loaded. */
public final class PendingShow implements SkinsOpenTask {
    public final SkinsArmas screen;
    public final int mode;
    public final int moneyLimit;
    public final int coinLimit;
    public final String data;
    public final String message;
    public final int kind;

    public PendingShow(SkinsArmas screen, int mode, int moneyLimit, int coinLimit, String data, String message, int kind) {
        this.screen = screen;
        this.mode = mode;
        this.moneyLimit = moneyLimit;
        this.coinLimit = coinLimit;
        this.data = data;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 1 calls show; any other kind makes run do nothing.
        switch (kind) {
            case 1:
                screen.show(mode, moneyLimit, coinLimit, data, message);
                return;
            default:
        }
    }
}

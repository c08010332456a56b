package Teste;

import com.telnonex.game.ui.Amarrar;

// Runs after each revealed tile: frees the drag image again and ends the game once every tile is shown.
public final class DelayedResetTask implements Runnable {
    public final int kind;
    public final Amarrar amarrar;

    public DelayedResetTask(Amarrar amarrar, int kind) {
        this.kind = kind;
        this.amarrar = amarrar;
    }

    @Override
    public final void run() {
        Amarrar amarrar = this.amarrar;
        amarrar.justMatched = false;
        amarrar.restoreDragImage();
        if (amarrar.matchedCount >= 36) {
            amarrar.AmarracaoConcluida();
            amarrar.close();
        }
    }
}

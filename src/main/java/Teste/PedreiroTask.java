package Teste;

import com.telnonex.game.ui.Pedreiro;

// Pedreiro's delayed task: kind 1, the wall is done (tells the game and closes the minigame).
public final class PedreiroTask implements Runnable {
    public final int kind;
    public final Pedreiro pedreiro;

    public PedreiroTask(Pedreiro pedreiro, int kind) {
        this.kind = kind;
        this.pedreiro = pedreiro;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.pedreiro.ParedeConcluida();
                this.pedreiro.fecharPedreiro();
                return;
        }
    }
}

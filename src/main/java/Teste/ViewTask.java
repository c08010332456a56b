/*
 * Delayed runnable of a ShapeMatchView; kind 1 calls fecharMontagem and then MontagemConcluida on
 * the view's listener with the stored value and the view's variant, and other kinds do nothing.
 */
package Teste;

import com.telnonex.game.ui.MontagemArma;

// ShapeMatchView's delayed result; kind 1: every part placed, the assembly is done (value = elapsed ms).
public final class ViewTask implements Runnable {
    public final int kind;
    public final ShapeMatchView view;
    public final int value;

    public ViewTask(ShapeMatchView view, int value, int kind) {
        this.kind = kind;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                MontagemArma assembly = (MontagemArma) this.view.listener;
                if (assembly == null) return;
                // The variant is read before fecharMontagem runs, so the value reported is the one
                // held before closing.
                int variant = this.view.variant;
                assembly.fecharMontagem();
                assembly.MontagemConcluida(this.value, variant);
                return;
            }
        }
    }
}

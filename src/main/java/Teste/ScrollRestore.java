/*
 * Runs a delayed step against a target chosen by kind. Kind 1 marks a bolt hole on a ParafusarRoda
 * as filled and shows its piece. It then recounts the filled holes to set the active index and the
 * progress text, ends the drag, and finishes and closes the wheel once every hole is filled. Other
 * kinds do nothing.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.ParafusarRoda;

// Delayed step with an index; kind 1: ParafusarRoda, the bolt has gone into hole `index`.
public final class ScrollRestore implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    public ScrollRestore(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ParafusarRoda roda = (ParafusarRoda) this.target;
                roda.encaixado[this.index] = true;
                roda.imagensPeca[this.index].setVisibility(View.VISIBLE);
                // The count is recomputed from the array rather than incremented, so a hole marked
                // twice is still counted once.
                int feitos = 0;
                for (boolean encaixado : roda.encaixado) {
                    if (encaixado) feitos++;
                }
                roda.indiceAtivo = feitos;
                roda.textoProgresso.setText(IntFormatter.builderOf(feitos).append(StringDecoder.decode("", "")).toString());
                roda.arrastando = false;
                roda.resetarPosicao();
                // Example: with four holes, the step that fills the fourth makes feitos equal to
                // 4, which finishes the tyre.
                if (feitos == roda.encaixado.length) {
                    roda.FinalizouPneu();
                    roda.fechar();
                }
                return;
            }
            case 4:
                // SkinsArmas: keep the variant row where it was scrolled before it was rebuilt
                ((View) this.target).setScrollX(this.index);
                return;
        }
    }
}

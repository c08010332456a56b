package Teste;

import com.telnonex.game.ui.Tosa;

/** Binds a TosaView to the Tosa panel that owns it. */
public class TosaBinder implements TosaListener {
    public final Tosa tosa;

    public TosaBinder(Tosa tosa) {
        this.tosa = tosa;
    }
}

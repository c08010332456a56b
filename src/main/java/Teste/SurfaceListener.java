package Teste;

/** Hands a new video surface to its player. */
public abstract class SurfaceListener {
    public final PlayerImpl player;

    public SurfaceListener(PlayerImpl player) {
        this.player = player;
    }
}

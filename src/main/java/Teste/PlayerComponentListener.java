package Teste;

/** Listener of the player's components (audio focus, video surface), bound to its player. */
public final class PlayerComponentListener extends SurfaceListener {

    public PlayerComponentListener(PlayerImpl player) {
        super(player);
    }
}

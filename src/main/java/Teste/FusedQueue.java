package Teste;

/**
 * A queue its consumer can fuse with: {@link #requestFusion} agrees on a mode
 * (0 = none, 1 = synchronous, 2 = asynchronous; the argument is a mask of the modes wanted).
 */
public interface FusedQueue extends MessageQueue {
    int requestFusion(int mode);
}

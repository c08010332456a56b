package Teste;

/**
 * Another name of {@link FusedQueue}.
 */
public interface FusableQueue extends FusedQueue {
}

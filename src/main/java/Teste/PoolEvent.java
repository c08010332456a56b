package Teste;

/** An event of an {@link EventPool}. */
public interface PoolEvent {
}

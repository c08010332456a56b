package Teste;

/** An event of an {@link e40} pool. */
public interface s42 {
}

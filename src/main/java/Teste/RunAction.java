package Teste;

/**
 * An action without arguments.
 */
public interface RunAction {
    void run();
}

package Teste;

/**
 * Another name of {@link RunAction}.
 */
public interface CallbackAction extends RunAction {
}

package Teste;

/**
 * The context a script function is called in.
 */
public interface ScriptContext {
}

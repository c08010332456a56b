package Teste;

/** Listener of the radio view; RadioVolumeView casts it back to its RadioComunicador. */
public interface RadioListener {
}

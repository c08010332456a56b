package Teste;

/** Listener of the grave's soil view (TumuloTerraView); the binding casts it back to its owner. */
public interface TerraListener {
}

package Teste;

/** The channel's name resolver. */
public interface ResolverHandle {

    // Resolves the target's addresses again.
    void refresh();
}

/*
 * Rethrows virtual machine errors, ThreadDeath and linkage errors unchanged, and returns normally
 * for any other throwable, which the caller may then handle.
 */
package Teste;

/**
 * Rethrows errors that must never be swallowed.
 */
public final class FatalErrors {

    private FatalErrors() {
    }

    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}

package Teste;

/** A call status, as the channel code names its type; {@link CallStatus} is the full one. */
public abstract class z12 {
}

package Teste;

/** The parameters of one queued input buffer, carried by a handler message. */
public final class QueueParams {
}

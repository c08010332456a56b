package Teste;

/** The messenger's signed-in session (Whatsapp.session). */
public final class ZapSession {
}

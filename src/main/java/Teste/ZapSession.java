package Teste;

/** The messenger's signed-in session (Whatsapp.session); nothing reads it yet. */
public final class ZapSession {
}

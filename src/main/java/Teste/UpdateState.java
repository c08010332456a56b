package Teste;

/**
 * Stage of the update pipeline, sent by {@code UpdateService} to its client by name (message 4).
 * {@code m}: the game files are downloading; {@code k}: a single file's progress; {@code DOWNLOADING_APK}: the update APK
 * is downloading.
 */
public enum UpdateState {
    IDLE,
    CHECKING,
    m,
    k,
    DOWNLOADING_APK
}

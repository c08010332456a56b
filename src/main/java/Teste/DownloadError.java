package Teste;

/** Why a download failed: an HTTP error answer from the server, or a connection error with its cause. */
public final class DownloadError {
    public boolean serverError;
    public int responseCode;
    public String serverErrorMessage;
    public boolean connectionError;
    public Throwable cause;
}

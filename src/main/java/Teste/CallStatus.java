package Teste;

/** Status of a call or channel: a code, 0 being OK. */
public final class CallStatus {
    public static final CallStatus OK = new CallStatus(0);
    public final int code;

    public CallStatus(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "CallStatus{code=" + code + '}';
    }
}

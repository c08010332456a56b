/*
 * Runtime exception carrying an integer code fixed at construction. Wrapping a cause alone sets
 * code 4, and the not-found constructor sets code 6.
 */
package Teste;

import java.util.Arrays;

public class CodedRuntimeException extends RuntimeException {
    public final int code;

    public CodedRuntimeException(int i) {
        super();
        this.code = i;
    }

    public CodedRuntimeException(int i, String str, Throwable th) {
        super(str, th);
        this.code = i;
    }

    public CodedRuntimeException(String str, int i) {
        super(str);
        this.code = i;
    }

    public CodedRuntimeException(Throwable th) {
        super(th);
        this.code = 4;
    }

    public CodedRuntimeException(String str, String[] strArr, String[] strArr2) {
        // The message lists the searched name, the names looked for and the names actually found,
        // each array rendered by Arrays.toString.
        super(LerpUtil.appendToString(LerpUtil.builderOf("Could not find '", str, "'. Looked for: ").append(Arrays.toString(strArr))
                .append(", but only found: "), Arrays.toString(strArr2), "."));
        this.code = 6;
    }

    @Override
    public String getMessage() {
        // Only code 1 swaps in a fixed header; every other code returns the message stored by the
        // superclass constructor.
        switch (this.code) {
            case 1:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }
}

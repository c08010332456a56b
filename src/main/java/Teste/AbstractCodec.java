package Teste;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Shared static helpers (hex digits, synchronized logging, null checks, byte escaping)
 * plus abstract hooks implemented by subclasses.
 */
public abstract class AbstractCodec {

    // Common hexadecimal digits constant
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    // Shared lock for logging operations
    public static final Object logLock = new Object();

    /**
     * Returns the value of a single hexadecimal digit of either case.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        if ('a' <= c && c < 'g') {
            return c - 87;
        }
        if ('A' > c || c >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 55;
    }

    /**
     * Appends the indented stack trace of the throwable to the message.
     * A cause chain containing an UnknownHostException is reduced to a short note.
     *
     * @param message  Message text
     * @param throwable Exception to describe, may be null
     */
    public static String formatErrorMessage(String message, Throwable throwable) {
        String context = null;
        synchronized (logLock) {
            if (throwable != null) {
                Throwable current = throwable;
                while (current != null) {
                    if (current instanceof UnknownHostException) {
                        context = "UnknownHostException (no network)";
                        break;
                    }
                    current = current.getCause();
                }

                if (context == null) {
                    context = Log.getStackTraceString(throwable).trim()
                            .replace("\t", "    ");
                }
            }
        }
        if (!TextUtils.isEmpty(context)) {
            StringBuilder builder = IntFormatter.concatBuilder(message, "\n  ")
                    .append(context.replace("\n", "\n  "))
                    .append('\n');
            message = builder.toString();
        }
        return message;
    }

    public static final long convertDuration(
            long duration,
            TimeScale sourceUnit,
            TimeScale targetUnit) {
        NullChecks.checkParameter(sourceUnit, "sourceUnit");
        NullChecks.checkParameter(targetUnit, "targetUnit");
        return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit);
    }

    public static void checkNonNullComponent(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    public static void checkNonNullProvides(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Adds an item to a value that is either null, a single item or an ArrayList of items.
     */
    public static final Object appendOrWrap(Object current, Object item) {
        if (current == null) {
            return item;
        }
        if (current instanceof ArrayList) {
            ((ArrayList) current).add(item);
            return current;
        }
        ArrayList list = new ArrayList<>(4);
        list.add(current);
        list.add(item);
        return list;
    }

    /**
     * Logs an informational message to the system log.
     *
     * @param tag     Log tag identifier
     * @param message Informational message
     */
    public static void logInfo(String tag, String message) {
        synchronized (logLock) {
            Log.i(tag, message);
        }
    }

    /**
     * Logs an error message to the system log.
     *
     * @param tag     Log tag identifier
     * @param message Error message
     */
    public static void logError(String tag, String message) {
        synchronized (logLock) {
            Log.e(tag, message);
        }
    }

    /**
     * Logs an error message with throwable details to the system log.
     *
     * @param tag       Log tag identifier
     * @param message   Error message
     * @param throwable Exception to log
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        String formatted = formatErrorMessage(message, throwable);
        logError(tag, formatted);
    }

    /**
     * Logs a warning message to the system log.
     *
     * @param tag     Log tag identifier
     * @param message Warning message
     */
    public static void logWarning(String tag, String message) {
        synchronized (logLock) {
            Log.w(tag, message);
        }
    }

    /**
     * Logs a warning message with exception details to the system log.
     *
     * @param tag       Log tag identifier
     * @param message   Warning message
     * @param exception Exception to log
     */
    public static void logWarningWithException(String tag, String message, Exception exception) {
        String formatted = formatErrorMessage(message, exception);
        logWarning(tag, formatted);
    }

    public static String escapeBytes(ByteSequence bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case '\007':
                    builder.append("\\a");
                    break;
                case (byte) '\b':
                    builder.append("\\b");
                    break;
                case (byte) '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    // printable ASCII as is, everything else as an octal escape
                    if (b >= ' ' && b <= '~') {
                        builder.append((char) b);
                    } else {
                        // octal representation of the byte
                        builder.append('\\')
                                .append((char) ('0' + ((b >>> 6) & 3)))
                                .append((char) ('0' + ((b >>> 3) & 7)))
                                .append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public abstract void dispatch(DispatchTarget path, DispatchEvent message);

    public abstract boolean canHandle(HandledRequest request);

    public void onReset() { }

    public abstract void onEvent(DispatchEvent event);

    public abstract void onValue(Object value);

    public abstract void handle(HandledRequest request);
}

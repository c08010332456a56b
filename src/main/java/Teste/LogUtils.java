/*
 * Builds Volley-tagged log lines prefixed with the thread id and the calling class and method,
 * found by walking the stack. Debug and error always log. Verbose logs only if the tag was
 * loggable at verbose level when the class loaded.
 */
package Teste;

import android.util.Log;

import java.util.Locale;

public abstract class LogUtils {
    public static final boolean DEBUG_ENABLED;
    public static final String CLASS_NAME = LogUtils.class.getName();

    static {
        // Read once at class load, so later changes to the tag's log level do not affect verbose.
        DEBUG_ENABLED = Log.isLoggable("Volley", 2);
    }

    public static String buildMessage(String format, Object... args) {
        String message = String.format(Locale.US, format, args);
        // Frame 0 is this method; frame 1 is also skipped, and it is the debug, error or verbose
        // wrapper when called through them.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Use the first frame outside this class as the caller.
        for (int i = 2; i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().equals(CLASS_NAME)) {
                String className = stackTrace[i].getClassName();
                // Cuts the package at the last '.' and any outer class at the last '$', so
                // a.b.Outer$Inner becomes Inner.
                String simpleName = className.substring(className.lastIndexOf(46) + 1);
                caller = LerpUtil.appendSeparator(simpleName.substring(simpleName.lastIndexOf(36) + 1), ".").append(stackTrace[i].getMethodName()).toString();
                break;
            }
        }
        // Produces lines of the form [thread id] caller: message.
        return String.format(Locale.US, "[%d] %s: %s", Long.valueOf(Thread.currentThread().getId()), caller, message);
    }

    public static void debug(String format, Object... args) {
        String builtMessage = buildMessage(format, args);
        Log.d("Volley", builtMessage);
    }

    public static void error(String format, Object... args) {
        Log.e("Volley", buildMessage(format, args));
    }

    public static void verbose(String format, Object... args) {
        if (DEBUG_ENABLED) {
            Log.v("Volley", buildMessage(format, args));
        }
    }
}

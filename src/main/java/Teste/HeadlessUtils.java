/*
 * Groups static helpers: mapping an index to a small code, routing coroutine exceptions to a
 * context handler or a fallback, tag-filtered logging, reading bounded numeric system properties
 * with a hand-written decimal parser, and reading a ByteReader fully by collecting growing chunks
 * that concatChunks then joins. It also holds constant name lists and a shared token. None of the
 * helpers keeps state between calls.
 */
package Teste;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class HeadlessUtils {

    public abstract int getCount();

    /**
     * Maps 0..4 to 1..5; any other index, negatives included, gives 0.
     */
    public static int mapIndex(final int index) {
        switch (index) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    public static final SharedToken CONTINUATION_SHARED_LOCK = new SharedToken(2);

    /** Encaminha a exceção ao handler do contexto ou, na falta dele, ao handler global. */
    public static final void handleCoroutineException(CoroutineContextMap context, Throwable ex) {
        try {
            // A handler found in the context that returns normally consumes the exception.
            ExceptionHandlerElement cou = (ExceptionHandlerElement) context.get(ExceptionHandlerKeys.HANDLER);
            if (cou != null) {
                cou.handleException(ex);
                return;
            }
        } catch (Throwable e) {
            // If the handler failed with a different exception, that failure is wrapped with the
            // original attached as suppressed, so both reach the fallback; if it rethrew the same
            // object, that object is passed on as is.
            if (ex != e) {
                RuntimeException ext = new RuntimeException("Exception while trying to handle coroutine exception", e);
                CoroutineHelpers.addSuppressed(ext, ex);
                ex = ext;
            }
            FallbackExceptionHandler.handle(context, ex);
            return;
        }
        // With no handler in the context, the fallback receives the original exception directly.
        FallbackExceptionHandler.handle(context, ex);
    }

    public static void logDebug(String msg) {
        // Debug and info output is written only when the tag is enabled for that level, while
        // logWarning always logs.
        if (Log.isLoggable("FIAM.Headless", Log.DEBUG)) {
            Log.d("FIAM.Headless", msg);
        }
    }
    public static void logInfo(String msg) {
        if (Log.isLoggable("FIAM.Headless", Log.INFO)) {
            Log.i("FIAM.Headless", msg);
        }
    }
    public static void logWarning(String msg) {
        Log.w("FIAM.Headless", msg);
    }

    public static int getIntProperty(int default_value, int flags, String name) {
        // Bounds are 1 to Integer.MAX_VALUE when flag bit 8 is set and 1 to 2097150 otherwise;
        // both maxima fit in an int, so the cast keeps the value. When the property is absent, the
        // default is returned without a range check.
        return (int) getLongProperty(default_value, 1, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
    }

    public static final long getLongProperty(long default_value, long min, long max, String name) {
        String pr = null;
        try {
            pr = System.getProperty(name);
        } catch (SecurityException e) {}
        if (pr == null) {
            return default_value;
        }
        RadixChecks.checkRadix(10);
        // Conversão decimal da propriedade; null quando o texto não é um long válido
        Long value_bool = null;
        int length = pr.length();
        parse:
        if (length != 0) {
            int index = 0;
            char first = pr.charAt(0);
            // Digits are accumulated as a negative number so that Long.MIN_VALUE can be reached;
            // limit is the most negative allowed result, -Long.MAX_VALUE for positive input and
            // Long.MIN_VALUE for negative input.
            long limit = -Long.MAX_VALUE;
            boolean negative;
            // A leading character below '0' may only be a sign, and a sign on its own is rejected:
            // '+7' parses to 7, while '*7' or '-' fail.
            if (first < '0') {
                if (length == 1) {
                    break parse;
                }
                index = 1;
                if (first == '-') {
                    negative = true;
                    limit = Long.MIN_VALUE;
                } else if (first == '+') {
                    negative = false;
                } else {
                    break parse;
                }
            } else {
                negative = false;
            }
            // A coarse bound is checked first; only when result drops below it is the exact bound
            // limit / 10 computed, and falling below that too means multiplying by 10 would
            // overflow.
            long limitForMaxRadix = -256204778801521550L;
            long limitBeforeMul = limitForMaxRadix;
            long result = 0L;
            for (; index < length; index++) {
                int digit = Character.digit((int) pr.charAt(index), 10);
                if (digit < 0) {
                    break parse;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        break parse;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break parse;
                    }
                }
                result *= 10;
                // Rejects a digit whose subtraction would pass limit: for '-9223372036854775808'
                // the last step lands exactly on Long.MIN_VALUE and passes, while
                // '9223372036854775808' fails at this check.
                if (result < limit + digit) {
                    break parse;
                }
                result -= digit;
            }
            // Flips the sign back for positive input: '-5' stays -5, and '5' turns the accumulated
            // -5 into 5.
            value_bool = negative ? result : -result;
        }
        // An empty value, a lone sign or any non-digit lands here and throws, so a property that
        // is set but malformed never falls back to the default.
        if (value_bool == null) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + pr + "'");
        }
        long value = value_bool;
        // Only parsed values are range-checked; e.g. with bounds 1..2097150, a value of 0 throws.
        if (!(min <= value && value <= max)) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max
                    + ", but is '" + value + "'");
        }
        return value;
    }

    public static final String[] RESERVED_EVENT_NAMES = {
        "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
        "app_clear_data", "app_exception", "app_remove", "app_store_refund",
        "app_store_subscription_cancel", "app_store_subscription_convert",
        "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error",
        "first_open", "first_visit", "in_app_purchase", "notification_dismiss",
        "notification_foreground", "notification_open", "notification_receive", "os_update",
        "session_start", "session_start_with_rollout", "user_engagement",
        "ad_impression", "screen_view",
        "ga_extra_parameter", "app_background", "firebase_campaign"
    };

    public static final String[] SINGLE_EVENT_NAMES = {
        "ad_impression",
    };

    public static final String[] RESERVED_PARAM_NAME_PREFIXES = {
        "_aa",
        "_ac",
        "_xa",
        "_aq",
        "_ar",
        "_xu",
        "_cd",
        "_ae",
        "_ui",
        "app_store_refund",
        "app_store_subscription_cancel",
        "app_store_subscription_convert",
        "app_store_subscription_renew",
        "_ug",
        "_au",
        "_cmp",
        "_err",
        "_f",
        "_v",
        "_iap",
        "_nd",
        "_nf",
        "_no",
        "_nr",
        "_ou",
        "_s",
        "_ssr",
        "_e",
        "_ai",
        "_vs",
        "_ep",
        "_ab",
        "_cmp",
    };

    public static final String[] ECOMMERCE_EVENT_NAMES = {
        "purchase",
        "refund",
        "add_payment_info",
        "add_shipping_info",
        "add_to_cart",
        "add_to_wishlist",
        "begin_checkout",
        "remove_from_cart",
        "select_item",
        "select_promotion",
        "view_cart",
        "view_item",
        "view_item_list",
        "view_promotion",
        "ecommerce_purchase",
        "purchase_refund",
        "set_checkout_option",
        "checkout_progress",
        "select_content",
        "view_search_results",
    };

    public static boolean equalsNullable(Object a, Object b) {
        // True for the same reference, including both null; otherwise the result comes from
        // a.equals(b).
        return (a == b) || (a != null && a.equals(b));
    }

    /** copies the contents of an {@code InputStream} into a {@code byte[]}. */
    public static byte[] readAllBytes(ByteReader initialStream) throws IOException {
        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
        int totalRead = 0;
        // highestOneBit(0) is 0, so the first chunk is 128 bytes.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        // Reads at most Integer.MAX_VALUE - 8 bytes, keeping the chunks in order in the deque.
        while (totalRead < 0x7FFFFFF7) {
            int remaining = 0x7FFFFFF7 - totalRead;
            int bytesToRead = Math.min(bufSize, remaining);
            byte[] currBuf = new byte[bytesToRead];
            buffers.add(currBuf);
            int read = 0;
            while (read < bytesToRead) {
                int count = initialStream.read(currBuf, read, bytesToRead - read);
                // At end of stream the last chunk may be only partly filled, so totalRead, not the
                // sum of chunk sizes, gives the result length.
                if (count == -1) return concatChunks(buffers, totalRead);
                read += count;
                totalRead += count;
            }
            // cresce o buffer, saturando no intervalo de int
            long next = (long) bufSize * (bufSize < 4096 ? 4 : 2);
            if (next > Integer.MAX_VALUE) {
                bufSize = Integer.MAX_VALUE;
            } else if (next < Integer.MIN_VALUE) {
                bufSize = Integer.MIN_VALUE;
            } else {
                bufSize = (int) next;
            }
        }
        // Once the cap is reached, the read succeeds only if the stream is already exhausted;
        // otherwise the input cannot fit in one array.
        if (initialStream.read() == -1) return concatChunks(buffers, 0x7FFFFFF7);
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    public static byte[] concatChunks(ArrayDeque<byte[]> chunks, int totalLen) {
        if (chunks.isEmpty()) return new byte[0];
        byte[] first = chunks.remove();
        if (first.length == totalLen) return first;

        // The first chunk is copied, truncated or zero-padded to totalLen, and later chunks are
        // appended; e.g. 700 bytes read as 128, 512 and 60 of a 2048 chunk copies 128, then 512,
        // then only 60.
        byte[] result = Arrays.copyOf(first, totalLen);
        int totalRead = first.length;
        while (totalRead < totalLen) {
            byte[] next = chunks.remove();
            // pad limits the last copy to the bytes actually read and skips the unfilled tail of a
            // partial chunk.
            int pad = Math.min(totalLen - totalRead, next.length);
            System.arraycopy(next, 0, result, totalRead, pad);
            totalRead += pad;
        }
        return result;
    }
}

/*
 * Declares what a store of journal entries keyed by int ids must support: logging values and
 * errors, reading entries, updating fields, inserting, deleting, clearing and status marks.
 */
package Teste;

import java.util.ArrayList;

public interface EventJournal {
    void setCallback(JournalCallback callback);

    void logLong(int id, long value);

    void logError(int id, long value, Throwable error);

    ArrayList getEntries(int id);

    void setFlags2(int id, int flags);

    void setTimestamp(int id, long timestamp);

    void clear();

    JournalItem getItem(int id);

    void deleteItem(int id);

    void insertItem(JournalItem item);

    void insertRecord(int id, String name, long start, long end, int status);

    void removeById(int id);

    void updateRange(long value, int first, int second);

    boolean remove(int id);

    void markStarted(int id);

    /**
     * Unlike the other methods, this one takes the error before the id.
     */
    void markFailed(Exception error, int id);

    void markCompleted(int id);

    /**
     * The id comes last here, after the total and the two strings.
     */
    void markConnected(long total, String name, String value, int id);
}

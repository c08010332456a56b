package Teste;

/**
 * Told of changes to an {@link EventJournal}.
 */
public interface JournalCallback {
}

package Teste;

/**
 * One item of an {@link EventJournal}.
 */
public interface JournalItem {
}

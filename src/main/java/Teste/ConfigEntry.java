package Teste;

/**
 * The settings entries that ConfigExporter's class set-up lists (it only calls {@code values()}). Which entries there are
 * is not known from the repo: none is declared.
 */
public enum ConfigEntry {
}

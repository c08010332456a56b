package Teste;

/**
 * The settings entries that ConfigExporter's class set-up lists (it only calls {@code values()}); none is declared.
 */
public enum ConfigEntry {
}

/*
 * Declares a final class with no fields or methods.
 */
package Teste;

public final class EmptyHolder {}

/*
 * Declares an empty abstract base type with no fields or methods.
 */
package Teste;

public abstract class AbstractHolder {
}

/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package Teste;

public abstract class BaseModel {}

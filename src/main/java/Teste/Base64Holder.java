/*
 * Declares a final class that has no members.
 */
package Teste;

public final class Base64Holder
{
}

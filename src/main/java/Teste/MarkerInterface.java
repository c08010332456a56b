/*
 * Declares no members, so implementing it only tags a type.
 */
package Teste;

public interface MarkerInterface {
}

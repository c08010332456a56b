/*
 * Declares no members; implementing it only tags a type.
 */
package Teste;

public interface EventMarker {}

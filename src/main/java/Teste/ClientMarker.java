/*
 * Declares an interface with no methods, usable as a type marker.
 */
package Teste;

public interface ClientMarker {
}

/*
 * Maps an item to an integer index, whose meaning is left to implementers.
 */
package Teste;

public interface ItemIndexer {
   int indexOf(Object item);
}

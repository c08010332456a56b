package Teste;

/**
 * The description of a drawable's shape.
 */
public interface ShapeModel {
}

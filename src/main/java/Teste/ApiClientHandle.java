package Teste;

/**
 * A client of a Play services API.
 */
public interface ApiClientHandle {
}

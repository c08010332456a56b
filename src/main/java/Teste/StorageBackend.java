package Teste;

/**
 * Storage addressed by relative paths. writeEntry takes its timestamp in milliseconds.
 */
public interface StorageBackend {
  boolean isReady();
  void writeEntry(String relativePath, long timestampMs, DataBlock data);
  InputSource openStream(String relativePath);
  boolean exists(String relativePath);
}

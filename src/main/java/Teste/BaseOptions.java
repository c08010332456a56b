/*
 * Abstract base with two constructors that do nothing; the int argument is ignored.
 */
package Teste;

public abstract class BaseOptions {

  public BaseOptions() {
  }

  public BaseOptions(int i) {
  }
}

package Teste;

public interface LifecycleCallbacks extends BaseCallback, StateCallback {
}

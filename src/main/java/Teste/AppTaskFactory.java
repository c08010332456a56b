package Teste;

import android.app.Application;

public final class AppTaskFactory {
    public final Application application;
    public final String key;

    public AppTaskFactory(final Application application, final String key) {
        this.application = application;
        this.key = key;
    }

    public final DeferredTask createTask(final TaskInput taskInput) {
        final TaskRunnable runnable = new TaskRunnable(1, this, taskInput);
        return new DeferredTask(runnable);
    }
}

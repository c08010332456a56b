package Teste;

/**
 * Owns a {@link Worker} and processes its work; {@link DelayedTaskRunner} drives both.
 */
public abstract class TaskHost {
    public final Worker worker;

    public TaskHost(Worker worker) {
        this.worker = worker;
    }

    public abstract void process();

    public interface Worker {
        void prepare();

        void resume();

        void flush();

        void shutdown();
    }
}

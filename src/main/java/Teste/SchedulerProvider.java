package Teste;

public abstract class SchedulerProvider {
    public static final m0 scheduler;

    static {
        // Versions below 34 get wa0; a missing or newer version gets pi1.
        Integer num = lv0.a;
        scheduler = ((num == null || num.intValue() >= 34) ? new pi1() : new wa0());
    }

    public SchedulerProvider() {}

    public SchedulerProvider(int i) {}
}

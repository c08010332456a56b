package Teste;

import java.util.concurrent.TimeUnit;

/**
 * A unit of time backed by the {@link TimeUnit} that converts its durations.
 */
public final class TimeScale {
    public final TimeUnit timeUnit;

    public TimeScale(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}

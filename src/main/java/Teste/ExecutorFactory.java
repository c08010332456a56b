package Teste;

import java.util.concurrent.Executor;

/**
 * Creates a ScheduledService from an executor and three further dependencies,
 * each looked up when {@link #get()} is called.
 */
public final class ExecutorFactory implements ValueProvider {
    /** Source of the executor */
    public final DependencyProvider executorSource;
    
    public final DependencyProvider secondSource;
    
    public final InstanceSupplier thirdSource;
    
    public final DependencyProvider fourthSource;

    public ExecutorFactory(DependencyProvider executorSource, DependencyProvider secondSource, InstanceSupplier thirdSource, DependencyProvider fourthSource){
        this.executorSource = executorSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) executorSource.get();
        ServiceRegistry secondSource2 = (ServiceRegistry) secondSource.get();
        WorkScheduler thirdSource2 = (WorkScheduler) thirdSource.get();
        EventStore fourthSource2 = (EventStore) fourthSource.get();
        return new ScheduledService(executor, secondSource2, thirdSource2, fourthSource2);
    }
}

package Teste;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Assinatura de fila apoiada em um contador atômico.
 */
public abstract class CounterQueue extends AtomicLong implements FusedQueueSubscription {

    /**
     * Inserir itens não é suportado.
     */
    @Override
    public final boolean offer(Object t) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}

package Teste;

public abstract class TransportFactory {
    public abstract String getName();

    public abstract Transport newTransport(TransportTarget target, TransportLogger logger);
}

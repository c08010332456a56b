package Teste;

public interface ExtendedMarkerInterface extends BaseMarkerInterface {
}

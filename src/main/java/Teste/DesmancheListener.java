package Teste;

// Listener set on DesmancheView; the view reaches its panel through ColorChangeListener.owner.
public interface DesmancheListener {
}

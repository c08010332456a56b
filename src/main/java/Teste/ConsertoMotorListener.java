package Teste;

// Listener set on ConsertoMotorView; the view reaches its panel through ListenerHolder.owner.
public interface ConsertoMotorListener {
}

package Teste;

/** Told when a subchannel's connectivity state changes. */
public interface StateChangeListener {

    void onStateChange(StateInfo stateInfo);
}

package Teste;

/** Told when the device's network type changes. */
public interface NetworkTypeListener {

    void onNetworkTypeChanged(int networkType);
}

package Teste;

import android.os.IInterface;

public interface AidlService extends IInterface {
    RemoteObject getConfig();

    int getVersion();
}

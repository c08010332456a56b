/*
 * Binder-backed interface adding no methods beyond IInterface's asBinder.
 */
package Teste;

import android.os.IInterface;

public interface RemoteService extends IInterface {}

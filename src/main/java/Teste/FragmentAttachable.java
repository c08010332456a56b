/*
 * Single-method contract for objects that attach themselves to a FragmentActivity.
 */
package Teste;

import androidx.fragment.app.FragmentActivity;

public interface FragmentAttachable {
    void attachToActivity(FragmentActivity activity);
}

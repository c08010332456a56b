/*
 * Requests a fresh window-insets pass when a view attaches, then unregisters itself, so each
 * registration fires once.
 */
package Teste;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsOnAttachListener implements View.OnAttachStateChangeListener {
   public final void onViewAttachedToWindow(View view) {
      view.removeOnAttachStateChangeListener(this);
      ViewCompat.requestApplyInsets(view);
   }


   public final void onViewDetachedFromWindow(View view) {
   }
}

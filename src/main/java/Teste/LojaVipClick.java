/*
 * Runnable holding a LojaVip, an item index and a mode: mode 0 opens the overlay for item 6 and
 * sends a click for any other item, and other modes close the overlay and send the click.
 */
package Teste;

import com.telnonex.game.ui.LojaVip;

public final class LojaVipClick implements Runnable {
   public final int mode;
   public final LojaVip lojaVip;
   public final int index;

   public LojaVipClick(LojaVip lojaVip, int index, int mode) {
      this.mode = mode;
      this.lojaVip = lojaVip;
      this.index = index;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         LojaVip vip = this.lojaVip;
         int item = this.index;
         // Item 6 opens the overlay instead of sending a click
         if(item == 6) {
            vip.setOverlayVisible(true);
         } else {
            vip.sendLojaVipClick(item);
         }

         return;
      // Any mode but 0 hides the overlay first and sends the click even for item 6.
      default:
         LojaVip store = this.lojaVip;
         store.setOverlayVisible(false);
         store.sendLojaVipClick(this.index);
      }
   }
}

/*
 * Dispatches taps on BancoApp's buttons, with each listener bound to one actionId at construction.
 * Handlers read and change BancoApp's shared fields (screenState, countdownState, focusedField,
 * the idInput and valueInput buffers, cursorOn) directly, then call refreshInputs so the screen
 * matches. A transfer is checked in a fixed order: account id, amount, pendingAmount, minimum 100,
 * then balance. Only when all checks pass does it start the countdown, arm an 8-second
 * confirmTimeout and send action 12.
 */
package Teste;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.ui.BancoApp;

import static Teste.StringDecoder.decode;

// Trata os cliques dos botões do BancoApp conforme o actionId
public final class BancoAppClickListener implements View.OnClickListener {
   public BancoAppClickListener(BancoApp app, int actionId) {
      this.actionId = actionId;
      this.app = app;
   }


   @Override
   public final void onClick(View view) {
      int actionId = this.actionId;
      BancoApp app = this.app;
      switch (actionId) {
         // Any actionId outside 0 to 7 lands here and behaves like 7.
         default:
            app.advanceTransfer();
            return;
         case 0:
            // Botão de apagar
            if (app.screenState == BancoApp.SCREEN_TRANSFER && app.countdownState == 0) {
               // Deletion acts only on the transfer screen while countdownState is 0. focusedField
               // 0 edits the id buffer; any other value edits the amount buffer.
               StringBuilder builder;
               if (app.focusedField == 0) {
                  builder = app.idInput;
               } else {
                  builder = app.valueInput;
               }
               // Drops the last character. If the amount buffer is already empty, focus steps back
               // to the id field, so focus 1 becomes 0.
               if (builder.length() > 0) {
                  builder.setLength(builder.length() - 1);
               } else if (app.focusedField == 1) {
                  app.focusedField = 0;
               }
               app.cursorOn = true;
               app.refreshInputs();
            }
            return;
         case 1:
            ConstraintLayout transferPanel = app.transferPanel;
            // Botão de transferência
            if (app.screenState == BancoApp.SCREEN_TRANSFER && app.countdownState == 0) {
               final StringBuilder builder = app.idInput;
               int accountId = 0;
               if (builder.length() != 0) {
                  // An empty id stays 0 and fails the check below. Math.min caps the value before
                  // the int cast, so 3000000000 yields 2147483647 instead of wrapping negative.
                  accountId = (int) Math.min(Integer.MAX_VALUE, Long.parseLong(app.idInput.toString()));
               }
               int amount = app.parseValue();
               if (accountId <= 0) {
                  app.focusedField = 0;
                  app.cursorOn = true;
                  app.refreshInputs();
                  app.showNotice(transferPanel, decode("", ""), true);
               } else if (amount <= 0) {
                  // With a valid id but an amount that is not positive, the first tap only moves
                  // focus to the amount field. The notice appears only if focus was already there.
                  boolean focusWasActive = app.focusedField == 1;
                  app.focusedField = 1;
                  app.cursorOn = true;
                  app.refreshInputs();
                  if (focusWasActive) {
                     app.showNotice(transferPanel, decode("", ""), true);
                  }
               } else if (app.showBalance && accountId == app.pendingAmount) {
                  app.showNotice(transferPanel, decode("", ""), true);
               } else if (amount < 100) {
                  app.focusedField = 1;
                  app.cursorOn = true;
                  app.refreshInputs();
                  StringBuilder notice = new StringBuilder(decode("", ""));
                  notice.append(app.numberFormat.format(100L));
                  app.showNotice(transferPanel, notice.toString(), true);
               } else if (app.showBalance && amount > app.balance) {
                  app.focusedField = 1;
                  app.cursorOn = true;
                  app.refreshInputs();
                  StringBuilder notice = new StringBuilder(decode("", ""));
                  notice.append(app.formatAmount(app.balance));
                  app.showNotice(transferPanel, notice.toString(), true);
               } else {
                  // countdownState 1 makes the delete and transfer branches ignore taps. Removing
                  // the pending callback first keeps a single confirmTimeout queued, 8000 ms from
                  // this tap.
                  app.countdownState = 1;
                  app.handler.removeCallbacks(app.confirmTimeout);
                  app.handler.postDelayed(app.confirmTimeout, 8000L);
                  app.refreshInputs();
                  app.BancoAppAcao(12, accountId, amount);
               }
            }
            return;
         case 2:
            StringBuilder intro = new StringBuilder(decode("", ""));
            intro.append(app.numberFormat.format(100L));
            intro.append(decode("", ""));
            app.showNotice(app.transferPanel, intro.toString(), false);
            return;
         case 3:
            app.openExtrato();
            return;
         case 4:
            // Opens only after accountData is loaded. It scrolls to the top before refreshing,
            // then sends action 14.
            if (app.accountData != null) {
               app.setScreen(BancoApp.SCREEN_IMPOSTOS);
               app.impostosScroll.scrollTo(0, 0);
               app.refreshImpostos();
               app.BancoAppAcao(14, 0, 0);
            }
            return;
         case 5:
            app.openExtrato();
            return;
         case 6:
            app.handleBack();
            return;
         case 7:
            app.advanceTransfer();
            return;
      }
   }

   public final int actionId;
   public final BancoApp app;
}

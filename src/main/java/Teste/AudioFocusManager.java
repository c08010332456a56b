/*
 * Turns an integer audio focus state into a volume multiplier and pushes the resulting volume to
 * the player's renderers. The constructor gets the system audio service through the application
 * context and throws NullPointerException if it is absent. setFocusState is the only place the
 * state and the multiplier change, and release uses it to return to state 0.
 */
package Teste;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusManager {
   public float volumeMultiplier;
   public final AudioManager audioManager;
   public final PlayerComponentListener playerControl;
   public final FocusChangeListener focusListener;
   public int focusState;

   public AudioFocusManager(Context context, Handler handler, PlayerComponentListener playerControl) {
      this.volumeMultiplier = 1.0F;
      AudioManager audioService = (AudioManager) context.getApplicationContext().getSystemService("audio");
      if (audioService != null) {
         this.audioManager = audioService;
         this.playerControl = playerControl;
         this.focusListener = new FocusChangeListener(this, handler);
         this.focusState = 0;
      } else {
         throw new NullPointerException();
      }
   }

   public final void release() {
      if (this.focusState != 0) {
         // Focus is abandoned explicitly only below SDK 26; on newer levels release only resets
         // the state.
         if (PlatformInfo.sdkInt < 26) {
            this.audioManager.abandonAudioFocus(this.focusListener);
         }

         this.setFocusState(0);
      }
   }

   public final void setFocusState(int state) {
      if (this.focusState != state) {
         this.focusState = state;
         // state 3 plays at reduced volume
         float multiplier;
         if (state == 3) {
            multiplier = 0.2F;
         } else {
            multiplier = 1.0F;
         }

         // Renderers are updated only when the multiplier actually changes, so moving between two
         // full-volume states sends nothing.
         if (this.volumeMultiplier != multiplier) {
            this.volumeMultiplier = multiplier;
            PlayerComponentListener listener = this.playerControl;
            if (listener != null) {
               PlayerImpl player = listener.player;
               // The effective volume is the player volume times the multiplier; for example,
               // volume 0.5 in state 3 sends 0.5 × 0.2 = 0.1.
               player.sendToRenderers(1, 2, player.volume * player.audioFocusManager.volumeMultiplier);
            }

         }
      }
   }
}

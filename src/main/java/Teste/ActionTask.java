package Teste;

import android.view.View;

import com.telnonex.game.R;
import com.telnonex.game.ui.zap.Whatsapp;

/** The messenger's button actions, one case per kind (the view each is set on is named in Whatsapp's constructor). */
public final class ActionTask implements Runnable {
    public final Whatsapp whatsapp;
    public final int kind;

    public ActionTask(Whatsapp whatsapp, int kind) {
        this.whatsapp = whatsapp;
        this.kind = kind;
    }

    // index of the contact being edited in the contact list, -1 for a new one
    public static int contactIndex(Whatsapp whatsapp) {
        return whatsapp.selectedContact == null ? -1 : whatsapp.searchAdapter.contacts.indexOf(whatsapp.selectedContact);
    }

    @Override
    public final void run() {
        Whatsapp w = this.whatsapp;
        switch (kind) {
            case 0:
                // chat list: open the contacts
                w.returnToChat = false;
                w.showScreen(4);
                w.ZapPedirContatos();
                w.searchAdapter.applyFilter();
                w.updateContactCount();
                return;
            case 1:
            case 3:
                // chats tab
                w.showScreen(2);
                w.ZapPedirConversas();
                return;
            case 2:
                // settings tab
                w.showScreen(6);
                w.ZapPedirPerfil();
                return;
            case 4:
                // settings: change the profile photo
                w.ZapFotoPedir();
                return;
            case 5:
            case 13:
                // back arrows of the open chat and of the contacts
                w.onBackPressed();
                return;
            case 6:
                // chat camera: send a photo
                Whatsapp.setVisible(w.plusBar, false);
                w.ZapFotoPedir();
                return;
            case 7:
                // plus button: the attachment bar
                Whatsapp.setVisible(w.plusBar, w.plusBar != null && w.plusBar.getVisibility() != View.VISIBLE);
                w.setEmojiBarVisible(false);
                return;
            case 8:
                Whatsapp.setVisible(w.plusBar, false);
                return;
            case 9:
                // emoji bar
                w.setEmojiBarVisible(w.emojiBar != null && w.emojiBar.getVisibility() != View.VISIBLE);
                Whatsapp.setVisible(w.plusBar, false);
                return;
            case 10:
                // camera, photo, call and video call of the attachment bar: not available in the game
                Whatsapp.setVisible(w.plusBar, false);
                w.showStatusMessage(StringDecoder.decode("", ""));
                return;
            case 11:
                // send my location (the engine fills in the place)
                Whatsapp.setVisible(w.plusBar, false);
                if (!w.currentChatId.isEmpty()) {
                    w.ZapEnviar(w.currentChatId, 2, "");
                }
                return;
            case 12:
                // send a contact: pick it in the contacts, then back to the chat
                Whatsapp.setVisible(w.plusBar, false);
                w.returnToChat = true;
                w.showScreen(4);
                w.ZapPedirContatos();
                return;
            case 14:
            case 15:
                // new contact
                Whatsapp.selectContact(w, null);
                return;
            case 16:
                // new group: not available in the game
                w.showStatusMessage(StringDecoder.decode("", ""));
                return;
            case 17:
                // contact menu: edit
                Whatsapp.setVisible(w.contactMenu, false);
                Whatsapp.selectContact(w, w.selectedContact);
                return;
            case 18:
                // contact menu: message
                Whatsapp.setVisible(w.contactMenu, false);
                if (w.selectedContact != null) {
                    Whatsapp.openChat(w, w.selectedContact.number, w.selectedContact.name);
                }
                return;
            case 19:
                Whatsapp.setVisible(w.contactMenu, false);
                return;
            case 20: {
                // save the contact being edited
                String number = w.contactNumberInput == null ? "" : w.contactNumberInput.getText().toString().trim();
                if (number.isEmpty()) {
                    w.showTopMessage(StringDecoder.decode("", ""));
                    return;
                }
                String original = w.selectedContact == null ? "" : w.selectedContact.number;
                w.ZapContatoSalvar(contactIndex(w), original, number);
                w.showScreen(4);
                return;
            }
            case 21:
                w.showScreen(4);
                return;
            case 22:
                // delete the contact being edited
                if (w.selectedContact != null) {
                    w.ZapContatoApagar(contactIndex(w));
                }
                w.showScreen(4);
                return;
            case 23: {
                // microphone: start a voice note
                if (w.currentChatId.isEmpty() || !w.audioRecorder.startRecording()) {
                    w.showStatusMessage(StringDecoder.decode("", ""));
                    return;
                }
                w.setViewsVisible(Whatsapp.inputButtonIds, false);
                w.setViewsVisible(Whatsapp.audioViewIds, true);
                w.setEmojiBarVisible(false);
                w.updatePauseIcon();
                w.updateAudioTime();
                View timer = w.activity.findViewById(R.id.segundos_audio);
                if (timer != null) {
                    w.audioTimerTask = new ActionTask(w, 28);
                    timer.postDelayed(w.audioTimerTask, 500L);
                }
                return;
            }
            case 24:
                // discard the voice note
                w.audioRecorder.stopRecording();
                w.audioRecorder.releaseRecorder();
                w.hideAudioRecording();
                return;
            case 25:
                // send the voice note
                Whatsapp.stopAudioRecording(w);
                return;
            case 26:
                // pause or resume the voice note
                w.audioRecorder.togglePause();
                w.updatePauseIcon();
                return;
            case 27:
                // hideStatusTask
                if (w.toastView != null) {
                    w.toastView.setVisibility(View.GONE);
                }
                return;
            case 28: {
                // recording timer
                if (w.audioTimerTask != this) {
                    return;
                }
                w.updateAudioTime();
                View timer = w.activity.findViewById(R.id.segundos_audio);
                if (timer != null) {
                    timer.postDelayed(this, 500L);
                }
                return;
            }
            default:
        }
    }
}

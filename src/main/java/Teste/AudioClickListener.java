package Teste;

import android.view.View;

/** Voice note row taps (kind 0 the play button, 1 the row): play or pause the note. */
public final class AudioClickListener implements View.OnClickListener {
    public final AudioViewHolder holder;
    public final MessageItem item;
    public final int kind;

    public AudioClickListener(AudioViewHolder holder, MessageItem item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VoiceNotePlayer player = holder.adapter.playbackController;
        if (player != null) {
            player.playVoiceNote(new VoiceMessage(item));
        }
    }
}

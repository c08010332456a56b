/*
 * Holds one voice note row of the chat list. The constructor looks up the play button, time,
 * avatar, status, duration and progress views once. It also keeps the adapter that made the row,
 * so AudioClickListener can reach the adapter's playback controller.
 */
package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

/** A voice note row of the messenger's chat: play button, avatar, ticks, length and progress. */
public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final ImageView playButton;
    public final TextView timeText;
    public final ImageView avatarView;
    public final View statusView;
    public final TextView durationText;
    public final ProgressBar progressView;

    /**
     * findViewById returns null when the inflated row has no view with that id, so any of these
     * fields can be null.
     */
    public AudioViewHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.playButton = itemView.findViewById(R.id.zap_audio_play);
        this.timeText = itemView.findViewById(R.id.zap_msg_hora);
        this.avatarView = itemView.findViewById(R.id.zap_audio_avatar);
        this.statusView = itemView.findViewById(R.id.zap_msg_status);
        this.durationText = itemView.findViewById(R.id.zap_audio_duracao);
        this.progressView = itemView.findViewById(R.id.zap_audio_progresso);
    }
}

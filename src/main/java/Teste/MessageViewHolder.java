/*
 * Holds the message and time views of a received text row. They are looked up by id once, when the
 * holder is made, so binding a row need not search its views again.
 */
package Teste;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

/** A received text message row of the messenger's chat. */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final TextView messageText;
    public final TextView timeText;

    public MessageViewHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.messageText = itemView.findViewById(R.id.zap_msg_texto);
        this.timeText = itemView.findViewById(R.id.zap_msg_hora);
    }
}

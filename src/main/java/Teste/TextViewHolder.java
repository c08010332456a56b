package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

/** A sent text message row of the messenger's chat, with its delivery ticks. */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final TextView messageText;
    public final TextView timeText;
    public final ImageView statusIcon;

    public TextViewHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.messageText = itemView.findViewById(R.id.zap_msg_texto);
        this.timeText = itemView.findViewById(R.id.zap_msg_hora);
        this.statusIcon = itemView.findViewById(R.id.zap_msg_status);
    }
}

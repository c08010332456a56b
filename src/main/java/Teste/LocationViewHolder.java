package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

/** A location message row of the messenger's chat; a tap marks the place on the map. */
public final class LocationViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final TextView timeText;
    public final ImageView statusIcon;
    public final TextView addressText;

    public LocationViewHolder(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.timeText = itemView.findViewById(R.id.zap_msg_hora);
        this.statusIcon = itemView.findViewById(R.id.zap_msg_status);
        this.addressText = itemView.findViewById(R.id.zap_loc_endereco);
    }
}

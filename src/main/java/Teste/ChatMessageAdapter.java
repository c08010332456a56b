package Teste;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The chat's message list: one text row per {@link MessageItem}, with its {RRGGBB} colour tags applied. */
public final class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Holder> {

    public final Activity activity;
    public final ArrayList messages = new ArrayList();

    public ChatMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextColor(activity.getResources().getColor(com.telnonex.game.R.color.chat_text_active));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageItem item = (MessageItem) messages.get(position);
        holder.text.setText(ViewUtils.htmlFromBraceTags(item.content));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}

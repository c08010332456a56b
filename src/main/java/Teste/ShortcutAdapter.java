/*
 * Shows the chat's shortcuts in a RecyclerView. Each row is built in code as a horizontal
 * LinearLayout: the key in the active chat colour, then the message in the dim colour. Rows are
 * bound by position from the shortcuts list, and a tap passes that row's Shortcut to the listener.
 * The adapter only reads the list, so callers who change it must notify the adapter before the
 * change shows.
 */
package Teste;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The chat's shortcut list: key and message per row; a tap goes to the listener (ListenerHolder kind 9). */
public final class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.Holder> {

    public final Activity activity;
    public final ListenerHolder listener;
    public final ArrayList shortcuts = new ArrayList();

    public ShortcutAdapter(Activity activity, ListenerHolder listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        // RecyclerView.LayoutParams are used because the RecyclerView attaches the row, and the
        // row spans the list's width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView key = new TextView(activity);
        TextView message = new TextView(activity);
        int dim = activity.getResources().getColor(com.telnonex.game.R.color.chat_text_dim);
        key.setTextColor(activity.getResources().getColor(com.telnonex.game.R.color.chat_text_active));
        message.setTextColor(dim);
        // Eight dp of left padding separates the message from the key.
        message.setPadding(com.nvidia.devtech.NvEventQueueActivity.dpToPx(8.0F, activity), 0, 0, 0);
        row.addView(key);
        row.addView(message);
        return new Holder(row, key, message);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Shortcut shortcut = (Shortcut) shortcuts.get(position);
        holder.key.setText(shortcut.key);
        holder.message.setText(shortcut.message);
        // The click listener captures this position's Shortcut and is replaced on every bind, so a
        // recycled row reports the item it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(shortcut));
    }

    @Override
    public int getItemCount() {
        return shortcuts.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView key;
        public final TextView message;

        public Holder(LinearLayout row, TextView key, TextView message) {
            super(row);
            this.key = key;
            this.message = message;
        }
    }
}

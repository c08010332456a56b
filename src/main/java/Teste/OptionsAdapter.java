package Teste;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

import java.util.ArrayList;

/**
 * Rows of the server dialog's list styles: each row is a String[] of up to 4 columns. The first tap on a row selects it
 * (its marker shows, {@link #selectionListener} is told), a second tap on the selected row confirms it ({@link #confirmListener});
 * both are handled by ClickActionListener kind 0.
 */
public final class OptionsAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Context context;
    public final ArrayList rows;
    public final int[] columnWidths;
    public int selectedPosition = -1;
    public View selectedView;
    public Animation showAnimation;
    public Animation hideAnimation;
    public Animation clickAnimation;
    public ListenerSlot selectionListener;
    public ListenerSlot confirmListener;

    public OptionsAdapter(Context context, ArrayList rows, int[] columnWidths) {
        this.context = context;
        this.rows = rows;
        this.columnWidths = columnWidths;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String[] columns = (String[]) rows.get(position);
        for (int i = 0; i < holder.fieldViews.length; i++) {
            if (i < columns.length) {
                holder.fieldViews[i].setText(ViewUtils.htmlFromBraceTags(columns[i]));
                holder.fieldViews[i].setVisibility(View.VISIBLE);
                if (columnWidths[i] > 0) {
                    holder.fieldViews[i].getLayoutParams().width = columnWidths[i];
                }
            } else {
                holder.fieldViews[i].setVisibility(View.GONE);
            }
        }
        boolean selected = position == selectedPosition;
        holder.backgroundView.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            selectedView = holder.backgroundView;
        }
        holder.rootView.setOnClickListener(new ClickActionListener(0, this, holder));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}

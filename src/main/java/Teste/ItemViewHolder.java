/*
 * Holds the views of one list row, looked up once when the holder is built, so binding code reads
 * fields instead of searching the row.
 */
package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundView;
    public final TextView[] fieldViews;
    public final View rootView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Fixed size of four: indexes 0 to 3 hold item_field1 to item_field4, and an id missing
        // from the layout leaves its slot null.
        this.fieldViews = new TextView[4];
        this.rootView = itemView;
        this.backgroundView = (ImageView)itemView.findViewById(R.id.item_bg);
        this.fieldViews[0] = (TextView)itemView.findViewById(R.id.item_field1);
        this.fieldViews[1] = (TextView)itemView.findViewById(R.id.item_field2);
        this.fieldViews[2] = (TextView)itemView.findViewById(R.id.item_field3);
        this.fieldViews[3] = (TextView)itemView.findViewById(R.id.item_field4);
    }
}

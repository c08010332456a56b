/*
 * RecyclerView adapter that shows a list of OrgMember rows. Each bind shows the member's name and
 * a rank label taken from labelTable, using selectedIndex as the row and the member's rank as the
 * column. An id of -1 hides both action icons. The two icons and the row itself each get an
 * OrgItemClickListener, tagged 0, 1 and 2, that holds this adapter and the member.
 */
package Teste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

import java.util.List;

public final class OrgAdapter extends RecyclerView.Adapter {
    /**
     * Seven rows of seven labels, indexed [selectedIndex][rank]; onBindViewHolder reads only
     * columns 1 to 6 from it.
     */
    public static final String[][] labelTable = {
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
            {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}
    };
    public final List items;
    public final ColorChangeListener listener;
    /**
     * Picks the labelTable row for rank labels; a value outside 0..6 makes every row show the
     * fallback label.
     */
    public int selectedIndex = 0;

    public OrgAdapter(List items, ColorChangeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.org_item, parent, false);
        return new OrgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrgViewHolder vh = (OrgViewHolder) holder;
        // items must hold OrgMember objects; any other element makes this cast throw.
        OrgMember facction = (OrgMember) items.get(position);

        vh.nameText.setText(facction.name);
        String rankLabel;
        // Example: selectedIndex 2 with rank 3 gives labelTable[2][3], while rank 0 or 7, or
        // selectedIndex 7, gives the fallback label instead.
        if (selectedIndex >= 0 && selectedIndex < labelTable.length
                && facction.rank >= 1 && facction.rank <= 6) {
            rankLabel = labelTable[selectedIndex][facction.rank];
        } else {
            rankLabel = StringDecoder.decode("", "");
        }
        vh.rankText.setText(rankLabel);

        // Both icons are set on every bind, because a recycled holder may still show a previous
        // member's state.
        boolean noRanks = (facction.id == -1);
        vh.firstActionIcon.setVisibility(noRanks ? View.GONE : View.VISIBLE);
        vh.secondActionIcon.setVisibility(noRanks ? View.GONE : View.VISIBLE);

        // Fresh listeners are made on each bind so a recycled holder acts on the member now bound
        // to it.
        vh.firstActionIcon.setOnClickListener(new OrgItemClickListener(this, facction, 0));
        vh.secondActionIcon.setOnClickListener(new OrgItemClickListener(this, facction, 1));
        vh.rowView.setOnClickListener(new OrgItemClickListener(this, facction, 2));

    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so any change to the list needs a matching notify
        // call on the adapter.
        return items.size();
    }
}

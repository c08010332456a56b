/*
 * Shows the agency's job names, row i holding jobs[i], and passes a tapped row's position to
 * AgenciaActivity.clickemp.
 */
package Teste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.telnonex.game.ui.AgenciaActivity;

// The job agency's list: one row a job; tapping a row asks the engine for that job (clickemp).
public final class JobListAdapter extends RecyclerView.Adapter {
    public final AgenciaActivity agencia;
    public final String[] jobs;

    public JobListAdapter(AgenciaActivity agencia, String[] jobs) {
        this.agencia = agencia;
        this.jobs = jobs;
    }

    @Override
    public final int getItemCount() {
        return this.jobs.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((TextView) holder.itemView.findViewById(R.id.emprego_nome)).setText(this.jobs[i]);
        // The position is read when the row is tapped rather than taken from i at bind time.
        // Binding a reused holder sets a new listener in place of the old one.
        holder.itemView.setOnClickListener(v -> agencia.clickemp(holder.getAdapterPosition()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because the RecyclerView adds it itself.
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps it.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emprego, viewGroup, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }
}

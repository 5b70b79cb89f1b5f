/*
 * Binds a list of tariffs to RecyclerView rows built from the item_row layout, with the name in
 * row_title and the price, formatted through the narxi string, in row_text. Each holder sets one
 * click listener when it is built, and a tap hands the row's adapter position to the listener
 * given to the constructor; getTarifAt turns that position back into its tariff. The list is held
 * by reference, so its size and order are what the rows show.
 */
package uz.nisd.multisim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uz.nisd.multisim.R;
import uz.nisd.multisim.interfaces.Interface;
import uz.nisd.multisim.model.Tarif;

/**
 * Rows of tariffs, each with its name and price. A tap is reported through Interface.
 */
public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.ViewHolder> {

    private Context context;
    private List<Tarif> tarifs;
    private Interface listener;

    public TarifAdapter(Context context, List<Tarif> tarifs, Interface listener) {
        this.context = context;
        this.tarifs = tarifs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tarif tarif = tarifs.get(position);
        holder.title.setText(tarif.getName());
        holder.text.setText(context.getString(R.string.narxi, tarif.getPrice()));
    }

    @Override
    public int getItemCount() {
        return tarifs.size();
    }

    public Tarif getTarifAt(int position) {
        return tarifs.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_title);
            text = itemView.findViewById(R.id.row_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it is the row's current index in the
                    // list, the one getTarifAt expects.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}

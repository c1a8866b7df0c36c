/*
 * Shows a plain list of venue names, one text row per entry, in a RecyclerView. The row count is
 * the size of the names list, and each holder sets its text from the name at its position.
 * ButterKnife fills each holder's text view when the holder is built from the row layout.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;

import java.util.List;

public class AllVenueSelectionAdapter extends RecyclerView.Adapter<AllVenueSelectionAdapter.MyViewHolder> {
    private Context mContext;
    List<String> venueNames;
    LayoutInflater layoutInflater;

    public AllVenueSelectionAdapter(Context mContext, List<String> venueNames) {
        this.mContext = mContext;
        this.venueNames = venueNames;
        layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(venueNames.get(position));


    }

    @Override
    public int getItemCount() {
        // The list is read on each call. If a caller changes it, it must notify the adapter before
        // the next layout.
        return venueNames.size();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.all_venue_selected_item_layout, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.venue_place)
        TextView venue_place;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Holders here can be reused for other positions, so each bind must overwrite the previous
         * name, which setText does.
         */
        public void bind(String venueName) {
            venue_place.setText(venueName);
        }
    }
}

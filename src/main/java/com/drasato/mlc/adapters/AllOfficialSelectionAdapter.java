/*
 * Shows a list of venue names, each with a round image, in a RecyclerView. Two parallel lists hold
 * the data: the row count comes from the names list, and the row at position i takes the name and
 * the image URL at index i. Every row is inflated from one layout, and ButterKnife fills the
 * holder's views when it is built.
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
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllOfficialSelectionAdapter extends RecyclerView.Adapter<AllOfficialSelectionAdapter.MyViewHolder> {
    private Context mContext;
    List<String> venueNames;
    List<String> imageUrls;
    LayoutInflater layoutInflater;

    public AllOfficialSelectionAdapter(Context mContext, List<String> venueNames, List<String> imageUrl) {
        this.mContext = mContext;
        this.venueNames = venueNames;
        this.imageUrls = imageUrl;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.venue_place.setText(venueNames.get(position));
        // imageUrls must be at least as long as venueNames, because getItemCount counts only the
        // names. A shorter URL list makes this get throw for the last rows.
        ImageLoaderUtils.loadCircleImageView(mContext, holder.official_image, imageUrls.get(position));

    }

    @Override
    public int getItemCount() {
        return venueNames.size();

    }

    @Override
    public AllOfficialSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllOfficialSelectionAdapter.MyViewHolder(layoutInflater.inflate(R.layout.all_official_selection_tournament, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.venue_place)
        TextView venue_place;
        @BindView(R.id.official_image)
        CircleImageView official_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}

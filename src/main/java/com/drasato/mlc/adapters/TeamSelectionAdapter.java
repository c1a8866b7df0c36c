/*
 * Lists venue names, one row each, beside a circular image loaded from the matching entry of
 * officialImages. The row count follows venues, so officialImages needs at least as many entries.
 * A shorter image list makes onBindViewHolder throw IndexOutOfBoundsException at the first missing
 * position.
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

public class TeamSelectionAdapter extends RecyclerView.Adapter<TeamSelectionAdapter.MyViewHolder> {
    private Context mContext;
    List<String> venues;
    List<String> officialImages;
    LayoutInflater inflater;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.venue_place) TextView venue_place;
        @BindView(R.id.official_image) CircleImageView official_image;

        public MyViewHolder(View view) {
            super(view);
            // Fills venue_place and official_image, which stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    public TeamSelectionAdapter(Context context, List<String> venues, List<String> officialImages) {
        mContext = context;
        this.venues = venues;
        this.officialImages = officialImages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.venue_place.setText(venues.get(position));
        // The same position indexes both lists, so the two must stay aligned entry for entry.
        ImageLoaderUtils.loadCircleImageView(mContext, holder.official_image, officialImages.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing false keeps the row out of parent, because RecyclerView attaches it itself.
        View itemView = inflater
                .inflate(R.layout.all_official_selection_tournament, parent, false);
        return new MyViewHolder(itemView);
    }
}

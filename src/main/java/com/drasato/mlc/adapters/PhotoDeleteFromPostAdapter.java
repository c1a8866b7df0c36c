/*
 * Shows photo addresses as image rows, each with a cross that deletes that photo. Taps are handled
 * by the holder, which removes the entry from the constructor's list in place and then tells the
 * RecyclerView which row went away. Binding only loads the address at each position into the row
 * image through ImageLoaderUtils.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.ArrayList;

public class PhotoDeleteFromPostAdapter extends RecyclerView.Adapter<PhotoDeleteFromPostAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy, so removals made here change the caller's data too.
     */
    ArrayList<String> photos;
    private LayoutInflater inflater;
    private Context mContext;

    public PhotoDeleteFromPostAdapter(Context context, ArrayList<String> photos) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageLoaderUtils.loadImageWithPlaceholder(mContext,holder.imageItem,photos.get(position));
    }

    @Override
    public PhotoDeleteFromPostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageItem)
        ImageView imageItem;
        @BindView(R.id.crossImage)
        ImageView crossImage;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is set only on the cross, and onClick still checks the id before
            // removing.
            crossImage.setOnClickListener(this);
        }

        @Override
        public void onClick (View v){
            if (v.getId() == R.id.crossImage) {
                // A tap on a row that has no current adapter position is ignored, since remove(-1)
                // would throw.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    photos.remove(getAdapterPosition());
                    // The list is changed first and the RecyclerView told second; this read still
                    // gives the removed index because no update has been reported yet.
                    notifyItemRemoved(getAdapterPosition());
                }
            }
        }

    }
}

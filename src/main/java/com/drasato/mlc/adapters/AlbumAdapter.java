/*
 * Shows albums as rows, each with a bucket name as its title and a cover image that Glide loads
 * from a local file path. The two lists are read in parallel by position, and the row count comes
 * from the names list. One RequestOptions is built in the constructor and applied to every load.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasato.mlc.R;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private List<String> bucketNames;
    /**
     * Holds file paths, not bitmaps, and must have at least as many entries as bucketNames, since
     * each bound position indexes both lists.
     */
    private List<String> bitmapList;
    private Context context;
    private RequestOptions requestOptions;

    public AlbumAdapter(List<String> bucketNames, List<String> bitmapList, Context context) {
        this.bucketNames = bucketNames;
        this.bitmapList = bitmapList;
        this.context = context;
        requestOptions = new RequestOptions();
        // Every cover shows the accent color until loaded, is decoded at a fixed 153 by 160 size
        // and is center-cropped to fill its view.
        requestOptions.placeholder(R.color.colorAccent).override(153, 160).centerCrop();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView coverImage;

        public AlbumViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.title);
            coverImage = view.findViewById(R.id.image);

        }
    }


    @Override
    public int getItemCount() {
        // Only the names list sets the row count, so extra entries in bitmapList are never shown.
        return bucketNames.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        bucketNames.get(position);
        holder.titleText.setText(bucketNames.get(position));

        Glide.with(context).load("file://" + bitmapList.get(position)).apply(requestOptions).into(holder.coverImage);


    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_item, parent, false);

        return new AlbumViewHolder(itemView);
    }

}

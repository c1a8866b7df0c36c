/*
 * Each grid cell is an ImageView built in code, with no layout file, and Glide fills it at bind
 * time. The cell fills the column width, and its height follows the image because adjustViewBounds
 * is combined with wrap_content.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasato.mlc.moments.MomentsResponse;

import java.util.List;

/**
 * Portfolio grid: one image per moment, the thumbnail when there is one, else the large image.
 * The list is the fragment's own; changes to it show after notifyDataSetChanged.
 */
public class PortFolioFragmentAdapter extends RecyclerView.Adapter<PortFolioFragmentAdapter.MomentViewHolder> {

    private final Context context;
    private final List<MomentsResponse.Moment> albumList;

    public PortFolioFragmentAdapter(Context context, List<MomentsResponse.Moment> albumList) {
        this.context = context;
        this.albumList = albumList;
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list must be non-null.
        return albumList.size();
    }

    @Override
    public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // RecyclerView.LayoutParams are used because the ImageView is itself the item view placed
        // directly in the RecyclerView.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets the wrap_content height follow the loaded image's aspect ratio, so cells differ in
        // height.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MomentViewHolder(image);
    }

    @Override
    public void onBindViewHolder(MomentViewHolder holder, int position) {
        MomentsResponse.Moment moment = albumList.get(position);
        // Prefers the thumbnail and falls back to the large image; if both are null, null is
        // handed to Glide.
        String url = moment.getThumbnail() != null ? moment.getThumbnail() : moment.getLargeImage();
        // Glide replaces any earlier load into the same view, so a recycled cell does not end up
        // with the old moment's image.
        Glide.with(context).load(url).into(holder.image);
    }

    static class MomentViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MomentViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}

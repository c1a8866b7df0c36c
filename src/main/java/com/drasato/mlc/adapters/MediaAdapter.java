package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasato.mlc.R;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private List<String> bitmapList;
    private List<Boolean> selected;
    private Context context;
    private RequestOptions requestOptions;

    public MediaAdapter(List<String> resourceList,List<Boolean> selected, Context context) {

        this.bitmapList = resourceList;
        this.context = context;
        this.selected = selected;
        // The options set here are a colorAccent placeholder, a 153x160 override size and center
        // crop, and every bind reuses them.
        requestOptions = new RequestOptions();
        (((requestOptions.placeholder(R.color.colorAccent)).override(153, 160)))
                .centerCrop();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false);
        MediaViewHolder mh = new MediaViewHolder(v);

        return mh;
    }


    @Override
    public void onBindViewHolder(MediaViewHolder viewHolder, int i) {

        // The stored strings are plain file paths, so the file scheme is added before Glide loads
        // them.
        Glide.with(context).load("file://"+bitmapList.get(i)).apply(requestOptions)
                .into(viewHolder.image);


        // An overlay shown at alpha 150 of 255 marks a selected item; the else branch hides it so
        // a reused holder does not keep an earlier item's overlay.
        if(selected.get(i).equals(Boolean.TRUE)){
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
            viewHolder.selectedImage.setAlpha(150);
        }else {
            viewHolder.selectedImage.setVisibility(View.GONE);
        }

    }



    @Override
    public int getItemCount() {
        // The count comes from the path list alone, so selected must have at least as many
        // entries.
        return bitmapList.size();
    }


  public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectedImage;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            selectedImage = (ImageView) itemView.findViewById(R.id.image2);


        }
    }
}

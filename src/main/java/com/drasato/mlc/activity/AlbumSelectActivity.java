/*
 * onCreate reads the "limit" extra and shows folders built from a MediaStore query of image paths
 * and bucket names, sorted by DATE_ADDED descending and grouped by bucket. Tapping a folder
 * switches the same RecyclerView to a three-column grid of that folder's paths. Every grid adapter
 * shares the picked list, so picks made in one folder are kept when another opens. After each tap
 * the Done button is shown or hidden by whether anything is picked, and Done turns picked into
 * ParcelableItems. One Glide-based ImageLoader lambda loads images for both the folder list and
 * the grid.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imagepicker.adapter.FolderAdapter;
import app.imagepicker.listener.FolderClickListener;
import app.imagepicker.model.Folder;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.ParcelableItem;
import com.esafirm.imagepicker.features.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "limit" images (default 1) from the device's images (MediaStore): its folders first,
 * then the images of the folder tapped; "Done" returns them as the "images" extra, a list of
 * ParcelableItem whose detail is the image's file path. Nothing picked gives RESULT_CANCELED.
 */
public class AlbumSelectActivity extends BaseActivity implements FolderClickListener {

    private int limit;
    private RecyclerView list;
    private TextView done;
    /**
     * Paths in the order they were picked; that order becomes each returned item's index.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    /**
     * The third argument is ignored; Glide loads the file at the path into the view.
     */
    private final ImageLoader imageLoader = (path, view, type) -> Glide.with(view).load(new File(path)).into(view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        // Without the extra, the limit is 1.
        limit = getIntent().getIntExtra("limit", 1);
        list = findViewById(R.id.album_list);
        done = findViewById(R.id.album_done);
        done.setOnClickListener(v -> finishWithPicked());
        showFolders();
    }

    /** The device's images by folder (MediaStore's bucket), newest first. */
    private void showFolders() {
        // LinkedHashMap keeps folders in the order their first, newest image was seen, and each
        // folder's images stay newest first.
        Map<String, Folder> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop and leaves the folder list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped, so every listed
                // path existed at query time.
                if (path == null || !new File(path).exists()) continue;
                // Images with no bucket name are grouped under "Pictures".
                String name = cursor.getString(1) == null ? "Pictures" : cursor.getString(1);
                if (!folders.containsKey(name)) folders.put(name, new Folder(name, new ArrayList<>()));
                folders.get(name).getImages().add(path);
            }
        }
        FolderAdapter adapter = new FolderAdapter(this, imageLoader, this);
        adapter.setFolders(new ArrayList<>(folders.values()));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onFolderClick(@NonNull Folder folder) {
        // The folder list is replaced in place by a three-column grid, and the picked list is
        // kept.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new ImagesAdapter(folder.getImages()));
    }

    private void finishWithPicked() {
        ArrayList<ParcelableItem> images = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            // Each item gets its index in picked, the file name, the full path as its detail, and
            // true.
            images.add(new ParcelableItem(i, new File(picked.get(i)).getName(), picked.get(i), true));
        }
        // With nothing picked, the caller gets RESULT_CANCELED and no data Intent.
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        }
        finish();
    }

    /** A folder's images; a tap picks an image (up to the limit) or puts it back. */
    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> paths;

        ImagesAdapter(List<String> paths) {
            this.paths = paths;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // The cell height is a fixed 240 px whatever the density, and its width fills the
            // column.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = paths.get(position);
            ImageView view = (ImageView) holder.itemView;
            imageLoader.loadImage(path, view, null);
            // Picked images are drawn at half alpha to set them apart.
            view.setAlpha(picked.contains(path) ? 0.5f : 1f);
            view.setOnClickListener(v -> {
                // A tap on a picked image unpicks it, and an unpicked one is added only while
                // under the limit; with limit 3 and three picked, a fourth tap shows "You can pick
                // up to 3".
                if (picked.contains(path)) {
                    picked.remove(path);
                } else if (picked.size() < limit) {
                    picked.add(path);
                } else {
                    showShortToast("You can pick up to " + limit);
                }
                done.setVisibility(picked.isEmpty() ? View.GONE : View.VISIBLE);
                // Rebinding this cell redraws its alpha to match the new picked state.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}

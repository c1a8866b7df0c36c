/*
 * Shows a list of image paths passed in under the editPost extra and returns that list to the
 * caller when Done is tapped. onCreate binds views, sets up the toolbar and reads the extra, and
 * only then builds the adapter, because the adapter needs the list. allDone sends the list back
 * with RESULT_OK on the launching intent, while back navigation leaves without setting a result.
 * Leaving the screen also clears Glide's disk cache on a background thread.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PhotoDeleteFromEditPostAdapter;

import java.util.ArrayList;

public class PhotoDeleteFromEditPost extends BaseActivity {
    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.doneText)
    TextView doneText;


    PhotoDeleteFromEditPostAdapter imageAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the paths read from the editPost extra; it is null when the extra is missing, in which
     * case no adapter is set and allDone adds nothing.
     */
    ArrayList<String> editPostImages;
    Typeface typeface;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears Glide's disk cache off the main thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Glide.get(PhotoDeleteFromEditPost.this).clearDiskCache();
            }
        });

        thread.start();
    }

    /**
     * The navigation arrow calls onBackPressed, so tapping it takes the same path as the system
     * back key, including the cache clearing.
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Edit post");
        doneText.setText("DONE");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setupImageList() {

        // A null or empty list leaves the recycler without an adapter, so the screen stays blank
        // rather than building an adapter over nothing.
        if (editPostImages != null && editPostImages.size() != 0) {
            imageAdapter = new PhotoDeleteFromEditPostAdapter(this, editPostImages);
            imageRecycle.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before setupImageList, which reads the list this sets.
     */
    public void readEditPostExtras() {
        if (getIntent() != null) {
            editPostImages = getIntent().getStringArrayListExtra("editPost");
        }
    }

    /**
     * The launching intent is reused as the result, so every extra the caller sent comes back;
     * when the list is null or empty nothing is put, and the caller sees whatever editPost value
     * the intent already held.
     */
    @OnClick
    public void allDone() {
        Intent intent = getIntent();
        if (editPostImages != null && editPostImages.size() != 0) {
            intent.putStringArrayListExtra("editPost", editPostImages);
        }
        setResult(RESULT_OK, intent);

        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_delete_from_post);
        // bind must run before setupToolbar, which reads the bound toolbar and text views.
        ButterKnife.bind(this);
        setupToolbar();

        readEditPostExtras();
        layoutManager = new LinearLayoutManager(this);
        imageRecycle.setItemAnimator(new DefaultItemAnimator());
        imageRecycle.setLayoutManager(layoutManager);
        setupImageList();
    }

    /**
     * Runs the same background cache clearing on every destroy, so finishing through allDone also
     * empties the disk cache.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Glide.get(PhotoDeleteFromEditPost.this).clearDiskCache();
            }
        });

        thread.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        imageRecycle.clearAnimation();
    }

    @Override
    public void onStop() {
        imageRecycle.clearAnimation();
        super.onStop();
    }
}

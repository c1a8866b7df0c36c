/*
 * Shows the image paths passed in under the selectedImage extra and hands them back when Done is
 * tapped. onCreate binds views and the toolbar, reads the extra inline and then builds the
 * adapter, so the list must be read before setupImageList runs. allDone returns the list under the
 * same key with RESULT_OK on the launching intent, while back navigation leaves with no result
 * set. Leaving also clears Glide's disk cache on a background thread.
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
import com.drasato.mlc.adapters.PhotoDeleteFromPostAdapter;

import java.util.ArrayList;

public class PhotoDeleteFromPost extends BaseActivity {
    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.doneText)
    TextView doneText;
    PhotoDeleteFromPostAdapter imageAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Null when the selectedImage extra is missing; both setupImageList and allDone skip their
     * work in that case and when the list is empty.
     */
    ArrayList<String> selectedImages;
    Typeface typeface;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears Glide's disk cache off the main thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(PhotoDeleteFromPost.this).clearDiskCache();
            }
        });

        thread.start();
    }

    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Edit post");
        doneText.setText("DONE");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Routes the toolbar arrow through onBackPressed so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setupImageList() {

        if (selectedImages != null && selectedImages.size() != 0) {
            imageAdapter = new PhotoDeleteFromPostAdapter(this, selectedImages);
            imageRecycle.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reusing getIntent keeps the caller's other extras in the result; with a null or empty list,
     * the selectedImage extra is left as the incoming intent had it.
     */
    @OnClick
    public void allDone() {
        Intent intent = getIntent();
        if (selectedImages != null && selectedImages.size() != 0) {
            intent.putStringArrayListExtra("selectedImage", selectedImages);
        }
        setResult(RESULT_OK, intent);

        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is the same one the edit-post variant uses; bind must run before
        // setupToolbar, which reads the bound views.
        setContentView(R.layout.activity_photo_delete_from_post);
        ButterKnife.bind(this);
        setupToolbar();
        if (getIntent() != null) {
            selectedImages = getIntent().getStringArrayListExtra("selectedImage");
        }
        layoutManager = new LinearLayoutManager(this);
        imageRecycle.setItemAnimator(new DefaultItemAnimator());
        imageRecycle.setLayoutManager(layoutManager);
        setupImageList();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Glide.get(PhotoDeleteFromPost.this).clearDiskCache();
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

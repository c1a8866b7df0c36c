/*
 * Lists the device's image albums as a three-column grid and, on a tap, gathers that album's
 * images and opens OpenGallery. onCreate reads MediaStore into two parallel lists, the album name
 * and a cover image path, and onCreateView then hands these lists to AlbumAdapter. The lists are
 * refilled in place, so the adapter keeps holding the same instances. A tap calls
 * loadBucketImages, which replaces the static selectedPaths and selectedFlags before the activity
 * is started, so they hold the tapped album's images when OpenGallery launches.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.OpenGallery;
import com.drasato.mlc.adapters.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Album name first, then file path; loadBucketNames reads both columns by these indexes.
     */
    private final String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA};
    /**
     * Only the path at index 1 is read, in loadBucketImages.
     */
    private final String[] projection2 = {MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA};

    /**
     * bucketNames[i] and bitmapList[i] describe the same album: its name and the path of its
     * newest existing image.
     */
    private List<String> bucketNames = new ArrayList<String>();
    private List<String> bitmapList = new ArrayList<String>();
    /**
     * Static, so they can be reached without a reference to the fragment; selectedFlags holds one
     * false per entry of selectedPaths, in the same order.
     */
    public static List<String> selectedPaths = new ArrayList<String>();
    public static List<Boolean> selectedFlags = new ArrayList<Boolean>();

    private RecyclerView recyclerView;
    private AlbumAdapter mAdapter;

    public interface ItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    /**
     * Turns raw touches into item clicks and long presses by running each event through a
     * GestureDetector.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private ItemClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.clickListener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the tap-up
                    // event, and that is what triggers onItemClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are resolved in this callback rather than in
                    // onInterceptTouchEvent, because the detector reports them after its
                    // long-press timeout.
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null && listener != null) {
                        listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
            View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
                clickListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Always false, so the RecyclerView still scrolls and its children keep receiving
            // touches; click detection only observes the events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        mAdapter = new AlbumAdapter(bucketNames, bitmapList, getContext());
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new GalleryFragment.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Runs synchronously before startActivity, so the static lists are already filled
                // when the intent is sent.
                loadBucketImages(bucketNames.get(position));
                Intent intent = new Intent(getContext(), OpenGallery.class);
                intent.putExtra("FROM", "Images");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mAdapter.notifyDataSetChanged();
        }

        public void loadBucketNames() {

            // Rows are sorted by DATE_ADDED ascending and then walked from the last row backwards,
            // so the newest images are seen first.
            final Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);

            ArrayList<String> temp_names = new ArrayList<String>(cursor.getCount());
            ArrayList<String> temp_bitmaps = new ArrayList<String>(cursor.getCount());
            // Each album is kept only at its first (newest) existing image, which becomes its
            // cover, and albums come out ordered by their newest image. Example: album A has
            // images added at times 1 and 3 and B at time 2; the walk meets A@3, B@2, A@1 and
            // gives [A, B], with A's cover from time 3.
            HashSet<String> albumSet = new HashSet<String>();

            File file;
            if (cursor.moveToLast()) {
                do {
                    // On interrupt the method returns before the shared lists are touched, leaving
                    // them as they were.
                    if (Thread.interrupted()) {
                        return;
                    }
                    String album = cursor.getString(cursor.getColumnIndex(projection[0]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[1]));
                    file = new File(path);
                    // Rows whose file no longer exists are skipped.
                    if (file.exists() && !albumSet.contains(album)) {
                        temp_names.add(album);
                        temp_bitmaps.add(path);
                        albumSet.add(album);
                    }

                }
                while (cursor.moveToPrevious());
            }
            cursor.close();

            // Cleared and refilled instead of reassigned, so the adapter that holds these lists
            // sees the new data.
            bucketNames.clear();
            bitmapList.clear();
            bucketNames.addAll(temp_names);
            bitmapList.addAll(temp_bitmaps);
        }

        public void loadBucketImages(String bucket) {

            selectedFlags.clear();
            // The bucket name is bound through the "?" placeholder rather than joined into the
            // selection string.
            final Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{bucket}, MediaStore.Images.Media.DATE_ADDED);

            ArrayList<String> temp_imageNames = new ArrayList<String>(cursor.getCount());
            HashSet<String> imageSet = new HashSet<String>();

            File file;
            if (cursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        return;
                    }
                    String path = cursor.getString(cursor.getColumnIndex(projection2[1]));
                    file = new File(path);
                    // Duplicate paths are dropped, and images come newest first by the same
                    // backward walk as loadBucketNames.
                    if (file.exists() && !imageSet.contains(path)) {

                        temp_imageNames.add(path);
                        imageSet.add(path);
                        // One false flag is added per kept path, so the flags line up with
                        // selectedPaths after the copy below.
                        selectedFlags.add(false);
                    }

                }
                while (cursor.moveToPrevious());
            }
            cursor.close();
            selectedPaths.clear();
            selectedPaths.addAll(temp_imageNames);
        }

        @Override
        public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            bitmapList.clear();
            selectedPaths.clear();
            bucketNames.clear();
            // Loads the albums before onCreateView runs, so the adapter made in setupRecyclerView
            // starts with filled lists.
            loadBucketNames();


        }
    }

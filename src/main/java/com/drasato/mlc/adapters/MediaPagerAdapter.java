/*
 * Shows zoomable photos in a pager, one PhotoView per page, taken either from feed media entries
 * or from plain URLs. When the URL list is non-empty, it sets the page count and each page loads
 * its URL. Otherwise the media list's large images are used, and a null media list gives zero
 * pages.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {
    private Context context;
    List<FeedResponse.Post.Media.MediaImage> photos;
    /**
     * Starts empty so the single-photo constructor can add to it; the list constructor replaces
     * it.
     */
    List<String> imageUrls=new ArrayList<>();

    public MediaPagerAdapter(Context context,List<FeedResponse.Post.Media.MediaImage>  photos){
        this.photos=photos;
        this.context=context;
    }

    public MediaPagerAdapter(Context context, String photo){
        this.context=context;
        imageUrls.add(photo);
    }
    public MediaPagerAdapter(Context context, String photo, List<String> photos){

        this.context=context;
        imageUrls=photos;
    }
    @Override
    public int getCount() {
        // A null or empty URL list falls back to the media list; e.g. the single-photo constructor
        // gives a count of 1.
        if (imageUrls!=null && imageUrls.size() != 0) {
            return imageUrls.size();
        }
        return photos != null ? photos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView photoView = new PhotoView(container.getContext());
        // A media entry with no large image leaves its page blank.
        if(photos !=null && photos.get(position)!=null &&
                photos.get(position).getLargeImage()!=null)
            ImageLoaderUtils.loadIntoPhotoView(context, photoView,
                photos.get(position).getLargeImage());
        // Whenever the URL list is non-empty, it is also read by position, since getCount then
        // counts URLs.
        if(imageUrls != null && imageUrls.size() != 0){
            ImageLoaderUtils.loadIntoPhotoView(context, photoView, imageUrls.get(position));
        }

        // The page fills the container in both directions.
        container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No page state is kept across recreation.
        return null;
    }
}

/*
 * Pages through image URLs in a ViewPager, inflating the full-screen image layout for each page
 * and loading its URL with a placeholder. Glide's memory cache is cleared before every page is
 * built. feedImageTouched opens the full-image activity and posts the whole URL list as an
 * ArticleTitles event.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.PitstopFeedFullImageActivity;
import com.drasato.mlc.events.ArticleTitles;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.helper.TouchImageView;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class ImageAdapter extends PagerAdapter {


    private Context mContext;


    private List<String> _imagePaths;


    private LayoutInflater inflater;

    public ImageAdapter(Context context, List<String> imagePaths) {
        this._imagePaths = imagePaths;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }


    /**
     * Rebound on every instantiateItem call, so it points at the most recently built page only.
     */
    @BindView(R.id.full_screen_image_iv)
    TouchImageView currImageView;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.fullscreen_image_layout, container,
                false);

        // Runs for every page built, so earlier images are not served from Glide's memory cache
        // when loaded again.
        Glide.get(mContext)
                .clearMemory();


        ButterKnife.bind(this, viewLayout);

        String imageUrl = _imagePaths.get(position);


        ImageLoaderUtils.loadImageWithPlaceholder(mContext, currImageView, _imagePaths.get(position));

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Starts PitstopFeedFullImageActivity with no extras. The image list is delivered only through
     * the ArticleTitles event, which is posted after the activity is started and only when both
     * the context and the list are non-null.
     */
    @OnClick
    public void feedImageTouched() {
        Intent intent = new Intent(mContext, PitstopFeedFullImageActivity.class);
        mContext.startActivity(intent);

        if (mContext != null && _imagePaths != null) {
            EventBusHelper.post(new ArticleTitles(_imagePaths));
        }

    }
}

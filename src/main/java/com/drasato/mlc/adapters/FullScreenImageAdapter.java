/*
 * Pages through a list of image URLs in a ViewPager. Each position gets its own full-screen image
 * page, and the URL is loaded into it with a placeholder. The constructor's context must also
 * implement PageListener, which is told the position of the page set as primary. Each page view is
 * added to and removed from the container directly and doubles as the key object ViewPager tracks.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.helper.TouchImageView;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    PageListener pageListener;

    public interface PageListener  {
        public void onPageChanged(int page);
    }


    private Context mContext;


    private List<String> _imagePaths;
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Context context, List<String> imagePaths) {
        this._imagePaths = imagePaths;
        this.mContext = context;
        // Throws ClassCastException if the context does not implement PageListener.
        this.pageListener = (PageListener) context;
    }


    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == ((View) object);
    }


    /**
     * Rebound to the newly inflated page by every instantiateItem call, so it refers only to the
     * most recently built page.
     */
    @BindView(R.id.full_screen_image_iv)
    TouchImageView currImageView;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.fullscreen_image_layout, container,
                false);

        ButterKnife.bind(this, viewLayout);

        String imageUrl = _imagePaths.get(position);

        ImageLoaderUtils.loadImageWithPlaceholder(mContext, currImageView, imageUrl);


        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Called for the page currently shown, not for neighbours built offscreen.
        pageListener.onPageChanged(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

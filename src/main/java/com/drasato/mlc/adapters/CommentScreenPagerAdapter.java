/*
 * Shows a list of image paths as swipeable pages, one page per path. instantiateItem inflates a
 * page, binds its image view into currImageView, loads the path's image with a placeholder and
 * adds the page to the container. The inflated view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class CommentScreenPagerAdapter extends PagerAdapter {

    @BindView(R.id.comments_post_image_iv)
    ImageView currImageView;

    private Context mContext ;
    private LayoutInflater inflater ;
    private List<String> _imagePaths ;

    public CommentScreenPagerAdapter(Context mContext, List<String> _imagePaths) {
        this.mContext = mContext;
        this._imagePaths = _imagePaths;
    }

    @Override
    public int getCount() {
        return _imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.comments_activity_pager_layout,container,false);
        // Each bind overwrites currImageView, so the field refers only to the newest page's image
        // view, which is used right away below.
        ButterKnife.bind(this, view);

        String imagePath = _imagePaths.get(position);

        ImageLoaderUtils.loadImageWithPlaceholder(mContext, currImageView, imagePath);

        container.addView(view);

        return view ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

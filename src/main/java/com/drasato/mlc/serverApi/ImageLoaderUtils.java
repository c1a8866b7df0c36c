/*
 * Static helpers that start Glide loads of a remote image into a view. Most follow one pattern:
 * return without loading when the context or view is null or an Activity is finishing or
 * destroyed, set a fixed gray color directly for a blank url, and otherwise build RequestOptions
 * with full disk caching, a placeholder, an error image and usually fitCenter. The variants differ
 * in the target (plain view, PhotoView, circle view, or one bitmap shared by two views), in fixed
 * decode sizes, in a load listener, or in blurring. Several named loaders forward to loadImage or
 * loadImageResized. BlurTransformation supplies the RenderScript blur used by loadBlurredImage.
 */
package com.drasato.mlc.serverApi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.drasato.mlc.Listener.ImageLoadListener;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;

/**
 * Holds no state; each method only starts a request, and Glide finishes it asynchronously.
 */
public class ImageLoaderUtils {

    /**
     * Base loader that loadTeamLogo, loadPlayerImage, loadCoverImage, loadCircleImage and
     * loadPostImage forward to. The same gray color serves as the blank-url image, the placeholder
     * while loading and the error image, so a missing url and a failed load look the same.
     */
    public static void loadImage(Context mContext, ImageView imageView, String url) {
        // Glide.with throws for an Activity that is already destroyed, so the request is not
        // started once the screen is going away.
        if (mContext == null || imageView == null || !isContextUsable(mContext)) {
            return;
        }

        // A blank url never reaches Glide; the gray color is set through UiUtils instead.
        if (AppUtils.isBlankText(url)) {
            UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);
        } else {
            // ALL caches both the downloaded source and the transformed result on disk, so a
            // repeat load of the same url at the same size can skip the network.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.dark_Gray_opacity_10)
                    .error(R.color.dark_Gray_opacity_10)
                    .fitCenter();

            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }
    /**
     * Only an Activity can be judged unusable; an Application or any other non-Activity context
     * returns true whatever its state. isFinishing is checked as well, so loads are not started
     * for a screen that has begun closing but is not yet destroyed.
     */
    public static boolean isContextUsable(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Decodes the image once and fills two views from it: imageOne gets the bitmap as is and
     * imageTwo gets a heavily blurred copy.
     */
    public static void loadBitmapIntoTwoViews(Context context, ImageView imageOne, ImageView imageTwo, String url) {
        if (context == null || imageOne == null || !isContextUsable(context)) {
            return;
        }

        if (AppUtils.isBlankText(url)) {
            UiUtils.setImageResourceSafely(imageOne, R.color.dark_Gray_opacity_10);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.dark_Gray_opacity_10)
                    .error(R.color.dark_Gray_opacity_10)
                    .fitCenter();

            // asBitmap with a SimpleTarget hands the decoded Bitmap to the callback rather than to
            // a view, which lets one decode feed both views. The placeholder and error options go
            // to the target's empty callbacks, so neither view shows them.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imageOne.setImageBitmap(resource);

                            // The blurred copy from AppUtils.blurBitmapHeavy is set only on API 23
                            // and above; on older devices imageTwo keeps whatever it showed
                            // before.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Bitmap blurredBitmap = AppUtils.blurBitmapHeavy(context, resource);
                                imageTwo.setImageBitmap(blurredBitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as loadImage, but with a drawable placeholder and error image and a PhotoView
     * target, whose zoom and pan act on the drawable Glide sets.
     */
    public static void loadIntoPhotoView(Context context, PhotoView photoView, String url) {
        if (context != null && photoView != null) {
            if (isContextUsable(context)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(photoView, R.color.dark_Gray_opacity_10);
                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                            .load(url);
                    RequestOptions requestOptions;
                     requestOptions = new RequestOptions()
                             .diskCacheStrategy(DiskCacheStrategy.ALL)
                             .placeholder(R.drawable.new_placeholder_xml)
                             .error(R.drawable.new_placeholder_xml)
                             .fitCenter();

                    requestBuilder.apply(requestOptions).into(photoView);
                }
            }
        }
    }

    /**
     * Takes an Activity and skips isContextUsable. Instead, any exception while starting the
     * request, such as Glide rejecting a destroyed Activity, is caught and the view is left
     * unchanged.
     */
    public static void loadCircleImageQuietly(Activity mContext, CircleImageView imageView, String url) {
        if (mContext == null || imageView == null)
            return;

        try {
            if (AppUtils.isBlankText(url)) {
                UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                        .load(url);
                RequestOptions requestOptions;
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.dark_Gray_opacity_10)
                        .error(R.color.dark_Gray_opacity_10);

                // RequestOptions methods return the options object, so applying fitCenter as a
                // separate step gives the same result as chaining it.
                requestOptions = requestOptions.fitCenter();

                requestBuilder.apply(requestOptions).into(imageView);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Applies the same options to the same kind of view as loadImage, so the two produce the same
     * result.
     */
    public static void loadImageWithPlaceholder(Context mContext, ImageView imageView, String url) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10)
                            .fitCenter();

                    requestBuilder.apply(requestOptions).into(imageView);
                }
            }
        }
    }

    /**
     * Loads exactly as loadImage does, with the same gray blank-url, placeholder and error image.
     */
    public static void loadImageWithExtra(Context mContext, ImageView imageView, String url, String defaultUrl) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10);

                    requestOptions = requestOptions.fitCenter();

                    requestBuilder.apply(requestOptions).into(imageView);
                }
            }
        }
    }
    /**
     * Decodes to fit inside width x height instead of the view's measured size. override fixes the
     * target size and fitCenter scales while keeping the aspect ratio; for example, an 800x400
     * source with width 400 and height 300 ends at 400x200.
     */
    public static void loadImageResized(Context mContext, ImageView imageView, String url, String defaultUrl, Integer width, Integer
                                        height) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {
                    // When either dimension is null nothing is loaded and the view keeps its
                    // current image; loadPostImage calls here only with both set.
                    if (width != null && height != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                                .load(url);
                        RequestOptions requestOptions;
                        requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.dark_Gray_opacity5)
                                .error(R.drawable.image_placeholder)
                                .fitCenter()
                                .override(width,height);


                        requestBuilder.apply(requestOptions).into(imageView);

                    }
                }
            }
        }
    }

    /**
     * CircleImageView clips the drawable to a circle itself, so no circle transform is requested
     * from Glide.
     */
    public static void loadCircleImageView(Context mContext, CircleImageView circleImageView,String url) {
        if (mContext != null && circleImageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(circleImageView, R.color.dark_Gray_opacity_10);

                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10)
                            .fitCenter();

                    requestBuilder.apply(requestOptions).into(circleImageView);
                }
            }
        }
    }

    public static void loadImageWithExtraArg(Context mContext, ImageView imageView, String url, String test) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10)
                            .fitCenter();

                    requestBuilder.apply(requestOptions).into(imageView);
                }
            }
        }
    }

    /**
     * There is no isContextUsable check here, no placeholder, and Glide's default disk caching
     * applies. Any exception while starting the request is caught, and the view keeps its previous
     * content while loading.
     */
    public static void loadBlurredImage(Context mContext, ImageView imageView, String url) {
        if (mContext != null && imageView != null) {

            try {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {

                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .transform(new BlurTransformation(mContext))
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                    requestBuilder.apply(requestOptions).into(imageView);

                }

            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Loads nothing for a context that is not usable. A blank url and a failed load both end on
     * default_profile.
     */
    public static void loadProfileImage(Context mContext, CircleImageView circleImageView, String url) {
        if (mContext != null && circleImageView != null && isContextUsable(mContext)) {

            if (AppUtils.isBlankText(url)) {
                UiUtils.setImageResourceSafely(circleImageView, R.drawable.default_profile);

            } else {

                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                        .load(url);
                RequestOptions requestOptions;
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.profile_placeholder_color)
                        .error(R.drawable.default_profile)
                        .fitCenter();

                requestBuilder.apply(requestOptions).into(circleImageView);

            }
        }
    }

    /**
     * Once a url is given, progressBar and listener must be non-null, because either callback
     * hides the bar and notifies the listener. For a blank url the bar is not touched and the
     * listener is not called.
     */
    public static void loadImageWithListener(Activity mContext, ImageView imageView, String url, ProgressBar progressBar, ImageLoadListener listener) {
        if (mContext != null && imageView != null && isContextUsable(mContext)) {
            if (AppUtils.isBlankText(url)) {
                UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                        .load(url).thumbnail(0.5f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                listener.onImageLoadFailed();
                                // Returning false lets Glide go on to set the error drawable on
                                // the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                listener.onImageLoadSuccess();
                                // Returning false lets Glide set the drawable on the view itself;
                                // returning true would leave that to the listener.
                                return false;
                            }
                        });

                RequestOptions requestOptions;
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.dark_Gray_opacity_10)
                        .error(R.color.dark_Gray_opacity_10);

                requestOptions = requestOptions.fitCenter();

                requestBuilder.apply(requestOptions).into(imageView);
            }
        }
    }

    public static void loadImageDefault(Context mContext, ImageView imageView, String url) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);
                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10);

                    requestOptions = requestOptions.fitCenter();

                    requestBuilder.apply(requestOptions).into(imageView);
                }
            }
        }
    }

    /**
     * Width is passed as -1 and height as the view's current getHeight(), read when this is
     * called, so call it after layout or the height is 0. Unlike most loaders, no fitCenter is
     * applied.
     */
    public static void loadImageFixedWidth(Context mContext, ImageView imageView, String url) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);

                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                            .load(url);
                    RequestOptions requestOptions;
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10)
                            .override(-1, imageView.getHeight());

                    requestBuilder.apply(requestOptions).into(imageView);
                }
            }
        }
    }

    /**
     * Nothing is loaded when defWidth or defHeight is null.
     */
    public static void loadImageWithThumbnail(Context mContext, ImageView imageView, String url, String thumbUrl, Integer defWidth, Integer defHeight, Integer radius) {
        if (mContext != null && imageView != null) {
            if (isContextUsable(mContext)) {
                if (AppUtils.isBlankText(url)) {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity5);
                } else {
                    if (defWidth != null && defHeight != null) {
                        // Unboxing happens after the null check, so these assignments cannot
                        // throw.
                        int width = defWidth;
                        int height = defHeight;
                        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                                .load(url);
                        RequestOptions placeholderRequestOptions;
                        placeholderRequestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.dark_Gray_opacity5)
                                .error(R.drawable.image_placeholder)
                                .fitCenter()
                                .override(width, height);

                        RequestOptions requestOptions;
                        requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.dark_Gray_opacity_10)
                                .error(R.color.dark_Gray_opacity_10)
                                .fitCenter()
                                .override(defWidth, defHeight);


                        // The two option sets are applied in turn, and where both set a value the
                        // later one wins. The placeholder and error image therefore end up as the
                        // opacity_10 gray, and the size is defWidth x defHeight.
                        requestBuilder.apply(placeholderRequestOptions).apply(requestOptions).into(imageView);
                    }
                }
            }
        }
    }

    /**
     * Same flow as loadCircleImageQuietly: there is no isContextUsable check, and exceptions while
     * starting the request are caught.
     */
    public static void loadCircleImageSafely(Activity mContext, CircleImageView circleImageView, String url) {
        if (mContext == null || circleImageView == null)
            return;

        try {
            if (AppUtils.isBlankText(url)) {
                UiUtils.setImageResourceSafely(circleImageView, R.color.dark_Gray_opacity_10);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                        .load(url);
                RequestOptions requestOptions;
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.dark_Gray_opacity_10)
                        .error(R.color.dark_Gray_opacity_10);

                requestOptions = requestOptions.fitCenter();

                requestBuilder.apply(requestOptions).into(circleImageView);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * The same request as loadImage, built through an explicit RequestBuilder.
     */
    public static void loadImageSimple(Context mContext, ImageView imageView, String url) {
        if (mContext == null || imageView == null || !isContextUsable(mContext)) {
            return;
        }

        if (AppUtils.isBlankText(url)) {
            UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                    .load(url);

            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.dark_Gray_opacity_10)
                    .error(R.color.dark_Gray_opacity_10)
                    .fitCenter();

            requestBuilder.apply(requestOptions).into(imageView);
        }
    }

    /**
     * Team logo (usually a CircleImageView, which clips it); same load as loadImage.
     */
    public static void loadTeamLogo(Context mContext, ImageView imageView, String url) {
        loadImage(mContext, imageView, url);
    }

    /**
     * Player photo; same load as loadImage.
     */
    public static void loadPlayerImage(Context mContext, ImageView imageView, String url) {
        loadImage(mContext, imageView, url);
    }

    /**
     * Cover photo; same load as loadImage.
     */
    public static void loadCoverImage(Context mContext, ImageView imageView, String url) {
        loadImage(mContext, imageView, url);
    }

    /**
     * Round avatar; same load as loadImage.
     */
    public static void loadCircleImage(Context mContext, ImageView imageView, String url) {
        loadImage(mContext, imageView, url);
    }

    /**
     * Post image decoded to the post's width x height when both are known (see loadImageResized),
     * else loaded as loadImage does. tag names the calling screen.
     */
    public static void loadPostImage(Context mContext, ImageView imageView, String url, String tag, Integer width, Integer height) {
        // The resized path needs both dimensions. With one missing, this falls back to loadImage,
        // since loadImageResized would load nothing.
        if (width != null && height != null) {
            loadImageResized(mContext, imageView, url, tag, width, height);
        } else {
            loadImage(mContext, imageView, url);
        }
    }

    /**
     * Glide transformation that enlarges the bitmap by 1.3 and blurs it with the RenderScript
     * intrinsic blur. The stored context is needed for RenderScript.create on each transform.
     */
    public static class BlurTransformation extends BitmapTransformation {
        private Context context;

        public BlurTransformation(Context context) {
            this.context = context;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update("blur transformation".getBytes());
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap blurredBitmap;
            // Scales by 1.3 on both axes before blurring; for example, 100x200 becomes 130x260.
            // The output size comes from the source bitmap alone, not from outWidth and outHeight.
            toTransform = Bitmap.createScaledBitmap(toTransform, Math.round(toTransform.getWidth() * 1.3f), Math.round(toTransform.getHeight() * 1.3f), false);
            // Creates a bitmap the size of the scaled source to serve as the blur's output.
            blurredBitmap = Bitmap.createBitmap(toTransform);

            android.renderscript.RenderScript rs = android.renderscript.RenderScript.create(context);
            // U8_4 is the element type for 8-bit four-channel pixels such as ARGB_8888 bitmaps.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation input = Allocation.createFromBitmap(rs, toTransform);
            Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

            float radius = 25; // You can adjust this value to change the blur intensity

            // ScriptIntrinsicBlur accepts radii greater than 0 and at most 25, so 25 is the
            // strongest blur a single pass gives.
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(output);

            // forEach writes into the output Allocation; copyTo moves the result back into
            // blurredBitmap before the RenderScript objects are destroyed.
            output.copyTo(blurredBitmap);
            // Each transform creates and destroys its own RenderScript context, so nothing is held
            // between images.
            input.destroy();
            output.destroy();
            blurScript.destroy();
            rs.destroy();

            return blurredBitmap;
        }


    }

}

/*
 * Narrows Glide's RequestBuilder so every chained option call returns AppRequestBuilder instead of
 * the base type, and callers keep the subtype through a whole chain. Most overrides delegate to
 * the superclass and cast its result. That cast holds only while the superclass returns this
 * builder or a copy of the same runtime class. Instances come from AppRequestManager.as(), where
 * the manager's asBitmap(), asDrawable(), asGif() and load overloads end up. No override adds
 * behaviour beyond the return type.
 */
package com.drasato.mlc.serverApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as AppRequestManager.as(), can create
     * one; the arguments go to RequestBuilder unchanged.
     */
    AppRequestBuilder(Glide glide, RequestManager _requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, _requestManager, transcodeClass, context);
    }

    /**
     * Casts super's result, like the other casting overrides. load(Uri), load(Object),
     * thumbnail(float) and transition instead call super, then return this and ignore super's
     * result.
     */
    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * The cast holds as long as the copy made by super.clone() keeps this runtime class, as
     * Object.clone copies do.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * The int is a resource id for the image shown when the load fails.
     */
    @Override
    public AppRequestBuilder<TranscodeType> error(int value) {
        return (AppRequestBuilder<TranscodeType>) super.error(value);
    }

    /**
     * Unlike addListener(), which appends, this replaces any listeners already set with the single
     * one given.
     */
    @Override
    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * The optional variants apply the transformation only to resource types Glide can transform,
     * and skip the others instead of failing the load.
     */
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Fixes the load size in pixels: override(300, 200) decodes at 300x200 instead of the target
     * view's measured size.
     */
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int value) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Sets one typed Glide Option; the generic Y ties the value's type to the option's, so a
     * mismatch fails at compile time.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so changing it makes Glide treat the load as new
     * instead of reusing a cached result.
     */
    @Override
    public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key value) {
        return (AppRequestBuilder<TranscodeType>) super.signature(value);
    }

    /**
     * Scales the target size: 0.5 on a 400x200 target loads at 200x100. Glide rejects values
     * outside 0 to 1.
     */
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * true bypasses Glide's memory cache for this load; the disk cache is set separately through
     * diskCacheStrategy().
     */
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    /**
     * Also loads the same model at multiplier times the target size, for example 0.25 for a
     * quarter-size preview shown until the full image arrives.
     */
    @Override
    public AppRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        super.thumbnail(multiplier);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}

package com.drasato.mlc.serverApi;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows Glide's RequestOptions so chained calls keep returning AppRequestOptions. Each override
 * calls the superclass and casts its result; the cast throws ClassCastException if the superclass
 * ever returns an object of another class.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    private static AppRequestOptions fitCenterTransform0;
    private static AppRequestOptions centerInsideTransform1;
    private static AppRequestOptions centerCropTransform2;
    private static AppRequestOptions circleCropTransform3;
    private static AppRequestOptions noTransformation4;
    private static AppRequestOptions noAnimation5;

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public AppRequestOptions f() {
        return (AppRequestOptions) super.f();
    }

    /**
     * The cast holds only while super.clone() keeps the runtime class, as Object.clone does.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions q(int value) {
        return (AppRequestOptions) super.q(value);
    }

    /**
     * Unlike the others, X() discards super's result and returns this, so no cast can fail here.
     */
    @Override
    public AppRequestOptions X() {
        super.X();
        return this;
    }

    @Override
    public AppRequestOptions Y() {
        return (AppRequestOptions) super.Y();
    }

    @Override
    public AppRequestOptions Z() {
        return (AppRequestOptions) super.Z();
    }

    @Override
    public AppRequestOptions c0() {
        return (AppRequestOptions) super.c0();
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions h0(int value) {
        return (AppRequestOptions) super.h0(value);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * Y ties the value's type to the option's type at compile time.
     */
    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions o0(com.bumptech.glide.load.f_2 value) {
        return (AppRequestOptions) super.o0(value);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions q0(boolean flag) {
        return (AppRequestOptions) super.q0(flag);
    }

    @Override
    public AppRequestOptions r0(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.r0(transformation);
    }

    @Override
    public AppRequestOptions w0(boolean flag) {
        return (AppRequestOptions) super.w0(flag);
    }
}

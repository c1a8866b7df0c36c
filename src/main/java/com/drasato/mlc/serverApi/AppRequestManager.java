/*
 * Subclasses Glide's RequestManager so each builder it hands out is an AppRequestBuilder and each
 * stored default options object is an AppRequestOptions. as() is the one place here that makes
 * builders. asBitmap(), asDrawable(), asGif() and the load overloads call the superclass and cast
 * the result. The setRequestOptions override converts plain options on the way in, and
 * applyDefaultRequestOptions returns this so chains keep the subtype.
 */
package com.drasato.mlc.serverApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
        /**
         * The arguments go straight to RequestManager, which ties the requests it starts to the
         * given lifecycle.
         */
        public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
            super(glide, lifecycle, treeNode, context);
        }

        @Override
        protected void setRequestOptions(RequestOptions defaultOptions) {
            if (defaultOptions instanceof AppRequestOptions) {
                // This is already the subtype, so it is stored as given, without a copy.
                super.setRequestOptions(defaultOptions);
            } else {
                // Plain options are wrapped so that the stored options are always AppRequestOptions.
                super.setRequestOptions(new AppRequestOptions().apply(defaultOptions));
            }
        }

        /**
         * Every builder created here is an AppRequestBuilder; the casts in asBitmap(), asDrawable(),
         * asGif() and the load overloads succeed only if the superclass builds through this as().
         */
        @Override
        public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
            return new AppRequestBuilder<>(glide, this, resourceClass, context);
        }

        @Override
        public AppRequestBuilder<Bitmap> asBitmap() {
            return (AppRequestBuilder<Bitmap>) super.asBitmap();
        }

        @Override
        public AppRequestBuilder<Drawable> asDrawable() {
            return (AppRequestBuilder<Drawable>) super.asDrawable();
        }

        @Override
        public AppRequestBuilder<GifDrawable> asGif() {
            return (AppRequestBuilder<GifDrawable>) super.asGif();
        }

        @Override
        public AppRequestBuilder<Drawable> load(Drawable drawable) {
            return (AppRequestBuilder<Drawable>) super.load(drawable);
        }

        @Override
        public AppRequestBuilder<Drawable> load(Uri uri) {
            return (AppRequestBuilder<Drawable>) super.load(uri);
        }

        @Override
        public AppRequestBuilder<Drawable> load(String string) {
            return (AppRequestBuilder<Drawable>) super.load(string);
        }

        @Override
        public synchronized AppRequestManager applyDefaultRequestOptions(RequestOptions options) {
            // The superclass merges the options into the current defaults; returning this rather
            // than casting keeps the AppRequestManager type for chaining.
            super.applyDefaultRequestOptions(options);
            return this;
        }
}

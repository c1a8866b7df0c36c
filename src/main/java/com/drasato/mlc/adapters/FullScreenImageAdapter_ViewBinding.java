/*
 * Sets FullScreenImageAdapter's currImageView from a page view and clears it again. Each
 * construction overwrites the field with the given page's image view, and unbind nulls it and
 * throws if called a second time.
 */
package com.drasato.mlc.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.helper.TouchImageView;

public class FullScreenImageAdapter_ViewBinding implements Unbinder {
    private FullScreenImageAdapter target;

    public FullScreenImageAdapter_ViewBinding(FullScreenImageAdapter target, View view) {
        this.target = target;
        // A page layout without full_screen_image_iv, or with another view type there, throws
        // here.
        target.currImageView = Utils.findRequiredViewAsType(view, R.id.full_screen_image_iv, "field 'currImageView'", TouchImageView.class);
    }

    public void unbind() {
        FullScreenImageAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.currImageView = null;
    }
}

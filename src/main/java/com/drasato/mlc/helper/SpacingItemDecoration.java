/*
 * Adds no behaviour of its own: both constructors pass their arguments unchanged to
 * extras.SpacingItemDecoration.
 */
package com.drasato.mlc.helper;

import android.content.Context;

/** The list/grid spacing decoration; see extras.SpacingItemDecoration. */
public class SpacingItemDecoration extends com.drasato.mlc.extras.SpacingItemDecoration {

    public SpacingItemDecoration(Context context, int orientation, int spacing) {
        super(context, orientation, spacing);
    }

    public SpacingItemDecoration(int spacing, int spanCount) {
        super(spacing, spanCount);
    }
}

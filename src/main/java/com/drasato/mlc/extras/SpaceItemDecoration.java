package com.drasato.mlc.extras;

/** A vertical list spacing of the given size (px) between items. */
public class SpaceItemDecoration extends SpacingItemDecoration {

    public SpaceItemDecoration(int spacing) {
        super(null, androidx.recyclerview.widget.RecyclerView.VERTICAL, spacing);
    }
}

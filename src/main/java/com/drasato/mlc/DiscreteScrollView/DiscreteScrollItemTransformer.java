package com.drasato.mlc.DiscreteScrollView;

import android.view.View;

/**
 * Changes an item's look by its place: position is 0 for the centred item and -1/1 for an item
 * one slot before/after it (values in between while scrolling).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}

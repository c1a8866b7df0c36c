/*
 * Adds nothing to PostViewHolder2; its package-private constructor passes the view and the item
 * provider through.
 */
package com.drasato.mlc.feed;

import android.view.View;

import com.drasato.mlc.api.ItemProvider;

public class FeedItemViewHolder2 extends PostViewHolder2  {

    FeedItemViewHolder2(View view, ItemProvider itemProvider) {
        super(view, itemProvider);
    }
}

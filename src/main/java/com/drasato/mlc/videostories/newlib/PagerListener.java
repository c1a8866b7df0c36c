/*
 * Callbacks for page selection, page release and layout initialization in a vertical pager.
 */
package com.drasato.mlc.videostories.newlib;

public interface PagerListener {
    void onPageSelected(int position, boolean isBottom);

    void onPageRelease(boolean isNext, int position);

    void onInitComplete();
}

/*
 * Enlarges and raises the card leaving focus and the card entering it as a ViewPager scrolls, all
 * from onPageScrolled. Each offset is compared with the previous one to tell the scroll direction.
 * The two affected cards are then fetched through the CardAdapter, and both get a scale and an
 * elevation from the same fraction.
 */
package com.drasato.mlc.utils;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Scales and elevates the cards of a view pager while it scrolls.
 */

public class CardScaleTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Supplies cards by position. getCardViewAt may return null, and a null card is skipped.
     */
    public interface CardAdapter {
        public float getBaseElevation();

        public CardView getCardViewAt(int position);

        public int getCount();
    }

    /**
     * Starts false and is set nowhere here, so by default only elevation changes.
     */
    private boolean mScalingEnabled;
    private CardAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Holds the offset from the previous callback. A drop means the scroll is moving toward the
     * lower position.
     */
    private float mLastOffset;

    public CardScaleTransformer(CardAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void transformPage(View view, float v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = mAdapter.getBaseElevation();

        // Example: a last offset of 0.5 and a new one of 0.4 means going left, so current is
        // position+1, next is position and realOffset is 0.6.
        boolean goingLeft = mLastOffset > positionOffset;

        if (goingLeft) {
            currentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            currentPosition = position;
            realOffset = positionOffset;
        }

        // Stops at the last page, where position+1 has no card.
        if (nextPosition > mAdapter.getCount() - 1 || currentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(currentPosition);

        if (currentCard != null) {
            if (mScalingEnabled) {
                // The current card shrinks from 1.1 at realOffset 0 to 1.0 at realOffset 1. At 0.3
                // it scales to 1.07, and its elevation becomes base times 4.5.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation((baseElevation + baseElevation
                    * 5 * (1 - realOffset)));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);

        if (nextCard != null) {
            if (mScalingEnabled) {
                // The next card mirrors the current one: at 0.3 it scales to 1.03, with elevation
                // base times 2.5.
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * 5 * (realOffset)));
        }

        // Stored last so the next callback can compare against it.
        mLastOffset = positionOffset;

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

/*
 * Adds no behaviour of its own. Each of the three constructors passes straight to
 * BottomNavigationView, so the layout inflater can build it from XML with or without a default
 * style attribute.
 */
package com.drasato.mlc.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The app's bottom navigation bar (a BottomNavigationView inflated from the layouts). */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

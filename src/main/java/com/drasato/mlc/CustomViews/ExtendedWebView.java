/*
 * Passes each of its three constructors straight to WebView and adds nothing else, so it behaves
 * as a plain WebView wherever it is inflated.
 */
package com.drasato.mlc.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView the layouts inflate for in-app web pages. */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

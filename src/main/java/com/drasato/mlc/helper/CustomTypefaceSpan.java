package com.drasato.mlc.helper;

import android.graphics.Typeface;

/** Another name for {@link TypefaceSpan}. */
public class CustomTypefaceSpan extends TypefaceSpan {

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family, type);
    }
}

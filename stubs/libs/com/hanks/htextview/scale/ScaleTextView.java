// Stand-in for com.hanks.htextview.scale.ScaleTextView (htextview-scale, not served by any registry):
// sets the new text and scales it in.
package com.hanks.htextview.scale;

import android.content.Context;
import android.util.AttributeSet;
import com.hanks.htextview.base.HTextView;

public class ScaleTextView extends HTextView {
    private static final long DURATION_MS = 400L;

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void animateText(CharSequence text) {
        setText(text);
        animate().cancel();
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }
}

package com.drasato.mlc.extras;

import android.content.Context;
import android.util.AttributeSet;

import com.drasato.mlc.helper.SmoothCheckBox;

/** The round animated check box of the friend and hashtag lists; see helper.SmoothCheckBox. */
public class CircleAnimatedCheckBox extends SmoothCheckBox {

    public CircleAnimatedCheckBox(Context context) {
        super(context);
    }

    public CircleAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Same as setChecked(checked, animate). */
    public void setCheckedAnimated(boolean checked, boolean animate) {
        setChecked(checked, animate);
    }
}

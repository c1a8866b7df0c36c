package com.drasato.mlc.PopupMenu;

import android.R;

/** How a PowerMenu appears and disappears; each maps to a window animation style. */
public enum MenuAnimation {
    NONE(0),
    FADE(R.style.Animation_Toast),
    DROP_DOWN(R.style.Animation_Dialog),
    SHOWUP_TOP_LEFT(R.style.Animation_Dialog),
    SHOWUP_TOP_RIGHT(R.style.Animation_Dialog),
    SHOWUP_BOTTOM_LEFT(R.style.Animation_Dialog),
    SHOWUP_BOTTOM_RIGHT(R.style.Animation_Dialog);

    private final int style;

    MenuAnimation(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}

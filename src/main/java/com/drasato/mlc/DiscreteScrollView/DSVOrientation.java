package com.drasato.mlc.DiscreteScrollView;

/** Scroll direction of a DiscreteScrollView. */
public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}

package com.drasato.mlc.reaction;

import android.content.Context;

/** Builds the ReactionPopupConfig of a reaction popup. */
public class ReactionPopupBuilder {

    private final Context context;
    private int[] icons = new int[0];
    private ReactionPopupConfig.TitleProvider titleProvider;

    public ReactionPopupBuilder(Context context) {
        this.context = context;
    }

    /** The drawable resources of the reactions, in the order of their indexes. */
    public ReactionPopupBuilder setIcons(int[] icons) {
        this.icons = icons;
        return this;
    }

    public ReactionPopupBuilder setTitleProvider(ReactionPopupConfig.TitleProvider titleProvider) {
        this.titleProvider = titleProvider;
        return this;
    }

    public ReactionPopupConfig build() {
        return new ReactionPopupConfig(icons, titleProvider);
    }
}

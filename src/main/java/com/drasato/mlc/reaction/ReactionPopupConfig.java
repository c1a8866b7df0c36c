package com.drasato.mlc.reaction;

/** What a reaction popup shows: its icons, in order, and the title of each. */
public class ReactionPopupConfig {

    /** Gives the title shown for the icon at an index. */
    public interface TitleProvider {
        String getTitle(int index);
    }

    private final int[] icons;
    private final TitleProvider titleProvider;

    ReactionPopupConfig(int[] icons, TitleProvider titleProvider) {
        this.icons = icons;
        this.titleProvider = titleProvider;
    }

    public int[] getIcons() {
        return icons;
    }

    /** The title of the icon at index, or null when there is no title provider. */
    public String getTitle(int index) {
        return titleProvider == null ? null : titleProvider.getTitle(index);
    }
}

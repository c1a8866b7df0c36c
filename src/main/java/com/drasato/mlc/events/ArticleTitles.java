/*
 * Event carrying a title list; the constructor stores the caller's list itself, replacing the
 * empty default.
 */
package com.drasato.mlc.events;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ArticleTitles {
    List<String> titles = new ArrayList<>();

    public ArticleTitles(List<String> titles) {
        this.titles = titles;
    }
}

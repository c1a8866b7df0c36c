package com.drasato.mlc.application;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide in-memory cache of feed entries; screens clear it when the feed changes or refreshes.
 */
public class FeedCache {
    private final List<Object> entries = new ArrayList<>();

    public List<Object> getEntries() {
        return entries;
    }
}

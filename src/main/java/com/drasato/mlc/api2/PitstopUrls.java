package com.drasato.mlc.api2;

public class PitstopUrls {

    /**
     * One news article: news_feed?new_item_id=..., as UserUrls.newsFeedItem builds it.
     */
    public static String newsDescription(int newsId) {
        return UserUrls.newsFeedItem(newsId);
    }
}

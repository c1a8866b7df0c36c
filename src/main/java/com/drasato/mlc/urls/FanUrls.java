package com.drasato.mlc.urls;

import com.drasato.mlc.api2.FansListUrls;

public class FanUrls {

    /**
     * One page of the signed-in user's fans of one type, as FansListUrls builds it.
     */
    public static String getFanList(String fanType, Integer page) {
        return FansListUrls.getFansListUrl(fanType, page);
    }
}

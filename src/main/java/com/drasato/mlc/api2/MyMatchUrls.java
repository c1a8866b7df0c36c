package com.drasato.mlc.api2;

public class MyMatchUrls {

    /**
     * POST target that creates a match, as SingleMatchUrls.match builds it.
     */
    public static String getCreateMatch() {
        return SingleMatchUrls.match();
    }
}

/*
 * Keeps one app-wide video caching proxy and creates it lazily on first request. Its cache limit
 * is 1 GiB: 1 * 1024 * 1024 * 1024 = 1073741824 bytes, which still fits in an int.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class SharedProxyHolder {

    private static HttpProxyCacheServer sharedProxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy = sharedProxy;
        return proxy != null ? proxy : (sharedProxy = createProxy(context));
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        builder.maxCacheSize(1 * 1024 * 1024 * 1024);
        return builder.build();
    }
}

/*
 * Event holding one package-private url string, which getUrl returns.
 */
package com.drasato.mlc.events;

public class UrlEvent {
    String url;

    public String getUrl() {
        return url;
    }
}

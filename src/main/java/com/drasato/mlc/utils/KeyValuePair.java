/*
 * A mutable pair of public string fields, key and value.
 */
package com.drasato.mlc.utils;

public class KeyValuePair {

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;

}

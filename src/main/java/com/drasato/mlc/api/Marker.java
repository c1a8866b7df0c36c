/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.drasato.mlc.api;

public interface Marker {
}

/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.drasato.mlc.holder;

public class PlaceholderHolder {
}

/*
 * Class with no fields or methods, usable only as a type.
 */
package com.drasato.mlc.events;

@SuppressWarnings("unused")
public class UploadPlaceholder {
}

/*
 * Marker interface with no methods; it bounds BasePresenter's view type.
 */
package com.drasato.mlc.imagepicker.adapter;

public interface ImageSelectionListener {
}

/*
 * Holds a nullable view reference that the owner sets and clears; hasView lets subclasses check it
 * before use.
 */
package com.drasato.mlc.imagepicker.adapter;

public class BasePresenter<T extends ImageSelectionListener> {

    private T view;

    public void setView(T view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public T getView() {
        return view;
    }

    protected boolean hasView() { return view != null; }
}

/*
 * Subclass of AppCompatEditText that reports the context-menu actions cut, copy and paste to an
 * optional listener after the normal handling has run.
 */
package com.drasato.mlc.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that tells a listener when text is cut, copied or pasted. */
public class CutCopyPasteEditText extends AppCompatEditText {

    public interface OnCutCopyPasteListener {
        void onCut();

        void onCopy();

        void onPaste();
    }

    /**
     * Null until setOnCutCopyPasteListener is called; while it is null, no callbacks happen.
     */
    private OnCutCopyPasteListener listener;

    public CutCopyPasteEditText(Context context) {
        super(context);
    }

    public CutCopyPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutCopyPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCutCopyPasteListener(OnCutCopyPasteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the text and the clipboard have already changed when the listener
        // is called; for example, onPaste sees the pasted text. Other menu ids get no callback,
        // and the result is always super's.
        boolean consumed = super.onTextContextMenuItem(id);
        if (listener != null) {
            if (id == android.R.id.cut) {
                listener.onCut();
            } else if (id == android.R.id.copy) {
                listener.onCopy();
            } else if (id == android.R.id.paste) {
                listener.onPaste();
            }
        }
        return consumed;
    }
}

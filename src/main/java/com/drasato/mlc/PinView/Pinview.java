/*
 * Builds setPinLength boxes, four by default from the constructor, each a number-only EditText
 * capped at one character. A TextWatcher per box moves focus to the next box once a digit is in,
 * then checks whether all boxes are full. A key listener turns delete on an empty box into
 * clearing the box before it and focusing that box. setValue writes digits directly with
 * settingValue raised so the watchers skip their work, then makes one completeness check reported
 * with fromUser false. getValue joins the boxes' texts in order.
 */
package com.drasato.mlc.PinView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-digit boxes for entering a PIN or OTP. Focus moves on as digits are typed and back
 * on delete; when every box is filled the PinViewEventListener is told.
 */
public class Pinview extends LinearLayout {

    /** Told when the last box has been filled. */
    public interface PinViewEventListener {
        void onPinEntered(Pinview pinview, boolean fromUser);
    }

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    /**
     * Raised only inside setValue, so the per-box watchers ignore the setText calls it makes.
     */
    private boolean settingValue;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPinLength(4);
    }

    public void setPinLength(int length) {
        // Rebuilding drops the old boxes and their text, so changing the length clears any entered
        // value.
        removeAllViews();
        boxes.clear();
        // Each box is 48 dp wide; at density 3.0 that is 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            // Copied into a final local so the watcher and key listener each know which box they
            // belong to.
            final int index = i;
            EditText box = new EditText(getContext());
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingValue) {
                        return;
                    }
                    // Focus moves only when a digit is present and there is a next box; the last
                    // box keeps focus.
                    if (s.length() == 1 && index + 1 < boxes.size()) {
                        boxes.get(index + 1).requestFocus();
                    }
                    // This runs on every user edit, so the listener is told again each time a full
                    // PIN is edited and refilled.
                    notifyIfComplete(true);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only an ACTION_DOWN delete on an already empty box other than the first is taken
                // over; otherwise the EditText deletes its own digit.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    // Clearing the previous box fires its watcher, which finds the PIN incomplete
                    // and does not notify.
                    boxes.get(index - 1).setText("");
                    boxes.get(index - 1).requestFocus();
                    return true;
                }
                return false;
            });
            addView(box, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
            boxes.add(box);
        }
    }

    private void notifyIfComplete(boolean fromUser) {
        // Complete means the joined text is as long as the box count; with four boxes "123" does
        // nothing and "1234" notifies.
        if (listener != null && getValue().length() == boxes.size()) {
            listener.onPinEntered(this, fromUser);
        }
    }

    /** The digits entered so far. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /** Fills the boxes with value (for example an OTP read from an SMS). */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < boxes.size(); i++) {
            // Characters past the box count are ignored and missing ones leave boxes empty; "12"
            // into four boxes fills two and clears two, and null clears all.
            boxes.get(i).setText(value != null && i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        settingValue = false;
        // Only a value that fills every box reaches the listener, and then with fromUser false.
        notifyIfComplete(false);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }
}

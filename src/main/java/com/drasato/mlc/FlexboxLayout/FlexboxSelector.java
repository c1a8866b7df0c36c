/*
 * Builds one TextView chip per string in setItems and keeps two parallel lists, chips and
 * selected, whose indexes are the positions used by setSelected, isSelected and the listener. Taps
 * go through the private setSelected with byUser true, and the public overload passes false. In
 * single mode, selecting a position first clears every other selected position, restyling it and
 * reporting it with byUser false, before the new state is stored. When the config allows deletion,
 * a long click removes the chip from both lists and the layout, so every later position shifts
 * down by one. setItems must run before any position is used.
 */
package com.drasato.mlc.FlexboxLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a FlexboxLayout with tappable text chips, one per item. A tap selects or unselects a
 * chip; in single mode selecting one unselects the one selected before. Every change is told to
 * the OnSelectionChangedListener (byUser is false for the automatic unselect).
 */
public class FlexboxSelector {

    public enum SelectionMode {
        single,
        multi
    }

    private final Context context;
    private final FlexboxLayout layout;
    private final DeletableConfig config;
    private final List<TextView> chips = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();
    private OnSelectionChangedListener listener;

    public FlexboxSelector(Context context, FlexboxLayout layout, DeletableConfig config) {
        this.context = context;
        this.layout = layout;
        // A null config falls back to a default DeletableConfig, so later calls on config never
        // see null.
        this.config = config != null ? config : new DeletableConfig();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        layout.removeAllViews();
        chips.clear();
        selected.clear();
        // Sizes are given in dp and turned into pixels by the display density; at density 2.0, 12
        // dp of padding becomes 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        int margin = (int) (4 * density);
        for (String item : items) {
            final TextView chip = new TextView(context);
            chip.setText(item);
            chip.setPadding(padH, padV, padH, padV);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            chip.setOnClickListener(v -> {
                // The position is looked up at tap time rather than captured, because long-click
                // deletions shift the indexes of later chips.
                int position = chips.indexOf(chip);
                if (position >= 0) {
                    setSelected(position, !selected.get(position), true);
                }
            });
            chip.setOnLongClickListener(v -> {
                // Returning false leaves the long press unconsumed when deletion is off.
                if (!config.isDeletable()) {
                    return false;
                }
                int position = chips.indexOf(chip);
                chips.remove(position);
                selected.remove(position);
                layout.removeView(chip);
                return true;
            });
            layout.addView(chip, lp);
            chips.add(chip);
            selected.add(false);
            // Each new chip starts unselected and gets the unselected colors straight away.
            style(chip, false);
        }
    }

    /** Selects or unselects the item at position (not by the user). */
    public void setSelected(int position, boolean isSelected) {
        setSelected(position, isSelected, false);
    }

    public boolean isSelected(int position) {
        return selected.get(position);
    }

    private void setSelected(int position, boolean isSelected, boolean byUser) {
        // Other positions are cleared only when selecting; unselecting in single mode touches just
        // this position.
        if (isSelected && config.getSelectionMode() == SelectionMode.single) {
            for (int i = 0; i < selected.size(); i++) {
                if (i != position && selected.get(i)) {
                    selected.set(i, false);
                    style(chips.get(i), false);
                    if (listener != null) {
                        listener.onSelectionChanged(i, false, false);
                    }
                }
            }
        }
        // The target is stored and reported last, so the listener hears about the old selection
        // being cleared before the new one.
        selected.set(position, isSelected);
        style(chips.get(position), isSelected);
        if (listener != null) {
            listener.onSelectionChanged(position, isSelected, byUser);
        }
    }

    private void style(TextView chip, boolean isSelected) {
        GradientDrawable background = new GradientDrawable();
        // A new drawable is made on every call, with a 16 dp corner radius scaled by density.
        background.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        background.setColor(isSelected ? config.getSelectedBackgroundColor() : config.getUnselectedBackgroundColor());
        chip.setBackground(background);
        chip.setTextColor(isSelected ? config.getSelectedTextColor() : config.getUnselectedTextColor());
    }
}

/*
 * Built only through Builder, which collects items, colors, corner radius, shadow, width,
 * animation, listeners and an optional lifecycle owner. The constructor wraps a vertical
 * LinearLayout in a ScrollView with a rounded background and sets the PopupWindow to be focusable
 * and to close on outside touches. It takes the last item flagged selected as selectedPosition and
 * calls buildRows. buildRows recreates every row from items and selectedPosition, so any change of
 * selection rebuilds the whole list. A row tap only calls the item click listener; the menu itself
 * neither closes nor changes selection on a tap.
 */
package com.drasato.mlc.PopupMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup window holding a vertical list of PopupMenuItems. Tapping a row reports it to the
 * item click listener; the selected row is shown in bold. The menu closes itself when its
 * lifecycle owner is destroyed.
 */
public class PowerMenu extends PopupWindow {

    private final Context context;
    private final List<PopupMenuItem> items;
    private final LinearLayout list;
    private final int textColor;
    private final int selectedTextColor;
    private PopupMenuItemClickListener<PopupMenuItem> onMenuItemClickListener;
    /**
     * -1 means no row is selected, and it stays so if no item arrives flagged selected.
     */
    private int selectedPosition = -1;

    private PowerMenu(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        // The builder's list is assigned, not copied, so getItemList returns the same list the
        // rows are built from.
        this.items = builder.items;
        this.textColor = builder.textColor;
        this.selectedTextColor = builder.selectedTextColor;
        this.onMenuItemClickListener = builder.onMenuItemClickListener;

        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        // Radius and shadow are given in dp, and dp converts them to pixels with the display
        // metrics.
        background.setCornerRadius(dp(builder.menuRadius));
        scroll.setBackground(background);
        scroll.setElevation(dp(builder.menuShadow));
        setContentView(scroll);
        // A width of 0 or less, which is the builder's default, lets the popup wrap its content.
        setWidth(builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the rounded ScrollView background visible
        // around the rows.
        setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // A null animation and NONE, whose style is 0, are both skipped, leaving PopupWindow's
        // default animation.
        if (builder.animation != null && builder.animation.getStyle() != 0) {
            setAnimationStyle(builder.animation.getStyle());
        }
        if (builder.onDismissListener != null) {
            final PopupMenuDismissListener dismissListener = builder.onDismissListener;
            // The platform's dismiss callback is forwarded to the app's listener through a method
            // reference.
            setOnDismissListener(dismissListener::onDismiss);
        }
        if (builder.lifecycleOwner != null) {
            // When the owner reaches ON_DESTROY the observer closes the menu, but only if it is
            // showing, so the window does not outlive its screen.
            builder.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && isShowing()) {
                    dismiss();
                }
            });
        }
        // The loop runs to the end, so the last flagged item wins; with items 1 and 3 flagged,
        // selectedPosition becomes 3.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        buildRows();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void buildRows() {
        // Old rows are removed first so repeated calls don't stack duplicate rows.
        list.removeAllViews();
        int padH = (int) dp(16);
        int padV = (int) dp(12);
        for (int i = 0; i < items.size(); i++) {
            // Captured per row so each click reports its own position and item.
            final int position = i;
            final PopupMenuItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(padH, padV, padH, padV);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding((int) dp(12));
            // A nonzero icon is drawn at the start side, 12 dp from the text.
            if (item.getIcon() != 0) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            }
            // The selected row gets selectedTextColor and bold; every other row gets textColor and
            // normal weight.
            boolean selected = position == selectedPosition;
            row.setTextColor(selected ? selectedTextColor : textColor);
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(position, item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Marks the row at position as the selected one (the others are unselected). */
    public void setSelectedPosition(int position) {
        // Updates both the index and every item's flag so the two agree, then rebuilds the rows to
        // show it; a position outside the list unselects every item.
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsSelected(i == position);
        }
        buildRows();
    }

    /** Same as setSelectedPosition. */
    public void selectItem(int position) {
        setSelectedPosition(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<PopupMenuItem> getItemList() {
        return items;
    }

    public void setOnMenuItemClickListener(PopupMenuItemClickListener<PopupMenuItem> listener) {
        this.onMenuItemClickListener = listener;
    }

    public static class Builder {
        private final Context context;
        private final List<PopupMenuItem> items = new ArrayList<>();
        private LifecycleOwner lifecycleOwner;
        /**
         * The default is DROP_DOWN, which maps to the platform dialog animation style.
         */
        private MenuAnimation animation = MenuAnimation.DROP_DOWN;
        private float menuRadius;
        private float menuShadow;
        /**
         * Both text colors default to black and the background to white; width defaults to 0,
         * meaning wrap content.
         */
        private int textColor = Color.BLACK;
        private int selectedTextColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private int width;
        private PopupMenuItemClickListener<PopupMenuItem> onMenuItemClickListener;
        private PopupMenuDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(PopupMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner owner) {
            this.lifecycleOwner = owner;
            return this;
        }

        public Builder setAnimation(MenuAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setMenuRadius(float radius) {
            this.menuRadius = radius;
            return this;
        }

        public Builder setMenuShadow(float shadow) {
            this.menuShadow = shadow;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setOnMenuItemClickListener(PopupMenuItemClickListener<PopupMenuItem> listener) {
            this.onMenuItemClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopupMenuDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}

package com.drasato.mlc.FabMenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu revealed from a floating action button: bindAnchorView makes a tap on the button open
 * (or close) the menu, which shows the custom view set with setCustomView.
 */
public class FABRevealMenu extends FrameLayout {

    private View customView;
    private boolean showing;

    public FABRevealMenu(Context context) {
        super(context);
    }

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomView(View view) {
        removeAllViews();
        customView = view;
        addView(view);
        applyState();
    }

    public void bindAnchorView(View anchor) {
        anchor.setOnClickListener(v -> {
            if (showing) {
                closeMenu();
            } else {
                showMenu();
            }
        });
    }

    public void showMenu() {
        showing = true;
        applyState();
    }

    public void closeMenu() {
        showing = false;
        applyState();
    }

    public boolean isShowing() {
        return showing;
    }

    private void applyState() {
        setVisibility(showing ? VISIBLE : GONE);
        if (customView != null) {
            customView.setVisibility(showing ? VISIBLE : GONE);
        }
    }
}

/*
 * Builds the two-item team popup menu with the app's PopupMenu builder, using a fixed animation,
 * corner radius, shadow and text color.
 */
package com.drasato.mlc.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.drasato.mlc.PopupMenu.MenuAnimation;
import com.drasato.mlc.PopupMenu.PopupMenuDismissListener;
import com.drasato.mlc.PopupMenu.PopupMenuItem;
import com.drasato.mlc.PopupMenu.PopupMenuItemClickListener;
import com.drasato.mlc.PopupMenu.PowerMenu;
import com.drasato.mlc.R;

/**
 * Factory for the standard team action popup menu.
 * Builds the PowerMenu but leaves item click handling to the caller.
 */
public class PowerMenuFactory {

    /**
     * The items appear in this order: ADD PLAYER, built with false as its second argument, then
     * DELETE TEAM with a delete icon. The given owner goes to setLifecycleOwner and the click
     * listener is wired in. Each call builds a new menu.
     */
    public static PowerMenu createTeamActionMenu(Context context, LifecycleOwner owner, PopupMenuItemClickListener<PopupMenuItem> onItemClickListener, PopupMenuDismissListener onDismiss) {
        PowerMenu.Builder builder = new PowerMenu.Builder(context);
        builder.addItem(new PopupMenuItem("ADD PLAYER", false));
        builder.addItem(new PopupMenuItem("DELETE TEAM", R.drawable.ic_delete_black_24dp));
        builder.setLifecycleOwner(owner);
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
        builder.setMenuRadius(10f);
        builder.setMenuShadow(10f);
        builder.setTextColor(context.getResources().getColor(R.color.dark_Gray_opacity_70));
        builder.setOnMenuItemClickListener(onItemClickListener);
        return builder.build();
    }
}

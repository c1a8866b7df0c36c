/*
 * Turns off the label-shifting behaviour of a Material bottom navigation bar. It clears the menu
 * view's private shifting flag through reflection, then marks each item as non-shifting and
 * re-applies its checked state.
 */
package com.drasato.mlc.helper

import android.annotation.SuppressLint
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

object BottomNavShiftHelper {

    /**
     * Disables the shifting mode animation of BottomNavigationView
     *
     * @param bottomNavigationView The BottomNavigationView to modify
     */
    @SuppressLint("RestrictedApi")
    fun disableShiftMode(bottomNavigationView: BottomNavigationView) {
        // Assumes the first child is the menu view. Any other child type throws
        // ClassCastException, which the catches below do not handle.
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

        try {
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false

            // The loop sits inside the try, so if the field lookup fails, no item is changed.
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                // Disable shifting animation
                item.setShifting(false)
                // Keep the checked state
                val itemData = item.itemData
                item.setChecked(itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            // Handle exception silently
        } catch (e: IllegalAccessException) {
            // Handle exception silently
        }
    }
}

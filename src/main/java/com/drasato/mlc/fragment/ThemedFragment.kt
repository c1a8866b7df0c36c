package com.drasato.mlc.fragment

import com.drasato.mlc.R

/**
 * Abstract base class for fragments that use the Toro board theme.
 */
abstract class ThemedFragment : AppBaseFragment() {

    /**
     * Every subclass uses the board theme unless it overrides this again.
     */
    override fun getTheme(): Int {
        return R.style.Toro_Theme_Board
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

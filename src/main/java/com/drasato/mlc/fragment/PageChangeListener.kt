/*
 * Watches a ViewPager and broadcasts a PageSelectedEvent on the event bus when its first page
 * becomes selected. Scroll progress and scroll state changes are ignored.
 */
package com.drasato.mlc.fragment

import androidx.viewpager.widget.ViewPager
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.PageSelectedEvent

internal class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Position 0 posts a new PageSelectedEvent; other positions do nothing.
        if(position == 0){
            EventBusHelper.post(PageSelectedEvent())
        }
    }

    override fun onPageScrollStateChanged(position: Int) {}
}

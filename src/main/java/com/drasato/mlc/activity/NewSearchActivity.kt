/*
 * Runs a search screen in which the text box decides what is visible: the tabs appear once there
 * is any text, and the four-page pager replaces the explore container once the text has more than
 * two characters. When typing pauses for 800 ms, the query and the selected tab index are posted
 * as a TitledCount on the event bus, and switching tabs re-posts the current query. Sticky
 * FlagHolder events switch between the progress bar and the clear icon. The subscription is
 * registered in onStart and dropped in onStop. The running instance is exposed through a static
 * reference that is set in onCreate and cleared in onDestroy.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.FlagHolder
import com.drasato.mlc.events.TitledCount
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.fragment.ExploreSearchFragment
import com.drasato.mlc.fragment.PageSearchFragment
import com.drasato.mlc.fragment.PeopleSearchFragment
import com.drasato.mlc.fragment.PostSearchFragment
import com.drasato.mlc.fragment.TournamentSearchFragment
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSearchActivity : BaseActivity(), View.OnClickListener {
    private var backPressImage: ImageView? = null
    private var backPressImageFrame: FrameLayout? = null
    private var clearText: ImageView? = null
    private var clearTextFrame: FrameLayout? = null
    var searchingText: EditText? = null
    var viewPager: ViewPager? = null
    var progress_bar: ProgressBar? = null
    var fargment_search_container: FrameLayout? = null
    var tabLayout: TabLayout? = null
    /**
     * Set true by every text change and set back to false on the UI thread after a query is
     * posted; afterTextChanged schedules a post only while it is true.
     */
    var keySearch = false
    /**
     * Index of the selected tab, sent with every query; it starts at 0, the People page.
     */
    var postion = 0
    var textChange = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_search)
        viewPager = findViewById(R.id.serachviewpager)
        tabLayout = findViewById(R.id.allSport_tablayout)
        backPressImage = findViewById(R.id.backPressImage)
        backPressImageFrame = findViewById(R.id.backPressImageFrame)
        clearText = findViewById(R.id.clearText)
        clearTextFrame = findViewById(R.id.clearTextFrame)
        searchingText = findViewById(R.id.search_result_search_box_et)
        progress_bar = findViewById(R.id.progress_bar)
        fargment_search_container = findViewById(R.id.fargment_search_container)
        // Publishes this instance for getInstance before any listener can fire.
        newSearchActivity = this
        backPressImage?.setOnClickListener(this)
        backPressImageFrame?.setOnClickListener(this)
        clearText?.setOnClickListener(this)
        clearTextFrame?.setOnClickListener(this)
        setupViewPager()

        setupSearchTextWatcher()

        // The explore fragment fills the container that stays visible while the query has two
        // characters or fewer.
        showDefaultFragment()
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                postion = tab!!.position
                // With an empty query nothing is posted; the tab change only updates postion.
                if (searchingText?.text!!.toString().length > 0)
                    EventBusHelper.post(TitledCount(searchingText?.text.toString(), postion))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }


        })
    }

    fun showDefaultFragment() {
        val exploreSearchFragment = ExploreSearchFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fargment_search_container, exploreSearchFragment)
        // The transaction goes on the back stack unnamed, so the default back handling can pop the
        // explore fragment.
        ft.addToBackStack(null)
        ft.commit()
    }


    fun setupSearchTextWatcher() {
        searchingText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                keySearch = true
                // For example, "ab" shows the tabs but keeps the pager hidden and the explore
                // container visible, while "abc" shows the pager and hides the container.
                if (s!!.isNotEmpty()) {
                    tabLayout?.visibility = View.VISIBLE
                } else {
                    tabLayout?.visibility = View.GONE
                }
                if (s.length > 2) {
                    viewPager?.visibility = View.VISIBLE
                    fargment_search_container?.visibility = View.GONE
                } else {
                    viewPager?.visibility = View.GONE
                    fargment_search_container?.visibility = View.VISIBLE
                }
                // onTextChanged runs before afterTextChanged, so each keystroke cancels the
                // pending post, and a query goes out only after 800 ms with no further change.
                timer.cancel()
            }

            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(b: Editable?) {
                if (keySearch) {
                    // Text starting with a space is cleared, which fires this watcher again with
                    // empty text and hides the tabs and pager.
                    if (!searchingText?.text.toString().startsWith(" ")) {
                        if (b.toString().length > 2) {
                            // Post the query once typing has paused for 800 ms
                            timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    // Runs on the Timer's background thread, so the event is
                                    // posted off the main thread; only the flag reset is moved to
                                    // the UI thread.
                                    EventBusHelper.post(TitledCount(b.toString(), postion))
                                    runOnUiThread { keySearch = false }
                                }
                            }, 800)
                        }
                    } else {
                        searchingText!!.setText("")
                    }
                }
            }
        })
    }

    var timer = Timer()

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishing after the default handling closes the screen even when that handling only
        // popped the explore fragment.
        finish()

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backPressImage -> {
                handleBackNavigation()
            }
            R.id.backPressImageFrame -> {
                handleBackNavigation()
            }
            R.id.clearText -> {
                clearSearchText()
            }
            R.id.clearTextFrame -> {
                clearSearchText()
            }
        }
    }

    /**
     * On the first page the screen closes; on any other page the pager jumps back to page 0. With
     * no pager, nothing happens.
     */
    private fun handleBackNavigation() {
        if (viewPager != null) {
            if (viewPager!!.currentItem == 0) {
                finish()
            } else if (viewPager != null && viewPager!!.currentItem != 0) {
                viewPager!!.currentItem = 0
            }
        }
    }

    private fun clearSearchText() {
        if (searchingText != null) {
            // Setting null text triggers the watcher with an empty string, which hides the tabs
            // and pager and shows the explore container again.
            searchingText!!.setText(null)
        }
    }

    private fun setupViewPager() {
        val pagerAdapter = SearchPagerAdapter(supportFragmentManager)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
        // A limit of 4 covers every other page of this four-page adapter, so once created, no page
        // is dropped for being offscreen.
        viewPager?.offscreenPageLimit = 4
    }

    /**
     * Four fixed pages; the fragment order must match the title order in getPageTitle.
     */
    class SearchPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val COUNT = 4
        override fun getCount(): Int {
            return COUNT
        }

        override fun getItem(position: Int): Fragment {
            // A position outside 0..3 leaves this null, and the !! on return throws.
            var fragment: BaseFragment? = null
            if (position == 0) {
                fragment = PeopleSearchFragment()
            } else if (position == 1) {
                fragment = TournamentSearchFragment()
            } else if (position == 2) {
                fragment = PageSearchFragment()
            } else if (position == 3) {
                fragment = PostSearchFragment()
            }
            return fragment!!
        }

        override fun getPageTitle(position: Int): String? {
            return if (position == 0) {
                "People"
            } else if (position == 1) {
                "Tournaments"
            } else if (position == 2) {
                "Pages"
            } else if (position == 3) {
                "Posts"
            } else null
        }

        /**
         * Replaces the default with nothing, so a created page's fragment is never removed or has
         * its state saved by the adapter.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending post so no query is sent after the screen is gone.
        timer.cancel()
        // Clears the static reference only if it still points here, so a newer instance that has
        // already registered itself stays published.
        if (newSearchActivity === this) {
            newSearchActivity = null
        }
        if (viewPager != null) {
            viewPager!!.adapter = null
        }
    }

    /**
     * Sticky delivery hands over a FlagHolder posted before onStart registered this subscriber. A
     * true flag shows the spinner and hides the clear icon; a false flag does the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(holder: FlagHolder?) {
        if (holder != null) {
            if (holder.isFlag) {
                if (progress_bar != null)
                    progress_bar!!.visibility = View.VISIBLE
                if (clearText != null)
                    clearText!!.visibility = View.GONE
            }
            if (!holder.isFlag) {
                if (progress_bar != null)
                    progress_bar!!.visibility = View.GONE
                if (clearText != null)
                    clearText!!.visibility = View.VISIBLE
            }
        }
        // The sticky FlagHolder is removed even when the holder is null, so it is not delivered
        // again on the next onStart.
        val stickyEvent = EventBus.getDefault().getStickyEvent(
                FlagHolder::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var newSearchActivity: NewSearchActivity? = null
        /**
         * Returns null before any onCreate and after the published instance is destroyed.
         */
        fun getInstance(): NewSearchActivity? {
            return newSearchActivity
        }
    }

}

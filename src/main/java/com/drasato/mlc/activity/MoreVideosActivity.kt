/*
 * This activity shows a paged list of posts from NewsViewModel inside a Toro Container, through a
 * load-state adapter whose retry action calls viewModel.retry. If the parent activity implements
 * Callback, it receives onReady during onCreate. On destroy, it also receives baseOrder,
 * poplurvideo and the container's playback info for order 0. Paged-list updates and load-state
 * changes are observed with this activity as the lifecycle owner, so they stop when it is
 * destroyed.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedList
import com.drasato.mlc.R
import com.drasato.mlc.adapters.LoadStateAdapter
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.helper.SlowSmoothScroller
import com.drasato.mlc.news.LoadState
import com.drasato.mlc.news.NewsViewModel
import im.ene.toro.widget.Container
import im.ene.toro.PlayerSelector
import im.ene.toro.media.PlaybackInfo

class MoreVideosActivity : BaseActivity() {

    var adapter: LoadStateAdapter? = null
        private set
    private lateinit var viewModel: NewsViewModel
    private var callback: Callback? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var selector: PlayerSelector? = null
    private var poplurvideo:Post?=null
    private var baseInfo: PlaybackInfo?=null
    private var baseOrder: Int =0
    private var param1: String? = null
    private var param2: String? = null

    /**
     * This checks the parent again after onCreate. A Callback found only here is used for
     * onSaveProgress, but it never gets onReady, which is called only in onCreate.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // the hosting activity receives the progress callbacks
        if (parent != null && parent is Callback) {
            callback = parent as Callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_morevideos)
        if (parent != null && parent is Callback) {
            callback = parent as Callback
        }
        callback?.onReady()
        viewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)

        // Overrides smooth scrolling so that programmatic scrolls use SlowSmoothScroller and not
        // the default speed.
        layoutManager = object : LinearLayoutManager(this) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val smoothScroller =SlowSmoothScroller(recyclerView.context)
                smoothScroller.setTargetPosition(position)
                super.startSmoothScroll(smoothScroller)
            }
        }

        findViewById<Container>(R.id.more_videos_container)?.setLayoutManager(layoutManager)

        adapter = LoadStateAdapter { viewModel.retry() }
        findViewById<Container>(R.id.more_videos_container)?.setAdapter(adapter)
        // The same adapter also serves as the container's cache manager, which links playback
        // state to its items.
        findViewById<Container>(R.id.more_videos_container)?.setCacheManager(adapter)
        // Stores baseInfo as the starting playback state for player order 0.
        findViewById<Container>(R.id.more_videos_container)?.savePlaybackInfo(0, baseInfo)

        viewModel.newsList.observe(this, object : Observer<PagedList<Post>> {

            override fun onChanged(list: PagedList<Post>?) {

                adapter?.submitList(list)
            }
        })

        // Kept only as a reference, and released in onDestroy.
        selector = findViewById<Container>(R.id.more_videos_container)?.getPlayerSelector()
        observeViewModel()

    }

    private fun observeViewModel() {
        viewModel.getLoadState().observe(this, object : Observer<LoadState> {

            override fun onChanged(state: LoadState?) {
                // Load states are ignored while the list is empty; a null state is passed on as
                // DONE.
                if (!viewModel.isListEmpty()) {
                    adapter?.setState(state ?: LoadState.DONE)
                }
            }
        })


    }

    override fun onDestroy() {
        // The progress report must run before the fields below are cleared, because it needs both
        // callback and adapter.
        if (callback != null && adapter != null) {
            callback!!.onSaveProgress(baseOrder, poplurvideo,findViewById<Container>(R.id.more_videos_container)?.getPlaybackInfo(0))
        }
        adapter = null
        layoutManager = null
        selector = null
        callback = null
        super.onDestroy()
    }

    /**
     * Must be implemented by the parent activity to be told when the list is ready and where
     * playback stopped.
     */
    interface Callback {

        fun onSaveProgress(position: Int, item: Post?, playbackInfo: PlaybackInfo?)
        fun onReady()
    }
}

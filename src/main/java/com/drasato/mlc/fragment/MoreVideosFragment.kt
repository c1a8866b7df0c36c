/*
 * Fragment that shows the news view model's paged posts in a video-player Container and reports
 * the first item's playback state back to its parent fragment. onAttach picks up the parent as
 * Listener. onViewCreated signals readiness, wires a slow-scrolling layout manager and the
 * LoadStateAdapter, seeds playback info at index 0 and starts observing pages. onDestroyView reads
 * index 0 back, passes it to onVideoClosed, then drops the view-bound references.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedList
import com.drasato.mlc.R
import com.drasato.mlc.adapters.LoadStateAdapter
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.helper.SlowSmoothScroller
import com.drasato.mlc.news.NewsViewModel
import im.ene.toro.widget.Container
import im.ene.toro.PlayerSelector
import im.ene.toro.media.PlaybackInfo

/**
 * A simple [Fragment] subclass.
 */
class MoreVideosFragment : ThemedFragment() {
    /**
     * Filled in onCreate from the "param1" and "param2" argument keys, and left null when the
     * fragment has no arguments.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Implemented by the parent fragment. onViewReady fires as the view is set up, and
     * onVideoClosed fires during view teardown.
     */
    interface Listener {
        fun onViewReady()

        fun onVideoClosed(order:Int, post: Post?, pbInfo: PlaybackInfo?)
    }

    private lateinit var viewModel : NewsViewModel
    /**
     * Readable from outside but cleared in onDestroyView, so callers must expect null once the
     * view is gone.
     */
    var adapter : LoadStateAdapter? = null
        private set
    private var layoutManager : RecyclerView.LayoutManager ?= null
    private var baseOrder: Int = 0
    private var poplurvideo : Post? = null
    private var baseInfo : PlaybackInfo? = null
    private var selector : PlayerSelector? = null
    private var windowManager: WindowManager? = null
    private var callback : Listener ? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Only the parent fragment is checked. If it does not implement Listener, callback stays
        // null and both notifications are skipped.
        if (parentFragment != null && parentFragment is Listener) callback = parentFragment as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_morevideos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is built, so the adapter is still null while the listener
        // handles this call.
        callback?.onViewReady()

        // Scoped to this fragment, so the model outlives configuration changes but is not shared
        // with the parent.
        viewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)

        // Only smooth scrolling is slowed; plain scrollToPosition keeps the default behaviour.
        layoutManager =  object : LinearLayoutManager(context) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val smoothScroller = SlowSmoothScroller(recyclerView.context)
                smoothScroller.setTargetPosition(position)
                startSmoothScroll(smoothScroller)
            }
        }
        requireView().findViewById<Container>(R.id.plr_video)?.setLayoutManager(layoutManager)

        adapter = LoadStateAdapter { viewModel.retry() }
        requireView().findViewById<Container>(R.id.plr_video)?.setAdapter(adapter)
        // The same adapter instance also acts as the container's cache manager.
        requireView().findViewById<Container>(R.id.plr_video)?.setCacheManager(adapter)

        requireView().findViewById<Container>(R.id.plr_video)?.let {
            // Index 0 is seeded before any page arrives, and onDestroyView reads the same index
            // back.
            it.savePlaybackInfo(0, baseInfo)
        }

        selector = requireView().findViewById<Container>(R.id.plr_video)?.getPlayerSelector()

        // Observe the list and submit it to the adapter
        viewModel.newsList.observe(viewLifecycleOwner, object : Observer<PagedList<Post>> {
            override fun onChanged(pagedList: PagedList<Post>) {
                adapter?.submitList(pagedList)
            }
        })
    }

    override fun onDestroyView() {
        callback?.apply {
            // The lookup runs before super.onDestroyView, while the view still exists, and only
            // when setup got as far as creating the adapter.
            if (adapter != null) {
                val position = view?.findViewById<Container>(R.id.plr_video)?.getPlaybackInfo(0)
                onVideoClosed(baseOrder, poplurvideo, position)
            }
        }

        adapter = null;
        layoutManager = null
        selector= null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Released here to match their assignment in onAttach.
        windowManager = null
        callback = null
    }
    companion object {
        private const val TAG = "Fc:MoreVideos"
        val tag: String
            get() = TAG
    }
}

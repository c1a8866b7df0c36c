package com.drasato.mlc.activity

import android.graphics.Bitmap
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.adapters.CommentAdapter.CommentClickListener
import com.drasato.mlc.events.BitmapFrame
import com.drasato.mlc.events.ThumbnailFrame
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.serverApi.ApiCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener,
    ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    CommentClickListener {
    private var commentsAdapter: CommentAdapter? = null
    private var postion = 0
    private var shouldLoadNextPage = false
    private var totalItemCount = 0

    fun setPostion(postion: Int) {
        this.postion = postion
    }

    fun setShouldLoadNextPage(shouldLoadNextPage: Boolean) {
        this.shouldLoadNextPage = shouldLoadNextPage
    }

    fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    // Resets the video of the first comment, then consumes the sticky event.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bf: BitmapFrame?) {
        if (bf != null) {
            // Requires commentsAdapter to be set and its list to hold at least one comment;
            // otherwise the !! or the [0] index throws.
            commentsAdapter?.getCommentList()!![0].media.video.reset()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            BitmapFrame::class.java
        )
        // EventBus keeps a sticky event and delivers it again on each later register call, so
        // removing it stops the same frame being handled twice.
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(
            stickyEvent
        )
    }

    // Shares the received thumbnail, then consumes the sticky event.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThumbnailFrame?) {
        if (event != null) {
            val bitmapVideo: Bitmap = event.btm
            shareToBranch(bitmapVideo, event.position)
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ThumbnailFrame::class.java
        )
        // If the thumbnail event stayed sticky, the share would run again on the next register.
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(
            stickyEvent
        )
    }

}

package com.drasato.mlc.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.serverApi.ApiCallback

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {

    /**
     * Shows Edit, Delete and Cancel for the comment at position. Branches match on the label text,
     * so renaming a label in options breaks its branch.
     */
    private fun showCommentOptions(position: Int) {
        val options = arrayOf<CharSequence>("Edit", "Delete", "Cancel")
        val builder = AlertDialog.Builder(this@NewCommentActivity)
        builder.setItems(options, { dialog, which ->
            if (options[which] == "Edit") {
                setEditComment(true)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0) {
                    setCommentId(commentsAdapter?.commentList?.get(position)!!.id)
                }
                // Runs after the post-list check, so when both lists hold items the moment
                // comment's id is the one kept.
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    setCommentId(commentsAdapter?.commentListMoments?.get(position)!!.id)
                }
                // The first matching source wins. If none match, the final else still uses
                // commentList!!, which throws when that list is null.
                if (postIdNotif!=null && commentsAdapter?.commentList!=null && commentsAdapter?.commentList?.size!=0)setCommentList(commentsAdapter?.commentList!!)
                else if (portfolioData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (momentData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (matchMoment!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (momentData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else setCommentList(commentsAdapter?.commentList!!)
                // The position is stored before either list is read for the comment text.
                setPostion(position)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0 ) {
                    if (postion != -1){
                        // An out-of-range postion or a null entry is caught here, so the edit
                        // starts without any prefilled text.
                        try {
                            setCommentText(commentsAdapter?.commentList?.get(postion)!!.comment)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
                // Applied after the post text, so a moment comment's text replaces it when both
                // lists hold items.
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    if (postion != -1){
                        try {
                            setCommentText(commentsAdapter?.commentListMoments?.get(postion)!!.comment)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
            } else if (options[which] == "Delete") {
                setPostion(position)
                // Cleared so that a delete is not handled as a pending edit.
                setEditComment(false)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0 ) {
                    if (postion != -1){
                        try {
                            deleteComment(commentsAdapter?.commentList?.get(postion)?.id!!)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
                // When both lists hold items, deleteComment runs once for each list.
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    if (postion != -1){
                        try {
                            deleteComment(commentsAdapter?.commentListMoments?.get(postion)?.id!!)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()
    }

    private fun shareComment(imageuri: Uri, deeplinkurl: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- $deeplinkurl")
            // Lets the receiving app read imageuri, which it could not open without this grant.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share"))
        } catch (e: java.lang.Exception) {
            e.stackTrace
        }
    }

    private fun showCopyOptions(position: Int) {
        val options = arrayOf<CharSequence>("Copy", "Cancel")
        val builder = AlertDialog.Builder(this@NewCommentActivity)
        builder.setItems(options, { dialog, which ->
            if (options[which] == "Copy") {
                // Moment comments are checked first, and a post comment is copied only if no
                // moment text is set.
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments!!.size != 0 ) {
                    if (commentsAdapter?.commentListMoments?.get(position)?.comment != null) {
                        setCommentText(commentsAdapter?.commentListMoments?.get(position)!!.comment)
                        // Leaves only this click lambda, which skips the post-comment fallback
                        // below.
                        return@setItems
                    }
                }
                // Falls back to the post comments when no moment comment is available
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList!!.size != 0 ) {
                    if (commentsAdapter?.commentList?.get(position)?.comment != null) {
                        setCommentText(commentsAdapter?.commentList?.get(position)!!.comment)
                    }
                }
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()
    }

}

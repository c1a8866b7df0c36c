/*
 * Lists pending post uploads, one row per PostUploadRequest, and matches each one to its
 * MatchPlayer upload records by processUid. A row shows the post's creation time, its media type,
 * an uploaded/total count, a preview and a progress bar. For "Video" posts the preview is a
 * thumbnail made from the first matching record's file; for "Image" posts it is an image loaded
 * from that file path; other types set no image. The total comes from the in-memory
 * uploadDetailsList, while the uploaded count is read again from the database on each bind.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.db.entity.MatchPlayer
import com.drasato.mlc.db.entity.PostUploadRequest
import com.drasato.mlc.serverApi.ImageLoaderUtils
import java.text.SimpleDateFormat
import java.util.Locale

class PendingMediaAdapter(
    private val context: Context?,
    private val pendingPostList: ArrayList<PostUploadRequest>,
    private val uploadDetailsList: ArrayList<MatchPlayer>
) : RecyclerView.Adapter<PendingMediaAdapter.PendingMediaViewHolder>() {

    class PendingMediaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.imageView)!!
        val dataAndTime: TextView? = v.findViewById(R.id.dateAndTime)
        val mediaType: TextView? = v.findViewById(R.id.mediaType)
        val mediaCount: TextView? = v.findViewById(R.id.mediaCount)
        val progressLoader: ProgressBar = v.findViewById(R.id.progressLoader)!!
    }

    /**
     * Returns the first matching record's file path, or null when no record shares the processUid.
     */
    private fun findImagePath(processUid: String): String? {
        for (detail in uploadDetailsList) {
            if (detail.processUid == processUid) {
                return detail.filePath
            }
        }
        return null
    }


    /**
     * Counts the records in uploadDetailsList that share processUid; this count is the denominator
     * of the row's media count.
     */
    private fun countDetails(processUid: String): String {
        var count = 0
        for (detail in uploadDetailsList) {
            if (detail.processUid == processUid) {
                count++
                detail.uploadedCount
            }
        }
        return count.toString()

    }

    /**
     * Reassigned on every sumCounts call, so it holds the records of the row bound most recently.
     */
    lateinit var detailsForProcess: List<MatchPlayer>
    /**
     * Only the first matching record's progress is used; a value of exactly 100 is logged together
     * with that record's uploaded count.
     */
    private fun getProgress(processUid: String): Float? {
        for (read in uploadDetailsList) {
            if (read.processUid == processUid) {
                if (read.progress == 100.0f){
                    Log.e("mediauploadlog", "--in-" + read.uploadedCount+ "---" + processUid)
                }
                return read.progress
            }
        }
        return null
    }

    private fun sumCounts(processUid: String): String {
        // Reads from the database rather than from uploadDetailsList, so the numerator reflects
        // stored uploaded counts; the processUid check below filters the result again.
        detailsForProcess = AppApplication.appDatabase.matchPlayerDao().getByProcessId(processUid)
        var sum = 0
        for (detail in detailsForProcess) {
            if (detail.processUid == processUid) {
                sum += detail.uploadedCount
            }
        }
        return sum.toString()
    }

    private fun createThumbnail(processUid: String): Bitmap? {
        for (detail in uploadDetailsList) {
            if (detail.processUid == processUid) {
                return ThumbnailUtils.createVideoThumbnail(
                    detail.filePath,
                    MediaStore.Video.Thumbnails.MINI_KIND
                )
            }
        }
        return null
    }


    override fun getItemCount(): Int {
        return pendingPostList.size
    }

    override fun onBindViewHolder(holder: PendingMediaViewHolder, position: Int) {
        // A US locale makes the month name English regardless of device settings, and HH gives
        // 24-hour time.
        val sdf = SimpleDateFormat("MMMM d, yyyy HH:mm:ss", Locale.US)
        holder.dataAndTime?.text = sdf.format(pendingPostList[position].postCreatedTime)

        holder.mediaType?.text = pendingPostList[position].mediaType
        // Reads as uploaded/total, e.g. two matching records with stored uploaded counts 1 and 0
        // show "1/2".
        holder.mediaCount?.text =
            sumCounts(pendingPostList[position].processUid) + "/" + countDetails(pendingPostList[position].processUid)
        // Type strings are compared exactly, so any other value, including a different case,
        // leaves the image view unchanged.
        if (pendingPostList[position].mediaType == "Video") {
            val bitmap = createThumbnail(pendingPostList[position].processUid)
            if(bitmap != null)  {
                holder.imageView.setImageBitmap(
                    bitmap
                )
            }
        } else if (pendingPostList[position].mediaType == "Image") {
            val imagePath: String? =
                findImagePath(pendingPostList[position].processUid)

            if (imagePath != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(context, holder.imageView, imagePath)
            }
        }
        // Progress is taken from the first matching record and truncated to an int, e.g. 57.9
        // shows as 57.
        holder.progressLoader.progress =
            getProgress(pendingPostList[position].processUid)?.toInt()!!

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingMediaViewHolder {
        val inflater = LayoutInflater.from(context)
        return PendingMediaViewHolder(inflater.inflate(R.layout.rvitems_pendingmedia, parent, false))
    }




}

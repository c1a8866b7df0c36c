/*
 * A RecyclerView adapter that lists a tournament's venues with serial numbers, a directions button
 * and a delete control. Each VenueViewHolder handles its own clicks. It opens Google Maps at the
 * venue's coordinates or shows a confirmation dialog. On confirm it sends a POST to the
 * tournament's delete-venue URL and acts as the ApiCallback for that request. A successful
 * response removes the row from itemlist and the entry at the same index from venueId, so the two
 * lists must be kept in the same order. setAdminPermissions controls whether the delete controls
 * are visible on the next bind. showLoading, removeLoading and hideLoading manage a placeholder
 * footer row.
 */
package com.drasato.mlc.official

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.Venue
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import es.dmoral.toasty.Toasty

import org.json.JSONObject

import java.util.Locale

class VenueListAdapter(private val context: Context, private var tournamentId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * isAdmin and partial_update are set only by setAdminPermissions and read in onBindViewHolder.
     */
    private var isAdmin: Boolean = false
    private var partial_update: Boolean = false
    /**
     * Parallel to itemlist: a successful delete removes the entry at the same index here.
     */
    private var venueId: ArrayList<Int> = ArrayList()
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * Declared as a read-only List but backed by an ArrayList; the MutableList and ArrayList casts
     * elsewhere depend on that.
     */
    private var itemlist: List<Venue> = ArrayList()

    override fun getItemCount(): Int = itemlist.size

    override fun getItemViewType(position: Int): Int {
        val viewType = if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
        return viewType
    }

    private var isLoadingAdded = false

    /**
     * Only the appended index is notified, so rows that are already shown are not rebound.
     */
    fun add(post: Venue) {
        (itemlist as MutableList).add(post)
        notifyItemInserted(itemlist.size - 1)
    }

    /**
     * Appends an empty Venue. With the flag set, getItemViewType renders it as the loading footer.
     */
    fun showLoading() {
        isLoadingAdded = true
        add(Venue())
    }

    /**
     * Clears the flag and every item, not only the footer; removeLoading drops just the last row.
     */
    fun hideLoading() {
        isLoadingAdded = false
        if (itemlist.size > 0) {
            (itemlist as MutableList).clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            // The delete controls are shown only when partial updates are allowed
            if(isAdmin || partial_update) {
                // Net result: the delete layout is visible exactly when partial_update is true,
                // whatever isAdmin is. For example, isAdmin=false with partial_update=false
                // reaches the outer else branch and sets GONE. Each branch sets the visibility
                // explicitly because holders are recycled.
                if(isAdmin) {
                    if(partial_update) {
                        (holder as VenueViewHolder).deleteLocationLayput.visibility = View.VISIBLE
                    }else if(!partial_update) {
                        (holder as VenueViewHolder).deleteLocationLayput.visibility = View.GONE
                    }
                }else if(!isAdmin) {
                    if(partial_update) {
                        (holder as VenueViewHolder).deleteLocationLayput.visibility = View.VISIBLE
                    }else if(!partial_update) {
                        (holder as VenueViewHolder).deleteLocationLayput.visibility = View.GONE
                    }
                }
            }else if(!isAdmin) {
                if(!partial_update) {
                    (holder as VenueViewHolder).deleteLocationLayput.visibility = View.GONE
                }
            }

            val venue = itemlist[position]

            (holder as VenueViewHolder).bind(venue)
        } else if (viewType == TYPE_LOADING) {
            (holder as VenueLoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else {
            createVenueViewHolder(viewGroup)
        }
    }

    private fun createFooterViewHolder(parent: ViewGroup): VenueLoadingViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return VenueLoadingViewHolder(v)
    }

    private fun createVenueViewHolder(parent: ViewGroup): VenueViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.venue_layout, parent, false)
        return VenueViewHolder(v)
    }

    /**
     * The holder is its own click listener and its own ApiCallback, so the delete response comes
     * back to the row that started it.
     */
    inner class VenueViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener, ApiCallback {
        private val locationName: TextView
        private val serialNumber: TextView
        private val getDirectionLayput: LinearLayout
        private val deleteLocation: ImageButton
        private val getDirection: ImageButton
        /**
         * Public so onBindViewHolder can show or hide it.
         */
        val deleteLocationLayput: LinearLayout

        /**
         * The NO_POSITION checks skip clicks on rows being removed or not yet laid out, where
         * itemlist[adapterPosition] would be invalid.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.getDirectionLayput -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates.
                        // The !! makes a venue without latitude or longitude throw here.
                        val strUri =
                            String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%s,%s", itemlist[adapterPosition].latitude!!, itemlist[adapterPosition].longitude!!)
                        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
                        // Restricting the intent to the Maps app means resolveActivity returns
                        // null when that app is absent, and the click then does nothing.
                        mapIntent.setPackage("com.google.android.apps.maps")
                        if (mapIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(mapIntent)
                        }
                    }
                }

                R.id.getDirection -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val strUri =
                            String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%s,%s", itemlist[adapterPosition].latitude!!, itemlist[adapterPosition].longitude!!)
                        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
                        mapIntent.setPackage("com.google.android.apps.maps")
                        if (mapIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(mapIntent)
                        }
                    }
                }

                R.id.deleteLocation -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) showDeleteDialog(context, "Delete Team")
                }

                R.id.deleteLocationLayput -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) showDeleteDialog(context, "Delete Team")
                }
            }
        }

        init {
            locationName = view.findViewById(R.id.locationName)!!
            serialNumber = view.findViewById(R.id.serialNumber)!!
            getDirectionLayput = view.findViewById(R.id.getDirectionLayput)!!
            deleteLocation = view.findViewById(R.id.deleteLocation)!!
            getDirection = view.findViewById(R.id.getDirection)!!
            deleteLocationLayput = view.findViewById(R.id.deleteLocationLayput)!!

            getDirectionLayput?.setOnClickListener(this)
            getDirection?.setOnClickListener(this)
            deleteLocation?.setOnClickListener(this)
            deleteLocationLayput?.setOnClickListener(this)
        }

        /**
         * The position is read when the response arrives, so it reflects any rows removed since
         * the dialog was opened.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "DELETE_VENUE_TAG" -> {
                    var matchPromo: MatchPromo? = null
                    // Only a MatchPromo whose status is 1 counts as success. Any other MatchPromo
                    // shows its message as an error, and other responses are ignored.
                    if (response!= null && response is MatchPromo) {
                        matchPromo = response
                    }
                    val responce = matchPromo
                    if (responce != null) {
                        if (responce.status != null && responce.status == 1) {
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                val position = adapterPosition
                                (itemlist as ArrayList).let {
                                    it.removeAt(position)
                                    this@VenueListAdapter.venueId.removeAt(position)
                                }
                                notifyItemRemoved(position)
                                // Rebinding the rows after the removed one updates their serial
                                // numbers. For example, deleting position 1 of 4 makes the old
                                // positions 2 and 3 show 2 and 3.
                                notifyItemRangeChanged(position, itemCount)
                                if(itemlist.size == 0)
                                    // The event is posted only when the last venue has just been
                                    // removed.
                                    EventBusHelper.post(TeamsChangedEvent(true))
                                Toasty.success(context, responce.message.toString()).show()
                            }
                        } else
                            Toasty.error(context, responce.message.toString()).show()
                    }

                    // The progress dialog is dismissed after any response to the delete request,
                    // not only a successful one.
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * A failed delete just closes the progress dialog; the row stays and no message is shown.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "DELETE_VENUE_TAG" -> {
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * Shows the blocking progress dialog that onSuccess or onError later dismisses.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "DELETE_VENUE_TAG" -> {
                    AppUtils.showProgressDialog(context, "please wait")
                }
            }
        }

        @SuppressLint("NewApi")
        fun showDeleteDialog(c: Context, titlee: String): AlertDialog.Builder {
            val builder = AlertDialog.Builder(c)
            builder.setCancelable(false)
            val inflater = LayoutInflater.from(c)
            val dialogView: View = inflater.inflate(R.layout.delete_player_new, null)
            builder.setView(dialogView)

            val messageView: TextView = dialogView.findViewById(R.id.message)!!
            val skipButton: AppCompatTextView = dialogView.findViewById(R.id.skipbutton)!! // cancel
            val okButton: Button = dialogView.findViewById<AppCompatButton>(R.id.okButton)!!

            var venueNamee: String? = null
            if (itemlist[adapterPosition].name != null) {
                venueNamee = itemlist[adapterPosition].name
            }

            if (Build.VERSION.SDK_INT >= 24) {
                messageView.text =
                    Html.fromHtml("Do you want to delete" + " " + "<b> " + venueNamee + " " + "</b>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                messageView.text = Html.fromHtml("Do you want to delete" + " " + "<b> " + venueNamee + " " + "</b>")
            }
            val dialog = builder.create()
            dialog.show()

            skipButton.setOnClickListener(DialogDismissListener(dialog))

            // The dialog is closed before the request is sent. The position is checked again
            // because the row may have moved or gone while the dialog was open.
            okButton.setOnClickListener {
                dialog.dismiss()
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val url = TournamentUrls.deleteVenue(tournamentId)
                    val jsonBody = JSONObject()

                    jsonBody.put("venue_id", itemlist[adapterPosition].id)

                    // The tag routes this request's callbacks to the DELETE_VENUE_TAG branches
                    // above, and passing this makes this holder the receiver.
                    ServerRequest(
                        c,
                        Request.Method.POST,
                        url,
                        "DELETE_VENUE_TAG",
                        this,
                        HttpHeaders.getAuthorizedHeaders(),
                        jsonBody.toString()
                    )
                }
            }
            // The dialog has already been created and shown, so callers do not need to build the
            // returned builder.
            return builder
        }

        /**
         * Closes the given dialog on click and takes no other action.
         */
        internal inner class DialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        }

        fun bind(data: Venue) {
            if (data.name != null) {
                locationName.text = data.name
            }

            // The serial number is derived from the adapter position, so position 0 shows 1.
            val serialNo = adapterPosition + 1
            serialNumber.text = serialNo.toString()
        }
    }

    internal class VenueLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Removes whatever is last, whether it is the placeholder or a real venue. On an empty list
     * only the flag is cleared.
     */
    fun removeLoading() {
        isLoadingAdded = false
        val position = itemCount - 1
        if (itemCount > 0) {
            (itemlist as MutableList).removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getItemList(): List<Venue> {
        return itemlist
    }

    fun getTournamentId(): Int {
        return tournamentId
    }

    fun getVenueId(): ArrayList<Int> {
        return venueId
    }

    /**
     * Keeps the caller's list by reference, so deletions change that same list.
     */
    fun setVenueId(venueId: ArrayList<Int>) {
        this.venueId = venueId
    }

    /**
     * No notify is issued here; the visibility changes as rows are next bound.
     */
    fun setAdminPermissions(isAdmi: Boolean, partial_update: Boolean) {
        isAdmin = isAdmi
        this.partial_update = partial_update
    }
}

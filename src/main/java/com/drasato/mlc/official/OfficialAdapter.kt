/*
 * Shows a tournament's officials as a paged RecyclerView list, with an optional loading row at the
 * end, and lets permitted users delete an official through a confirmation dialog that sends a POST
 * to the server. Each official row's holder is also the ApiCallback for its own delete request, so
 * server replies update that row's progress widgets. A successful delete removes the entry at the
 * holder's current position from both itemlist and officialId. An empty list then triggers a
 * ListEmptiedEvent. setPermissions should be called before rows bind, since delete visibility is
 * decided only in onBindViewHolder.
 */
package com.drasato.mlc.official

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.ListEmptiedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.Official
import com.drasato.mlc.model2.TeamDetailResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest

import es.dmoral.toasty.Toasty

import org.json.JSONObject

import java.util.Locale

class OfficialAdapter(
    val context: Context,
    val tournamentId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While the loading footer is shown, the last element is a blank Official placeholder, so the
     * size includes that row.
     */
    var itemlist: MutableList<Official> = mutableListOf()
        private set
    /**
     * True only while the placeholder footer is the last element of itemlist; getItemViewType
     * relies on this to tell the footer from a real official.
     */
    private var isLoadingAdded = false
    private val TYPE_RESULT = 1
    private val TYPE_LOADING = -1
    /**
     * A successful delete removes the same index here as in itemlist, so this list is expected to
     * line up with itemlist position by position.
     */
    var officialId = ArrayList<Int?>()
    private var isAdminn = false
    private var partial_updatee = false

    /**
     * The flags are read only at bind time, so rows already on screen keep their old delete
     * visibility until they are rebound.
     */
    fun setPermissions(isAdmin: Boolean, partial_update: Boolean) {
        isAdminn = isAdmin
        partial_updatee = partial_update
    }

    /**
     * With 5 elements and the footer added, position 4 is TYPE_LOADING and positions 0 to 3 are
     * TYPE_RESULT; without the flag, every position is a result row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    fun addItem(post: Official) {
        itemlist.add(post)
        notifyItemInserted(itemlist.size - 1)
    }

    /**
     * The flag is set before the insert so that, when RecyclerView asks for the new row's type, it
     * is reported as the loading type.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Official())
    }

    /**
     * Removes whatever element is last, so it relies on the footer still being last; on an empty
     * list the itemCount check skips the removal at index -1.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false

        val position = itemlist.size - 1
        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Resets the footer flag even when the list is already empty, but only notifies when there was
     * something to clear.
     */
    fun clearItems() {
        isLoadingAdded = false

        if (itemCount > 0) {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            // In effect only partial_updatee decides: (false,false) and (true,false) hide the
            // delete control, while (true,true) and (false,true) show it.
            if (!isAdminn && !partial_updatee) {
                (holder as OfficialViewHolder).deleteOfficialLayout.visibility = View.GONE
            } else if (isAdminn && partial_updatee) {
                (holder as OfficialViewHolder).deleteOfficialLayout.visibility = View.VISIBLE
            } else if (!isAdminn && partial_updatee) {
                (holder as OfficialViewHolder).deleteOfficialLayout.visibility = View.VISIBLE
            } else {
                (holder as OfficialViewHolder).deleteOfficialLayout.visibility = View.GONE
            }
            holder.bindData(itemlist[position])

        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }



    /**
     * The view type comes from getItemViewType, and any value other than TYPE_LOADING builds an
     * official row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createLoadingViewHolder(viewGroup)
        } else {
            createOfficialViewHolder(viewGroup)
        }
    }

    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createOfficialViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.official_layout, parent, false)
        return OfficialViewHolder(view)
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading = itemView.findViewById<LinearLayout>(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * As an inner class it reads the adapter's itemlist, officialId and tournamentId, and serves
     * as the ApiCallback for the delete request it starts.
     */
    inner class OfficialViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener,ApiCallback {
        private val official_name = view.findViewById<TextView>(R.id.official_name)!!
        private val official_image = view.findViewById<ImageView>(R.id.official_image)!!
        private val shortname = view.findViewById<TextView>(R.id.shortname)!!
        val deleteOfficialLayout = view.findViewById<LinearLayout>(R.id.deleteOfficialLayout)!!
        private val progressbarremoveofficial = view.findViewById<ProgressBar>(R.id.progressbarremoveofficial)!!
        private val deleteIcon = view.findViewById<ImageView>(R.id.deleteIcon)!!
        private val deleteTeam = view.findViewById<TextView>(R.id.deleteTeam)!!
        private val official_card = view.findViewById<CardView>(R.id.official_card)!!


        override fun onClick(v: View?) {

            // The card is also wired to this listener, but only the delete layout's id opens the
            // dialog; NO_POSITION is skipped because the holder is then not tied to a row.
            if (v?.id == R.id.deleteOfficialLayout && adapterPosition != RecyclerView.NO_POSITION) {
                showDeleteDialog(context, "Delete Official")
            }
        }

        init {
            deleteOfficialLayout.setOnClickListener(this)
            official_card.setOnClickListener(this)
        }

        fun bindData(data: Official) {
            // Placeholder avatar: show the name's initials instead of the image
            if (data.avatar != null && data.avatar!!.contains("https://cdn.league.example/images/upload-pic.png")) {
                if (data.name!!.isNotEmpty()) {
                    // The name is split on single spaces: "Jo Lee" gives "JL", while "Ana  Ruiz"
                    // splits to ["Ana","","Ruiz"], so it[1] is empty and the result is "A".
                    val name = data.name?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

                    name?.let {
                        if (it.size >=2) {
                            // The trim drops every character up to and including the space, so a
                            // second token made only of control or blank characters counts as
                            // empty.
                            if ( it[1].trim{ch ->
                                    ch <= ' '
                                }.toString().isNotEmpty()) {
                                data.shortName = it[0].take(1) + it[1].take(1)
                            } else {
                                data.shortName = it[0].take(1)
                            }

                        } else {
                            // A one-word name such as "Max" gives "M".
                            data.shortName = it.firstOrNull().orEmpty().take(1)
                        }
                    }

                }

                shortname.visibility = View.VISIBLE
                official_image.visibility = View.GONE

                // For an empty name no initials are computed here, so any shortName already on the
                // model is used; if it is null, the text view keeps whatever it showed before.
                if (data.shortName != null) {
                    shortname.text = data.shortName!!.uppercase(Locale.getDefault())
                }
            } else {
                shortname.visibility = View.GONE
                official_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadImageWithPlaceholder(context, official_image, data.avatar)
            }

            official_name.text = data.name

            ImageLoaderUtils.loadImageWithPlaceholder(itemView.context, official_image, data.avatar)
        }

        /**
         * Only a TeamDetailResponse is handled; other response types return silently. A status of
         * 1 is treated as a successful delete.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "DELETE_OFFICIAL_TAG" -> {
                    val result = response as? TeamDetailResponse ?: return
                    if (result.status == 1) {
                        // If the row is no longer laid out, nothing is removed, but the success
                        // toast is still shown.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            progressbarremoveofficial?.visibility = View.GONE
                            deleteIcon?.visibility = View.VISIBLE
                            deleteTeam?.visibility = View.VISIBLE
                            val position = adapterPosition
                            itemlist.removeAt(position)
                            officialId.removeAt(position)
                            notifyItemRemoved(position)
                            notifyItemRangeChanged(position, itemCount)
                            if (itemlist.size == 0) {
                                // Posted only when this delete leaves the list with no rows, so
                                // other screens can react to the list becoming empty.
                                EventBusHelper.post(ListEmptiedEvent(true))
                            }

                        }
                        Toasty.success(context, result.message.toString(), 5).show()

                    } else {
                        progressbarremoveofficial?.visibility = View.GONE
                        deleteIcon?.visibility = View.VISIBLE
                        deleteTeam?.visibility = View.VISIBLE
                        Toasty.error(
                            context,
                            result.message.toString(),
                            5
                        ).show()

                    }
                }
            }
        }

        /**
         * On failure the row returns to its idle state and no message is shown to the user.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "DELETE_OFFICIAL_TAG" -> {
                    progressbarremoveofficial?.visibility = View.GONE
                    deleteIcon?.visibility = View.VISIBLE
                    deleteTeam?.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Switches the row into its in-progress state, which the success and error branches undo.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "DELETE_OFFICIAL_TAG" -> {
                    progressbarremoveofficial?.visibility = View.VISIBLE
                    deleteIcon?.visibility = View.GONE
                    deleteTeam?.visibility = View.GONE
                }
            }
        }

        /**
         * The dialog cannot be dismissed by tapping outside, so only the two buttons close it. The
         * builder is returned after it has already created and shown its dialog.
         */
        @SuppressLint("NewApi")
        fun showDeleteDialog(c: Context, titlee: String): AlertDialog.Builder {
            val dialog = AlertDialog.Builder(c)
            dialog.setCancelable(false)
            val inflater = LayoutInflater.from(c)
            val dialogView: View = inflater.inflate(R.layout.delete_player_new, null)
            dialog.setView(dialogView)

            val message: TextView = dialogView.findViewById(R.id.message)!!
            val skipbutton: AppCompatTextView = dialogView.findViewById(R.id.skipbutton)!!
            val okButton: AppCompatButton = dialogView.findViewById(R.id.okButton)!!

            // The name is read at the position the holder has when the dialog opens.
            var officialName: String? = null
            if (itemlist[adapterPosition].name != null) {
                officialName = itemlist[adapterPosition].name
            }
            // On Android N and later, the flag-taking overload is used, and the older one-argument
            // form below it. A null name is printed as "null" by the string template.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.text = Html.fromHtml("Do you want to delete <b> $officialName </b>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                message.text = Html.fromHtml("Do you want to delete <b> $officialName </b>")
            }
            val ad = dialog.create()
            ad.show()
            skipbutton.setOnClickListener { ad.dismiss() }
            okButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ad.dismiss()
                    // The position is checked again at click time because the list may change
                    // while the dialog is open, and user_id is read from itemlist at that moment.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val url: String = TournamentUrls.deleteOfficial(tournamentId)
                        val json = JSONObject()
                        json.put("user_id", itemlist[adapterPosition].userId)
                        // The tag matches the when branches in this holder's callbacks, and the
                        // holder is passed as the callback, so replies drive this row's progress
                        // bar and removal.
                        ServerRequest(c, Request.Method.POST, url, "DELETE_OFFICIAL_TAG",
                            this@OfficialViewHolder, HttpHeaders.getAuthorizedHeaders(), json.toString())
                    }
                }
            })
            return dialog
        }
    }
}

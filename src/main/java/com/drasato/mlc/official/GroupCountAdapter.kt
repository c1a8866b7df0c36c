/*
 * Shows a row of numbered buttons, one for each Int passed to addItem, and lets the user pick one
 * as the number of groups. bind draws each button in one of three looks: locked grey when the
 * tournament detail says canUpdate is false and the button matches noOfGroup, plain when it
 * neither matches noOfGroup nor is recorded in selectedPositions, and highlighted otherwise. A
 * click is handled only when there is no detail or its canUpdate is true or null. It then clears
 * the selection, zeroes noOfGroup, marks the clicked position, reports the number to the listener
 * under "No_of_group" and redraws every row.
 */
package com.drasato.mlc.official

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.model2.GroupsResponse

class GroupCountAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Numbers to show, in insertion order; duplicates are kept and each gets its own button.
     */
    private val itemlist = mutableListOf<Int>()
    /**
     * Keyed by adapter position; filled by bind's highlight branch and by clicks, and emptied on
     * every accepted click so at most the clicked row stays marked.
     */
    val selectedPositions = SparseBooleanArray()
    /**
     * Preset choice that bind highlights; null or any value up to 0 matches no button.
     */
    var noOfGroup: Int? = null

    var listener: KeyValueListener? = null
        private set

    /**
     * Its canUpdate decides both whether clicks are accepted and whether the preset button is
     * drawn locked.
     */
    var torunamentGroupDetail: GroupsResponse? = null
        private set
    private var context: Context = context

    val appContext: Context
        get() = context

    /**
     * The primary constructor alone leaves noOfGroup, listener and the detail null, so no preset
     * is shown and clicks go through the no-detail branch.
     */
    constructor(context: Context, noOfGroup: Int, listener: KeyValueListener?) : this(context) {
        this.context = context
        this.noOfGroup = noOfGroup
        this.listener = listener
    }

    constructor(context: Context, noOfGroup: Int, listener: KeyValueListener?, torunamentGroupDetail: GroupsResponse) : this(context) {
        this.context = context
        this.torunamentGroupDetail = torunamentGroupDetail
        this.noOfGroup = noOfGroup

        this.listener = listener
    }


    private fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.no_of_group_layout, parent, false)
        return CountViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * Refreshes the whole list on each add.
     */
    fun addItem(item: Int) {
        itemlist.add(item)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countViewHolder = holder as CountViewHolder
        countViewHolder.bind(itemlist[position])
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    inner class CountViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        // init the item view's
        private val button_count: Button = itemView.findViewById(R.id.buttonCount)!!

        fun bind(count: Int) {

            // Locked look, only when canUpdate is explicitly false and count equals a positive
            // noOfGroup; no branch of onClick handles this case, so the button does not respond.
            if (torunamentGroupDetail != null && torunamentGroupDetail?.canUpdate != null && !torunamentGroupDetail?.canUpdate!! && noOfGroup != null && noOfGroup!! > 0 && noOfGroup == count) {

                button_count.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                button_count.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.dark_Gray
                    )
                );
            } else if (!(noOfGroup != null && noOfGroup!! > 0 && noOfGroup == count) && !selectedPositions.get(adapterPosition)) {
                // Plain look for a row that is neither the preset match nor already selected.
                button_count.setBackgroundResource(R.drawable.round_button_view1)
                button_count.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.dark_Gray
                    )
                );
            } else {
                // Reached for the preset match or a row already selected; recording it keeps that
                // row highlighted on later rebinds.
                selectedPositions.put(adapterPosition, true);
                button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                button_count.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.white
                    )
                );
            }
            // onClick reads this text back with toInt, so it must stay the bare number.
            button_count.text = count.toString()

            this.button_count.setOnClickListener(this)

        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.buttonCount -> {
                    // canUpdate true; when canUpdate is false this branch and the next two are all
                    // skipped and the click is ignored.
                    if (torunamentGroupDetail != null && torunamentGroupDetail?.canUpdate != null && torunamentGroupDetail?.canUpdate!!) {
                        // Clear previously selected positions
                        selectedPositions.clear();
                        // With noOfGroup at 0 the check noOfGroup > 0 fails, so the preset row
                        // loses its highlight. Example: items 2, 4, 8 with noOfGroup 4; clicking 8
                        // reports 8, and on redraw 4 is plain and 8 highlighted.
                        noOfGroup = 0
                        // Add the currently clicked position to the selected positions
                        selectedPositions.put(adapterPosition, true);

                        // Check if the currently clicked position is selected
                        if (selectedPositions.get(adapterPosition)) {
                            // Call the listener to handle the selected item

                            listener?.onKeyValue(
                                button_count.text.toString().toInt(),
                                "No_of_group"
                            )

                            // Every row must be rebound, not just this one, so the previously
                            // highlighted row is redrawn plain.
                            notifyDataSetChanged()

                        }

                    } else if (torunamentGroupDetail != null && torunamentGroupDetail?.canUpdate == null) {
                        // Same steps as the canUpdate-true branch, for a detail whose canUpdate is
                        // null.
                        selectedPositions.clear();
                        noOfGroup = 0
                        selectedPositions.put(adapterPosition, true);
                        if (selectedPositions.get(adapterPosition)) {
                            listener?.onKeyValue(
                                button_count.text.toString().toInt(),
                                "No_of_group"
                            )

                            notifyDataSetChanged()

                        }

                    }else if (torunamentGroupDetail == null) {
                        // Same steps again when no detail was given at all.
                        selectedPositions.clear();
                        noOfGroup = 0
                        selectedPositions.put(adapterPosition, true);
                        if (selectedPositions.get(adapterPosition)) {
                            listener?.onKeyValue(
                                button_count.text.toString().toInt(),
                                "No_of_group"
                            )

                            notifyDataSetChanged()

                        }

                    }
                }

            }
        }

    }


}

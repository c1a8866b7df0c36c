/*
 * Shows one numbered button per added item and tracks which one the user picked. A tap clears
 * earlier picks, stores the tapped position as the only entry in selectedItems, resets
 * noOfQualifier to 0, reports the button's number to KeyValueListener under the key
 * "No_of_qualififer" and redraws every button. On bind, a button is highlighted when its number
 * equals a positive noOfQualifier or when its position is selected. When tournamentGroupDetail has
 * canUpdate false, a matching preset is drawn in a non-clickable style.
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

/**
 * Every constructor delegates here, so the init block sets context before a secondary body sets
 * the listener and the preset.
 */
class QualifierAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * With group details, canUpdate can lock a preset highlight; the three-argument form leaves
     * tournamentGroupDetail null, and then every tap is accepted.
     */
    constructor(
        context: Context,
        noOfQualififer: Int,
        listener: KeyValueListener?,
        torunamentGroupDetail: GroupsResponse?
    ) : this(context) {

        this.context = context;

        this.noOfQualifier = noOfQualififer
        this.listener = listener
        tournamentGroupDetail = torunamentGroupDetail
    }

    constructor(
        context: Context,
        noOfQualififer: Int,
        listener: KeyValueListener?
    ) : this(context) {

        this.context = context;

        this.noOfQualifier = noOfQualififer
        this.listener = listener
    }

    var context: Context
        private set
    /**
     * Receives the chosen number on each tap; when it is null, a tap only changes the highlight.
     */
    var listener: KeyValueListener? = null
        private set
    var tournamentGroupDetail:GroupsResponse? = null
        private set

    private val itemlist: MutableList<Int> = mutableListOf()

    init {
        this.context = context
    }
    /* displaying no of qualififers */
    private val sparseBooleanArray: SparseBooleanArray = SparseBooleanArray()
    /**
     * Number to highlight from the start; null, 0 or less highlights nothing. Taps and clearItems
     * set it to 0.
     */
    var noOfQualifier: Int? = null

    /**
     * Keys are adapter positions; SparseBooleanArray returns false for a missing key, so only
     * tapped or preset positions count as selected.
     */
    val selectedItems: SparseBooleanArray
        get() = sparseBooleanArray

    private fun createViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context)
            .inflate(R.layout.no_of_qualififer_layout, viewGroup, false)

        val holder = ButtonViewHolder(view)
        return holder
    }


    override fun getItemCount(): Int {
        return itemlist.size
    }


    fun addItem(item: Int) {
        itemlist.add(item)
        notifyDataSetChanged()
    }

    /**
     * Sets the preset to 0 rather than null; bind treats both as no preset.
     */
    fun clearItems() {
        noOfQualifier = 0
        itemlist.clear()
        sparseBooleanArray.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ButtonViewHolder).bind(itemlist.get(position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(viewGroup)


    /**
     * The holder is its own click listener and is attached to the button on each bind.
     */
    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val button_count: Button = view.findViewById(R.id.buttonCount)!!

        override fun onClick(v: View?) {
            val id: Int? = v?.id
            if (id != null) {
                when (id) {
                    R.id.buttonCount -> {
                        // a tournament whose groups cannot be updated ignores the click
                        if (tournamentGroupDetail!=null&&tournamentGroupDetail?.canUpdate!=null&&tournamentGroupDetail?.canUpdate!!){

                            // Only one position stays selected: clearing drops the previous pick,
                            // and zeroing noOfQualifier stops the preset from still highlighting
                            // its button.
                            selectedItems.clear()
                            noOfQualifier = 0
                            selectedItems.put(adapterPosition, true)
                            // Always true right after the put. The report parses the button's
                            // text, which bind set to the item number, so a button showing "4"
                            // reports 4.
                            if (selectedItems.get(adapterPosition)) {
                                listener?.onKeyValue(
                                    button_count.text.toString().toInt(),
                                    "No_of_qualififer"
                                )
                                // Full redraw, so the previously highlighted button is drawn plain
                                // again.
                                notifyDataSetChanged()
                            }

                        }
                        else if(tournamentGroupDetail!=null&&tournamentGroupDetail?.canUpdate==null){

                            selectedItems.clear()
                            noOfQualifier = 0
                            selectedItems.put(adapterPosition, true)
                            if (selectedItems.get(adapterPosition)) {
                                listener?.onKeyValue(
                                    button_count.text.toString().toInt(),
                                    "No_of_qualififer"
                                )
                                notifyDataSetChanged()
                            }

                        }
                        else if(tournamentGroupDetail==null){

                            selectedItems.clear()
                            noOfQualifier = 0
                            selectedItems.put(adapterPosition, true)
                            if (selectedItems.get(adapterPosition)) {
                                listener?.onKeyValue(
                                    button_count.text.toString().toInt(),
                                    "No_of_qualififer"
                                )
                                notifyDataSetChanged()
                            }

                        }
                    }
                }
            }

        }

        fun bind(i: Int) {
            // Locked case: a button matching the preset gets the non-clickable style, while the
            // others still show whether their position is selected.
            if (tournamentGroupDetail!=null&&tournamentGroupDetail?.canUpdate!=null&&!tournamentGroupDetail?.canUpdate!!) {
                // Example: with noOfQualifier = 3, the button bound to 3 is drawn locked, and
                // buttons 2 and 4 go to the next branch.
                if (noOfQualifier != null && noOfQualifier!! > 0 && noOfQualifier == i) {
                    button_count.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                    button_count.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.dark_Gray
                        )
                    )
                } else if (noOfQualifier == null || noOfQualifier!! <= 0 || (noOfQualifier != i)) {
                    if (selectedItems.get(adapterPosition) == false) {
                        button_count.setBackgroundResource(R.drawable.round_button_view1)
                        button_count.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));

                    } else {
                        selectedItems.put(adapterPosition, true)
                        button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                        button_count.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    selectedItems.put(adapterPosition, true)
                    button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                    button_count.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else {
                // Editable case: a matching positive preset is drawn as selected and its position
                // is recorded in selectedItems, where a later tap clears it.
                if (noOfQualifier == null || noOfQualifier!! <= 0 || noOfQualifier != i) {
                    // Both branches set the background and the text colour, because a recycled
                    // button keeps its last style.
                    if (selectedItems.get(adapterPosition) == false) {
                        button_count.setBackgroundResource(R.drawable.round_button_view1)
                        button_count.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));

                    } else {
                        selectedItems.put(adapterPosition, true)
                        button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                        button_count.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    selectedItems.put(adapterPosition, true)
                    button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                    button_count.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }

            // The shown text is what onClick parses back into a number.
            button_count.setText("" + i)
            button_count.setOnClickListener(this);
        }
    }

}

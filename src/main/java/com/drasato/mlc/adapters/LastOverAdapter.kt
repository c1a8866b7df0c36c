/*
 * Shows the balls of the last over as run cells, one per string, and splits an entry into its run
 * type and run when it holds a space. The list must be set through setLastOver before the adapter
 * is asked for its count, because getItemCount dereferences it with !!.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R

class LastOverAdapter(private var ctx: Context) : RecyclerView.Adapter<LastOverAdapter.LastOverViewHolder>() {
    private var lastOver: List<String>? = null

    override fun getItemCount(): Int {
        return lastOver!!.size
    }

    fun setLastOver(lastOver: List<String>) {
        this.lastOver = lastOver
    }

    inner class LastOverViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    private val run:TextView?
        private val runtype:TextView?

        init {
            run=itemview.findViewById(R.id.run)!!
           runtype =itemview.findViewById(R.id.runtype)!!
        }

        // An entry with a space is "<run type> <run>"; otherwise it is the run alone.
        fun setRuns(lastoverruns: String) {
            if (lastoverruns.contains(" ")) {
                // For "A 4" the split gives ["A", "4"], so run shows "4" and runtype shows "A";
                // extra spaces only add parts beyond index 1, which are ignored.
                val list = lastoverruns.split(" ")
                if (list.size != 0 ) {
                    run?.text= list[1]
                    runtype?.text= list[0]
                }

            }
            else
            {
                // Without a space the whole entry is the run, and any run type left over from a
                // recycled row is cleared.
                run?.text=lastoverruns
                runtype?.text=""
            }
        }
    }

    override fun onBindViewHolder(holder: LastOverViewHolder, position: Int) {
        lastOver?.get(position)?.let { holder.setRuns(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastOverViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.last_over, parent, false)
        return LastOverViewHolder(view)
    }

}

/*
 * Shows a list of MatchInfo breaks in a RecyclerView, one text row each, and tracks a single
 * selected row through each item's index field. onBindViewHolder fills a row from the item at its
 * position and colours it blue when the index is 1. It also attaches a click handler that reports
 * the item's id and break name to the OnBreakClickListener, then marks only the clicked item with
 * index 1 and redraws every row. The adapter keeps the list it was given, so the index changes
 * land in the caller's own MatchInfo objects.
 */
package com.drasato.mlc.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.model.MatchInfo;

import java.util.List;

public class BreakListAdapter extends RecyclerView.Adapter<BreakListAdapter.BreakViewHolder> {

    private Context context;

    private List<MatchInfo> matchdetail;

    public OnBreakClickListener listener;

    public BreakListAdapter(Context context, List<MatchInfo> matchdetail, OnBreakClickListener listener) {
        this.context = context;
        this.matchdetail = matchdetail;
        this.listener = listener;
    }

    @Override
    public BreakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matchpauseiteam, parent, false);

        return new BreakViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return matchdetail.size();
    }

    @Override
    public void onBindViewHolder(BreakViewHolder holder, int position) {

        // A null break name clears the text a recycled row had before.
        if (matchdetail.get(position).getBreak() != null) {

            holder.nameText.setText(matchdetail.get(position).getBreak());
        } else {
            holder.nameText.setText("");
        }

        // Index 1 marks the selected row. Any other value gets a white background, which also
        // resets a recycled row that was blue before.
        if (matchdetail.get(position).getIndex() == 1) {

            holder.nameText.setBackgroundResource(R.color.blue_btn_bg_color);

        } else {
            holder.nameText.setBackgroundResource(R.color.white);

        }

        // The handler captures the position as it was bound. notifyDataSetChanged rebinds every
        // row, so each handler is replaced with a fresh position after a selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (matchdetail != null && matchdetail.size() > 0) {

                    // The listener is called before the indexes change, and its first argument is
                    // the item's id rather than its adapter position.
                    listener.onBreakSelected(matchdetail.get(position).getId(), matchdetail.get(position).getBreak());

                    // Only the clicked item stays marked as selected.
                    for (int i = 0; i < matchdetail.size(); i++) {
                        if (i == position) {
                            matchdetail.get(i).setIndex(1);
                        } else {
                            matchdetail.get(i).setIndex(0);
                        }
                    }

                    // Redraws all rows so the previously selected one loses its blue background.
                    notifyDataSetChanged();
                }

            }
        });
    }

    public class BreakViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public BreakViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.breakname);

        }


    }

    public interface OnBreakClickListener {

        /**
         * Receives the id of the clicked MatchInfo and its break name, which may be null.
         */
        void onBreakSelected(int position, String title);
    }
}

/*
 * Shows run chips from the strings alone: each row's text is its string with the ball-type codes
 * stripped, and its label is the ball type read from that same string. No match data or colour is
 * applied.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.match.model.LiveMatch;

import java.util.List;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealViewHolder> {
    private List<String> itemList;
    private Context ctx;

    static class DealViewHolder extends RecyclerView.ViewHolder {
        public TextView runText;
        public TextView runTypeText;

        public DealViewHolder(View itemView) {
            super(itemView);
            this.runText = (TextView) itemView.findViewById(R.id.run);
            this.runTypeText = (TextView) itemView.findViewById(R.id.runtype);
        }
    }

    public DealAdapter(Context ctx, List<String> itemList, LiveMatch match) {
        this.ctx = ctx;
        this.itemList = itemList;

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, ctx.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Whitespace goes first, then "wd", "nb", "lb" and "bb" before the single letters, so "bb4"
     * becomes "4" and "2 wd" becomes "2"; the letter "s" is stripped as well.
     */
    public String stripNoise(String run) {
        String run2 = run.replaceAll("\\s+", "");
        return run2.replaceAll("wd", "").replaceAll("nb", "").replaceAll("lb", "").replaceAll("bb", "").replaceAll("b", "").replaceAll("w", "").replaceAll("s", "").replaceAll("lb", "");
    }

    public String getBallType(String run) {
        // Checks run in order and the first match wins. "bb4" and "bb6" are tested before the bare
        // "b" test, so they get no label instead of "B". Examples: "1lb" hits the "lb" test and
        // gives "LB", "2b" gives "B", "w" gives "W".
        return (run.contains("wide") || run.contains("wd")) ? "WD" : (run.contains("no-ball") || run.contains("nb")) ? "NB" : (run.contains("lb") || run.contains("lbye")) ? "LB" : (run.equalsIgnoreCase("bb4") || run.equalsIgnoreCase("bb6")) ? "" : (run.contains("bye") || run.contains("b")) ? "B" : (run.contains("out") || run.contains("wicket") || run.contains("w")) ? "W" : "";
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        // The text and the label both come from the same raw string at this position.
        holder.runText.setText(stripNoise(this.itemList.get(position)));
        holder.runTypeText.setText(getBallType(this.itemList.get(position)));
        this.itemList.get(position);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_layout, parent, false);
        DealViewHolder rcv = new DealViewHolder(layoutView);
        return rcv;
    }
}

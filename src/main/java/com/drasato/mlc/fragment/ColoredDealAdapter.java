/*
 * Fills a RecyclerView with ball-by-ball run chips. Each row's text comes from the string list,
 * while its extra label and chip colour come from the LiveMatch current-over details at the same
 * position, so one shared index reads both lists. Rows without detail data or a colour value get a
 * white chip.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.match.model.LiveMatch;

import java.util.List;

public class ColoredDealAdapter extends RecyclerView.Adapter<ColoredDealAdapter.ColoredDealViewHolder> {
    /**
     * Queried on each bind for the current over's details, and entry i of those details is paired
     * with entry i of itemList.
     */
    LiveMatch matchData;
    private List<String> itemList;
    private Context ctx;

    static class ColoredDealViewHolder extends RecyclerView.ViewHolder {
        public TextView runText;
        public TextView runTypeText;

        public ColoredDealViewHolder(View itemView) {
            super(itemView);
            this.runText = (TextView) itemView.findViewById(R.id.run);
            this.runTypeText = (TextView) itemView.findViewById(R.id.runtype);
        }
    }

    public ColoredDealAdapter(Context ctx, List<String> itemList, LiveMatch match) {
        this.ctx = ctx;
        this.itemList = itemList;
        this.matchData = match;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Removes all whitespace, then the codes "wd", "nb" and "lb", and only after them the single
     * letters "b" and "w", so the two-letter codes are not stripped piecemeal. Example: " 1 lb"
     * becomes "1lb" and then "1".
     */
    public String stripNoise(String run) {
        String run2 =run.replaceAll("\\s+","");
        return run2.replaceAll("wd", "").replaceAll("nb", "").replaceAll("lb", "").replaceAll("b", "").replaceAll("w", "");
    }

    /**
     * The first matching word wins, checked in the order wide, no-ball, lb, bye, out; for example
     * "wide and out" gives "WD". No match gives an empty label.
     */
    public String getBallType(String run) {
        return run.contains("wide") ? "WD" : run.contains("no-ball") ? "NB" : run.contains("lb") ? "LB" : run.contains("bye") ? "B" : run.contains("out") ? "W" : "";
    }

    @Override
    public void onBindViewHolder(ColoredDealViewHolder holder, int position) {
        // The SDK level decides which colour-filter API is used below.
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        holder.runText.setText(stripNoise(this.itemList.get(position)));
        // When getWebCurrentOver and its details are non-null, the details must hold more than
        // position entries.
        LiveMatch.OverDetail ball = matchData.getWebCurrentOver()!=null&&matchData.getWebCurrentOver().getDetails()!=null
                ? matchData.getWebCurrentOver().getDetails().get(position) : null;
        // When getNewColor is null, runTypeText is left as it is.
        if(ball!=null&&ball.getNewColor()!=null){
            holder.runTypeText.setText(getBallType(ball.getNewColor()));
        }
        if(ball!=null&&ball.getHexValue()!=null){
            // The chip shape from run_round is tinted with the ball's own colour.
            Drawable background = ctx.getResources().getDrawable(R.drawable.run_round);
            if (SDK_INT >= Build.VERSION_CODES.Q) {

                // From API 29 BlendModeColorFilter is used, and mutate() gives this drawable its
                // own state so the tint does not spread to other drawables from the same resource.
                // The hex is stored without '#', so "ff9900" becomes "#ff9900"; parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                background.mutate().setColorFilter(new BlendModeColorFilter(Color.parseColor("#" + ball.getHexValue()), BlendMode.SRC_ATOP));
            } else {
                // Older devices use the PorterDuff overload with the same SRC_ATOP mode, which
                // keeps the drawable's shape and paints the colour over it.
                background.setColorFilter(Color.parseColor("#" + ball.getHexValue()), PorterDuff.Mode.SRC_ATOP);

            }
            holder.runText.setBackground(background);
        }else{
            // With no ball detail or no hex value, the chip is tinted white instead: with a
            // literal on API 29 and later, and with R.color.white below that.
            Drawable background = ctx.getResources().getDrawable(R.drawable.run_round);
            if (SDK_INT >= Build.VERSION_CODES.Q) {

                background.mutate().setColorFilter(new BlendModeColorFilter(Color.parseColor("#" + "ffffff"), BlendMode.SRC_ATOP));
            } else {
                background.setColorFilter(ctx.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            }
            holder.runText.setBackground(background);
        }
    }

    @Override
    public ColoredDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent gives the row the parent's layout params; attachToRoot is false
        // because RecyclerView adds the view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_layout, parent, false);
        ColoredDealViewHolder rcv = new ColoredDealViewHolder(layoutView);
        return rcv;


    }


}

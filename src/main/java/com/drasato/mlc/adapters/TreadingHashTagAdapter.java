/*
 * Lists trending hashtags, each with a checkbox, and tells the rest of the app through
 * EventBusHelper when the user selects or deselects one. Selection lives in each
 * Highlights.TrendingItem, not in the views: onBindViewHolder sets the checkbox from isSelected. A
 * tap on either the checkbox or the row flips both the view and the model, then posts a
 * HashTagEvent carrying the tag text and "add" or "remove".
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.feed2.Highlights;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.HashTagEvent;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class TreadingHashTagAdapter extends RecyclerView.Adapter<TreadingHashTagAdapter.MyViewHolder> {
    LayoutInflater inflater;
    private Context mContext;
    /**
     * Items are changed in place through setSelected, so this list is the selection state that the
     * bind step reads back.
     */
    List<Highlights.TrendingItem> hashTags;

    public TreadingHashTagAdapter(Context mContext, List<Highlights.TrendingItem> hashTags) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.hashTags = hashTags;
    }

    @Override
    public TreadingHashTagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.trending_hashtag_list, parent, false);
        TreadingHashTagAdapter.MyViewHolder holder = new TreadingHashTagAdapter.MyViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TreadingHashTagAdapter.MyViewHolder holder, final int position) {
        // The model name is stored without a '#'; it is added here only for display.
        holder.treandinghashText.setText("#" + hashTags.get(position).getName());
        holder.trendingcheckb.setChecked(hashTags.get(position).isSelected());
        // The listeners below capture position, and each bind replaces them, so a holder always
        // acts on the item it last showed.
        holder.trendingcheckb.setTag(position);
        holder.trendingcheckb.setOnClickListener(view -> {
            onCheckboxClicked(holder, position, view);
        });

        holder.setItemClickListener(view -> {
            onRowClicked(holder, position, view);
        });
    }

    /**
     * The event follows the model, not the checkbox: an unselected item posts "add" and becomes
     * selected, while a selected one posts "remove" and becomes unselected. The text sent is a
     * space, then '#', then the name, so a name "final" is sent as " #final".
     */
    private void onCheckboxClicked(final MyViewHolder holder, int position, View view) {
        holder.trendingcheckb.setChecked(!holder.trendingcheckb.isChecked(), true);
        if (!hashTags.get(position).isSelected()) {
            EventBusHelper.post(new HashTagEvent(" #" + hashTags.get(position).getName(), "add"));
            hashTags.get(position).setSelected(true);
        } else {
            EventBusHelper.post(new HashTagEvent(" #" + hashTags.get(position).getName(), "remove"));
            hashTags.get(position).setSelected(false);
        }
    }

    /**
     * Runs the same toggle as onCheckboxClicked when the row outside the checkbox is tapped, so
     * both tap targets keep the view, the model and the events in step.
     */
    private void onRowClicked(final MyViewHolder holder, int position, View view) {
        holder.trendingcheckb.setChecked(!holder.trendingcheckb.isChecked(), true);
        if (!hashTags.get(position).isSelected()) {
            EventBusHelper.post(new HashTagEvent(" #" + hashTags.get(position).getName(), "add"));
            hashTags.get(position).setSelected(true);
        } else {
            EventBusHelper.post(new HashTagEvent(" #" + hashTags.get(position).getName(), "remove"));
            hashTags.get(position).setSelected(false);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.treandinghashText)
        TextView treandinghashText;

        @BindView(R.id.trendingcheckb)
        CircleAnimatedCheckBox trendingcheckb;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are not recycled, so each row keeps its own views and listeners.
            setIsRecyclable(false);
            // Uses the adapter's context, which this inner class reaches through its enclosing
            // instance.
            treandinghashText.setTypeface(AppUtils.getRegularTypeface(mContext), Typeface.BOLD);
        }

        public void setItemClickListener(View.OnClickListener ic) {
            itemView.setOnClickListener(ic);
        }

    }

    @Override
    public int getItemCount() {
        return hashTags.size();
    }


}

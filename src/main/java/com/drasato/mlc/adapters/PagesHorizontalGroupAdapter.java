/*
 * Shows pages as horizontal cards built from ListItem values, and opens a page's detail screen
 * when its card is tapped. setGroups swaps in a new list and refreshes the view. Each bind copies
 * fields of the item at that position into the card's texts and cover image. It also sets a click
 * listener that starts PagesPitstopActivity with the item's id as the pageId extra.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.holder.ListItem;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PagesHorizontalGroupAdapter extends RecyclerView.Adapter<PagesHorizontalGroupAdapter.MyViewHolder> {
    /**
     * Starts as an empty list, so no cards show until setGroups is called.
     */
    List<ListItem> groups = new ArrayList<>();

    private Context mContext;

    public PagesHorizontalGroupAdapter(Context context) {
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clubsName)
        TextView clubsName;
        @BindView(R.id.academyorclub)
        TextView academyorclub;
        @BindView(R.id.accessType)
        TextView accessType;
        @BindView(R.id.numberOfMembers)
        TextView numberOfMembers;
        @BindView(R.id.numberOfLikes)
        TextView numberOfLikes;
        @BindView(R.id.numberOfFans)
        TextView numberOfFans;
        @BindView(R.id.coverImagePages)
        ImageView coverImagePage;
        @BindView(R.id.pages_cardview_layout)
        CardView pages_cardview_layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pages_horizontal_group_rv_items, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.clubsName.setText(groups.get(position).title);
        // Card texts take ListItem fields as written: academyorclub shows imageUrl, fans shows
        // height, likes shows position and members shows width. The cover image loads from
        // subtitle.
        holder.academyorclub.setText(groups.get(position).imageUrl);
        holder.numberOfFans.setText(String.valueOf(groups.get(position).height));
        holder.numberOfLikes.setText(String.valueOf(groups.get(position).position));
        holder.numberOfMembers.setText(String.valueOf(groups.get(position).width));
        if(groups.get(position).linkUrl!=null && !TextUtils.isEmpty(groups.get(position).linkUrl)) {
            holder.accessType.setText("Access -: " + groups.get(position).linkUrl);
        }else{
            // Rows are recycled, so the text is cleared when linkUrl is null or empty; otherwise a
            // reused card would keep the previous item's access line.
            holder.accessType.setText("");
        }
        ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.coverImagePage, groups.get(position).subtitle);
        // The listener captures the position at bind time and reads groups with it only when the
        // card is tapped.
        holder.pages_cardview_layout.setOnClickListener(v -> openPageDetail(position, v));

    }

    private void openPageDetail(int position, View view) {
        Intent intent = new Intent(mContext, PagesPitstopActivity.class).putExtra("pageId",
                groups.get(position).id);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    public void setGroups(List<ListItem> groups) {
        // The check is by reference: passing the same list object again, even after changing its
        // contents, does not call notifyDataSetChanged.
        if (this.groups != groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }
    }
}

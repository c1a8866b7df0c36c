/*
 * Shows a tournament's matches grouped into sections; each row is a header plus a vertical list of
 * that section's matches. On bind, the section's header title sets the header text and decides
 * whether the header strip is shown at all. A new TournamentViewMatchAdapter2 is then built from
 * the section's items and set on the row's nested list. The section list passed to the constructor
 * is held by reference.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.tournament3.MatchSection;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class TournamentViewMatchAdapter extends RecyclerView.Adapter<TournamentViewMatchAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Sections to show; each supplies a header title and its match items.
     */
    List<MatchSection> matchGroups;

    public TournamentViewMatchAdapter(Context mContext, List<MatchSection> headerList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.matchGroups = headerList;
    }

    @Override
    public int getItemCount() {
        return matchGroups.size();
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        matchGroups.get(position).getAllItemsInSection();
        // A null title hides the whole header layout. A non-null title shows it again, since a
        // recycled row may have hidden it.
        if (matchGroups.get(position) != null && matchGroups.get(position).getHeaderTitle() != null) {
            holder.teamMatchRelativeLayout.setVisibility(View.VISIBLE);
            // Titles are compared ignoring case but printed as given. "Final" gives "Final Match",
            // "Quarter Final" or "Semi Final" gives "<title> Matches", and any other title such as
            // "A" gives "Group A Matches". All four branches use the same red colour and bold
            // header typeface.
            if (matchGroups.get(position).getHeaderTitle().equalsIgnoreCase("Final")) {
                holder.teamMatch.setTextColor(mContext.getResources().getColor(R.color.red_btn_bg_color));
                holder.teamMatch.setText(matchGroups.get(position).getHeaderTitle() + " Match");
                holder.teamMatch.setTypeface(AppUtils.getHeaderTypeface(mContext), Typeface.BOLD);
            } else if (matchGroups.get(position).getHeaderTitle().equalsIgnoreCase("Quarter Final")) {
                holder.teamMatch.setTextColor(mContext.getResources().getColor(R.color.red_btn_bg_color));
                holder.teamMatch.setText(matchGroups.get(position).getHeaderTitle() + " Matches");
                holder.teamMatch.setTypeface(AppUtils.getHeaderTypeface(mContext), Typeface.BOLD);
            } else if (matchGroups.get(position).getHeaderTitle().equalsIgnoreCase("Semi Final")){
                holder.teamMatch.setTextColor(mContext.getResources().getColor(R.color.red_btn_bg_color));
                holder.teamMatch.setText(matchGroups.get(position).getHeaderTitle() + " Matches");
                holder.teamMatch.setTypeface(AppUtils.getHeaderTypeface(mContext), Typeface.BOLD);
            }else {
                holder.teamMatch.setTextColor(mContext.getResources().getColor(R.color.red_btn_bg_color));
                holder.teamMatch.setText("Group " + matchGroups.get(position).getHeaderTitle() + " Matches");
                holder.teamMatch.setTypeface(AppUtils.getHeaderTypeface(mContext), Typeface.BOLD);
            }

        } else {
            holder.teamMatchRelativeLayout.setVisibility(View.GONE);

        }

        // A fresh nested adapter is built on every bind, so the match list is rebuilt from the
        // section's items rather than updated in place.
        TournamentViewMatchAdapter2 adapter = new TournamentViewMatchAdapter2(mContext, matchGroups.get(position).getAllItemsInSection());
        if ("league".equals(matchGroups.get(position).getHeaderTitle())) {
            holder.recycleMatch.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            holder.recycleMatch.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        }
        holder.recycleMatch.setAdapter(adapter);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; attachToRoot is false because RecyclerView attaches
        // the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tournamentmatchview, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teamMatch)
        TextView teamMatch;
        @BindView(R.id.movearrow)
        ImageView movearrow;
        @BindView(R.id.recycleMatch)
        RecyclerView recycleMatch;
        @BindView(R.id.teamMatchRelativeLayout)
        RelativeLayout teamMatchRelativeLayout;

        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            ButterKnife.bind(this, view);
            // Bold regular typeface at creation. Binding any non-null title replaces it with the
            // bold header typeface.
            teamMatch.setTypeface(AppUtils.getRegularTypeface(mContext),Typeface.BOLD);


        }
    }


}

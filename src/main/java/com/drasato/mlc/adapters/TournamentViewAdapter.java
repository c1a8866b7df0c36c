/*
 * Shows tournament groups as a vertical list, where each row has a heading and a horizontal strip
 * of that group's teams. Each holder creates one TournamentViewAdapter2 when it is built and keeps
 * it. On bind, the group's teams are swapped into that adapter and it is told to redraw, so the
 * nested adapter and layout manager are reused as rows recycle. The heading text comes from the
 * group name.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.tournament3.MatchDetailResponse;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TournamentViewAdapter extends RecyclerView.Adapter<TournamentViewAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    List<MatchDetailResponse.MatchDetailData.MatchGroup> items = new ArrayList<>();

    /**
     * The caller's list is stored by reference, replacing the initial empty list.
     */
    public TournamentViewAdapter(Context mContext, List<MatchDetailResponse.MatchDetailData.MatchGroup> teamArrayList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        items = teamArrayList;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // setItems must come before notifyDataSetChanged, because the nested adapter reads its
        // items only when it redraws.
        holder.adapter.setItems(items.get(position).getTeams());
        holder.adapter.notifyDataSetChanged();

        // "Final", "Quarter Final" and "Semi Final" (in any case) read "<name> Teams". Any other
        // name becomes "Group <name>", so "A" gives "Group A". A null name clears the heading.
        if (items.get(position).getGroupName()!=null) {
            if(items.get(position).getGroupName().equalsIgnoreCase("Final")) {
                    holder.teamName.setText(items.get(position).getGroupName() + " Teams");

            }else if(items.get(position).getGroupName().equalsIgnoreCase("Quarter Final")) {
                holder.teamName.setText(items.get(position).getGroupName() + " Teams");

            }else if(items.get(position).getGroupName().equalsIgnoreCase("Semi Final")) {
                holder.teamName.setText(items.get(position).getGroupName() + " Teams");

            }else {
                holder.teamName.setText("Group " + items.get(position).getGroupName());
            }
        } else {
            holder.teamName.setText("");
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the inflater field.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tournamentgroupview, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teamName)
        TextView teamName;
       @BindView(R.id.recycleGroup)
        RecyclerView recycleGroup;

        TournamentViewAdapter2 adapter;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Applies bold style over the app's regular typeface, once per holder.
            teamName.setTypeface(AppUtils.getRegularTypeface(mContext), Typeface.BOLD);
            // A horizontal, non-reversed layout, so the group's teams scroll sideways inside the
            // row.
            recycleGroup.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // Created once per holder and reused across binds; each bind only swaps its list.
            adapter = new TournamentViewAdapter2(mContext);
            recycleGroup.setAdapter(adapter);
        }
    }
}

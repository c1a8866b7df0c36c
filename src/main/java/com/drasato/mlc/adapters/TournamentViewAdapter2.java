/*
 * Lists the teams of one tournament group with name and logo; tapping a team opens
 * AddPlayerActivity for it. items starts null and is filled only through setItems, so setItems
 * must be called before the list is laid out. TournamentViewAdapter calls setItems on each bind,
 * then notifyDataSetChanged. The click handler copies the group team's fields into a
 * TeamResponse.TeamData and sends it as the "teamObject" extra.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.AddPlayerActivity;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.tournament3.MatchDetailResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class TournamentViewAdapter2 extends RecyclerView.Adapter<TournamentViewAdapter2.MyViewHolder> {

    /**
     * Null until setItems runs. getItemCount reads its size, so it has to be set first.
     */
    List<MatchDetailResponse.MatchDetailData.MatchGroup.GroupTeam> items ;
    private Context mContext;
    private LayoutInflater inflater;

    public TournamentViewAdapter2(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Name and logo are set only when both the entry and its team are non-null.
        if(items.get(position) != null) {
            if(items.get(position).getTeam() != null){
                holder.teamName.setText(items.get(position).getTeam().getName());
                ImageLoaderUtils.loadImageWithPlaceholder(mContext,holder.teamLogo,items.get(position).getTeam().getLogoImage());
            }
        }

        // A new listener is set on every bind, replacing the one from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id always comes from the group entry. The other fields are copied only when
                // the team is non-null, and isAdmin only when it is also non-null. Each value
                // passes through Integer.valueOf.
                TeamResponse.TeamData adminDetailData=new TeamResponse.TeamData();
                adminDetailData.setId(Integer.valueOf(items.get(position).getTeamId()));
                if(items.get(position).getTeam() != null) {
                if(items.get(position).getTeam().getIsAdmin() != null )
                    adminDetailData.setIsAdmin(Integer.valueOf(items.get(position).getTeam().getIsAdmin()));

                adminDetailData.setLogo(items.get(position).getTeam().getLogo());
                adminDetailData.setLogoImage(items.get(position).getTeam().getLogoImage());
                adminDetailData.setName(items.get(position).getTeam().getName());
                adminDetailData.setShortName(items.get(position).getTeam().getShortName());
                adminDetailData.setUserId(Integer.valueOf(items.get(position).getTeam().getUserId()));
                adminDetailData.setPlayerCount(Integer.valueOf(items.get(position).getTeam().getPlayerCount()));
                }

                // The team object goes to the next screen under the key "teamObject".
                mContext.startActivity(new Intent(mContext, AddPlayerActivity.class).putExtra("teamObject", adminDetailData));

            }
        });


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tournamentgroupview2, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teamLogo)
        ImageView teamLogo;
        @BindView(R.id.teamName)
        TextView teamName;
        @BindView(R.id.linearLayoutTournamentViewAdapter2)
        LinearLayout linearLayoutTournamentViewAdapter2;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Regular app typeface, set once when the holder is built.
            teamName.setTypeface(AppUtils.getRegularTypeface(mContext));
        }
    }

    /**
     * Stores the given list by reference and does not notify; the caller triggers the redraw.
     */
    public void setItems(List<MatchDetailResponse.MatchDetailData.MatchGroup.GroupTeam> teams) {
        items = teams;
    }
}

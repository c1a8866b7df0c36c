/*
 * Lists teams, binding each Team into a row with its logo, names and player count. When a row is
 * tapped it opens a TeamDetailedFragment for that team in the bottom-navigation container and adds
 * a back-stack entry. The adapter binds the holder first, then sets the edit and delete icon
 * visibility from the team's admin flag. The Context given at construction must be an
 * AppCompatActivity, because the tap handler casts it to reach the support fragment manager.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.fragment.TeamDetailedFragment;
import com.drasato.mlc.teams2.TeamListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyTeamAdapter2 extends RecyclerView.Adapter<MyTeamAdapter2.MyTeamViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's list by reference; the row count and taps both read it directly.
     */
    List<TeamListResponse.Team> teams;

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public MyTeamAdapter2(Context context, List<TeamListResponse.Team> teams) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.teams = teams;
    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {
        // Both visibility branches below set a value explicitly because holders are recycled and
        // would otherwise keep the previous team's icon state.
        holder.bind(teams.get(position));
        // The edit and delete icons are hidden when getIsAdmin is "0", compared
        // case-insensitively, and shown otherwise.
        if (teams != null)
            if (teams.get(position).getIsAdmin().equalsIgnoreCase("0")) {
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else {
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_team_adapter, parent, false);

        return new MyTeamViewHolder(v);
    }

    /**
     * Implements ApiCallback with empty handlers, so nothing here reacts to server replies.
     */
    public class MyTeamViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {

        CircleImageView thumbnail;
        TextView nameText;
        TextView shortNameText;
        TextView playerCountText;
        ImageView editIcon;
        ImageView deleteIcon;
        RelativeLayout teamLayout;

        public MyTeamViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.nameText = itemView.findViewById(R.id.name);
            this.shortNameText = itemView.findViewById(R.id.shortname);
            this.editIcon = itemView.findViewById(R.id.editTeam);
            this.deleteIcon = itemView.findViewById(R.id.deleteteam);
            this.playerCountText = itemView.findViewById(R.id.playerCount);
            teamLayout = itemView.findViewById(R.id.relativeLayout);
            // Only the relative layout is clickable, and onClick checks its id before acting.
            teamLayout.setOnClickListener(this);

        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }

        @Override
        public void onSuccess(String tag, Object response) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relativeLayout) {
                // The same team is passed both as the object and by its id, read from the list at
                // the holder's current adapter position.
                TeamDetailedFragment teamDetailedFragment = TeamDetailedFragment.newInstanceForMyTeam(MyTeamAdapter2.this.teams.get(getAdapterPosition()), MyTeamAdapter2.this.teams.get(getAdapterPosition()).getId());
                // Requires mContext to be an AppCompatActivity; any other Context type throws
                // ClassCastException here.
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_bottom_view_navigation, teamDetailedFragment);
                // The back-stack entry lets Back return from the detail view to the list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

        /**
         * A null logo shows the placeholder; other null fields leave the view unchanged. For
         * example, a player count of 11 shows "11 Players".
         */
        public void bind(TeamListResponse.Team team) {
            if (team != null) {

                // The logo is requested for every non-null team, so the image loader handles a
                // missing logo.
                ImageLoaderUtils.loadCircleImageView(mContext, thumbnail, team.getLogoImage());
            }
            if (team != null && team.getName() != null) {
                nameText.setText(team.getName());
                // The regular typeface is applied on each bind, together with the text, so it
                // holds for recycled rows.
                nameText.setTypeface(AppUtils.getRegularTypeface(mContext));
            }
            if (team != null && team.getShortName() != null) {
                shortNameText.setText(team.getShortName());
                shortNameText.setTypeface(AppUtils.getRegularTypeface(mContext));
            }

            if (team != null && team.getPlayersCount() != null) {
                // getPlayersCount returns an object, which is null-checked and then joined to the
                // suffix in its string form.
                playerCountText.setText(team.getPlayersCount()+" Players");
            }


        }


    }
}

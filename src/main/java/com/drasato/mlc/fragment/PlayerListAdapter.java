/*
 * Shows a ranked list of player summaries. Each row shows the name, the team, the overall fvp
 * value and its batting, bowling and fielding parts, a rank taken from the list position, and an
 * avatar loaded from a URL. Tapping the name or the avatar area opens NewProfileActivityKotlin for
 * that player with the extras USERID and sportdetail "1". The list is held by reference, so its
 * order decides the ranks.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.PlayerListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {
    private List<PlayerListResponse.PlayerSummary> listdata;
    /**
     * Used both to load images and to start the profile activity.
     */
    public Context context;

    public PlayerListAdapter(Context context, List<PlayerListResponse.PlayerSummary> listdata) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        holder.playerName.setText(listdata.get(position).getName());
        holder.teamName.setText(listdata.get(position).getTeamName());
        holder.fvpRate.setText(listdata.get(position).getFvp());

        // The view with id point_table_lost_tv shows the batting value, and point_table_tied_tv
        // shows the fielding value.
        holder.lostText.setText(listdata.get(position).getFvpBatting());
        holder.bowlingText.setText(listdata.get(position).getFvpBowling());
        holder.tiedText.setText(listdata.get(position).getFvpFielding());
        // The rank is one-based from the list position: position 0 shows "1" and position 9 shows
        // "10". Joining with "" makes it a string, so setText does not read the int as a resource
        // id.
        holder.rankText.setText("" + (position + 1));

        // An avatar that is not a valid URL is skipped and the image view is cleared.
        if (URLUtil.isValidUrl(listdata.get(position).getAvatar())) {
            ImageLoaderUtils.loadCircleImageView(context, holder.playerAvatar, listdata.get(position).getAvatar());
        } else {
            holder.playerAvatar.setImageDrawable(null);
        }
        // Each listener captures the position this row was bound at and looks up the player's id
        // from the list only when tapped.
        holder.playerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", listdata.get(position).getUserId()).putExtra("sportdetail","1");
                context.startActivity(intent);
            }
        });
        holder.avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and extras as the name click, so either tap area opens the same
                // profile.
                Intent intent = new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", listdata.get(position).getUserId()).putExtra("sportdetail","1");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fvpview_iteam, parent, false);
        PlayerViewHolder viewHolder = new PlayerViewHolder(view);
        return viewHolder;
    }

    /**
     * The view lookups are done once per row view here, so each bind reuses the stored references.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView playerName;
        public TextView teamName;
        public TextView fvpRate;
        public TextView lostText;
        public TextView bowlingText;
        public TextView tiedText;
        public CircleImageView playerAvatar;
        AppCompatTextView rankText;
        public LinearLayout avatarLayout;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            playerName = (TextView) itemView.findViewById(R.id.playerName);
            teamName =  (TextView) itemView.findViewById(R.id.teamName);
            fvpRate = (TextView) itemView.findViewById(R.id.fvp_rate);
            lostText = (TextView) itemView.findViewById(R.id.point_table_lost_tv);
            bowlingText = (TextView) itemView.findViewById(R.id.bowling);
            tiedText = (TextView) itemView.findViewById(R.id.point_table_tied_tv);
            playerAvatar = (CircleImageView) itemView.findViewById(R.id.playerAvatar);
            AppCompatTextView avatarText = (AppCompatTextView) itemView.findViewById(R.id.avatar);
            rankText = (AppCompatTextView) itemView.findViewById(R.id.rank);
            // The layout around the avatar, which serves as the avatar's click target.
            avatarLayout = (LinearLayout) itemView.findViewById(R.id.playerAvatarLayout);
        }
    }


}

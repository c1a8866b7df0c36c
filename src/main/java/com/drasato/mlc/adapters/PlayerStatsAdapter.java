/*
 * Lists batting statistics per player, with a loading footer for paged loading. The adapter shares
 * the caller's list. add appends rows. addLoadingFooter appends a blank BatsmanStats and sets
 * isLoadingAdded, so the last position reports LOADING and gets a FooterViewHolder;
 * removeLoadingFooter drops the last entry again. onBindViewHolder picks the holder by its class:
 * a footer is made visible, while a player row is filled by bind and gets a name-tap handler that
 * starts OpenWebViewActivity with that player's stats page. Tapping the avatar picture or the
 * initials opens the player's profile instead.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.OpenWebViewActivity;
import com.drasato.mlc.cricket.model.BatsmanStatsResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class PlayerStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    List<BatsmanStatsResponse.BatsmanStats> items;
    private Context mContext;
    private LayoutInflater inflater;

    private boolean isLoadingAdded = false;

    /**
     * The list is kept by reference and changed in place by add and the footer methods.
     */
    public PlayerStatsAdapter(Context context, List<BatsmanStatsResponse.BatsmanStats> items) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: with 21 entries and the flag set, position 20 is LOADING; every other position, and
     * every position once the flag is clear, is ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is the loading footer while loading is active
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(BatsmanStatsResponse.BatsmanStats item) {
        items.add(item);
        // Announces only the new last slot.
        notifyItemInserted(items.size() - 1);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank entry takes the last slot; it must remain last for the footer to be
        // recognised.
        add(new BatsmanStatsResponse.BatsmanStats());
    }

    /**
     * Removes the last entry whether or not it is the footer, so it should follow
     * addLoadingFooter; on an empty list only the flag is cleared.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (getItemCount() > 0) {
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinds from the removed slot onward, counting with the size after the removal.
            notifyItemRangeChanged(position, getItemCount());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than getItemViewType; the split is the same,
        // because onCreateViewHolder builds a FooterViewHolder only for LOADING.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.show();
        } else if (holder instanceof PlayerViewHolder) {
            final PlayerViewHolder players = ((PlayerViewHolder) holder);
            players.bind(items.get(position));

            // Each bind sets a new listener in place of the old one, so a recycled view never
            // keeps an earlier row's handler; it reads items at the position given to this bind.
            players.playerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page address carries the player id, the signed-in user's id from
                    // UserSession and the tournament id.
                    String url = "https://www.stats-portal.example/player-stats/" + items.get(position).getPlayerId() + "?user_id=" + UserSession.getUserId(mContext) + "&tournament_id=" + items.get(position).getTournamentId();
                    Intent webView = new Intent(mContext, OpenWebViewActivity.class);
                    webView.putExtra("common_url", url);
                    // The toolbar title is the player's name followed by Stats.
                    webView.putExtra("toolbar_title",items.get(position).getName() + " Stats");
                    mContext.startActivity(webView);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.batsman_detail_view, parent, false);
                viewHolder = new PlayerViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.footerloder, parent, false);
                viewHolder = new FooterViewHolder(v2);
                break;
            default:
                // getItemViewType produces only ITEM and LOADING; any other type fails at once
                // here.
                throw new RuntimeException("No match for " + viewType + ".");
        }
        return viewHolder;
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView playerName, teamName, matches, strikeRate, runs,
             pointsLost, pointsTied, average, highScore, fifties, hundreds, fours, sixes, rank, avatarText;
        ImageView avatarImage;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            playerName = itemView.findViewById(R.id.playerName);
            teamName = itemView.findViewById(R.id.teamName);
            matches = itemView.findViewById(R.id.matches);
            runs = itemView.findViewById(R.id.runs);
            pointsLost = itemView.findViewById(R.id.point_table_lost_tv);
            average = itemView.findViewById(R.id.avg_tv);
            highScore = itemView.findViewById(R.id.hs_tv);
            fifties = itemView.findViewById(R.id.fifty_tv);
            hundreds = itemView.findViewById(R.id.hundred_tv);
            fours = itemView.findViewById(R.id.four_tv);
            sixes = itemView.findViewById(R.id.six_tv);
            avatarImage = (ImageView) itemView.findViewById(R.id.playerAvatar);
            rank = (TextView) itemView.findViewById(R.id.rank);
            avatarText = (TextView) itemView.findViewById(R.id.avatar);
            pointsTied = itemView.findViewById(R.id.point_table_tied_tv);
            strikeRate = itemView.findViewById(R.id.strickRate);
            // The name tap is set on each bind in onBindViewHolder; these two views share the
            // profile handler below.
            avatarImage.setOnClickListener(this);
            avatarText.setOnClickListener(this);
        }

        /**
         * Html.fromHtml(String) is deprecated from API 24, so newer devices use the compact mode
         * and older ones the one-argument form.
         */
        private Spanned toSpanned(String html) {
            Spanned result = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            } else {
                result = Html.fromHtml(html);
            }
            return result;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.playerAvatar || id == R.id.avatar) {
                // Both avatar views open the same profile, keyed by the row's user id under
                // USERID.
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID",items.get(getAdapterPosition()).getUserId()));
            }
        }

        public void bind(BatsmanStatsResponse.BatsmanStats item) {
            // Called with a null or empty avatar too; which of the picture or the initials is
            // visible is decided at the end.
            ImageLoaderUtils.loadImageWithPlaceholder(mContext, avatarImage, item.getAvatar());
            // Rank is the 1-based row position, so the first row shows 1; it follows list order.
            rank.setText(String.valueOf((getAdapterPosition() + 1)));
            // Innings go into the view with the lost-points id, and not-outs into the one with the
            // tied-points id.
            pointsLost.setText(item.getInns());
            playerName.setText(item.getName());
            teamName.setText(item.getTeamName());
            // Example: 14 matches shows Matches: followed by 14 in bold black.
            matches.setText(toSpanned("Matches: <b> <font color=\"black\">" + item.getMatches() + "</font></b>"));
            pointsTied.setText(item.getNotout());
            runs.setText(toSpanned("Runs: <b>  <font color=\"black\">" + item.getRuns() + "</font> </b>"));
            highScore.setText(item.getHs());
            average.setText(item.getAvg());
            strikeRate.setText(toSpanned("S.Rate: <b> <font color=\"black\">" + item.getSr() + "</font> </b>"));
            fifties.setText(item.getFifties());
            hundreds.setText(item.getHundreds());
            fours.setText(item.getFours());
            sixes.setText(item.getSixes());
            // Without an avatar, build initials from the full name
            if ((item.getAvatar() == null || item.getAvatar().isEmpty())
                   ) {
                // Example: Ana Lee splits into Ana and Lee, giving AL; Ana alone gives A; Ana  Lee
                // with two spaces has an empty second part, so it gives A. With a null fname, the
                // shortname is left as it was.
                if(item.getFname() != null){
                    // An empty fname, or one starting with a space, gives an empty first part.
                    String[] splits = item.getFname().split(" ");
                    String first = splits.length > 0 && !splits[0].isEmpty() ? splits[0].substring(0, 1) : "";
                        if(splits.length >= 2) {
                            if (splits[1].trim().toString().length() != 0) {
                                // Only the first letter of each of the first two parts is used;
                                // any further parts are ignored.
                                item.setShortname(first + splits[1].substring(0, 1));
                            } else {
                                item.setShortname(first);
                            }
                        }else{
                            item.setShortname(first);
                        }
                }
            }
            // A non-empty avatar shows the picture; otherwise the item's shortname is shown, which
            // is whatever it already held when fname is null.
            if ((item.getAvatar() != null && !item.getAvatar().isEmpty()) ) {
                avatarText.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
            } else {
                avatarText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.GONE);
                avatarText.setText(item.getShortname());

            }


        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadingLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
        }

        /**
         * The footer only needs to be made visible; it shows no data.
         */
        public void show() {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Lists tournaments as animated cards showing name, date range, logo and a match-type label.
 * Tapping a card opens the tournament detail screen and passes the bound tournament's id. bind
 * reads the tournament's start and end dates, keeps their first ten characters, formats each one
 * and joins them with "to". Each card replays the modal_in animation every time it is bound.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity;
import com.drasato.mlc.tournament2.TournamentListResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class SeeAllTournamentAdapter extends RecyclerView.Adapter<SeeAllTournamentAdapter.MyViewHolder> {

    private List<TournamentListResponse.Tournament> seeAllTournametList;
    private Context mContext;
    LayoutInflater inflater;
    private String TAG = "MyTournamentAdapter";


    public SeeAllTournamentAdapter(Context context, List<TournamentListResponse.Tournament> seeAllTournametList) {
        this.mContext = context;
        this.seeAllTournametList = seeAllTournametList;

        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The shared lastPosition field is set to the adapter position of the holder bound most
     * recently.
     */
    private int lastPosition = -1;

    @Override
    public int getItemCount() {
        return seeAllTournametList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(seeAllTournametList.get(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.see_all_tournament_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tournamentName)
        TextView teamNamesText;

        @BindView(R.id.tvDateAndTimeMatch)
        TextView tvDateAndTimeMatch;

        @BindView(R.id.tournament_logo_iv)
        ImageView tournament_logo_iv;


        TournamentListResponse.Tournament tournament;

        @BindView(R.id.match_type_layout)
        RelativeLayout match_type_layout;
        @BindView(R.id.match_type)
        AppCompatTextView match_type;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.see_all_cv)
        void onItemClick() {
            Context context = mContext;
        }

        /**
         * The id comes from the tournament stored by bind and is sent under the tournament_id key.
         * startActivity works here from any Context, as long as that context is an Activity; a
         * non-activity context would need a new-task flag.
         */
        @OnClick(R.id.see_all_cv)
        public void tournamentDetail() {
            Intent intent=new Intent(mContext, TournamentAtrributesDetailActivity.class);

            intent.putExtra("tournament_id", tournament.getId());
            mContext.startActivity(intent);

        }


        @SuppressLint("SetTextI18n")
        public void bind(TournamentListResponse.Tournament tournament) {

            this.tournament = tournament;
            teamNamesText.setText(tournament.getName());
            teamNamesText.setTypeface(AppUtils.getRegularTypeface(mContext));


            // Both dates must be at least ten characters long, or substring throws. For example,
            // "2021-03-05T10:00:00Z" becomes "2021-03-05" before it is formatted.
            String SDate=tournament.getStartDate().substring(0,10);
            String EDate=tournament.getEndDate().substring(0,10);


            // The two formatted dates are joined with two spaces on each side of "to".
            tvDateAndTimeMatch.setText(AppUtils.formatIsoDate(SDate)+"  to  "+AppUtils.formatIsoDate(EDate));
            tvDateAndTimeMatch.setTypeface(AppUtils.getRegularTypeface(mContext));

            ImageLoaderUtils.loadImageWithPlaceholder(mContext, tournament_logo_iv, tournament.getImage());

            // The animation starts on every bind, including when a recycled card is bound again
            // while scrolling.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.modal_in);
            itemView.startAnimation(animation);
            lastPosition = getAdapterPosition();

            // The null check must come first, because getIsMatch returns an object that can be
            // null and the comparison with 1 would fail on null. A null value, or any value other
            // than 1, shows the "Tournament" label.
            if (tournament.getIsMatch()!=null && tournament.getIsMatch()==1) {
                match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("Individual match");
            }else {
               match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("Tournament");
            }
        }
    }
}

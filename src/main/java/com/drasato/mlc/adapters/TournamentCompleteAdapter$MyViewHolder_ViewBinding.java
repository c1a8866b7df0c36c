/*
 * Wires a TournamentCompleteAdapter.MyViewHolder to its inflated row. The constructor finds each
 * view by id in the source view and stores it in the holder's matching field, and it routes taps
 * on the card to scoreBoardPressed. unbind undoes this: it nulls every field and removes the click
 * listener. It can succeed only once per binding.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TournamentCompleteAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
     */
    private TournamentCompleteAdapter.MyViewHolder target;

    /**
     * Card view that received the click listener, kept so unbind can detach it.
     */
    private View allMatchesView;

    @UiThread
    public TournamentCompleteAdapter$MyViewHolder_ViewBinding(final TournamentCompleteAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the row or the view is not of the
        // given class. The quoted text names the field in that error.
        target.teamA_Name = Utils.findRequiredViewAsType(source, R.id.team_A_Name, "field 'teamA_Name'", TextView.class);
        target.teamB_Name = Utils.findRequiredViewAsType(source, R.id.team_B_Name, "field 'teamB_Name'", TextView.class);
        target.dateAndTime = Utils.findRequiredViewAsType(source, R.id.tvDateAndTimeMatch, "field 'dateAndTime'", TextView.class);
        // The card needs both a field and a click handler, so it is found once as a plain View. It
        // is then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.all_matches, "field 'allMatchesCardView' and method 'scoreBoardPressed'");
        target.allMatchesCardView = Utils.castView(view, R.id.all_matches, "field 'allMatchesCardView'", CardView.class);
        allMatchesView = view;
        // The debouncing listener ignores further taps until the main thread has handled the
        // first, so a quick double tap does not run scoreBoardPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scoreBoardPressed();
            }
        });
        target.teamOne_image = Utils.findRequiredViewAsType(source, R.id.teamOne_logo, "field 'teamOne_image'", CircleImageView.class);
        target.teamTwo_image = Utils.findRequiredViewAsType(source, R.id.teamTwo_logo, "field 'teamTwo_image'", CircleImageView.class);
        target.match_name = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'match_name'", TextView.class);
        target.scorer_layout = Utils.findRequiredViewAsType(source, R.id.scorer_layout, "field 'scorer_layout'", RelativeLayout.class);
        target.isscorerText = Utils.findRequiredViewAsType(source, R.id.isscorerText, "field 'isscorerText'", AppCompatTextView.class);
        target.onGoing_or_yet_to_start = Utils.findRequiredViewAsType(source, R.id.onGoing_or_yet_to_start, "field 'onGoing_or_yet_to_start'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TournamentCompleteAdapter.MyViewHolder target = this.target;
        // target is cleared right after this check, so a repeat unbind fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamA_Name = null;
        target.teamB_Name = null;
        target.dateAndTime = null;
        target.allMatchesCardView = null;
        target.teamOne_image = null;
        target.teamTwo_image = null;
        target.match_name = null;
        target.scorer_layout = null;
        target.isscorerText = null;
        target.onGoing_or_yet_to_start = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        allMatchesView.setOnClickListener(null);
        allMatchesView = null;
    }
}

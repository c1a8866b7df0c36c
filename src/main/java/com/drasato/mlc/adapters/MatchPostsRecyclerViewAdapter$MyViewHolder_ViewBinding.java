/*
 * Attaches a MatchPostsRecyclerViewAdapter.MyViewHolder to its row view by finding the post image,
 * the play overlay and the card by id and class. unbind clears those three fields again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MatchPostsRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MatchPostsRecyclerViewAdapter.MyViewHolder target;

    public MatchPostsRecyclerViewAdapter$MyViewHolder_ViewBinding(MatchPostsRecyclerViewAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        // A missing id, or a view of a different class, throws here with the field named in the
        // message.
        myViewHolder.match_image = Utils.findRequiredViewAsType(view, R.id.match_image, "field 'match_image'", ImageView.class);
        myViewHolder.play_trailer = Utils.findRequiredViewAsType(view, R.id.play_trailer, "field 'play_trailer'", AppCompatImageView.class);
        myViewHolder.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        // target is nulled on the first unbind, so a second call hits the exception.
        MatchPostsRecyclerViewAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.match_image = null;
        target.play_trailer = null;
        target.cardView = null;
    }
}

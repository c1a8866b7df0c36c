/*
 * Binds the add-player button and the player list RecyclerView into fields of PlayersListFragment,
 * and routes debounced button clicks to addPlayerPressed; unbind reverses this once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PlayersListFragment_ViewBinding implements Unbinder {
  private PlayersListFragment target;

  private View addPlayerButtonView;

  public PlayersListFragment_ViewBinding(final PlayersListFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the button field and its click handler, and castView fails if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.player_list_add_player_btn, "field 'player_list_add_player_btn' and method 'addPlayerPressed'");
    target.player_list_add_player_btn = Utils.castView(view, R.id.player_list_add_player_btn, "field 'player_list_add_player_btn'", Button.class);
    addPlayerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlayerPressed();
      }
    });
    // findRequiredViewAsType both requires the view and checks that it is a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.players_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled; a second call throws.
    PlayersListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_list_add_player_btn = null;
    target.recyclerView = null;

    // unbind clears the click listener and the fragment's view fields.
    addPlayerButtonView.setOnClickListener(null);
    addPlayerButtonView = null;
  }
}

/*
 * Connects a player row's views to its holder. The constructor finds each required child view by
 * id and stores it in the holder's fields. It also attaches debouncing click listeners that
 * forward taps on the delete icon, the edit icon and the whole card to the holder's methods. The
 * three clicked views are kept here so unbind can detach their listeners. unbind may run only
 * once, because it nulls target and a second call finds it null and throws.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamDetailedFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TeamDetailedFragmentAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; the holder's own field for this view is
   * cleared separately.
   */
  private View viewDeletePlayer;

  private View viewEditPlayer;

  private View viewItem;

  public TeamDetailedFragmentAdapter$MyViewHolder_ViewBinding(
      final TeamDetailedFragmentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.playerName = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerName'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.player_pic_iv, "field 'thumbnail'", CircleImageView.class);
    target.playerNum = Utils.findRequiredViewAsType(source, R.id.player_num_tv, "field 'playerNum'", TextView.class);
    target.playerType = Utils.findRequiredViewAsType(source, R.id.player_type_tv, "field 'playerType'", TextView.class);
    // This view needs both a field and a listener, so it is fetched once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.delete_player_iv, "field 'delete_player_iv' and method 'deletePlayerPressed'");
    target.delete_player_iv = Utils.castView(view, R.id.delete_player_iv, "field 'delete_player_iv'", ImageView.class);
    viewDeletePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePlayerPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_player_iv, "field 'edit_player_iv' and method 'playerEditIconPressed'");
    target.edit_player_iv = Utils.castView(view, R.id.edit_player_iv, "field 'edit_player_iv'", ImageView.class);
    viewEditPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playerEditIconPressed();
      }
    });
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.viewForeground, "field 'viewForeground'", RelativeLayout.class);
    // The card is looked up only for its click listener; no holder field receives it.
    view = Utils.findRequiredView(source, R.id.team_detailed_player_list_cv, "method 'onItemClick'");
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailedFragmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind call fail fast.
    this.target = null;

    target.playerName = null;
    target.thumbnail = null;
    target.playerNum = null;
    target.playerType = null;
    target.delete_player_iv = null;
    target.edit_player_iv = null;
    target.viewForeground = null;

    // Removing the listeners drops their references back to the holder through the anonymous
    // classes.
    viewDeletePlayer.setOnClickListener(null);
    viewDeletePlayer = null;
    viewEditPlayer.setOnClickListener(null);
    viewEditPlayer = null;
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}

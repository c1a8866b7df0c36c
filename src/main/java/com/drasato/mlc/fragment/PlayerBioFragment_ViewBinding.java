/*
 * Assigns PlayerBioFragment's seven TextView fields from a layout view when constructed, and nulls
 * them in unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PlayerBioFragment_ViewBinding implements Unbinder {
  private PlayerBioFragment target;

  public PlayerBioFragment_ViewBinding(PlayerBioFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView. The
    // quoted string names the field in that error.
    target.setting_phone_num_tv = Utils.findRequiredViewAsType(source, R.id.setting_phone_num_tv, "field 'setting_phone_num_tv'", TextView.class);
    target.setting_sport_i_follow_tv = Utils.findRequiredViewAsType(source, R.id.setting_sport_i_follow_tv, "field 'setting_sport_i_follow_tv'", TextView.class);
    target.setting_email = Utils.findRequiredViewAsType(source, R.id.setting_email, "field 'setting_email'", TextView.class);
    target.setting_role_in_team = Utils.findRequiredViewAsType(source, R.id.setting_role_in_team, "field 'setting_role_in_team'", TextView.class);
    target.setting_wicket_keeper = Utils.findRequiredViewAsType(source, R.id.setting_wicket_keeper, "field 'setting_wicket_keeper'", TextView.class);
    target.setting_name = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'setting_name'", TextView.class);
    target.setting_sport_i_play_tv = Utils.findRequiredViewAsType(source, R.id.setting_sport_i_play_tv, "field 'setting_sport_i_play_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerBioFragment target = this.target;
    // unbind works once: target is cleared before the fields, so a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, showPlayerBio would hit null views, so it must not run once
    // unbind has.
    target.setting_phone_num_tv = null;
    target.setting_sport_i_follow_tv = null;
    target.setting_email = null;
    target.setting_role_in_team = null;
    target.setting_wicket_keeper = null;
    target.setting_name = null;
    target.setting_sport_i_play_tv = null;
  }
}

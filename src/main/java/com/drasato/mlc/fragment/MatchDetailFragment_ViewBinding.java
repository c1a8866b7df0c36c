/*
 * Binds MatchDetailFragment's layout views to its fields and attaches seven click handlers. Some
 * handlers are named differently from their views: start_time calls StartTime, start_date calls
 * StartDate, is_updated calls getUpdate, and all_venue_save_venue_btn calls officialMatch. The two
 * spinners, the team name texts and the two linear layouts are bound without listeners. Each
 * clickable view is also kept in a private field so unbind can remove its listener. unbind clears
 * the fragment's fields and may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MatchDetailFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, so the null check there catches a second call.
   */
  private MatchDetailFragment target;

  /**
   * Holds the selectformat view. This field and the next six exist only so unbind can detach the
   * listener of each clickable view.
   */
  private View view7f0a0bfa;

  private View view7f0a0278;

  private View view7f0a0a46;

  private View view7f0a0cd7;

  private View view7f0a0cd2;

  private View view7f0a069b;

  private View view7f0a00eb;

  public MatchDetailFragment_ViewBinding(final MatchDetailFragment target, View source) {
    this.target = target;

    View view;
    // If a required id is missing from source or has another view type, the lookup fails with an
    // exception naming the field in the quoted text.
    target.linearWhite = Utils.findRequiredViewAsType(source, R.id.linearWhite, "field 'linearWhite'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.teamonename = Utils.findRequiredViewAsType(source, R.id.teamonename, "field 'teamonename'", TextView.class);
    target.teamtwoname = Utils.findRequiredViewAsType(source, R.id.teamtwoname, "field 'teamtwoname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectformat, "field 'selectformat' and method 'selectformat'");
    target.selectformat = Utils.castView(view, R.id.selectformat, "field 'selectformat'", TextView.class);
    view7f0a0bfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectformat();
      }
    });
    // The spinner is bound as a field only. Any selection handling has to be wired by the fragment
    // itself.
    target.no_of_official = Utils.findRequiredViewAsType(source, R.id.no_of_official, "field 'no_of_official'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.coverImage, "field 'coverImage' and method 'coverImage'");
    target.coverImage = Utils.castView(view, R.id.coverImage, "field 'coverImage'", ImageView.class);
    view7f0a0278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'profileImage'");
    target.profileImage = Utils.castView(view, R.id.profileImage, "field 'profileImage'", ImageView.class);
    view7f0a0a46 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImage();
      }
    });
    // The field and the method differ here: tapping start_time runs StartTime(), not a method
    // named after the view.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'StartTime'");
    target.start_time = Utils.castView(view, R.id.start_time, "field 'start_time'", TextView.class);
    view7f0a0cd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StartTime();
      }
    });
    target.player_count = Utils.findRequiredViewAsType(source, R.id.player_count, "field 'player_count'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.start_date, "field 'start_date' and method 'StartDate'");
    target.start_date = Utils.castView(view, R.id.start_date, "field 'start_date'", TextView.class);
    view7f0a0cd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StartDate();
      }
    });
    // The Button is_updated triggers getUpdate().
    view = Utils.findRequiredView(source, R.id.is_updated, "field 'is_updated' and method 'getUpdate'");
    target.is_updated = Utils.castView(view, R.id.is_updated, "field 'is_updated'", Button.class);
    view7f0a069b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUpdate();
      }
    });
    // The save button is wired to officialMatch().
    view = Utils.findRequiredView(source, R.id.all_venue_save_venue_btn, "field 'all_venue_save_venue_btn' and method 'officialMatch'");
    target.all_venue_save_venue_btn = Utils.castView(view, R.id.all_venue_save_venue_btn, "field 'all_venue_save_venue_btn'", Button.class);
    view7f0a00eb = view;
    // The debouncing listener ignores a rapid second tap, so officialMatch() is not called twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.officialMatch();
      }
    });
  }

  @Override
  public void unbind() {
    MatchDetailFragment target = this.target;
    // Clearing twice is treated as a programming error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the guard above.
    this.target = null;

    target.linearWhite = null;
    target.linear = null;
    target.teamonename = null;
    target.teamtwoname = null;
    target.selectformat = null;
    target.no_of_official = null;
    target.coverImage = null;
    target.profileImage = null;
    target.start_time = null;
    target.player_count = null;
    target.start_date = null;
    target.is_updated = null;
    target.all_venue_save_venue_btn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment.
    view7f0a0bfa.setOnClickListener(null);
    view7f0a0bfa = null;
    view7f0a0278.setOnClickListener(null);
    view7f0a0278 = null;
    view7f0a0a46.setOnClickListener(null);
    view7f0a0a46 = null;
    view7f0a0cd7.setOnClickListener(null);
    view7f0a0cd7 = null;
    view7f0a0cd2.setOnClickListener(null);
    view7f0a0cd2 = null;
    view7f0a069b.setOnClickListener(null);
    view7f0a069b = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
  }
}

/*
 * Connects a MenuFragment to its inflated layout. The constructor fills the three view fields the
 * fragment reads and attaches a click listener to each of thirteen tappable views, forwarding each
 * tap to the fragment's handler; unbind undoes both. Every lookup uses findRequiredView, so a
 * layout without one of these ids fails at bind time instead of leaving a null field. Several
 * views share a handler: Fan_iv and Fan_tv both call challengePressed, and each icon-and-label
 * pair works the same way.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private MenuFragment target;

  private View profileIvView;

  private View fanIvView;

  private View fanTvView;

  private View tournamentView;

  private View tournamentTvView;

  private View logoutView;

  private View logoutTvView;

  private View settingsIvView;

  private View settingsTvView;

  private View friendLayoutView;

  private View momentsIvView;

  private View momentsTvView;

  private View shareAndEarnView;

  /**
   * fragment is final so the anonymous listeners can call it; view1 is reused for each lookup in
   * turn.
   */
  public MenuFragment_ViewBinding(final MenuFragment fragment, View view) {
    target = fragment;

    View view1;
    fragment.versionNumber = Utils.findRequiredViewAsType(view, R.id.versionNumber, "field 'versionNumber'", TextView.class);
    // profile_iv is both a field and a click target, so it is looked up once, cast for the field,
    // and then given its listener. The description text names both uses for the error raised when
    // the id is missing.
    view1 = Utils.findRequiredView(view, R.id.profile_iv, "field 'profile_iv' and method 'profilePressed'");
    fragment.profile_iv = Utils.castView(view1, R.id.profile_iv, "field 'profile_iv'", ImageView.class);
    profileIvView = view1;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first, so a quick double tap opens the profile only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.profilePressed();
      }
    });
    fragment.friendCount = Utils.findRequiredViewAsType(view, R.id.friendCount, "field 'friendCount'", TextView.class);
    // Views that only trigger a method get no fragment field; the reference is kept here solely so
    // unbind can remove the listener.
    view1 = Utils.findRequiredView(view, R.id.Fan_iv, "method 'challengePressed'");
    fanIvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.challengePressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.Fan_tv, "method 'challengePressed'");
    fanTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.challengePressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tournament, "method 'viralPressed'");
    tournamentView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viralPressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tournament_tv, "method 'viralPressed'");
    tournamentTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viralPressed();
      }
    });
    // Both logout views call mylogout; the debounce keeps a rapid double tap from sending two
    // logout requests.
    view1 = Utils.findRequiredView(view, R.id.logout, "method 'mylogout'");
    logoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mylogout();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.logout_tv, "method 'mylogout'");
    logoutTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mylogout();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.settings_iv, "method 'settingsPressed'");
    settingsIvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.settingsPressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.settings_tv, "method 'settingsPressed'");
    settingsTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.settingsPressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.friendLayout, "method 'friendsPressed'");
    friendLayoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.friendsPressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.moments_iv, "method 'momentsPressed'");
    momentsIvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.momentsPressed();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.moments_tv, "method 'momentsPressed'");
    momentsTvView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.momentsPressed();
      }
    });
    // The last clickable view; each view's listener is added here and removed in the same order in
    // unbind.
    view1 = Utils.findRequiredView(view, R.id.shareAndEarn, "method 'shareAndEarn'");
    shareAndEarnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.shareAndEarn();
      }
    });
  }

  /**
   * target is nulled first, so a second call throws. The method then clears the fragment's bound
   * fields and detaches every listener so the views no longer call into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNumber = null;
    target.profile_iv = null;
    target.friendCount = null;

    // Each anonymous listener holds the fragment, so removing it breaks the link from the view
    // back to the fragment.
    profileIvView.setOnClickListener(null);
    profileIvView = null;
    fanIvView.setOnClickListener(null);
    fanIvView = null;
    fanTvView.setOnClickListener(null);
    fanTvView = null;
    tournamentView.setOnClickListener(null);
    tournamentView = null;
    tournamentTvView.setOnClickListener(null);
    tournamentTvView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
    settingsIvView.setOnClickListener(null);
    settingsIvView = null;
    settingsTvView.setOnClickListener(null);
    settingsTvView = null;
    friendLayoutView.setOnClickListener(null);
    friendLayoutView = null;
    momentsIvView.setOnClickListener(null);
    momentsIvView = null;
    momentsTvView.setOnClickListener(null);
    momentsTvView = null;
    shareAndEarnView.setOnClickListener(null);
    shareAndEarnView = null;
  }
}

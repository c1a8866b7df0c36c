/*
 * Binds the name text, player image and confetti view into CongratulationsToMatchWinnerFragment,
 * and sends continue_button clicks to openFullScoreBoardFragment; unbind clears the fields and
 * removes the listener.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.dionsegijn.konfetti.KonfettiView;

public class CongratulationsToMatchWinnerFragment_ViewBinding implements Unbinder {
  private CongratulationsToMatchWinnerFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewContinueButton;

  public CongratulationsToMatchWinnerFragment_ViewBinding(
    final CongratulationsToMatchWinnerFragment target, View source) {
    this.target = target;

    View view;
    target.manOfMatchName = Utils.findRequiredViewAsType(source, R.id.playerNameTV, "field 'manOfMatchName'", TextView.class);
    target.mom_player_image = Utils.findRequiredViewAsType(source, R.id.mom_player_image, "field 'mom_player_image'", CircleImageView.class);
    target.konfettiView = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'konfettiView'", KonfettiView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'openFullScoreBoardFragment'");
    viewContinueButton = view;
    // The debouncing listener drops a quick second tap, so the fragment replacement is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFullScoreBoardFragment();
      }
    });
  }

  /**
   * The first call sets target to null, so a second call throws IllegalStateException. The button
   * listener is removed so it no longer refers to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    CongratulationsToMatchWinnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manOfMatchName = null;
    target.mom_player_image = null;
    target.konfettiView = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}

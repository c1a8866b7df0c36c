/*
 * Binds WagonWheelFragment to its inflated layout by id. The constructor sets 37 view fields and
 * gives 18 of those views a click listener that calls the fragment method of the same name; unbind
 * undoes both. A view that gets a listener is found once with findRequiredView and then cast to
 * its field type, so one lookup serves both the field and the click. The views l1 to l17 and lwk
 * get no listener. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hanks.htextview.scale.ScaleTextView;
import com.drasato.mlc.R;

public class WagonWheelFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the flag that makes a second unbind throw.
   */
  private WagonWheelFragment target;

  /**
   * Each viewX field keeps the raw View that got a click listener, only so unbind can remove that
   * listener. The matching fragment field is cleared separately.
   */
  private View viewRoundicon;

  private View viewLtm;

  private View viewLfl;

  private View viewLdpbt;

  private View viewLsf;

  private View viewLsfl;

  private View viewLpt;

  private View viewLgul;

  private View viewLsl;

  private View viewLdsl;

  private View viewLcvr;

  private View viewLmw;

  private View viewLdcvr;

  private View viewLmon;

  private View viewLmof;

  private View viewLlof;

  private View viewLlon;

  private View viewLdmw;

  /**
   * target is final because each anonymous listener captures it. The listeners keep calling the
   * fragment until unbind detaches them.
   */
  public WagonWheelFragment_ViewBinding(final WagonWheelFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, between its lookup and
    // setOnClickListener.
    View view;
    // Throws IllegalStateException, naming the quoted field, if the id is missing from the layout
    // or the view is not a ScaleTextView.
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ScaleTextView.class);
    // The description names both the field and the method, so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.roundicon, "field 'roundicon' and method 'roundicon'");
    // castView checks the type of the view already found instead of searching again; a view that
    // is not a RelativeLayout makes it throw.
    target.roundicon = Utils.castView(view, R.id.roundicon, "field 'roundicon'", RelativeLayout.class);
    viewRoundicon = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a fast double tap calls roundicon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.roundicon();
      }
    });
    // l1 to l17 are bound as plain View, with no cast and no listener, so any view type in the
    // layout fits.
    target.l1 = Utils.findRequiredView(source, R.id.l1, "field 'l1'");
    target.l2 = Utils.findRequiredView(source, R.id.l2, "field 'l2'");
    target.l3 = Utils.findRequiredView(source, R.id.l3, "field 'l3'");
    target.l4 = Utils.findRequiredView(source, R.id.l4, "field 'l4'");
    target.l5 = Utils.findRequiredView(source, R.id.l5, "field 'l5'");
    target.l6 = Utils.findRequiredView(source, R.id.l6, "field 'l6'");
    target.l7 = Utils.findRequiredView(source, R.id.l7, "field 'l7'");
    target.l8 = Utils.findRequiredView(source, R.id.l8, "field 'l8'");
    target.l9 = Utils.findRequiredView(source, R.id.l9, "field 'l9'");
    target.l10 = Utils.findRequiredView(source, R.id.l10, "field 'l10'");
    target.l11 = Utils.findRequiredView(source, R.id.l11, "field 'l11'");
    target.l12 = Utils.findRequiredView(source, R.id.l12, "field 'l12'");
    target.l13 = Utils.findRequiredView(source, R.id.l13, "field 'l13'");
    target.l14 = Utils.findRequiredView(source, R.id.l14, "field 'l14'");
    target.l15 = Utils.findRequiredView(source, R.id.l15, "field 'l15'");
    target.l16 = Utils.findRequiredView(source, R.id.l16, "field 'l16'");
    target.l17 = Utils.findRequiredView(source, R.id.l17, "field 'l17'");
    // From here each clickable LinearLayout follows one pattern: find it, cast it, keep the View
    // for unbind, and attach a listener that calls the fragment method of the same name. Adding a
    // view means repeating all four steps and adding its two lines in unbind.
    view = Utils.findRequiredView(source, R.id.ltm, "field 'ltm' and method 'ltm'");
    target.ltm = Utils.castView(view, R.id.ltm, "field 'ltm'", LinearLayout.class);
    viewLtm = view;
    // The listener calls ltm on the captured target and ignores v, so which view was clicked is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ltm();
      }
    });
    view = Utils.findRequiredView(source, R.id.lfl, "field 'lfl' and method 'lfl'");
    target.lfl = Utils.castView(view, R.id.lfl, "field 'lfl'", LinearLayout.class);
    viewLfl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lfl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ldpbt, "field 'ldpbt' and method 'ldpbt'");
    target.ldpbt = Utils.castView(view, R.id.ldpbt, "field 'ldpbt'", LinearLayout.class);
    viewLdpbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ldpbt();
      }
    });
    view = Utils.findRequiredView(source, R.id.lsf, "field 'lsf' and method 'lsf'");
    target.lsf = Utils.castView(view, R.id.lsf, "field 'lsf'", LinearLayout.class);
    viewLsf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lsf();
      }
    });
    view = Utils.findRequiredView(source, R.id.lsfl, "field 'lsfl' and method 'lsfl'");
    target.lsfl = Utils.castView(view, R.id.lsfl, "field 'lsfl'", LinearLayout.class);
    viewLsfl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lsfl();
      }
    });
    view = Utils.findRequiredView(source, R.id.lpt, "field 'lpt' and method 'lpt'");
    target.lpt = Utils.castView(view, R.id.lpt, "field 'lpt'", LinearLayout.class);
    viewLpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lpt();
      }
    });
    view = Utils.findRequiredView(source, R.id.lgul, "field 'lgul' and method 'lgul'");
    target.lgul = Utils.castView(view, R.id.lgul, "field 'lgul'", LinearLayout.class);
    viewLgul = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lgul();
      }
    });
    // lwk sits between the clickable layouts but is bound as a field only, with no listener and no
    // viewX field.
    target.lwk = Utils.findRequiredViewAsType(source, R.id.lwk, "field 'lwk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lsl, "field 'lsl' and method 'lsl'");
    target.lsl = Utils.castView(view, R.id.lsl, "field 'lsl'", LinearLayout.class);
    viewLsl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lsl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ldsl, "field 'ldsl' and method 'ldsl'");
    target.ldsl = Utils.castView(view, R.id.ldsl, "field 'ldsl'", LinearLayout.class);
    viewLdsl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ldsl();
      }
    });
    view = Utils.findRequiredView(source, R.id.lcvr, "field 'lcvr' and method 'lcvr'");
    target.lcvr = Utils.castView(view, R.id.lcvr, "field 'lcvr'", LinearLayout.class);
    viewLcvr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lcvr();
      }
    });
    view = Utils.findRequiredView(source, R.id.lmw, "field 'lmw' and method 'lmw'");
    target.lmw = Utils.castView(view, R.id.lmw, "field 'lmw'", LinearLayout.class);
    viewLmw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lmw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ldcvr, "field 'ldcvr' and method 'ldcvr'");
    target.ldcvr = Utils.castView(view, R.id.ldcvr, "field 'ldcvr'", LinearLayout.class);
    viewLdcvr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ldcvr();
      }
    });
    view = Utils.findRequiredView(source, R.id.lmon, "field 'lmon' and method 'lmon'");
    target.lmon = Utils.castView(view, R.id.lmon, "field 'lmon'", LinearLayout.class);
    viewLmon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lmon();
      }
    });
    view = Utils.findRequiredView(source, R.id.lmof, "field 'lmof' and method 'lmof'");
    target.lmof = Utils.castView(view, R.id.lmof, "field 'lmof'", LinearLayout.class);
    viewLmof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lmof();
      }
    });
    view = Utils.findRequiredView(source, R.id.llof, "field 'llof' and method 'llof'");
    target.llof = Utils.castView(view, R.id.llof, "field 'llof'", LinearLayout.class);
    viewLlof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llof();
      }
    });
    view = Utils.findRequiredView(source, R.id.llon, "field 'llon' and method 'llon'");
    target.llon = Utils.castView(view, R.id.llon, "field 'llon'", LinearLayout.class);
    viewLlon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llon();
      }
    });
    // Last of the 18 listeners; each one needs a matching setOnClickListener(null) in unbind.
    view = Utils.findRequiredView(source, R.id.ldmw, "field 'ldmw' and method 'ldmw'");
    target.ldmw = Utils.castView(view, R.id.ldmw, "field 'ldmw'", LinearLayout.class);
    viewLdmw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ldmw();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before any clearing, so a repeated unbind hits
    // the check and throws instead of clearing twice.
    WagonWheelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 37 fragment view fields go back to null, so the fragment must not touch them after
    // unbind.
    target.selected = null;
    target.roundicon = null;
    target.l1 = null;
    target.l2 = null;
    target.l3 = null;
    target.l4 = null;
    target.l5 = null;
    target.l6 = null;
    target.l7 = null;
    target.l8 = null;
    target.l9 = null;
    target.l10 = null;
    target.l11 = null;
    target.l12 = null;
    target.l13 = null;
    target.l14 = null;
    target.l15 = null;
    target.l16 = null;
    target.l17 = null;
    target.ltm = null;
    target.lfl = null;
    target.ldpbt = null;
    target.lsf = null;
    target.lsfl = null;
    target.lpt = null;
    target.lgul = null;
    target.lwk = null;
    target.lsl = null;
    target.ldsl = null;
    target.lcvr = null;
    target.lmw = null;
    target.ldcvr = null;
    target.lmon = null;
    target.lmof = null;
    target.llof = null;
    target.llon = null;
    target.ldmw = null;

    // Removing each listener drops that listener's reference to the fragment, so a view that
    // outlives the binding no longer calls into it.
    viewRoundicon.setOnClickListener(null);
    viewRoundicon = null;
    viewLtm.setOnClickListener(null);
    viewLtm = null;
    viewLfl.setOnClickListener(null);
    viewLfl = null;
    viewLdpbt.setOnClickListener(null);
    viewLdpbt = null;
    viewLsf.setOnClickListener(null);
    viewLsf = null;
    viewLsfl.setOnClickListener(null);
    viewLsfl = null;
    viewLpt.setOnClickListener(null);
    viewLpt = null;
    viewLgul.setOnClickListener(null);
    viewLgul = null;
    viewLsl.setOnClickListener(null);
    viewLsl = null;
    viewLdsl.setOnClickListener(null);
    viewLdsl = null;
    viewLcvr.setOnClickListener(null);
    viewLcvr = null;
    viewLmw.setOnClickListener(null);
    viewLmw = null;
    viewLdcvr.setOnClickListener(null);
    viewLdcvr = null;
    viewLmon.setOnClickListener(null);
    viewLmon = null;
    viewLmof.setOnClickListener(null);
    viewLmof = null;
    viewLlof.setOnClickListener(null);
    viewLlof = null;
    viewLlon.setOnClickListener(null);
    viewLlon = null;
    viewLdmw.setOnClickListener(null);
    viewLdmw = null;
  }
}

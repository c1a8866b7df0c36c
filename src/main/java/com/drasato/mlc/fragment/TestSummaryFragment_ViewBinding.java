/*
 * Connects a TestSummaryFragment to the views of its inflated layout. The constructor looks up
 * each id in the given root view, checks it against the expected widget class and stores it in a
 * field of the fragment. For the tappable views it also attaches a debounced click listener that
 * forwards to a fragment method. Those tappable views are also kept in private fields of this
 * object so that unbind can later detach their listeners. Binding must happen after the layout
 * exists, and unbind may run only once, because a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.extras.AutoScrollViewPager;

/**
 * Holds the bound fragment plus one View reference per widget that received a listener. The
 * fragment reference also records whether bindings are still active, because unbind clears it
 * before releasing anything else.
 */
public class TestSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to reject a repeated call and clears
   * it at its start.
   */
  private TestSummaryFragment target;

  /**
   * Each of these fields keeps a widget that was given a click listener, held only so unbind can
   * remove that listener. Not every name matches its id: rbye is stored in byeView and rout in
   * outView, and unbind uses these same field names.
   */
  private View typerunsView;
  private View r0View;
  private View rboundary4View;
  private View rboundary6View;
  private View r1View;
  private View r2View;
  private View r3View;
  private View rwideView;
  private View rnoballView;
  private View byeView;
  private View rlbyeView;
  private View outView;
  private View editBtnView;
  private View wideImgView;
  private View noballImgView;
  private View byeImgView;
  private View lbyeImgView;
  private View outImgView;
  private View resetView;
  private View changeTossView;
  private View endInningView;
  private View fullCommentaryView;
  private View superOverView;
  private View changeOverView;
  private View missfiledView;
  private View editPencilView;
  private View editPencil1View;
  private View bowlerEditView;
  /**
   * This field and the two after it have no matching field on the fragment, so this object is the
   * only place the binding keeps those views.
   */
  private View switchPlayerView;
  private View moreActionView;
  private View captureWagonwheelSettingsView;

  /**
   * Every lookup is made in the single source view, which must be the inflated root containing
   * every id used here. Each lookup is required, and ButterKnife's Utils throws
   * IllegalStateException when an id is absent or the view is not of the requested class. The
   * quoted description strings only feed that error message. If construction fails part-way, the
   * fragment fields assigned before the failure stay set.
   */
  public TestSummaryFragment_ViewBinding(final TestSummaryFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a typed fragment field and a click
    // listener.
    View view;
    // Two-step pattern: find the untyped view first, then cast it for the fragment field, so the
    // same View object can also be stored and given a listener. Views that need only a field are
    // fetched and typed in one findRequiredViewAsType call instead.
    view = Utils.findRequiredView(source, R.id.typeruns, "field 'typeruns' and method 'typeruns'");
    target.typeruns = Utils.castView(view, R.id.typeruns, "field 'typeruns'", LinearLayout.class);
    typerunsView = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, then disables them
    // and posts a reset to the view. A second tap arriving before that reset runs is therefore
    // dropped rather than running typeruns twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment method takes no argument, so it is not told which view was clicked. The
        // field typeruns and the method typeruns share a name but are separate members.
        target.typeruns();
      }
    });
    target.root1 = Utils.findRequiredViewAsType(source, R.id.root1, "field 'root1'", RelativeLayout.class);
    // r0, r1, r2, r3 and the two boundary views all route to the same onClick(View). Passing the
    // tapped view is the only way the fragment can tell which one was pressed.
    view = Utils.findRequiredView(source, R.id.r0, "field 'r0' and method 'onClick'");
    target.r0 = Utils.castView(view, R.id.r0, "field 'r0'", LinearLayout.class);
    r0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as r0: bound to the rboundary4 field and forwarded to onClick with the view.
    view = Utils.findRequiredView(source, R.id.rboundary4, "field 'rboundary4' and method 'onClick'");
    target.rboundary4 = Utils.castView(view, R.id.rboundary4, "field 'rboundary4'", LinearLayout.class);
    rboundary4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rboundary6, "field 'rboundary6' and method 'onClick'");
    target.rboundary6 = Utils.castView(view, R.id.rboundary6, "field 'rboundary6'", LinearLayout.class);
    rboundary6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The r1 to r3 bindings repeat the r0 pattern exactly, differing only in id, fragment field
    // and private field.
    view = Utils.findRequiredView(source, R.id.r1, "field 'r1' and method 'onClick'");
    target.r1 = Utils.castView(view, R.id.r1, "field 'r1'", LinearLayout.class);
    r1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r2, "field 'r2' and method 'onClick'");
    target.r2 = Utils.castView(view, R.id.r2, "field 'r2'", LinearLayout.class);
    r2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r3, "field 'r3' and method 'onClick'");
    target.r3 = Utils.castView(view, R.id.r3, "field 'r3'", LinearLayout.class);
    r3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five extras views in the runs area (wide, no-ball, bye, leg-bye, out) share
    // newonExtrasButtonTapped(View). This is a different handler from onExtrasButtonTapped(View),
    // which the image views further down use.
    view = Utils.findRequiredView(source, R.id.rwide, "field 'rwide' and method 'newonExtrasButtonTapped'");
    target.rwide = Utils.castView(view, R.id.rwide, "field 'rwide'", LinearLayout.class);
    rwideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rnoball, "field 'rnoball' and method 'newonExtrasButtonTapped'");
    target.rnoball = Utils.castView(view, R.id.rnoball, "field 'rnoball'", LinearLayout.class);
    rnoballView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    // The id rbye goes to the fragment field rbye but to the private field byeView; unbind
    // detaches it through byeView.
    view = Utils.findRequiredView(source, R.id.rbye, "field 'rbye' and method 'newonExtrasButtonTapped'");
    target.rbye = Utils.castView(view, R.id.rbye, "field 'rbye'", LinearLayout.class);
    byeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlbye, "field 'rlbye' and method 'newonExtrasButtonTapped'");
    target.rlbye = Utils.castView(view, R.id.rlbye, "field 'rlbye'", LinearLayout.class);
    rlbyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    // Likewise, rout is kept in the private field outView.
    view = Utils.findRequiredView(source, R.id.rout, "field 'rout' and method 'newonExtrasButtonTapped'");
    target.rout = Utils.castView(view, R.id.rout, "field 'rout'", LinearLayout.class);
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    // Display-only views: each is fetched and typed in one call and assigned to the fragment, with
    // no listener and no private reference. unbind therefore only nulls them on the fragment.
    target.twide = Utils.findRequiredViewAsType(source, R.id.twide, "field 'twide'", TextView.class);
    target.requiredrate = Utils.findRequiredViewAsType(source, R.id.requiredrate, "field 'requiredrate'", TextView.class);
    target.rr_layout = Utils.findRequiredViewAsType(source, R.id.rr_layout, "field 'rr_layout'", LinearLayout.class);
    target.tnoball = Utils.findRequiredViewAsType(source, R.id.tnoball, "field 'tnoball'", TextView.class);
    target.tbye = Utils.findRequiredViewAsType(source, R.id.tbye, "field 'tbye'", TextView.class);
    target.tlbye = Utils.findRequiredViewAsType(source, R.id.tlbye, "field 'tlbye'", TextView.class);
    target.tout = Utils.findRequiredViewAsType(source, R.id.tout, "field 'tout'", TextView.class);
    // Here and on the next line, the fragment field name differs from the layout id. The id is
    // what must exist in the layout, and the field is what the fragment code uses.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.summary_horizontal_runs_layout, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.scroll_summary_current_over_balls_layout, "field 'recyclerview'", RecyclerView.class);
    // This single view is tied to two handlers, and the description names both so a missing id is
    // reported against them.
    view = Utils.findRequiredView(source, R.id.summary_edit_btn_iv, "field 'editBtn', method 'editButtonPressed', and method 'editBtnPressed'");
    target.editBtn = Utils.castView(view, R.id.summary_edit_btn_iv, "field 'editBtn'", LinearLayout.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both fragment methods run on one tap, editButtonPressed first and then editBtnPressed.
        // If the first throws, the second is not reached.
        target.editButtonPressed();
        target.editBtnPressed();
      }
    });
    target.footer3 = Utils.findRequiredViewAsType(source, R.id.footer3, "field 'footer3'", RelativeLayout.class);
    target.extraTypeLayout = Utils.findRequiredViewAsType(source, R.id.summary_ball_type_image_layout, "field 'extraTypeLayout'", LinearLayout.class);
    // The five summary image views, and the reset image below, all forward to
    // onExtrasButtonTapped(View), passing the view so the fragment can distinguish them.
    view = Utils.findRequiredView(source, R.id.summary_wide_iv, "field 'wideImg' and method 'onExtrasButtonTapped'");
    target.wideImg = Utils.castView(view, R.id.summary_wide_iv, "field 'wideImg'", ImageView.class);
    wideImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_noball_iv, "field 'noballImg' and method 'onExtrasButtonTapped'");
    target.noballImg = Utils.castView(view, R.id.summary_noball_iv, "field 'noballImg'", ImageView.class);
    noballImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_bye_iv, "field 'byeImg' and method 'onExtrasButtonTapped'");
    target.byeImg = Utils.castView(view, R.id.summary_bye_iv, "field 'byeImg'", ImageView.class);
    byeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_lbye_iv, "field 'lbyeImg' and method 'onExtrasButtonTapped'");
    target.lbyeImg = Utils.castView(view, R.id.summary_lbye_iv, "field 'lbyeImg'", ImageView.class);
    lbyeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_out_iv, "field 'outImg' and method 'onExtrasButtonTapped'");
    target.outImg = Utils.castView(view, R.id.summary_out_iv, "field 'outImg'", ImageView.class);
    outImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    target.teamOneTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_name_tv, "field 'teamOneTv'", TextView.class);
    target.teamOneScoreTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_score_tv, "field 'teamOneScoreTv'", TextView.class);
    target.teamOneRunRateTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_runrate_value_tv, "field 'teamOneRunRateTv'", TextView.class);
    target.teamOneOversValueTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_overs_value_tv, "field 'teamOneOversValueTv'", TextView.class);
    target.inning1_layout = Utils.findRequiredViewAsType(source, R.id.inning1_layout, "field 'inning1_layout'", LinearLayout.class);
    // Despite the Tv suffix, this id is checked against RecyclerView. The layout element
    // summary_last_over_value_tv must be a RecyclerView, or binding fails here.
    target.lastOverTv = Utils.findRequiredViewAsType(source, R.id.summary_last_over_value_tv, "field 'lastOverTv'", RecyclerView.class);
    target.pk11 = Utils.findRequiredViewAsType(source, R.id.pk11, "field 'pk11'", LinearLayout.class);
    // The reset image shares onExtrasButtonTapped with the extras images, so that handler must
    // also recognise summary_reset_iv.
    view = Utils.findRequiredView(source, R.id.summary_reset_iv, "field 'summary_reset_iv' and method 'onExtrasButtonTapped'");
    target.summary_reset_iv = Utils.castView(view, R.id.summary_reset_iv, "field 'summary_reset_iv'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    // Unlike the extras views, this button's handler takes no argument.
    view = Utils.findRequiredView(source, R.id.change_toss_btn, "field 'changeTossButton' and method 'changeToss'");
    target.changeTossButton = Utils.castView(view, R.id.change_toss_btn, "field 'changeTossButton'", Button.class);
    changeTossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToss();
      }
    });
    // Bound as a Button whose tap calls the fragment's EndInning method, which takes no argument.
    view = Utils.findRequiredView(source, R.id.summary_end_inning_btn, "field 'endInningButton' and method 'EndInning'");
    target.endInningButton = Utils.castView(view, R.id.summary_end_inning_btn, "field 'endInningButton'", Button.class);
    endInningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.EndInning();
      }
    });
    target.matchStatusOnSummary = Utils.findRequiredViewAsType(source, R.id.matchStatusOnSummary, "field 'matchStatusOnSummary'", TextView.class);
    target.summary_runs_layout = Utils.findRequiredViewAsType(source, R.id.summary_runs_layout, "field 'summary_runs_layout'", LinearLayout.class);
    target.summary_ball_type_text_layout = Utils.findRequiredViewAsType(source, R.id.summary_ball_type_text_layout, "field 'summary_ball_type_text_layout'", LinearLayout.class);
    target.changeTossAndChangeOverLayout = Utils.findRequiredViewAsType(source, R.id.changeTossAndChangeOverLayout, "field 'changeTossAndChangeOverLayout'", LinearLayout.class);
    target.viewCommentaryLayout = Utils.findRequiredViewAsType(source, R.id.viewCommentaryLayout, "field 'viewCommentaryLayout'", LinearLayout.class);
    target.commentryLayout = Utils.findRequiredViewAsType(source, R.id.commentryLayout, "field 'commentryLayout'", RelativeLayout.class);
    // Checked against AppCompatButton rather than the platform Button used for the toss and
    // end-inning buttons.
    view = Utils.findRequiredView(source, R.id.full_comentary_btn, "field 'full_comentary_btn' and method 'showCommentary'");
    target.full_comentary_btn = Utils.castView(view, R.id.full_comentary_btn, "field 'full_comentary_btn'", AppCompatButton.class);
    fullCommentaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentary();
      }
    });
    // A TextView made clickable; its tap calls showScoreboardInCaseOfSuperOver, which takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover' and method 'showScoreboardInCaseOfSuperOver'");
    target.view_scorecard_incase_of_superover = Utils.castView(view, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover'", TextView.class);
    superOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showScoreboardInCaseOfSuperOver();
      }
    });
    // Another argument-less handler: the tap calls changeOverButton on the fragment.
    view = Utils.findRequiredView(source, R.id.summary_change_over_btn, "field 'summary_change_over_btn' and method 'changeOverButton'");
    target.summary_change_over_btn = Utils.castView(view, R.id.summary_change_over_btn, "field 'summary_change_over_btn'", Button.class);
    changeOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeOverButton();
      }
    });
    target.summary_layout = Utils.findRequiredViewAsType(source, R.id.summary_layout, "field 'summary_layout'", RelativeLayout.class);
    target.summary_batsman_tv = Utils.findRequiredViewAsType(source, R.id.summary_batsman_tv, "field 'summary_batsman_tv'", TextView.class);
    target.runandballs = Utils.findRequiredViewAsType(source, R.id.runandballs, "field 'runandballs'", TextView.class);
    target.nonstrikerunandballs = Utils.findRequiredViewAsType(source, R.id.nonstrikerunandballs, "field 'nonstrikerunandballs'", TextView.class);
    target.on_non_strike_batsman = Utils.findRequiredViewAsType(source, R.id.on_non_strike_batsman, "field 'on_non_strike_batsman'", TextView.class);
    // The field keeps the id's spelling missfiled, while the handler is missField.
    view = Utils.findRequiredView(source, R.id.missfiled, "field 'missfiled' and method 'missField'");
    target.missfiled = Utils.castView(view, R.id.missfiled, "field 'missfiled'", LinearLayout.class);
    missfiledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.missField();
      }
    });
    // The pencil for the striking batsman, the pencil for the non-striker and the bowler edit
    // image each call their own argument-less fragment method.
    view = Utils.findRequiredView(source, R.id.edit_pencil, "field 'edit_pencil' and method 'changeBatsman'");
    target.edit_pencil = Utils.castView(view, R.id.edit_pencil, "field 'edit_pencil'", ImageView.class);
    editPencilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeBatsman();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_pencil_1, "field 'edit_pencil_1' and method 'changeNonStrikeBatsman'");
    target.edit_pencil_1 = Utils.castView(view, R.id.edit_pencil_1, "field 'edit_pencil_1'", ImageView.class);
    editPencil1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNonStrikeBatsman();
      }
    });
    view = Utils.findRequiredView(source, R.id.bowler_edit, "field 'bowler_edit' and method 'changeBowler'");
    target.bowler_edit = Utils.castView(view, R.id.bowler_edit, "field 'bowler_edit'", ImageView.class);
    bowlerEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeBowler();
      }
    });
    target.summary_runs_tv = Utils.findRequiredViewAsType(source, R.id.summary_runs_tv, "field 'summary_runs_tv'", TextView.class);
    // The view behind advertiseviewpager must be the project's AutoScrollViewPager class, or the
    // type check throws.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.advertiseviewpager, "field 'mPager'", AutoScrollViewPager.class);
    target.projected_score = Utils.findRequiredViewAsType(source, R.id.projected_score, "field 'projected_score'", TextView.class);
    target.projected_score_layout = Utils.findRequiredViewAsType(source, R.id.projected_score_layout, "field 'projected_score_layout'", LinearLayout.class);
    target.current_bowler_name = Utils.findRequiredViewAsType(source, R.id.current_bowler_name, "field 'current_bowler_name'", TextView.class);
    target.bowlerovers = Utils.findRequiredViewAsType(source, R.id.bowlerovers, "field 'bowlerovers'", TextView.class);
    target.commentaryRecyclview = Utils.findRequiredViewAsType(source, R.id.commentaryRecyclview, "field 'commentaryRecyclview'", RecyclerView.class);
    // From here to the end of the constructor, views are bound only for their click handler. The
    // description mentions just the method, and nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.swithcplayer, "method 'changeBatsmanStriker'");
    switchPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeBatsmanStriker();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreaction, "method 'moreAction'");
    moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreAction();
      }
    });
    // Last binding. Its view reference is kept solely so unbind can remove the listener that calls
    // captureWagonwheelSettings.
    view = Utils.findRequiredView(source, R.id.captureWagonwheelSettings, "method 'captureWagonwheelSettings'");
    captureWagonwheelSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureWagonwheelSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the fragment's members are reset.
    TestSummaryFragment target = this.target;
    // A second call finds target already null and throws, so a double release is reported instead
    // of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the fragment's references to its views. Fragment code that reads any of these fields
    // after unbind gets null.
    target.typeruns = null;
    target.root1 = null;
    target.r0 = null;
    target.rboundary4 = null;
    target.rboundary6 = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.rwide = null;
    target.rnoball = null;
    target.rbye = null;
    target.rlbye = null;
    target.rout = null;
    target.twide = null;
    target.requiredrate = null;
    target.rr_layout = null;
    target.tnoball = null;
    target.tbye = null;
    target.tlbye = null;
    target.tout = null;
    target.horizontalScrollView = null;
    target.recyclerview = null;
    target.editBtn = null;
    target.footer3 = null;
    target.extraTypeLayout = null;
    target.wideImg = null;
    target.noballImg = null;
    target.byeImg = null;
    target.lbyeImg = null;
    target.outImg = null;
    target.teamOneTv = null;
    target.teamOneScoreTv = null;
    target.teamOneRunRateTv = null;
    target.teamOneOversValueTv = null;
    target.inning1_layout = null;
    target.lastOverTv = null;
    target.pk11 = null;
    target.summary_reset_iv = null;
    target.changeTossButton = null;
    target.endInningButton = null;
    target.matchStatusOnSummary = null;
    target.summary_runs_layout = null;
    target.summary_ball_type_text_layout = null;
    target.changeTossAndChangeOverLayout = null;
    target.viewCommentaryLayout = null;
    target.commentryLayout = null;
    target.full_comentary_btn = null;
    target.view_scorecard_incase_of_superover = null;
    target.summary_change_over_btn = null;
    target.summary_layout = null;
    target.summary_batsman_tv = null;
    target.runandballs = null;
    target.nonstrikerunandballs = null;
    target.on_non_strike_batsman = null;
    target.missfiled = null;
    target.edit_pencil = null;
    target.edit_pencil_1 = null;
    target.bowler_edit = null;
    target.summary_runs_tv = null;
    target.mPager = null;
    target.projected_score = null;
    target.projected_score_layout = null;
    target.current_bowler_name = null;
    target.bowlerovers = null;
    target.commentaryRecyclview = null;

    // Each anonymous listener captured the fragment from the constructor parameter. Setting the
    // listener to null breaks the view's link to it, and the private reference is then dropped.
    typerunsView.setOnClickListener(null);
    typerunsView = null;
    r0View.setOnClickListener(null);
    r0View = null;
    rboundary4View.setOnClickListener(null);
    rboundary4View = null;
    rboundary6View.setOnClickListener(null);
    rboundary6View = null;
    r1View.setOnClickListener(null);
    r1View = null;
    r2View.setOnClickListener(null);
    r2View = null;
    r3View.setOnClickListener(null);
    r3View = null;
    rwideView.setOnClickListener(null);
    rwideView = null;
    rnoballView.setOnClickListener(null);
    rnoballView = null;
    byeView.setOnClickListener(null);
    byeView = null;
    rlbyeView.setOnClickListener(null);
    rlbyeView = null;
    outView.setOnClickListener(null);
    outView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    wideImgView.setOnClickListener(null);
    wideImgView = null;
    noballImgView.setOnClickListener(null);
    noballImgView = null;
    byeImgView.setOnClickListener(null);
    byeImgView = null;
    lbyeImgView.setOnClickListener(null);
    lbyeImgView = null;
    outImgView.setOnClickListener(null);
    outImgView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    changeTossView.setOnClickListener(null);
    changeTossView = null;
    endInningView.setOnClickListener(null);
    endInningView = null;
    fullCommentaryView.setOnClickListener(null);
    fullCommentaryView = null;
    superOverView.setOnClickListener(null);
    superOverView = null;
    changeOverView.setOnClickListener(null);
    changeOverView = null;
    missfiledView.setOnClickListener(null);
    missfiledView = null;
    editPencilView.setOnClickListener(null);
    editPencilView = null;
    editPencil1View.setOnClickListener(null);
    editPencil1View = null;
    bowlerEditView.setOnClickListener(null);
    bowlerEditView = null;
    // Views with no fragment field are released here too, since these private fields were the only
    // place they were stored.
    switchPlayerView.setOnClickListener(null);
    switchPlayerView = null;
    moreActionView.setOnClickListener(null);
    moreActionView = null;
    captureWagonwheelSettingsView.setOnClickListener(null);
    captureWagonwheelSettingsView = null;
  }
}

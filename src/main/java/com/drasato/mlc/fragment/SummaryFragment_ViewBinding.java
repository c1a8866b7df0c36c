/*
 * Connects a SummaryFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource ID under source and casts it to the declared widget
 * type. It stores the view in a fragment field and, for tappable views, installs a debouncing
 * listener that forwards the tap to a fragment method. Views that carry listeners are also kept in
 * this object's own fields, because unbind() needs them to remove the listeners after the
 * fragment's fields are nulled. Create one binding per inflated view and call unbind() once when
 * that view is torn down, since a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.extras.AutoScrollViewPager;

/**
 * Implements the ButterKnife Unbinder contract, so callers can hold it as an Unbinder and release
 * everything through the single unbind() call without knowing the fragment's fields.
 */
public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the null value is what unbind() checks to
   * detect that bindings were already cleared.
   */
  private SummaryFragment target;

  // Views holding click listeners, kept so unbind() can detach them.
  private View typerunsViewRef;
  /**
   * Each of these refs is written once in the constructor and read only by unbind(), which both
   * detaches the listener and nulls the ref; adding a new clickable binding means adding a ref
   * here and a matching pair of lines in unbind().
   */
  private View r0ViewRef;
  private View rboundary4ViewRef;
  private View rboundary6ViewRef;
  private View rboundary66ViewRef;
  private View rboundary44ViewRef;
  private View r1ViewRef;
  private View r2ViewRef;
  private View r3ViewRef;
  private View r4ViewRef;
  private View r5ViewRef;
  private View r6ViewRef;
  private View r7ViewRef;
  private View r8ViewRef;
  private View r9ViewRef;
  private View r10ViewRef;
  private View r11ViewRef;
  private View rwideViewRef;
  private View rnoballViewRef;
  private View rbyeViewRef;
  private View rlbyeViewRef;
  private View routViewRef;
  private View rresetViewRef;
  private View editBtnViewRef;
  private View textunduViewRef;
  private View wideImgViewRef;
  private View noballImgViewRef;
  private View byeImgViewRef;
  private View lbyeImgViewRef;
  private View outImgViewRef;
  private View summaryResetViewRef;
  private View changeTossViewRef;
  private View endInningViewRef;
  private View viewSummaryTextviewRef;
  private View viewScorecardSuperoverRef;
  private View summaryChangeOverViewRef;
  /**
   * The view behind this ref has no matching fragment field, so this is the only place its
   * listener can be reached for removal.
   */
  private View captureWagonwheelViewRef;

  /**
   * Every lookup is required: if an ID is absent under source, or the view found is not of the
   * requested class, the ButterKnife utility throws IllegalStateException with the quoted
   * description in its message. Binding then stops at that view, and fields later in the sequence
   * are never assigned. source should be the root the fragment inflated, because lookups only
   * search source and its descendants.
   */
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    // Reused for every tappable view: the view is found untyped first, so the same instance can be
    // cast into the fragment field, saved as the ref for unbind(), and given a listener.
    View view;
    // The description string only feeds the exception message, naming both the field and the
    // handler so a missing ID points straight at what depends on it.
    view = Utils.findRequiredView(source, R.id.typeruns, "field 'typeruns' and method 'typeruns'");
    target.typeruns = Utils.castView(view, R.id.typeruns, "field 'typeruns'", LinearLayout.class);
    typerunsViewRef = view;
    // DebouncingOnClickListener uses one static enabled flag shared by all its instances and
    // re-enables it with a post to the main thread. A second tap on any bound view before that
    // post runs is dropped, so two buttons tapped in quick succession fire only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Called with no arguments, unlike the run buttons below, so this handler cannot tell
        // which view was tapped.
        target.typeruns();
      }
    });
    // Bound as a field only, with no listener and no ref, so unbind() just nulls the fragment
    // field for it.
    target.root1 = Utils.findRequiredViewAsType(source, R.id.root1, "field 'root1'", RelativeLayout.class);
    // r0 through r11 and the rboundary views all forward to the same onClick(v); the tapped view
    // is passed so one handler can serve all of them.
    view = Utils.findRequiredView(source, R.id.r0, "field 'r0' and method 'onClick'");
    target.r0 = Utils.castView(view, R.id.r0, "field 'r0'", LinearLayout.class);
    r0ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view the click arrived on, which is the same instance stored in r0 and
        // r0ViewRef.
        target.onClick(v);
      }
    });
    // The boundary views share the run buttons' onClick handler rather than a handler of their
    // own, so any change to onClick affects both groups.
    view = Utils.findRequiredView(source, R.id.rboundary4, "field 'rboundary4' and method 'onClick'");
    target.rboundary4 = Utils.castView(view, R.id.rboundary4, "field 'rboundary4'", LinearLayout.class);
    rboundary4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as rboundary4: typed into a LinearLayout field, kept as a ref, and routed to
    // onClick(v).
    view = Utils.findRequiredView(source, R.id.rboundary6, "field 'rboundary6' and method 'onClick'");
    target.rboundary6 = Utils.castView(view, R.id.rboundary6, "field 'rboundary6'", LinearLayout.class);
    rboundary6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rboundary66, "field 'rboundary66' and method 'onClick'");
    target.rboundary66 = Utils.castView(view, R.id.rboundary66, "field 'rboundary66'", LinearLayout.class);
    rboundary66ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rboundary44, "field 'rboundary44' and method 'onClick'");
    target.rboundary44 = Utils.castView(view, R.id.rboundary44, "field 'rboundary44'", LinearLayout.class);
    rboundary44ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Numbered run buttons continue here through r11, each a LinearLayout bound and wired
    // identically; only the ID, field and ref differ.
    view = Utils.findRequiredView(source, R.id.r1, "field 'r1' and method 'onClick'");
    target.r1 = Utils.castView(view, R.id.r1, "field 'r1'", LinearLayout.class);
    r1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r2, "field 'r2' and method 'onClick'");
    target.r2 = Utils.castView(view, R.id.r2, "field 'r2'", LinearLayout.class);
    r2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r3, "field 'r3' and method 'onClick'");
    target.r3 = Utils.castView(view, R.id.r3, "field 'r3'", LinearLayout.class);
    r3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r4, "field 'r4' and method 'onClick'");
    target.r4 = Utils.castView(view, R.id.r4, "field 'r4'", LinearLayout.class);
    r4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r5, "field 'r5' and method 'onClick'");
    target.r5 = Utils.castView(view, R.id.r5, "field 'r5'", LinearLayout.class);
    r5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r6, "field 'r6' and method 'onClick'");
    target.r6 = Utils.castView(view, R.id.r6, "field 'r6'", LinearLayout.class);
    r6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r7, "field 'r7' and method 'onClick'");
    target.r7 = Utils.castView(view, R.id.r7, "field 'r7'", LinearLayout.class);
    r7ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r8, "field 'r8' and method 'onClick'");
    target.r8 = Utils.castView(view, R.id.r8, "field 'r8'", LinearLayout.class);
    r8ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r9, "field 'r9' and method 'onClick'");
    target.r9 = Utils.castView(view, R.id.r9, "field 'r9'", LinearLayout.class);
    r9ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r10, "field 'r10' and method 'onClick'");
    target.r10 = Utils.castView(view, R.id.r10, "field 'r10'", LinearLayout.class);
    r10ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.r11, "field 'r11' and method 'onClick'");
    target.r11 = Utils.castView(view, R.id.r11, "field 'r11'", LinearLayout.class);
    r11ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rwide, rnoball, rbye, rlbye, rout and rreset layouts all forward to
    // newonExtrasButtonTapped(v), a different method from the onExtrasButtonTapped(v) used by the
    // image views further down.
    view = Utils.findRequiredView(source, R.id.rwide, "field 'rwide' and method 'newonExtrasButtonTapped'");
    target.rwide = Utils.castView(view, R.id.rwide, "field 'rwide'", LinearLayout.class);
    rwideViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets one handler distinguish among the layouts in this group.
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rnoball, "field 'rnoball' and method 'newonExtrasButtonTapped'");
    target.rnoball = Utils.castView(view, R.id.rnoball, "field 'rnoball'", LinearLayout.class);
    rnoballViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbye, "field 'rbye' and method 'newonExtrasButtonTapped'");
    target.rbye = Utils.castView(view, R.id.rbye, "field 'rbye'", LinearLayout.class);
    rbyeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlbye, "field 'rlbye' and method 'newonExtrasButtonTapped'");
    target.rlbye = Utils.castView(view, R.id.rlbye, "field 'rlbye'", LinearLayout.class);
    rlbyeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rout, "field 'rout' and method 'newonExtrasButtonTapped'");
    target.rout = Utils.castView(view, R.id.rout, "field 'rout'", LinearLayout.class);
    routViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    // rreset shares the extras handler with the wide, no-ball, bye, leg-bye and out layouts, so
    // that handler has to recognise this view as well.
    view = Utils.findRequiredView(source, R.id.rreset, "field 'rreset' and method 'newonExtrasButtonTapped'");
    target.rreset = Utils.castView(view, R.id.rreset, "field 'rreset'", LinearLayout.class);
    rresetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newonExtrasButtonTapped(v);
      }
    });
    // These text views and requiredrate are bound as fields without listeners; in this file, taps
    // are attached only to the layouts and images, not to the text inside them.
    target.twide = Utils.findRequiredViewAsType(source, R.id.twide, "field 'twide'", TextView.class);
    target.requiredrate = Utils.findRequiredViewAsType(source, R.id.requiredrate, "field 'requiredrate'", TextView.class);
    target.tnoball = Utils.findRequiredViewAsType(source, R.id.tnoball, "field 'tnoball'", TextView.class);
    target.tbye = Utils.findRequiredViewAsType(source, R.id.tbye, "field 'tbye'", TextView.class);
    target.tlbye = Utils.findRequiredViewAsType(source, R.id.tlbye, "field 'tlbye'", TextView.class);
    target.tout = Utils.findRequiredViewAsType(source, R.id.tout, "field 'tout'", TextView.class);
    target.treset = Utils.findRequiredViewAsType(source, R.id.treset, "field 'treset'", TextView.class);
    // The field name does not match the resource ID it is bound from, so renaming either side
    // means updating this line and the matching null in unbind().
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.summary_horizontal_runs_layout, "field 'horizontalScrollView'", HorizontalScrollView.class);
    // Also bound under an ID that differs from the field name; it is typed as the AndroidX
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.scroll_summary_current_over_balls_layout, "field 'recyclerview'", RecyclerView.class);
    // This single view is bound to two handlers, so the description names both methods as well as
    // the field.
    view = Utils.findRequiredView(source, R.id.summary_edit_btn_iv, "field 'editBtn', method 'editButtonPressed', and method 'editBtnPressed'");
    target.editBtn = Utils.castView(view, R.id.summary_edit_btn_iv, "field 'editBtn'", ImageView.class);
    editBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run on every tap in this order, inside one debounced click; if
        // editButtonPressed throws, editBtnPressed is not reached.
        target.editButtonPressed();
        target.editBtnPressed();
      }
    });
    // A separate handler from the icon above, so a tap on this text does not run editButtonPressed
    // or editBtnPressed unless the handler itself calls them.
    view = Utils.findRequiredView(source, R.id.textundu, "field 'textundu' and method 'editButtonPressedviatext'");
    target.textundu = Utils.castView(view, R.id.textundu, "field 'textundu'", TextView.class);
    textunduViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editButtonPressedviatext();
      }
    });
    // footer3 and extraTypeLayout are plain field bindings with no listener.
    target.footer3 = Utils.findRequiredViewAsType(source, R.id.footer3, "field 'footer3'", RelativeLayout.class);
    target.extraTypeLayout = Utils.findRequiredViewAsType(source, R.id.summary_ball_type_image_layout, "field 'extraTypeLayout'", LinearLayout.class);
    // The image views for wide, no-ball, bye, leg-bye and out forward to onExtrasButtonTapped(v),
    // not to newonExtrasButtonTapped used by the layout rows above.
    view = Utils.findRequiredView(source, R.id.summary_wide_iv, "field 'wideImg' and method 'onExtrasButtonTapped'");
    target.wideImg = Utils.castView(view, R.id.summary_wide_iv, "field 'wideImg'", ImageView.class);
    wideImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_noball_iv, "field 'noballImg' and method 'onExtrasButtonTapped'");
    target.noballImg = Utils.castView(view, R.id.summary_noball_iv, "field 'noballImg'", ImageView.class);
    noballImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_bye_iv, "field 'byeImg' and method 'onExtrasButtonTapped'");
    target.byeImg = Utils.castView(view, R.id.summary_bye_iv, "field 'byeImg'", ImageView.class);
    byeImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_lbye_iv, "field 'lbyeImg' and method 'onExtrasButtonTapped'");
    target.lbyeImg = Utils.castView(view, R.id.summary_lbye_iv, "field 'lbyeImg'", ImageView.class);
    lbyeImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    // Last of the image extras in this run; summary_reset_iv further down is wired to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.summary_out_iv, "field 'outImg' and method 'onExtrasButtonTapped'");
    target.outImg = Utils.castView(view, R.id.summary_out_iv, "field 'outImg'", ImageView.class);
    outImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    // Team, score, run-rate and overs views for both sides are bound as fields only and are
    // cleared in unbind() like the rest.
    target.teamOneIv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_iv, "field 'teamOneIv'", ImageView.class);
    target.teamOneTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_name_tv, "field 'teamOneTv'", TextView.class);
    target.teamOneScoreTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_score_tv, "field 'teamOneScoreTv'", TextView.class);
    target.teamOneRunRateTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_runrate_value_tv, "field 'teamOneRunRateTv'", TextView.class);
    target.teamTwoIv = Utils.findRequiredViewAsType(source, R.id.summary_team_two_iv, "field 'teamTwoIv'", ImageView.class);
    target.teamTwoTv = Utils.findRequiredViewAsType(source, R.id.summary_team_two_name_tv, "field 'teamTwoTv'", TextView.class);
    target.teamTwoScoreTv = Utils.findRequiredViewAsType(source, R.id.summary_team_two_score_tv, "field 'teamTwoScoreTv'", TextView.class);
    target.teamTwoRunRateTv = Utils.findRequiredViewAsType(source, R.id.summary_team_two_runrate_value_tv, "field 'teamTwoRunRateTv'", TextView.class);
    target.teamOneOversValueTv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_overs_value_tv, "field 'teamOneOversValueTv'", TextView.class);
    target.teamTwoOversValueTv = Utils.findRequiredViewAsType(source, R.id.summary_team_two_overs_value_tv, "field 'teamTwoOversValueTv'", TextView.class);
    // Both tables are bound as TableLayout, so a layout change to another container type fails
    // here with the cast error.
    target.battingTable = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout, "field 'battingTable'", TableLayout.class);
    target.bowlerTable = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout, "field 'bowlerTable'", TableLayout.class);
    target.partnershipValueTv = Utils.findRequiredViewAsType(source, R.id.summary_current_partnership_value_tv, "field 'partnershipValueTv'", TextView.class);
    target.extrasTv = Utils.findRequiredViewAsType(source, R.id.summary_extra_score_value_tv, "field 'extrasTv'", TextView.class);
    target.lastOverTv = Utils.findRequiredViewAsType(source, R.id.summary_last_over_value_tv, "field 'lastOverTv'", TextView.class);
    // Routed to onExtrasButtonTapped like the image extras, so that handler also receives this
    // reset image.
    view = Utils.findRequiredView(source, R.id.summary_reset_iv, "field 'summary_reset_iv' and method 'onExtrasButtonTapped'");
    target.summary_reset_iv = Utils.castView(view, R.id.summary_reset_iv, "field 'summary_reset_iv'", ImageView.class);
    summaryResetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtrasButtonTapped(v);
      }
    });
    // Typed as Button, while most other tappable views here are LinearLayout, ImageView or
    // TextView; a layout change to another widget type fails the cast.
    view = Utils.findRequiredView(source, R.id.change_toss_btn, "field 'changeTossButton' and method 'changeToss'");
    target.changeTossButton = Utils.castView(view, R.id.change_toss_btn, "field 'changeTossButton'", Button.class);
    changeTossViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToss();
      }
    });
    // The handler name EndInning is used as it stands; the method on the fragment must keep this
    // exact name for this line to compile.
    view = Utils.findRequiredView(source, R.id.summary_end_inning_btn, "field 'endInningButton' and method 'EndInning'");
    target.endInningButton = Utils.castView(view, R.id.summary_end_inning_btn, "field 'endInningButton'", Button.class);
    endInningViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.EndInning();
      }
    });
    // A run of plain field bindings with no listeners follows, up to the next tappable view.
    target.matchStatusOnSummary = Utils.findRequiredViewAsType(source, R.id.matchStatusOnSummary, "field 'matchStatusOnSummary'", TextView.class);
    target.summary_runs_layout = Utils.findRequiredViewAsType(source, R.id.summary_runs_layout, "field 'summary_runs_layout'", LinearLayout.class);
    target.summary_ball_type_text_layout = Utils.findRequiredViewAsType(source, R.id.summary_ball_type_text_layout, "field 'summary_ball_type_text_layout'", LinearLayout.class);
    target.changeTossAndChangeOverLayout = Utils.findRequiredViewAsType(source, R.id.changeTossAndChangeOverLayout, "field 'changeTossAndChangeOverLayout'", LinearLayout.class);
    target.viewCommentaryLayout = Utils.findRequiredViewAsType(source, R.id.viewCommentaryLayout, "field 'viewCommentaryLayout'", LinearLayout.class);
    // Tapping this text view calls showCommentary(), which takes no arguments.
    view = Utils.findRequiredView(source, R.id.view_summary_textview, "field 'view_summary_textview' and method 'showCommentary'");
    target.view_summary_textview = Utils.castView(view, R.id.view_summary_textview, "field 'view_summary_textview'", TextView.class);
    viewSummaryTextviewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentary();
      }
    });
    // Bound as a TextView with its own no-argument handler, separate from the commentary link
    // above.
    view = Utils.findRequiredView(source, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover' and method 'showScoreboardInCaseOfSuperOver'");
    target.view_scorecard_incase_of_superover = Utils.castView(view, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover'", TextView.class);
    viewScorecardSuperoverRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showScoreboardInCaseOfSuperOver();
      }
    });
    // Typed as Button and forwarded to changeOverButton() without the view.
    view = Utils.findRequiredView(source, R.id.summary_change_over_btn, "field 'summary_change_over_btn' and method 'changeOverButton'");
    target.summary_change_over_btn = Utils.castView(view, R.id.summary_change_over_btn, "field 'summary_change_over_btn'", Button.class);
    summaryChangeOverViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeOverButton();
      }
    });
    // The remaining label and layout views are bound as fields only.
    target.summary_layout = Utils.findRequiredViewAsType(source, R.id.summary_layout, "field 'summary_layout'", RelativeLayout.class);
    target.summary_team_one_runrate_tv = Utils.findRequiredViewAsType(source, R.id.summary_team_one_runrate_tv, "field 'summary_team_one_runrate_tv'", TextView.class);
    target.summary_batsman_tv = Utils.findRequiredViewAsType(source, R.id.summary_batsman_tv, "field 'summary_batsman_tv'", TextView.class);
    target.summary_run_tv = Utils.findRequiredViewAsType(source, R.id.summary_run_tv, "field 'summary_run_tv'", TextView.class);
    target.summary_fours_tv = Utils.findRequiredViewAsType(source, R.id.summary_fours_tv, "field 'summary_fours_tv'", TextView.class);
    target.summary_current_partnership_tv = Utils.findRequiredViewAsType(source, R.id.summary_current_partnership_tv, "field 'summary_current_partnership_tv'", TextView.class);
    target.summary_current_partnership_extras_tv = Utils.findRequiredViewAsType(source, R.id.summary_current_partnership_extras_tv, "field 'summary_current_partnership_extras_tv'", TextView.class);
    target.summary_last_over_tv = Utils.findRequiredViewAsType(source, R.id.summary_last_over_tv, "field 'summary_last_over_tv'", TextView.class);
    target.summary_runs_tv = Utils.findRequiredViewAsType(source, R.id.summary_runs_tv, "field 'summary_runs_tv'", TextView.class);
    // Bound by type to the app's own AutoScrollViewPager class, so the layout element under this
    // ID must be that class or a subclass of it.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.advertiseviewpager, "field 'mPager'", AutoScrollViewPager.class);
    // A method-only binding: there is no fragment field for this view, so the description names
    // just the handler, and only the ref saved below keeps hold of the view.
    view = Utils.findRequiredView(source, R.id.captureWagonwheelSettings, "method 'captureWagonwheelSettings'");
    captureWagonwheelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureWagonwheelSettings();
      }
    });
  }

  /**
   * Order matters: the guard and the target reset come first, then the fragment fields, then the
   * listeners. Calling this twice throws IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // A local copy is taken because this.target is nulled immediately after, while the fields
    // below still need to be cleared on that fragment.
    SummaryFragment target = this.target;
    // A null target means either a previous unbind() already ran or the binding was never fully
    // used; both are treated as misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set before any clearing, so a second call is rejected at the guard above.
    this.target = null;

    // After this, fragment code that touches these fields gets null; code that can run after the
    // view is destroyed, such as delayed callbacks, must check for it.
    target.typeruns = null;
    target.root1 = null;
    target.r0 = null;
    target.rboundary4 = null;
    target.rboundary6 = null;
    target.rboundary66 = null;
    target.rboundary44 = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.r5 = null;
    target.r6 = null;
    target.r7 = null;
    target.r8 = null;
    target.r9 = null;
    target.r10 = null;
    target.r11 = null;
    target.rwide = null;
    target.rnoball = null;
    target.rbye = null;
    target.rlbye = null;
    target.rout = null;
    target.rreset = null;
    target.twide = null;
    target.requiredrate = null;
    target.tnoball = null;
    target.tbye = null;
    target.tlbye = null;
    target.tout = null;
    target.treset = null;
    target.horizontalScrollView = null;
    target.recyclerview = null;
    target.editBtn = null;
    target.textundu = null;
    target.footer3 = null;
    target.extraTypeLayout = null;
    target.wideImg = null;
    target.noballImg = null;
    target.byeImg = null;
    target.lbyeImg = null;
    target.outImg = null;
    target.teamOneIv = null;
    target.teamOneTv = null;
    target.teamOneScoreTv = null;
    target.teamOneRunRateTv = null;
    target.teamTwoIv = null;
    target.teamTwoTv = null;
    target.teamTwoScoreTv = null;
    target.teamTwoRunRateTv = null;
    target.teamOneOversValueTv = null;
    target.teamTwoOversValueTv = null;
    target.battingTable = null;
    target.bowlerTable = null;
    target.partnershipValueTv = null;
    target.extrasTv = null;
    target.lastOverTv = null;
    target.summary_reset_iv = null;
    target.changeTossButton = null;
    target.endInningButton = null;
    target.matchStatusOnSummary = null;
    target.summary_runs_layout = null;
    target.summary_ball_type_text_layout = null;
    target.changeTossAndChangeOverLayout = null;
    target.viewCommentaryLayout = null;
    target.view_summary_textview = null;
    target.view_scorecard_incase_of_superover = null;
    target.summary_change_over_btn = null;
    target.summary_layout = null;
    target.summary_team_one_runrate_tv = null;
    target.summary_batsman_tv = null;
    target.summary_run_tv = null;
    target.summary_fours_tv = null;
    target.summary_current_partnership_tv = null;
    target.summary_current_partnership_extras_tv = null;
    target.summary_last_over_tv = null;
    target.summary_runs_tv = null;
    // Last fragment field cleared; the views wired to handlers still keep their listeners until
    // the lines below run.
    target.mPager = null;

    // The anonymous listeners capture the constructor's final target parameter, not this.target,
    // so nulling this.target does not release the fragment. Each view keeps the fragment reachable
    // until its listener is removed here.
    typerunsViewRef.setOnClickListener(null);
    typerunsViewRef = null;
    // Each ref was assigned in the constructor, so it is non-null on the first and only allowed
    // call.
    r0ViewRef.setOnClickListener(null);
    r0ViewRef = null;
    rboundary4ViewRef.setOnClickListener(null);
    rboundary4ViewRef = null;
    rboundary6ViewRef.setOnClickListener(null);
    rboundary6ViewRef = null;
    rboundary66ViewRef.setOnClickListener(null);
    rboundary66ViewRef = null;
    rboundary44ViewRef.setOnClickListener(null);
    rboundary44ViewRef = null;
    r1ViewRef.setOnClickListener(null);
    r1ViewRef = null;
    r2ViewRef.setOnClickListener(null);
    r2ViewRef = null;
    r3ViewRef.setOnClickListener(null);
    r3ViewRef = null;
    r4ViewRef.setOnClickListener(null);
    r4ViewRef = null;
    r5ViewRef.setOnClickListener(null);
    r5ViewRef = null;
    r6ViewRef.setOnClickListener(null);
    r6ViewRef = null;
    r7ViewRef.setOnClickListener(null);
    r7ViewRef = null;
    r8ViewRef.setOnClickListener(null);
    r8ViewRef = null;
    r9ViewRef.setOnClickListener(null);
    r9ViewRef = null;
    r10ViewRef.setOnClickListener(null);
    r10ViewRef = null;
    r11ViewRef.setOnClickListener(null);
    r11ViewRef = null;
    // The extras layouts are detached in the same order they were bound; the order has no effect
    // on the result, since each pair stands alone.
    rwideViewRef.setOnClickListener(null);
    rwideViewRef = null;
    rnoballViewRef.setOnClickListener(null);
    rnoballViewRef = null;
    rbyeViewRef.setOnClickListener(null);
    rbyeViewRef = null;
    rlbyeViewRef.setOnClickListener(null);
    rlbyeViewRef = null;
    routViewRef.setOnClickListener(null);
    routViewRef = null;
    rresetViewRef.setOnClickListener(null);
    rresetViewRef = null;
    // One listener carried both edit handlers, so this single line stops both.
    editBtnViewRef.setOnClickListener(null);
    editBtnViewRef = null;
    textunduViewRef.setOnClickListener(null);
    textunduViewRef = null;
    // The image extras lose their onExtrasButtonTapped listeners here, separately from the layout
    // rows detached above.
    wideImgViewRef.setOnClickListener(null);
    wideImgViewRef = null;
    noballImgViewRef.setOnClickListener(null);
    noballImgViewRef = null;
    byeImgViewRef.setOnClickListener(null);
    byeImgViewRef = null;
    lbyeImgViewRef.setOnClickListener(null);
    lbyeImgViewRef = null;
    outImgViewRef.setOnClickListener(null);
    outImgViewRef = null;
    summaryResetViewRef.setOnClickListener(null);
    summaryResetViewRef = null;
    changeTossViewRef.setOnClickListener(null);
    changeTossViewRef = null;
    endInningViewRef.setOnClickListener(null);
    endInningViewRef = null;
    viewSummaryTextviewRef.setOnClickListener(null);
    viewSummaryTextviewRef = null;
    viewScorecardSuperoverRef.setOnClickListener(null);
    viewScorecardSuperoverRef = null;
    summaryChangeOverViewRef.setOnClickListener(null);
    summaryChangeOverViewRef = null;
    // This is the only line that releases that view's listener, since the fragment never held a
    // field for it.
    captureWagonwheelViewRef.setOnClickListener(null);
    // Nulling each ref lets the views be collected even if the caller keeps this binding object
    // after unbinding.
    captureWagonwheelViewRef = null;
  }
}

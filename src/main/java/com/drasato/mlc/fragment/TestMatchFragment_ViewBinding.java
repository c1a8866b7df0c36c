/*
 * Binds the views of a test-match scorecard layout to fields of TestMatchFragment and wires click
 * handlers on four inning container layouts. The constructor does every lookup against the given
 * root view, so the layout must contain every listed id with the expected widget type. Each field
 * assigned there is reset to null in unbind, and the four clickable views are also kept in this
 * class so their listeners can be removed afterwards. unbind is meant to be called once, after the
 * constructor; a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, whose single unbind method is the counterpart to this
 * constructor's lookups.
 */
public class TestMatchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  private TestMatchFragment target;

  /**
   * Own reference to the first inning's clickable container, kept apart from the fragment's field
   * because unbind clears the fragment fields before it removes the click listeners.
   */
  private View parentlayoutInningOneView;

  private View parentlayoutInningTwoView;

  private View parentlayoutInningThreeView;

  private View parentlayoutInningFourView;

  /**
   * source is the root of the inflated layout. Utils.findRequiredView throws when an id is absent,
   * and the quoted description is used to name the missing field or method in that error, so a
   * layout edit that drops an id fails here rather than later with a null field.
   */
  public TestMatchFragment_ViewBinding(final TestMatchFragment target, View source) {
    this.target = target;

    View view;
    //----------------parentlayoutInningOne-----------------
    view = Utils.findRequiredView(source, R.id.parentlayoutInningOne, "field 'parentlayoutInningOne' and method 'showFullScoreLayoutInningOne'");
    // castView checks the found view against RelativeLayout and throws if the layout declares
    // another widget type under this id.
    target.parentlayoutInningOne = Utils.castView(view, R.id.parentlayoutInningOne, "field 'parentlayoutInningOne'", RelativeLayout.class);
    // Stored so unbind can still reach this view after target.parentlayoutInningOne has been
    // nulled.
    parentlayoutInningOneView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and only forwards accepted ones to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so this call does not depend on
        // the binding's own field.
        target.showFullScoreLayoutInningOne();
      }
    });


    //----------------parentlayoutInningTwo-----------------
    view = Utils.findRequiredView(source, R.id.parentlayoutInningTwo, "field 'parentlayoutInningTwo' and method 'showFullScoreLayoutInningTwo'");
    // Same lookup, cast and click wiring as inning one, for the second inning container.
    target.parentlayoutInningTwo = Utils.castView(view, R.id.parentlayoutInningTwo, "field 'parentlayoutInningTwo'", RelativeLayout.class);
    parentlayoutInningTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the second inning's handler; each container calls only its own method.
        target.showFullScoreLayoutInningTwo();
      }
    });


    //----------------parentlayoutInningThree-----------------
    view = Utils.findRequiredView(source, R.id.parentlayoutInningThree, "field 'parentlayoutInningThree' and method 'showFullScoreLayoutInningThree'");
    // Third inning container, bound the same way as the first two.
    target.parentlayoutInningThree = Utils.castView(view, R.id.parentlayoutInningThree, "field 'parentlayoutInningThree'", RelativeLayout.class);
    parentlayoutInningThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullScoreLayoutInningThree();
      }
    });


    //----------------parentlayoutInningFour-----------------
    view = Utils.findRequiredView(source, R.id.parentlayoutInningFour, "field 'parentlayoutInningFour' and method 'showFullScoreLayoutInningFour'");
    // Fourth inning container, the last of the four clickable views that unbind detaches.
    target.parentlayoutInningFour = Utils.castView(view, R.id.parentlayoutInningFour, "field 'parentlayoutInningFour'", RelativeLayout.class);
    parentlayoutInningFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullScoreLayoutInningFour();
      }
    });



    //----------------viewInningOne-----------------
    target.viewInningOne = Utils.findRequiredView(source, R.id.childLayoutInningOne, "field 'viewInningOne'");


    //----------------viewInningTwo-----------------
    target.viewInningTwo = Utils.findRequiredView(source, R.id.childLayoutInningTwo, "field 'viewInningTwo'");


    //----------------viewInningThree-----------------
    target.viewInningThree = Utils.findRequiredView(source, R.id.childLayoutInningThree, "field 'viewInningThree'");


    //----------------viewInningFour-----------------
    target.viewInningFour = Utils.findRequiredView(source, R.id.childLayoutInningFour, "field 'viewInningFour'");


    //----------------fallOfWicketTable-----------------
    target.fallOfWicketTable = Utils.findRequiredViewAsType(source, R.id.fall_of_wicket_table, "field 'fallOfWicketTable'", TableLayout.class);
    // From here each per-inning group uses four ids: the first field has no suffix and the rest
    // end in Two, Three and Four, matching the id suffixes _two, _three and _four.
    target.fallOfWicketTableTwo = Utils.findRequiredViewAsType(source, R.id.fall_of_wicket_table_two, "field 'fallOfWicketTableTwo'", TableLayout.class);
    target.fallOfWicketTableThree = Utils.findRequiredViewAsType(source, R.id.fall_of_wicket_table_three, "field 'fallOfWicketTableThree'", TableLayout.class);
    target.fallOfWicketTableFour = Utils.findRequiredViewAsType(source, R.id.fall_of_wicket_table_four, "field 'fallOfWicketTableFour'", TableLayout.class);


    //----------------matchDetailTable-----------------
    target.matchDetailTable = Utils.findRequiredViewAsType(source, R.id.fullscore_match_detail_table_four, "field 'matchDetailTable'", TableLayout.class);


    //----------------bowlerTable-----------------
    target.bowlerTable = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout, "field 'bowlerTable'", TableLayout.class);
    // The bowling tables follow the same naming scheme as the fall-of-wicket tables above.
    target.bowlerTableTwo = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout_two, "field 'bowlerTableTwo'", TableLayout.class);
    target.bowlerTableThree = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout_three, "field 'bowlerTableThree'", TableLayout.class);
    target.bowlerTableFour = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout_four, "field 'bowlerTableFour'", TableLayout.class);


    //----------------battingTable-----------------
    target.battingTable = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout, "field 'battingTable'", TableLayout.class);
    // Batting tables for innings two to four; each throws if the id is missing or is not a
    // TableLayout.
    target.battingTableTwo = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout_two, "field 'battingTableTwo'", TableLayout.class);
    target.battingTableThree = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout_three, "field 'battingTableThree'", TableLayout.class);
    target.battingTableFour = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout_four, "field 'battingTableFour'", TableLayout.class);


    //----------------fullscore_not_yet_bat_tv-----------------
    target.fullscore_not_yet_bat_tv = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_tv, "field 'fullscore_not_yet_bat_tv'", TextView.class);


    //----------------notYetBatValueTv-----------------
    target.notYetBatValueTv = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_values_tv, "field 'notYetBatValueTv'", TextView.class);
    // Unlike the single fullscore_not_yet_bat_tv label above, the value text views exist once per
    // inning.
    target.notYetBatValueTvTwo = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_values_tv_two, "field 'notYetBatValueTvTwo'", TextView.class);
    target.notYetBatValueTvThree = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_values_tv_three, "field 'notYetBatValueTvThree'", TextView.class);
    target.notYetBatValueTvFour = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_values_tv_four, "field 'notYetBatValueTvFour'", TextView.class);


    //----------------lastOverTv-----------------
    target.lastOverTv = Utils.findRequiredViewAsType(source, R.id.fullscore_last_over_value_tv, "field 'lastOverTv'", TextView.class);
    // The last-over fields switch to numeric suffixes 2, 3 and 4 rather than spelled-out numbers.
    target.lastOverTv2 = Utils.findRequiredViewAsType(source, R.id.fullscore_last_over_value_tv_two, "field 'lastOverTv2'", TextView.class);
    target.lastOverTv3 = Utils.findRequiredViewAsType(source, R.id.fullscore_last_over_value_tv_three, "field 'lastOverTv3'", TextView.class);
    target.lastOverTv4 = Utils.findRequiredViewAsType(source, R.id.fullscore_last_over_value_tv_four, "field 'lastOverTv4'", TextView.class);


    //----------------extrasTv-----------------
    target.extrasTv = Utils.findRequiredViewAsType(source, R.id.fullscore_extra_score_value_tv, "field 'extrasTv'", TextView.class);
    // Extras text views, one per inning, named with the same numeric suffixes as lastOverTv.
    target.extrasTv2 = Utils.findRequiredViewAsType(source, R.id.fullscore_extra_score_value_tv_two, "field 'extrasTv2'", TextView.class);
    target.extrasTv3 = Utils.findRequiredViewAsType(source, R.id.fullscore_extra_score_value_tv_three, "field 'extrasTv3'", TextView.class);
    target.extrasTv4 = Utils.findRequiredViewAsType(source, R.id.fullscore_extra_score_value_tv_four, "field 'extrasTv4'", TextView.class);


    //----------------firstteamimage-----------------
    target.firstteamimage = Utils.findRequiredViewAsType(source, R.id.firstteamimage, "field 'firstteamimage'", CircleImageView.class);
    // CircleImageView comes from the de.hdodenhof library; the cast fails if the layout uses a
    // plain ImageView under this id.
    target.secondteamimage =Utils.findRequiredViewAsType(source, R.id.secondteamimage, "field 'secondteamimage'", CircleImageView.class);
    target.thirdteamimage = Utils.findRequiredViewAsType(source, R.id.thirdteamimage, "field 'thirdteamimage'", CircleImageView.class);
    target.fourteamimage = Utils.findRequiredViewAsType(source, R.id.fourteamimage, "field 'fourteamimage'", CircleImageView.class);


    //----------------header-----------------

    target.header =Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    // Header and run fields are numbered 0 to 3 (no suffix, then 1, 2, 3) while the inning fields
    // below run 1 to 4, so header1 sits alongside inning2, not inning1.
    target.header1 = Utils.findRequiredViewAsType(source, R.id.header1, "field 'header1'", TextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.header2, "field 'header2'", TextView.class);
    target.header3 =Utils.findRequiredViewAsType(source, R.id.header3, "field 'header3'", TextView.class);
    // run, run1, run2 and run3 pair with header, header1, header2 and header3 by suffix.
    target.run =Utils.findRequiredViewAsType(source, R.id.run, "field 'run'", TextView.class);
    target.run1 =Utils.findRequiredViewAsType(source, R.id.run1, "field 'run1'", TextView.class);
    target.run2 =Utils.findRequiredViewAsType(source, R.id.run2, "field 'run2'", TextView.class);
    target.run3 =Utils.findRequiredViewAsType(source, R.id.run3, "field 'run3'", TextView.class);

    // inning1 to inning4 use the 1-based numbering.
    target.inning1 =Utils.findRequiredViewAsType(source, R.id.inning1, "field 'inning1'", TextView.class);
    target.inning2 =Utils.findRequiredViewAsType(source, R.id.inning2, "field 'inning2'", TextView.class);
    target.inning3 =Utils.findRequiredViewAsType(source, R.id.inning3, "field 'inning3'", TextView.class);
    target.inning4 =Utils.findRequiredViewAsType(source, R.id.inning4, "field 'inning4'", TextView.class);

    // The over fields use ordinal words first to fourth instead of digits.
    target.overinningfirst =Utils.findRequiredViewAsType(source, R.id.overinningfirst, "field 'overinningfirst'", TextView.class);
    target.overinningsecond =Utils.findRequiredViewAsType(source, R.id.overinningsecond, "field 'overinningsecond'", TextView.class);
    target.overinningthird =Utils.findRequiredViewAsType(source, R.id.overinningthird, "field 'overinningthird'", TextView.class);
    target.overinningfourth =Utils.findRequiredViewAsType(source, R.id.overinningfourth, "field 'overinningfourth'", TextView.class);


    // A single status text view, not repeated per inning.
    target.matchstatus =Utils.findRequiredViewAsType(source, R.id.matchstatus, "field 'matchstatus'", TextView.class);




  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the remaining lines can still reach the
    // fragment.
    TestMatchFragment target = this.target;
    // Guards against a second unbind: after the first call this.target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a call made while this method is still running also
    // hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added to the constructor
    // without a matching line here would keep its view referenced from the fragment.
    target.parentlayoutInningOne = null;
    target.parentlayoutInningTwo = null;
    target.parentlayoutInningThree = null;
    target.parentlayoutInningFour = null;

    target.viewInningOne = null;
    target.viewInningTwo = null;
    target.viewInningThree = null;
    target.viewInningFour = null;

    target.fallOfWicketTable = null;
    target.fallOfWicketTableTwo = null;
    target.fallOfWicketTableThree = null;
    target.fallOfWicketTableFour = null;

    target.matchDetailTable = null;

    target.bowlerTable = null;
    target.bowlerTableTwo = null;
    target.bowlerTableThree = null;
    target.bowlerTableFour = null;

    target.battingTable = null;
    target.battingTableTwo = null;
    target.battingTableThree = null;
    target.battingTableFour = null;

    // The single not-yet-batted label has no per-inning siblings, so it is cleared alone.
    target.fullscore_not_yet_bat_tv = null;

    target.notYetBatValueTv = null;
    target.notYetBatValueTvTwo = null;
    target.notYetBatValueTvThree = null;
    target.notYetBatValueTvFour = null;

    target.lastOverTv = null;
    target.lastOverTv2 = null;
    target.lastOverTv3 = null;
    target.lastOverTv4 = null;

    target.extrasTv = null;
    target.extrasTv2 = null;
    target.extrasTv3 = null;
    target.extrasTv4 = null;

    // Team image fields, matching the four CircleImageView lookups.
    target.firstteamimage =null;
    target.secondteamimage = null;
    target.thirdteamimage = null;
    target.fourteamimage = null;

    // header through header3 follow the 0-to-3 suffix scheme used in the constructor.
    target.header=null;
    target.header1=null;
    target.header2=null;
    target.header3=null;

    target.run=null;
    target.run1=null;
    target.run2=null;
    target.run3=null;

    target.inning1=null;
    target.inning2=null;
    target.inning3=null;
    target.inning4=null;

    // Completes the per-inning text fields; matchstatus below is the last single view.
    target.overinningfirst=null;
    target.overinningsecond=null;
    target.overinningthird=null;
    target.overinningfourth=null;

    target.matchstatus=null;


    // Removes the debouncing listener, whose anonymous class holds the fragment, so the view no
    // longer keeps the fragment reachable; the view is read from this class because
    // target.parentlayoutInningOne is already null.
    parentlayoutInningOneView.setOnClickListener(null);
    // Dropped after the listener is removed, leaving this binding holding no views.
    parentlayoutInningOneView = null;

    parentlayoutInningTwoView.setOnClickListener(null);
    parentlayoutInningTwoView = null;

    parentlayoutInningThreeView.setOnClickListener(null);
    parentlayoutInningThreeView = null;

    parentlayoutInningFourView.setOnClickListener(null);
    // Last cleanup step; all four stored views are null once unbind returns normally.
    parentlayoutInningFourView = null;
  }
}

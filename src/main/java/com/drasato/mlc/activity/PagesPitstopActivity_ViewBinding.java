/*
 * Looks up every view the pitstop page activity needs under a given root view and stores each one
 * in the matching field of that activity, then wires ten clickable views to their handler methods.
 * The constructor does all lookups at once, so the layout must hold every listed id with a view of
 * the stated type, or binding fails before the activity can use any field. The clickable views are
 * also kept in this object so that unbind can later detach their listeners. unbind reverses the
 * work: it nulls the activity's fields, removes the listeners, and can run only once.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.widget.Container;

public class PagesPitstopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbinding; a null value here marks the bindings as
   * already cleared.
   */
  private PagesPitstopActivity target;

  /**
   * Each of these view fields keeps the exact view that received a click listener, because unbind
   * clears the activity's own fields first and still needs a handle to remove the listener.
   */
  private View viewPageLinkOne;

  private View viewFanLayout;

  private View viewLikeLayout;

  private View viewJoinLayout;

  private View viewFab;

  private View viewTournamentButton;

  private View viewCallLayout;

  private View viewEmailLayout;

  private View viewWebsiteLay;

  private View viewScoreboardUrl;

  /**
   * source is the root that each id is searched under; target must declare every field assigned
   * here with a type the cast accepts.
   */
  public PagesPitstopActivity_ViewBinding(final PagesPitstopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type, so a layout change that drops or retypes one of
    // these views breaks the constructor rather than leaving a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.numberOfLikes = Utils.findRequiredViewAsType(source, R.id.numberOfLikes, "field 'numberOfLikes'", TextView.class);
    target.numberOfFans = Utils.findRequiredViewAsType(source, R.id.numberOfFans, "field 'numberOfFans'", TextView.class);
    target.numberOfMembers = Utils.findRequiredViewAsType(source, R.id.numberOfMembers, "field 'numberOfMembers'", TextView.class);
    target.academyorclub = Utils.findRequiredViewAsType(source, R.id.academyorclub, "field 'academyorclub'", TextView.class);
    target.page_about = Utils.findRequiredViewAsType(source, R.id.page_about, "field 'page_about'", RelativeLayout.class);
    target.noPageDataAvailable = Utils.findRequiredViewAsType(source, R.id.noPageDataAvailable, "field 'noPageDataAvailable'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the untyped view, castView narrows
    // it for the field, and the untyped reference is kept for the listener, so the handler and the
    // field share one view.
    view = Utils.findRequiredView(source, R.id.page_link_one, "field 'page_link_one' and method 'pageLinkClick'");
    target.page_link_one = Utils.castView(view, R.id.page_link_one, "field 'page_link_one'", RelativeLayout.class);
    viewPageLinkOne = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs its
    // re-enable post, so a fast double tap calls pageLinkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageLinkClick();
      }
    });
    target.ismpmenulayout = Utils.findRequiredViewAsType(source, R.id.ismpmenulayout, "field 'ismpmenulayout'", LinearLayout.class);
    // The field name and the id differ here: the app bar is found under
    // collapsing_toolbar_appbarlayout, so renaming that id in the layout must be mirrored in this
    // line.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.header_cover_image = Utils.findRequiredViewAsType(source, R.id.header_cover_image, "field 'header_cover_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fan_layout, "field 'fan_layout' and method 'fanPage'");
    target.fan_layout = Utils.castView(view, R.id.fan_layout, "field 'fan_layout'", RelativeLayout.class);
    viewFanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fanPage();
      }
    });
    // The icon views bound here and just below get no listeners, so only the surrounding like and
    // join layouts respond to taps.
    target.fan_icon_click = Utils.findRequiredViewAsType(source, R.id.fan_icon_click, "field 'fan_icon_click'", AppCompatTextView.class);
    target.like_icon_click = Utils.findRequiredViewAsType(source, R.id.like_icon_click, "field 'like_icon_click'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'likePage'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", RelativeLayout.class);
    viewLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likePage();
      }
    });
    target.join_icon_click = Utils.findRequiredViewAsType(source, R.id.join_icon_click, "field 'join_icon_click'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.joinLayout, "field 'joinLayout' and method 'joinPage'");
    target.joinLayout = Utils.castView(view, R.id.joinLayout, "field 'joinLayout'", RelativeLayout.class);
    viewJoinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinPage();
      }
    });
    // The swipe refresh and shimmer views are only bound here; any refresh or loading behaviour is
    // driven by the activity itself.
    target.refreshLayout_profile = Utils.findRequiredViewAsType(source, R.id.refreshLayout_profile, "field 'refreshLayout_profile'", SwipeRefreshLayout.class);
    target.profile_user_pic_iv = Utils.findRequiredViewAsType(source, R.id.profile_user_pic_iv, "field 'profile_user_pic_iv'", CircleImageView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", Toolbar.class);
    // The feed list is found under pages_feed_rv and held as the toro Container type, so the view
    // at that id must be a Container or a subclass of it.
    target.pagesFeedRv = Utils.findRequiredViewAsType(source, R.id.pages_feed_rv, "field 'pagesFeedRv'", Container.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // The floating action button lives under id fab but fills btnFloatingAction, and a click on it
    // calls post on the activity.
    view = Utils.findRequiredView(source, R.id.fab, "field 'btnFloatingAction' and method 'post'");
    target.btnFloatingAction = Utils.castView(view, R.id.fab, "field 'btnFloatingAction'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.post();
      }
    });
    target.sharelayout = Utils.findRequiredViewAsType(source, R.id.sharelayout, "field 'sharelayout'", RelativeLayout.class);
    // Clicks on the tournament button go to pageButtonThree, not to a method named after the
    // button.
    view = Utils.findRequiredView(source, R.id.tournament_button, "field 'tournament_button' and method 'pageButtonThree'");
    target.tournament_button = Utils.castView(view, R.id.tournament_button, "field 'tournament_button'", Button.class);
    viewTournamentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageButtonThree();
      }
    });
    // The image grid views below are plain lookups with no listeners, so unbind only nulls them.
    target.memoriesandseealltextviewlayout = Utils.findRequiredViewAsType(source, R.id.memoriesandseealltextviewlayout, "field 'memoriesandseealltextviewlayout'", LinearLayout.class);
    target.seeAllMoments = Utils.findRequiredViewAsType(source, R.id.seeAllMoments, "field 'seeAllMoments'", TextView.class);
    target.oneImageLayout = Utils.findRequiredViewAsType(source, R.id.oneImageLayout, "field 'oneImageLayout'", LinearLayout.class);
    target.onetypeImage = Utils.findRequiredViewAsType(source, R.id.onetypeImage, "field 'onetypeImage'", AppCompatImageView.class);
    target.twoImageLayout = Utils.findRequiredViewAsType(source, R.id.twoImageLayout, "field 'twoImageLayout'", LinearLayout.class);
    target.twotypeImage = Utils.findRequiredViewAsType(source, R.id.twotypeImage, "field 'twotypeImage'", AppCompatImageView.class);
    target.threetypeImage = Utils.findRequiredViewAsType(source, R.id.threetypeImage, "field 'threetypeImage'", AppCompatImageView.class);
    target.threeImageLayout = Utils.findRequiredViewAsType(source, R.id.threeImageLayout, "field 'threeImageLayout'", LinearLayout.class);
    target.fourtypeImage = Utils.findRequiredViewAsType(source, R.id.fourtypeImage, "field 'fourtypeImage'", AppCompatImageView.class);
    target.fivetypeImage = Utils.findRequiredViewAsType(source, R.id.fivetypeImage, "field 'fivetypeImage'", AppCompatImageView.class);
    target.sixtypeImage = Utils.findRequiredViewAsType(source, R.id.sixtypeImage, "field 'sixtypeImage'", AppCompatImageView.class);
    target.fourImageLayout = Utils.findRequiredViewAsType(source, R.id.fourImageLayout, "field 'fourImageLayout'", LinearLayout.class);
    target.seventypeImage = Utils.findRequiredViewAsType(source, R.id.seventypeImage, "field 'seventypeImage'", AppCompatImageView.class);
    target.eighttypeImage = Utils.findRequiredViewAsType(source, R.id.eighttypeImage, "field 'eighttypeImage'", AppCompatImageView.class);
    target.ninetypeImage = Utils.findRequiredViewAsType(source, R.id.ninetypeImage, "field 'ninetypeImage'", AppCompatImageView.class);
    target.tentypeImage = Utils.findRequiredViewAsType(source, R.id.tentypeImage, "field 'tentypeImage'", AppCompatImageView.class);
    target.fiveImageLayout = Utils.findRequiredViewAsType(source, R.id.fiveImageLayout, "field 'fiveImageLayout'", LinearLayout.class);
    target.eleventypeImage = Utils.findRequiredViewAsType(source, R.id.eleventypeImage, "field 'eleventypeImage'", AppCompatImageView.class);
    target.twelevetypeImage = Utils.findRequiredViewAsType(source, R.id.twelevetypeImage, "field 'twelevetypeImage'", AppCompatImageView.class);
    target.thirteentypeImage = Utils.findRequiredViewAsType(source, R.id.thirteentypeImage, "field 'thirteentypeImage'", AppCompatImageView.class);
    target.fourteentypeImage = Utils.findRequiredViewAsType(source, R.id.fourteentypeImage, "field 'fourteentypeImage'", AppCompatImageView.class);
    target.fifteentypeImage = Utils.findRequiredViewAsType(source, R.id.fifteentypeImage, "field 'fifteentypeImage'", AppCompatImageView.class);
    target.profile_layout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profile_layout'", FrameLayout.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.page_info_layout = Utils.findRequiredViewAsType(source, R.id.page_info_layout, "field 'page_info_layout'", LinearLayout.class);
    target.page_about_text = Utils.findRequiredViewAsType(source, R.id.page_about_text, "field 'page_about_text'", AppCompatTextView.class);
    // The call, email, website and scoreboard views each get their own debounced handler.
    view = Utils.findRequiredView(source, R.id.call_layout, "field 'call_layout' and method 'openPhoneDailer'");
    target.call_layout = Utils.castView(view, R.id.call_layout, "field 'call_layout'", RelativeLayout.class);
    viewCallLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPhoneDailer();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'email_layout' and method 'openEmail'");
    target.email_layout = Utils.castView(view, R.id.email_layout, "field 'email_layout'", RelativeLayout.class);
    viewEmailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEmail();
      }
    });
    // The website and scoreboard entries are text views, not layouts, so their ids must point at
    // AppCompatTextView instances.
    view = Utils.findRequiredView(source, R.id.website_lay, "field 'website_lay' and method 'openCustomTab'");
    target.website_lay = Utils.castView(view, R.id.website_lay, "field 'website_lay'", AppCompatTextView.class);
    viewWebsiteLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCustomTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.scoreboard_url, "field 'scoreboard_url' and method 'scoreBoardOpen'");
    target.scoreboard_url = Utils.castView(view, R.id.scoreboard_url, "field 'scoreboard_url'", AppCompatTextView.class);
    viewScoreboardUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scoreBoardOpen();
      }
    });
  }

  /**
   * Reads target into a local before nulling the field, so the rest of the method can keep
   * clearing through it; a second call finds the field null and throws IllegalStateException
   * instead of touching views again.
   */
  @Override
  public void unbind() {
    PagesPitstopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity outlive its views without holding them, and any
    // activity code that reads these fields afterwards gets null.
    target.name = null;
    target.numberOfLikes = null;
    target.numberOfFans = null;
    target.numberOfMembers = null;
    target.academyorclub = null;
    target.page_about = null;
    target.noPageDataAvailable = null;
    target.page_link_one = null;
    target.ismpmenulayout = null;
    target.appBarLayout = null;
    target.header_cover_image = null;
    target.fan_layout = null;
    target.fan_icon_click = null;
    target.like_icon_click = null;
    target.like_layout = null;
    target.join_icon_click = null;
    target.joinLayout = null;
    target.refreshLayout_profile = null;
    target.profile_user_pic_iv = null;
    target.collapsing_toolbar = null;
    target.pagesFeedRv = null;
    target.shimmer_view_container = null;
    target.btnFloatingAction = null;
    target.sharelayout = null;
    target.tournament_button = null;
    target.memoriesandseealltextviewlayout = null;
    target.seeAllMoments = null;
    target.oneImageLayout = null;
    target.onetypeImage = null;
    target.twoImageLayout = null;
    target.twotypeImage = null;
    target.threetypeImage = null;
    target.threeImageLayout = null;
    target.fourtypeImage = null;
    target.fivetypeImage = null;
    target.sixtypeImage = null;
    target.fourImageLayout = null;
    target.seventypeImage = null;
    target.eighttypeImage = null;
    target.ninetypeImage = null;
    target.tentypeImage = null;
    target.fiveImageLayout = null;
    target.eleventypeImage = null;
    target.twelevetypeImage = null;
    target.thirteentypeImage = null;
    target.fourteentypeImage = null;
    target.fifteentypeImage = null;
    target.profile_layout = null;
    target.profile_image = null;
    target.page_info_layout = null;
    target.page_about_text = null;
    target.call_layout = null;
    target.email_layout = null;
    target.website_lay = null;
    target.scoreboard_url = null;

    // Listeners are detached through the saved view references because the matching activity
    // fields were nulled above; after this, a click on a still-attached view no longer reaches the
    // activity.
    viewPageLinkOne.setOnClickListener(null);
    viewPageLinkOne = null;
    viewFanLayout.setOnClickListener(null);
    viewFanLayout = null;
    viewLikeLayout.setOnClickListener(null);
    viewLikeLayout = null;
    viewJoinLayout.setOnClickListener(null);
    viewJoinLayout = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewTournamentButton.setOnClickListener(null);
    viewTournamentButton = null;
    viewCallLayout.setOnClickListener(null);
    viewCallLayout = null;
    viewEmailLayout.setOnClickListener(null);
    viewEmailLayout = null;
    viewWebsiteLay.setOnClickListener(null);
    viewWebsiteLay = null;
    viewScoreboardUrl.setOnClickListener(null);
    viewScoreboardUrl = null;
  }
}

/*
 * Wires PitstopPostActivity to its layout: each bound field gets the view with the matching id,
 * and clickable views get a DebouncingOnClickListener that calls a method on the activity. Several
 * views share a handler: addIntent is reached from imageButton, cameraButton and imgButton;
 * videoButton from videoButton, vidButton and videoButt; and itemDeleteActivity from editButton,
 * ediButton and editButt. Every view with a listener is also kept in a private field so that
 * unbind can detach it after nulling the activity's fields, and unbind may run only once.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.helper.CutCopyPasteEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity only between construction and unbind; the anonymous click listeners capture
 * the same target, which is why unbind also detaches them.
 */
public class PitstopPostActivity_ViewBinding implements Unbinder {
  private PitstopPostActivity target;

  /**
   * Listener-carrying views, one per click binding. Six of them, from tagLayoutView through
   * editButtView, have no matching activity field and exist only for their click.
   */
  private View postTextView;

  private View closeButtonView;

  private View closeVideoButtonView;

  private View imageButtonView;

  private View editButtonView;

  private View videoButtonView;

  private View cameraButtonView;

  private View tagSelectedFriendView;

  private View hastagLayoutView;

  private View hastagImageLayoutView;

  private View tagLayoutView;

  private View imgButtonView;

  private View vidButtonView;

  private View videoButtView;

  private View ediButtonView;

  private View editButtView;

  /**
   * Every lookup is required, so the layout must contain each id with a compatible view class. The
   * first missing or mismatched view throws and leaves the remaining fields unbound.
   */
  public PitstopPostActivity_ViewBinding(final PitstopPostActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Reused for each view that is both a field and a click source, so the same instance can be
    // cast into the field and kept for unbind.
    View view;
    // The description names both the field and the method, so a lookup failure says which binding
    // needed the view; castView then checks the view's class separately.
    view = Utils.findRequiredView(source, R.id.postText, "field 'postText' and method 'verififyData'");
    target.postText = Utils.castView(view, R.id.postText, "field 'postText'", TextView.class);
    postTextView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending on the main thread, so rapid repeat taps on postText do not each call verififyData.
    postTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verififyData();
      }
    });
    // imageView through imageView20 are twenty plain ImageView fields, bound in order with no
    // click handling.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.imageView8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", ImageView.class);
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    target.imageView11 = Utils.findRequiredViewAsType(source, R.id.imageView11, "field 'imageView11'", ImageView.class);
    target.imageView12 = Utils.findRequiredViewAsType(source, R.id.imageView12, "field 'imageView12'", ImageView.class);
    target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", ImageView.class);
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
    target.imageView16 = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'imageView16'", ImageView.class);
    target.imageView17 = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'imageView17'", ImageView.class);
    target.imageView18 = Utils.findRequiredViewAsType(source, R.id.imageView18, "field 'imageView18'", ImageView.class);
    target.imageView19 = Utils.findRequiredViewAsType(source, R.id.imageView19, "field 'imageView19'", ImageView.class);
    target.imageView20 = Utils.findRequiredViewAsType(source, R.id.imageView20, "field 'imageView20'", ImageView.class);
    // The field imagevideoView is bound to R.id.videoView and must be an ImageView, not a video
    // view.
    target.imagevideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'imagevideoView'", ImageView.class);
    target.videoRelative = Utils.findRequiredViewAsType(source, R.id.videoRelative, "field 'videoRelative'", RelativeLayout.class);
    // closeButton and closeVideoButton are each both a field and a click source, calling the
    // activity method of the same name.
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'closeButton'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeVideoButton, "field 'closeVideoButton' and method 'closeVideoButton'");
    target.closeVideoButton = Utils.castView(view, R.id.closeVideoButton, "field 'closeVideoButton'", ImageView.class);
    closeVideoButtonView = view;
    closeVideoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeVideoButton();
      }
    });
    // oneImage must be a RelativeLayout, while twoImage to sixImage must be LinearLayouts;
    // changing these view types in the layout makes binding throw.
    target.photoCount = Utils.findRequiredViewAsType(source, R.id.photoCount, "field 'photoCount'", TextView.class);
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.oneImage, "field 'oneImage'", RelativeLayout.class);
    target.twoImage = Utils.findRequiredViewAsType(source, R.id.twoImage, "field 'twoImage'", LinearLayout.class);
    target.threeImage = Utils.findRequiredViewAsType(source, R.id.threeImage, "field 'threeImage'", LinearLayout.class);
    target.fourImage = Utils.findRequiredViewAsType(source, R.id.fourImage, "field 'fourImage'", LinearLayout.class);
    target.fiveImage = Utils.findRequiredViewAsType(source, R.id.fiveImage, "field 'fiveImage'", LinearLayout.class);
    target.sixImage = Utils.findRequiredViewAsType(source, R.id.sixImage, "field 'sixImage'", LinearLayout.class);
    // The first of three views that call addIntent; the others are cameraButton and imgButton.
    view = Utils.findRequiredView(source, R.id.imageButton, "field 'imageButton' and method 'addIntent'");
    target.imageButton = Utils.castView(view, R.id.imageButton, "field 'imageButton'", LinearLayout.class);
    imageButtonView = view;
    imageButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addIntent();
      }
    });
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.itemLinear, "field 'itemLinear'", LinearLayout.class);
    // editButton, ediButton and editButt all call itemDeleteActivity.
    view = Utils.findRequiredView(source, R.id.editButton, "field 'editButton' and method 'itemDeleteActivity'");
    target.editButton = Utils.castView(view, R.id.editButton, "field 'editButton'", LinearLayout.class);
    editButtonView = view;
    editButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemDeleteActivity();
      }
    });
    // videoButton, vidButton and videoButt all call the activity's videoButton method.
    view = Utils.findRequiredView(source, R.id.videoButton, "field 'videoButton' and method 'videoButton'");
    target.videoButton = Utils.castView(view, R.id.videoButton, "field 'videoButton'", LinearLayout.class);
    videoButtonView = view;
    videoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoButton();
      }
    });
    // relativeBackground, itemRelative and relativeCount are plain RelativeLayout fields with no
    // click handling.
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relativeBackground, "field 'relativeBackground'", RelativeLayout.class);
    target.itemRelative = Utils.findRequiredViewAsType(source, R.id.itemRelative, "field 'itemRelative'", RelativeLayout.class);
    target.relativeCount = Utils.findRequiredViewAsType(source, R.id.relativeCount, "field 'relativeCount'", RelativeLayout.class);
    // Unlike imageButton, cameraButton must be a Button, yet it triggers the same addIntent.
    view = Utils.findRequiredView(source, R.id.cameraButton, "field 'cameraButton' and method 'addIntent'");
    target.cameraButton = Utils.castView(view, R.id.cameraButton, "field 'cameraButton'", Button.class);
    cameraButtonView = view;
    cameraButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addIntent();
      }
    });
    // Field names and ids differ here: circleImageView comes from write_some_user_pic_iv.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.write_some_user_pic_iv, "field 'circleImageView'", CircleImageView.class);
    target.write_some_user_name_tv = Utils.findRequiredViewAsType(source, R.id.write_some_user_name_tv, "field 'write_some_user_name_tv'", TextView.class);
    target.taging = Utils.findRequiredViewAsType(source, R.id.taging, "field 'taging'", ImageView.class);
    // The tagLayout field takes R.id.tag_hashtaglayout. The view whose id is tagLayout is a
    // different one, bound later only for friendTagClick.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_hashtaglayout, "field 'tagLayout'", RelativeLayout.class);
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
    target.pitstop_post_navigation = Utils.findRequiredViewAsType(source, R.id.pitstop_post_navigation, "field 'pitstop_post_navigation'", RelativeLayout.class);
    target.pitstopView = Utils.findRequiredViewAsType(source, R.id.pitstopView, "field 'pitstopView'", RelativeLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    // tagselectedfriend is a TextView that calls tagSelectedFriend when tapped.
    view = Utils.findRequiredView(source, R.id.tagselectedfriend, "field 'tagselectedfriend' and method 'tagSelectedFriend'");
    target.tagselectedfriend = Utils.castView(view, R.id.tagselectedfriend, "field 'tagselectedfriend'", TextView.class);
    tagSelectedFriendView = view;
    tagSelectedFriendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tagSelectedFriend();
      }
    });
    target.hasTagText = Utils.findRequiredViewAsType(source, R.id.hasTagText, "field 'hasTagText'", TextView.class);
    // write_some_thing_tv must be a CutCopyPasteEditText, so a plain EditText in the layout fails
    // the class check.
    target.write_some_thing_tv = Utils.findRequiredViewAsType(source, R.id.write_some_thing_tv, "field 'write_some_thing_tv'", CutCopyPasteEditText.class);
    target.drop_post = Utils.findRequiredViewAsType(source, R.id.drop_post, "field 'drop_post'", LinearLayout.class);
    target.image_post = Utils.findRequiredViewAsType(source, R.id.image_post, "field 'image_post'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Tapping hastagLayout calls hashTahClick, while hastagImageLayout has its own handler,
    // hastagImageLayoutClick.
    view = Utils.findRequiredView(source, R.id.hastagLayout, "field 'hastagLayout' and method 'hashTahClick'");
    target.hastagLayout = Utils.castView(view, R.id.hastagLayout, "field 'hastagLayout'", RelativeLayout.class);
    hastagLayoutView = view;
    hastagLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hashTahClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hastagImageLayout, "field 'hastagImageLayout' and method 'hastagImageLayoutClick'");
    target.hastagImageLayout = Utils.castView(view, R.id.hastagImageLayout, "field 'hastagImageLayout'", RelativeLayout.class);
    hastagImageLayoutView = view;
    hastagImageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hastagImageLayoutClick();
      }
    });
    // Click-only bindings follow: each view is looked up and given a listener but never stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.tagLayout, "method 'friendTagClick'");
    tagLayoutView = view;
    tagLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.friendTagClick();
      }
    });
    // The third trigger for addIntent, alongside imageButton and cameraButton.
    view = Utils.findRequiredView(source, R.id.imgButton, "method 'addIntent'");
    imgButtonView = view;
    imgButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addIntent();
      }
    });
    view = Utils.findRequiredView(source, R.id.vidButton, "method 'videoButton'");
    vidButtonView = view;
    vidButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.videoButt, "method 'videoButton'");
    videoButtView = view;
    videoButtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ediButton, "method 'itemDeleteActivity'");
    ediButtonView = view;
    ediButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemDeleteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.editButt, "method 'itemDeleteActivity'");
    editButtView = view;
    editButtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemDeleteActivity();
      }
    });
  }

  /**
   * One-shot teardown that releases both the activity's view fields and the listeners on the
   * clickable views.
   */
  @Override
  public void unbind() {
    PitstopPostActivity target = this.target;
    // target is cleared before anything else, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the activity first; the six click-only views have no field, so they
    // appear only in the listener section below.
    target.toolbarTitle = null;
    target.postText = null;
    target.toolbar = null;
    target.imageView = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.imageView9 = null;
    target.imageView10 = null;
    target.imageView11 = null;
    target.imageView12 = null;
    target.imageView13 = null;
    target.imageView14 = null;
    target.imageView15 = null;
    target.imageView16 = null;
    target.imageView17 = null;
    target.imageView18 = null;
    target.imageView19 = null;
    target.imageView20 = null;
    target.imagevideoView = null;
    target.videoRelative = null;
    target.closeButton = null;
    target.closeVideoButton = null;
    target.photoCount = null;
    target.oneImage = null;
    target.twoImage = null;
    target.threeImage = null;
    target.fourImage = null;
    target.fiveImage = null;
    target.sixImage = null;
    target.imageButton = null;
    target.itemLinear = null;
    target.editButton = null;
    target.videoButton = null;
    target.relativeBackground = null;
    target.itemRelative = null;
    target.relativeCount = null;
    target.cameraButton = null;
    target.circleImageView = null;
    target.write_some_user_name_tv = null;
    target.taging = null;
    target.tagLayout = null;
    target.tagText = null;
    target.pitstop_post_navigation = null;
    target.pitstopView = null;
    target.appbarlayout = null;
    target.tagselectedfriend = null;
    target.hasTagText = null;
    target.write_some_thing_tv = null;
    target.drop_post = null;
    target.image_post = null;
    target.title = null;
    target.description = null;
    target.hastagLayout = null;
    target.hastagImageLayout = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the cleared activity.
    postTextView.setOnClickListener(null);
    postTextView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    closeVideoButtonView.setOnClickListener(null);
    closeVideoButtonView = null;
    imageButtonView.setOnClickListener(null);
    imageButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    tagSelectedFriendView.setOnClickListener(null);
    tagSelectedFriendView = null;
    hastagLayoutView.setOnClickListener(null);
    hastagLayoutView = null;
    hastagImageLayoutView.setOnClickListener(null);
    hastagImageLayoutView = null;
    tagLayoutView.setOnClickListener(null);
    tagLayoutView = null;
    imgButtonView.setOnClickListener(null);
    imgButtonView = null;
    vidButtonView.setOnClickListener(null);
    vidButtonView = null;
    videoButtView.setOnClickListener(null);
    videoButtView = null;
    ediButtonView.setOnClickListener(null);
    ediButtonView = null;
    editButtView.setOnClickListener(null);
    editButtView = null;
  }
}

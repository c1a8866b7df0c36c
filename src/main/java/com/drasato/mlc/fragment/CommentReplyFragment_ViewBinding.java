/*
 * Looks up fourteen views of CommentReplyFragment by id in the given layout view and assigns them
 * to the fragment's fields, then sets those fields back to null on unbind. Each lookup goes
 * through findRequiredViewAsType, which fails when the id is absent or the view is not of the
 * stated class. The layout must therefore provide every id with a matching type. No click
 * listeners are attached here, so unbinding only has to drop references.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentReplyFragment_ViewBinding implements Unbinder {
  private CommentReplyFragment target;

  public CommentReplyFragment_ViewBinding(CommentReplyFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message raised when a lookup fails.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView.class);
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.comments_post_btn = Utils.findRequiredViewAsType(source, R.id.comments_post_btn, "field 'comments_post_btn'", ImageView.class);
    target.comments_post_btn_enable = Utils.findRequiredViewAsType(source, R.id.comments_post_btn_enable, "field 'comments_post_btn_enable'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.likev = Utils.findRequiredViewAsType(source, R.id.likev, "field 'likev'", TextView.class);
    target.tlike = Utils.findRequiredViewAsType(source, R.id.tlike, "field 'tlike'", TextView.class);
    target.likelayout = Utils.findRequiredViewAsType(source, R.id.likelayout, "field 'likelayout'", LinearLayout.class);
    target.editv = Utils.findRequiredViewAsType(source, R.id.editv, "field 'editv'", TextView.class);
    target.userComment = Utils.findRequiredViewAsType(source, R.id.userComment, "field 'userComment'", EditText.class);
    target.commentposttime = Utils.findRequiredViewAsType(source, R.id.commentposttime, "field 'commentposttime'", TextView.class);
    target.commentbox = Utils.findRequiredViewAsType(source, R.id.commentbox, "field 'commentbox'", AppCompatEditText.class);
    // The field recyclerView is filled from the id recyclerview; the id spelling, not the field
    // name, is what must match the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * target is copied into a local and the field is nulled before the views are cleared, so a
   * second call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CommentReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.user_avatar = null;
    target.comments_post_btn = null;
    target.comments_post_btn_enable = null;
    target.username = null;
    target.likev = null;
    target.tlike = null;
    target.likelayout = null;
    target.editv = null;
    target.userComment = null;
    target.commentposttime = null;
    target.commentbox = null;
    target.recyclerView = null;
    target.pullToRefresh = null;
  }
}

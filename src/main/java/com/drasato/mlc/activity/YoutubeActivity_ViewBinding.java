/*
 * Binds the player view of YoutubeActivity by id and clears it on unbind. A missing view makes the
 * constructor throw, and a second unbind throws because target is already null.
 */
package com.drasato.mlc.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.drasato.mlc.R;

public class YoutubeActivity_ViewBinding implements Unbinder {
  private YoutubeActivity target;

  public YoutubeActivity_ViewBinding(YoutubeActivity target, View source) {
    this.target = target;

    target.youtube_view = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'youtube_view'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    YoutubeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtube_view = null;
  }
}

/*
 * Connects a ProfilePicUploadFragment to its inflated layout. The constructor looks up four views
 * by id and stores them in the fragment's fields, failing if a view is missing or has the wrong
 * type. It also gives the skip view a debounced click listener that calls skipFragmentClick.
 * unbind reverses all of this by clearing the fields and the listener, and it may be called only
 * once per binding.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfilePicUploadFragment_ViewBinding implements Unbinder {
  private ProfilePicUploadFragment target;

  private View skipView;

  @UiThread
  public ProfilePicUploadFragment_ViewBinding(final ProfilePicUploadFragment target, View source) {
    this.target = target;

    View view;
    target.album_art = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'album_art'", CircleImageView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", Button.class);
    // The skip view is kept in skipView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'skipFragmentClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skipFragmentClick();
      }
    });
    target.addtext = Utils.findRequiredViewAsType(source, R.id.addtext, "field 'addtext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePicUploadFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.album_art = null;
    target.addButton = null;
    target.skip = null;
    target.addtext = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}

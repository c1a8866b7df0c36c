package com.drasato.mlc.adapters;

import android.content.Context;

import com.drasato.mlc.api.ClickTag;
import com.drasato.mlc.api.friends.FriendPage;

import java.util.List;

/**
 * FriendRequestAdapter4's paged user list (with its loading/retry footer), taking whole pages at
 * a time.
 */
public class FriendRequestAdapter5 extends FriendRequestAdapter4 {

    public FriendRequestAdapter5(Context context, List<FriendPage.FriendUser> items, ClickTag listener) {
        super(context, items, listener);
    }

    public void addItems(List<FriendPage.FriendUser> users) {
        addAll(users);
    }

    /** Asked to load the failed page again when the footer's retry is tapped. */
    public interface RetryCallback extends LoadMoreCallback {
    }
}

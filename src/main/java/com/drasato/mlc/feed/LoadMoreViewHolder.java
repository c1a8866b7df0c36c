/*
 * Shows the footer row at the end of a feed list: a spinner while the next items load, or a
 * tappable error row with a message. The constructor flag chooses the first state. A tap on the
 * error row restores the spinner, then calls the adapter's RetryListener so the failed load is
 * attempted again.
 */
package com.drasato.mlc.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.api.ItemProvider;

/**
 * Keeps the spinner and error row as fields because onClick changes them after construction.
 */
public class LoadMoreViewHolder extends FeedItemViewHolder implements View.OnClickListener {

    private FeedAdapter.RetryListener mCallback;
    private ProgressBar loadmore_progress;
    private LinearLayout loadmore_errorlayout;

    LoadMoreViewHolder(View view, ItemProvider itemProvider, FeedAdapter.RetryListener callback,
                       boolean isError, String load_error_msg) {

        super(view, itemProvider);

        this.mCallback = callback;

        RelativeLayout fn_loader = (RelativeLayout) view.findViewById(R.id.fn_loader);
        loadmore_progress = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        loadmore_errorlayout = (LinearLayout) view.findViewById(R.id.loadmore_errorlayout);
        TextView loadmore_errortxt = (TextView) view.findViewById(R.id.loadmore_errortxt);

        // Each branch sets every view it toggles, and fn_loader is visible in both; only the
        // spinner or the error row differs.
        if (isError) {
            loadmore_progress.setVisibility(View.GONE);
            fn_loader.setVisibility(View.VISIBLE);
            loadmore_errorlayout.setVisibility(View.VISIBLE);
            loadmore_errortxt.setText(load_error_msg);
        } else {
            loadmore_progress.setVisibility(View.VISIBLE);
            loadmore_errorlayout.setVisibility(View.GONE);
            fn_loader.setVisibility(View.VISIBLE);
        }
        // A GONE error row gets no clicks, so in the loading state this listener stays idle.
        loadmore_errorlayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loadmore_errorlayout) {
            loadmore_progress.setVisibility(View.VISIBLE);
            loadmore_errorlayout.setVisibility(View.GONE);
            // With no listener the row just shows the spinner.
            if (mCallback != null)
                mCallback.onRetry();
        }
    }
}

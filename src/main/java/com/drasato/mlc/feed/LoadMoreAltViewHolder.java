/*
 * Shows the footer row at the end of a pages feed: a spinner while more items load, or a tappable
 * error row with a message. The constructor flag fixes which one appears first. Tapping the error
 * row switches back to the spinner before asking the adapter's ActionCallback to retry, so
 * progress shows at once.
 */
package com.drasato.mlc.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.api.ItemProvider;

/**
 * Keeps the spinner and error row as fields because onClick changes them after construction.
 */
public class LoadMoreAltViewHolder extends PostViewHolder2 implements View.OnClickListener {
    private PagesFeedAdapter.ActionCallback mCallback;
    private ProgressBar loadmore_progress;
    private LinearLayout loadmore_errorlayout;

    LoadMoreAltViewHolder(View view, ItemProvider itemProvider, PagesFeedAdapter.ActionCallback callback,
                       boolean isError, String load_error_msg) {

        super(view, itemProvider);

        this.mCallback = callback;

        RelativeLayout fn_loader = (RelativeLayout) view.findViewById(R.id.fn_loader);
        loadmore_progress = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        loadmore_errorlayout = (LinearLayout) view.findViewById(R.id.loadmore_errorlayout);
        TextView loadmore_errortxt = (TextView) view.findViewById(R.id.loadmore_errortxt);

        // Both branches set every view they toggle, and fn_loader is shown either way; only the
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
        // Attached in both states, but a GONE error row receives no taps, so it only responds once
        // shown.
        loadmore_errorlayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loadmore_errorlayout) {
            loadmore_progress.setVisibility(View.VISIBLE);
            loadmore_errorlayout.setVisibility(View.GONE);
            // Without a callback, the tap only switches the row to the spinner.
            if (mCallback != null)
                mCallback.onAction();
        }
    }
}

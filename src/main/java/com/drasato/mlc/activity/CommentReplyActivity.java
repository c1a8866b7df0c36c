/*
 * Shows the reply screen for one comment. onCreate reads the comment item from the "data" intent
 * extra and sets up a toolbar titled "Reply" whose back arrow and home item close the activity. It
 * then places a CommentReplyFragment built from that item into the container.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.CommentReplyFragment;
import com.drasato.mlc.feed.model.PostFeed;

public class CommentReplyActivity extends AppCompatActivity {
    Toolbar toolbar;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * The comment the replies belong to. It is null when the "data" extra is missing, and the
     * fragment is still created with that null.
     */
    PostFeed.CommentPage.CommentItem replyData;

    public void showReplyFragment() {
        CommentReplyFragment addDonationMainFragment = CommentReplyFragment.newInstance(replyData);

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.container, addDonationMainFragment, "COMMENT_REPLY");
        mTransaction.commit();
    }


    /**
     * Calling finish() after the default handling closes the activity even when back only pops the
     * fragment.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentreplyactivity);
        Intent intent = getIntent();
        if (intent != null) {
            // The cast needs the sender to have stored this exact type under "data"; otherwise a
            // ClassCastException is thrown here.
            replyData = (PostFeed.CommentPage.CommentItem) intent.getSerializableExtra("data");
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Reply");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        showReplyFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }
}

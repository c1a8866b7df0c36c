/*
 * Shows the activity_moments_comments layout and does nothing else.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drasato.mlc.R;

public class MomentsCommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_comments);
    }
}

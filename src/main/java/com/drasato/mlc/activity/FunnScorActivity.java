/*
 * Hosts the quiz screens. It sets up a toolbar with a back arrow and a fixed title, then places a
 * FunnScorFragment into the funnscore_navigation_relative container. Tapping the information icon
 * swaps in an InformationFragment. Both fragments go on the back stack, and onBackPressed finishes
 * the activity once popping has emptied the stack.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.FunnScorFragment;
import com.drasato.mlc.fragment.InformationFragment;

public class FunnScorActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.information)
    ImageView information;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funnscor);
        ButterKnife.bind(this);
        setupToolbar();
        addFunScorFragment();
    }

    private void addFunScorFragment() {
        FunnScorFragment funnScorFragment;

        // The fragment argument is the ChallengerUsername extra of any type (turned to text by
        // String.valueOf). Failing that, it is the funscor_link string, and otherwise an empty
        // string.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("ChallengerUsername") != null) {
            funnScorFragment = FunnScorFragment.newInstance(String.valueOf(getIntent().getExtras().get("ChallengerUsername")));
        } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("funscor_link") != null) {
            funnScorFragment = FunnScorFragment.newInstance(String.valueOf(getIntent().getExtras().getString("funscor_link")));
        } else {
            funnScorFragment = FunnScorFragment.newInstance("");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.funnscore_navigation_relative, funnScorFragment);
        // Because the first fragment is on the back stack, a back press pops it before anything
        // else happens. onBackPressed then finishes the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @OnClick(R.id.information)
    public void information() {
        InformationFragment informationFragment = new InformationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing with back-stack entry means a back press returns to the quiz fragment.
        transaction.replace(R.id.funnscore_navigation_relative, informationFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar_title.setText("Fun Quizzes");
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    /**
     * Both branches do the same thing, so the toolbar arrow always acts as a back press.
     */
    private void onNavigationClicked(View view) {
        Activity activity = getActivity();
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            onBackPressed();
        } else {
            onBackPressed();
        }
    }


    @Override
    public void onBackPressed() {
        // The first call pops the top fragment. If that leaves the stack empty, the second call
        // finishes the activity. With quiz and information both stacked, one press pops to the
        // quiz and stays. With only the quiz, one press pops it and exits.
        super.onBackPressed();
        Activity activity = getActivity();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }
}

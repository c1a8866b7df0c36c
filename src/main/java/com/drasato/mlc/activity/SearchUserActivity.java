/*
 * Hosts a SearchUserFragment for officials under a white toolbar titled "Official". onCreate binds
 * the views, sets up the toolbar and adds the fragment with a back stack entry. Fragments can
 * retitle the toolbar with showTitle and toggle the action text with setActionVisible. Because the
 * fragment sits on the back stack, back first pops it, and the screen finishes once the stack is
 * empty.
 */
package com.drasato.mlc.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.SearchUserFragment;

public class SearchUserActivity extends BaseActivity {

    int searchType;
    @BindView(R.id.fragment_container_add_official_navigation)
    RelativeLayout fragment_container_add_official_navigation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;

    /**
     * Stays null unless assigned, and setTypeface with null and NORMAL falls back to the default
     * family.
     */
    Typeface typeface;
    /**
     * The back stack entry means the first back press removes the fragment instead of closing the
     * screen.
     */
    private void addSearchFragment() {
        SearchUserFragment searchUserFragment = SearchUserFragment.newInstanceForOfficial("official", searchType);
        getActivity();
        getActivity();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_add_official_navigation, searchUserFragment)
                .addToBackStack("open_search_fragment_tag")
                .commit();

    }
    private void applyTitle(String title) {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText(title);

    }
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Official");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The arrow runs the same back handling as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });

    }

    public void showTitle(String title) {
        applyTitle(title);
        toolbar.setBackgroundColor(Color.WHITE);
    }

    public void setActionVisible(boolean isVisible) {
        if (isVisible) {
            toolbar_action.setVisibility(View.VISIBLE);
        }else {
            toolbar_action.setVisibility(View.GONE);
        }
    }

    /**
     * super pops the fragment entry when one exists. Example: one entry, pop, count 0, finish
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        if (backStackEntryCount == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
        setupToolbar();
        addSearchFragment();
    }

}

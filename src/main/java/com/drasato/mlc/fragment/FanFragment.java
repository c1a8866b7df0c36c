/*
 * Shows a five-tab pager of fan statistics that is filled from one authorized GET request. The
 * request starts in onActivityCreated via loadFanList. The response arrives in onSuccess, which
 * refills the five item lists, builds a fresh pager adapter from them and then decorates the tabs.
 * onMessage and onError show and dismiss the progress dialog for the same "fan_list" tag. Views
 * are bound in onCreateView, which runs before onActivityCreated, so the callbacks can reach the
 * pager and tab layout. The options menu is emptied while this fragment is shown.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class FanFragment extends BaseFragment implements ApiCallback {
    BottomNavigationActivity bottomActivity;
    /**
     * Each list is refilled by onSuccess and passed to its tab fragment's newInstance whenever
     * setupViewPager builds the adapter.
     */
    List<com.drasato.mlc.fans.FanStats.FanMember> fanItems = new ArrayList<>();
    List<com.drasato.mlc.fans.FanStats.Achievement> achievementItems = new ArrayList<>();
    List<com.drasato.mlc.fans.FanStats.PersonaFan> personaItems = new ArrayList<>();
    List<com.drasato.mlc.fans.FanStats.SportsFan> sportItems = new ArrayList<>();
    List<com.drasato.mlc.fans.FanStats.StyleFan> styleItems = new ArrayList<>();
    @BindView(R.id.fan_viewpager)
    ViewPager fan_viewpager;
    @BindView(R.id.fan_tablayout)
    TabLayout fan_tablayout;
    @BindView(R.id.view)
    View view;
    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page. It expects
     * exactly five pages in the order set by setupViewPager. With fewer pages getTabAt returns
     * null for the missing index and setCustomView throws.
     */
    @SuppressLint("SetTextI18n")
    private void addCustomTabs() {
        TextView mTextViewOne = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        mTextViewOne.setText("Fan");
        mTextViewOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fan_m, 0, 0);
        fan_tablayout.getTabAt(0).setCustomView(mTextViewOne);

        TextView mTextViewTwo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        mTextViewTwo.setText("Achivement");
        mTextViewTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_achievement, 0, 0);
        fan_tablayout.getTabAt(1).setCustomView(mTextViewTwo);

        TextView mTextViewThree = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        mTextViewThree.setText("Persona");
        mTextViewThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_persona, 0, 0);
        fan_tablayout.getTabAt(2).setCustomView(mTextViewThree);

        TextView mTextViewFour = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        mTextViewFour.setText("Sport");
        mTextViewFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sports, 0, 0);
        fan_tablayout.getTabAt(3).setCustomView(mTextViewFour);

        TextView mTextViewFive = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        mTextViewFive.setText("Style");
        mTextViewFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_style, 0, 0);
        fan_tablayout.getTabAt(4).setCustomView(mTextViewFive);
    }

    /**
     * Builds a new adapter on every call, so each successful response replaces the previous pages.
     * The child fragment manager is used because the pages are nested in this fragment. The titles
     * and order here must match the custom views in addCustomTabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        FanTabPagerAdapter adapter = new FanTabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(Fan.newInstance(fanItems), "Fan");
        adapter.addFragment(Achivement.newInstance(achievementItems), "Achivement");
        adapter.addFragment(Persona.newInstance(personaItems), "Persona");
        adapter.addFragment(Sport.newInstance(sportItems), "Sport");
        adapter.addFragment(Style.newInstance(styleItems), "Style");
        viewPager.setAdapter(adapter);
    }

    /**
     * Handles only the "fan_list" tag. Status is compared ignoring case, and a null result or a
     * detached fragment takes the else branch.
     */
    @Override
    public void onSuccess(String TAG, Object result) {
        if (TAG.equalsIgnoreCase("fan_list")) {
            com.drasato.mlc.fans.FanStats fanStats = (com.drasato.mlc.fans.FanStats) result;
            // Only status "1" rebuilds the tabs, and only while the fragment is attached; any
            // other answer just dismisses the dialog.
            if (fanStats != null && fanStats.getStatus().equalsIgnoreCase("1") && isAdded()) {
                // A category is replaced only when the server sends a non-null list; a null list
                // keeps the old contents. For example, if the first response had 3 fan members and
                // the next sends none, the Fan tab still gets those 3.
                if (fanStats.getFantype().getFanMembers() != null) {
                    if (fanItems.size() != 0) {
                        fanItems.clear();
                    }
                    fanItems.addAll(fanStats.getFantype().getFanMembers());
                }
                if (fanStats.getFantype().getAchievements() != null) {
                    if (achievementItems.size() != 0) {
                        achievementItems.clear();
                    }
                    achievementItems.addAll(fanStats.getFantype().getAchievements());
                }
                if (fanStats.getFantype().getPersonas() != null) {
                    if (personaItems.size() != 0) {
                        personaItems.clear();
                    }
                    personaItems.addAll(fanStats.getFantype().getPersonas());
                }
                if (fanStats.getFantype().getSports() != null) {
                    if (sportItems.size() != 0) {
                        sportItems.clear();
                    }
                    sportItems.addAll(fanStats.getFantype().getSports());
                }
                if (fanStats.getFantype().getStyles() != null) {
                    if (styleItems.size() != 0) {
                        styleItems.clear();
                    }
                    styleItems.addAll(fanStats.getFantype().getStyles());
                }

                // The order matters: dismiss the dialog, attach the new adapter, let
                // setupWithViewPager create the tabs from it, and only then set the custom tab
                // views.
                cancelProgressDialog(getContext());
                setupViewPager(fan_viewpager);
                fan_tablayout.setupWithViewPager(fan_viewpager);
                addCustomTabs();

            } else {
                cancelProgressDialog(getContext());
            }

        }
    }

    /**
     * Maps the Volley error type to a toast and always dismisses the dialog. NoConnectionError is
     * a subclass of NetworkError, so testing it first means a missing connection reports "Timeout
     * Error". The application context keeps the toast working after the fragment detaches.
     */
    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {
        if (TAG.equalsIgnoreCase("fan_list")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();

                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();

                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }


        }

    }

    /**
     * Shows the loading dialog for the fan list request. Every success and error branch above
     * dismisses it.
     */
    @Override
    public void onMessage(String TAG) {
        if (TAG.equalsIgnoreCase("fan_list")) {
            showProgressDialogWithMessage(getContext(), "Loading...");

        }
    }

    /**
     * Does nothing, and reports nothing, when the fragment has no activity or the network is
     * unavailable.
     */
    public void loadFanList() {
        if (getActivity() != null) {
            if (isNetworkAvailable(getActivity())) {

                String URL = FanUrls.fanList();
                new ServerRequest(getContext(), Request.Method.GET, URL, "fan_list", this,
                        HttpHeaders.getAuthorizedHeaders());
            }
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFanList();


    }

    /**
     * Sets the action bar title only when the host is a BottomNavigationActivity; any other host
     * leaves bottomActivity null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BottomNavigationActivity) {
            bottomActivity = (BottomNavigationActivity) activity;
            bottomActivity.setActionBarTitle("Fan");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which then clears the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so no options appear while this fragment is
        // active.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan, container, false);

        ButterKnife.bind(this, view);

        // ViewPager does not accept a limit below 1 and falls back to its default, so the
        // neighbouring pages are still created.
        fan_viewpager.setOffscreenPageLimit(0);


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one always matches index i in the other.
     */
    class FanTabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public FanTabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the fragment built in setupViewPager. FragmentPagerAdapter asks for an item only
         * when no fragment for that position already exists in the manager.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}

/*
 * Hosts the Friends screen: a ViewPager of child fragments with tabs from a TabLayout.
 * onCreateView reads the optional user_id argument, sets the host activity's action-bar title,
 * then builds the pager. With a user id there is a single all-friends tab for that user; without
 * one there are two tabs, friends and fans. The ApiCallback methods handle results tagged
 * all_friends_tag by showing a loading dialog, toasting the error type, or keeping a status-1
 * response in selectedFriendsResponse.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.graphics.Color;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class FriendsMenuFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.home_viewpager)
    ViewPager viewPager;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;


    String userId;
    /**
     * Handed as it stands to AllFriendsFragment in the single-tab setup.
     */
    List<FriendsResponse.FriendUser> friendItems = new ArrayList<>();
    /**
     * Holds the last response with status "1". The two-tab setup passes whatever it holds when
     * onCreateView runs, which is null if no such response has arrived yet.
     */
    FriendsResponse selectedFriendsResponse;

    public FriendsMenuFragment() {
    }

    /**
     * The id is stored as an int; onCreateView turns it into the string userId.
     */
    public static FriendsMenuFragment newInstance(int userId) {

        Bundle args = new Bundle();
        FriendsMenuFragment fragment = new FriendsMenuFragment();
        args.putInt("user_id",userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps two parallel lists, so the fragment and title at the same index belong to one page.
     * getItem returns the pre-built instance rather than creating a new one.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Pages must be added before the adapter is set on the pager, since getCount reads the
         * list size.
         */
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

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }

    private void setupTabViews() {

        if(userId!=null){
            TextView tabName_1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
            tabName_1.setText("Friends");
            tabName_1.setTextColor(Color.parseColor("#00ADEF"));
        }
        else{
            TextView tabName_1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
            tabName_1.setText("Friends");
            tabName_1.setTextColor(Color.parseColor("#00ADEF"));
            TextView tabName_2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
            tabName_2.setText("Invite");
            tabName_2.setTextColor(Color.parseColor("#00ADEF"));
        }
    }

    private void setupViewPager(ViewPager viewPager) {

        // Whether the layout has one tab or two follows from userId alone, which is set in
        // onCreateView.
        if(userId!=null){
            TabPagerAdapter adapter_1 = new TabPagerAdapter(getChildFragmentManager());
            adapter_1.addFragment(AllFriendsFragment.newInstanceWithFriends(friendItems,userId), getResources().getString(R.string.all_friends_string));
            viewPager.setAdapter(adapter_1);
        }
        else{
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
            adapter.addFragment(AllFriendsFragment.newInstanceWithFriend(selectedFriendsResponse), getResources().getString(R.string.friends_string));
            adapter.addFragment(FriendsFansFragment.newInstance(), getResources().getString(R.string.fan_string));
            viewPager.setAdapter(adapter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends_menu, container, false);
        ButterKnife.bind(this, rootView);
        if(getArguments()!=null){
            // Any non-null arguments set userId, even without user_id, because getInt returns 0
            // for a missing key; only a null bundle leaves it null.
            userId = String.valueOf(getArguments().getInt("user_id"));
        }
        // The title is set only for the two host activity types checked here; any other host keeps
        // its current title.
        if(getActivity() instanceof BottomNavigationActivity) {
            ((BottomNavigationActivity)getActivity()).setActionBarTitle("Friends");
        }
        else if(getActivity() instanceof CricketMatchScoreboardActivity){
            ((CricketMatchScoreboardActivity)getActivity()).setActionBarTitle("Friends");
        }
        setupTabViews();
        // Without this call onCreateOptionsMenu is not invoked, and the menu would not be cleared.
        setHasOptionsMenu(true);
        setupViewPager(viewPager);
        // Must follow setupViewPager so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
        // kept.
        viewPager.setOffscreenPageLimit(0);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        if(getContext()==null)
            return;

        if(tag.equalsIgnoreCase("all_friends_tag")){
            // Order matters: NoConnectionError is a subclass of NetworkError, so testing it first
            // reports a lost connection as "Timeout Error". The application context lets the toast
            // show without depending on this fragment's context.
            if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError)) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }

    }

    @Override
    public void onMessage(String tag) {

        if(tag.equalsIgnoreCase("all_friends_tag")){
            showProgressDialogWithMessage(getContext(), "Loading...");
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (getContext() == null)
            return;

        // A null response or another tag leaves the dialog from onMessage open; statuses other
        // than "1" and "0" only close the dialog.
        if (tag.equalsIgnoreCase("all_friends_tag")) {
            final FriendsResponse friendsResponse = (FriendsResponse) object;
            if (friendsResponse != null) {
                if(friendsResponse.getStatus().equalsIgnoreCase("1")){
                    selectedFriendsResponse = friendsResponse;
                }
                if(friendsResponse.getStatus().equalsIgnoreCase("0")){
                    showToast(friendsResponse.getMessage());
                }
                cancelProgressDialog(getContext());
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already placed in the menu, so this screen shows no options.
        menu.clear();
    }
}

/*
 * Shows sports fetched from the server as a three-column selectable grid and passes the chosen
 * sport ids on. onCreateView binds views, sets up the toolbar, reads arguments, then calls
 * fetchSports. Its "sport_list" request reports back through onMessage, onSuccess and onError, and
 * onSuccess fills sports and installs an ImageAdapterGridView. The adapter and its click listeners
 * write straight into the fragment's sports and selectedSportNames lists. Inside a
 * BottomNavigationActivity the toolbar action pops the back stack; inside a ProfileFillingActivity
 * it forwards the sign-up fields and selected ids to the next fragment.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BaseActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.ProfileFillingActivity;
import com.drasato.mlc.api2.SportsUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.SportFollowEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.choices.ChoiceListResponse;
import com.drasato.mlc.sports.profile.UserProfileResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every ApiCallback method here acts only when requestId equals "sport_list", ignoring case.
 */
public class SportFollowFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.gridRecycleView)
    RecyclerView gridRecycleView;

    Typeface typeface;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Set by setupToolbar and onResume according to the host activity's type; nextPressed checks
     * bottomActivity first, then profileActivity, to pick its path.
     */
    BottomNavigationActivity bottomActivity;
    ProfileFillingActivity profileActivity;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    /**
     * The sign-up fields from here through gender are copied from the arguments in onCreateView
     * and only forwarded, unchanged, by nextPressed.
     */
    String firstName;
    String lastName;
    String dateOfBirth;
    String password;
    String gender;
    /**
     * Replaced in onCreateView by the "sportPlayName" argument; nextPressed looks for an entry
     * equal to "1" to choose the next screen.
     */
    List<String> sportPlayNames = new ArrayList<>();
    /**
     * Holds sport ids, not names: appended when an item is preselected or tapped on, removed when
     * tapped off, and forwarded by nextPressed.
     */
    List<String> selectedSportNames = new ArrayList<>();
    /**
     * Replaced in onCreateView by the "sportIFollow" argument, which is null when that key was
     * never set, as after newInstance. Without any arguments the empty list stays. Null here makes
     * onSuccess build the adapter without followed sports.
     */
    List<UserProfileResponse.Profile.SportFollowed> followedSports = new ArrayList<>();
    /**
     * Filled by onSuccess; this same list object is handed to the adapter, so both see the same
     * items and selection state.
     */
    List<ChoiceListResponse.Choice> sports = new ArrayList<>();


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public SportFollowFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the fields under the keys onCreateView reads back; the cast requires sportPlayNames
     * to be an ArrayList, otherwise it throws ClassCastException here.
     */
    public static SportFollowFragment newInstance(String firstName, String lastName, String dateOfBirth, String setPassword, String gender, List<String> sportPlayNames) {
        SportFollowFragment fragment = new SportFollowFragment();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateOfBirth);
        args.putString("setPassword", setPassword);
        args.putString("gender", gender);
        args.putStringArrayList("sportPlayName", (ArrayList<String>) sportPlayNames);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only "sportIFollow" is set, so every other field, sportPlayNames included, reads back as
     * null in onCreateView. The cast requires the list to be Serializable.
     */
    public static SportFollowFragment newInstanceWithFollowedSports(List<UserProfileResponse.Profile.SportFollowed> sportFollowedList) {
        SportFollowFragment fragment = new SportFollowFragment();
        Bundle args = new Bundle();
        args.putSerializable("sportIFollow", (Serializable) sportFollowedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String requestId, Object response) {
        if (requestId.equalsIgnoreCase("sport_list")) {
            ChoiceListResponse authResponse = (ChoiceListResponse) response;
            if (authResponse != null) {
                // Status 1 with data rebuilds the grid and status 0 shows the server's message.
                // Any other status, or status 1 without data, leaves the progress dialog as it is.
                if (authResponse.getStatus() == 1 && authResponse.getData() != null) {
                    // we got the response from the server
                    if (sports != null)
                        sports.clear();
                    // Clearing first keeps a repeated response from duplicating the grid items.
                    sports.addAll(authResponse.getData());

                    hideProgressDialog();
                    // followedSports is non-null when there were no arguments or
                    // newInstanceWithFollowedSports was used, and null after newInstance. Only the
                    // three-argument adapter preselects items and posts SportFollowEvents.
                    if (followedSports != null) {
                        // Three columns per row; for example, seven sports take three rows, the
                        // last holding one cell.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                        gridRecycleView.setLayoutManager(gridLayoutManager);
                        gridRecycleView.setAdapter(new ImageAdapterGridView(getActivity(), sports, followedSports));
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                        gridRecycleView.setLayoutManager(gridLayoutManager);
                        gridRecycleView.setAdapter(new ImageAdapterGridView(getActivity(), sports));
                    }
                }

                if (authResponse.getStatus() == 0) {
                    showToast(authResponse.getMessage());
                    hideProgressDialog();
                }

            } else {
                showToast("Something Went Wrong");
                hideProgressDialog();
            }

        }
    }

    @Override
    public void onError(String requestId, VolleyError volleyError, boolean networkError) {
        if (requestId.equalsIgnoreCase("sport_list")) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // here, before the NetworkError branch, to get "Timeout Error". Error types that match
            // no branch get no toast and no hideProgressDialog call.
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                showToast("Timeout Error");
                hideProgressDialog();
            } else if (volleyError instanceof AuthFailureError) {
                showToast("Authentication Error");
                hideProgressDialog();
            } else if (volleyError instanceof ServerError) {
                showToast("Server Error");
                hideProgressDialog();
            } else if (volleyError instanceof NetworkError) {
                showToast("Network Error");
                hideProgressDialog();
            } else if (volleyError instanceof ParseError) {
                showToast("Parser Error");
                hideProgressDialog();
            }
        }
    }

    @Override
    public void onMessage(String requestId) {
        // Shows the progress dialog that onSuccess and onError hide for the same request id.
        if (requestId.equalsIgnoreCase("sport_list")) {
            showProgressDialog();
        }
    }

    /**
     * Writes to ButterKnife-bound views, so it must run after ButterKnife.bind. The action label
     * is "Done" in the bottom-navigation host and "Next" in the profile-filling host, matching the
     * two paths in nextPressed.
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Sport I Follow");
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomActivity = (BottomNavigationActivity) getActivity();
            if (bottomActivity != null) {
                bottomActivity.setToolbarActionVisible(false);
                toolbar_action.setText("Done");
            }
        } else if (getActivity() instanceof ProfileFillingActivity) {
            profileActivity = (ProfileFillingActivity) getActivity();
            if (profileActivity != null) {
                toolbar_action.setText("Next");
            }
        }
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Back pops the host's back stack for either known host type; in any other activity the
        // click does nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof BottomNavigationActivity) {
                    bottomActivity = (BottomNavigationActivity) getActivity();
                    if (bottomActivity != null) {
                        bottomActivity.getSupportFragmentManager().popBackStack();
                    }
                } else if (getActivity() instanceof ProfileFillingActivity) {
                    profileActivity = (ProfileFillingActivity) getActivity();
                    if (profileActivity != null) {
                        profileActivity.getSupportFragmentManager().popBackStack();
                    }
                }

            }
        });
    }

    /**
     * The "sport_list" tag routes the outcome back to this fragment's callbacks; the ServerRequest
     * is only constructed, with this fragment as callback, and not kept.
     */
    public void fetchSports() {
        String url = SportsUrls.sportsListUrl();
        new ServerRequest(getContext(), Request.Method.GET, url, "sport_list", this, HttpHeaders.getAuthorizedHeaders());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sport_follow, container, false);
        // Binding must come before setupToolbar, which uses the bound toolbar views.
        ButterKnife.bind(this, view);
        setupToolbar();
        // Arguments are read before fetchSports, so followedSports is already final by the time
        // onSuccess checks it.
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            sportPlayNames = getArguments().getStringArrayList("sportPlayName");
            followedSports = (List<UserProfileResponse.Profile.SportFollowed>) getArguments().getSerializable("sportIFollow");
        }
        fetchSports();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows the host's action bar again, which onResume hid while this fragment's own toolbar
        // was on screen.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomActivity = (BottomNavigationActivity) getActivity();
            if (bottomActivity != null) {
                bottomActivity.setToolbarActionVisible(false);
                ((BaseActivity) getActivity()).getSupportActionBar().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the bottom-navigation host the action bar is hidden; in the profile host only the
        // activity reference is refreshed.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomActivity = (BottomNavigationActivity) getActivity();
            if (bottomActivity != null) {
                bottomActivity.setToolbarActionVisible(false);
                ((BaseActivity) getActivity()).getSupportActionBar().hide();
            }
        } else if (getActivity() instanceof ProfileFillingActivity) {
            profileActivity = (ProfileFillingActivity) getActivity();
        }
    }

    @OnClick(R.id.toolbar_action)
    public void nextPressed() {
        // Because bottomActivity is checked first, in the bottom-navigation host the action only
        // closes this screen.
        if (bottomActivity != null) {
            Objects.requireNonNull(this.getActivity()).getSupportFragmentManager().popBackStack();
        } else if (profileActivity != null) {
            String sportName = null;
            // Example: sportPlayNames ["0", "1"] sets sportName to "1" and opens SportEditProfile;
            // ["0"] or an empty list leaves it null and opens HeightWeightFragment.
            if (sportPlayNames.size() != 0) {
                for (int i = 0; i < sportPlayNames.size(); i++) {
                    if (sportPlayNames.get(i).equalsIgnoreCase("1")) {
                        sportName = sportPlayNames.get(i);
                    }
                }
            }
            if (sportName != null && sportName.equalsIgnoreCase("1")) {

                SportEditProfile sportEditProfile = SportEditProfile.newInstanceWithDetails(firstName, lastName, dateOfBirth, password, gender, sportPlayNames, selectedSportNames);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // add, unlike replace, keeps this fragment and its view in the container beneath
                // the new one, and the back-stack entry lets back remove the new one.
                ft.add(R.id.fragment_container, sportEditProfile);

                ft.addToBackStack(null);
                ft.commit();
            } else {
                HeightWeightFragment heightWeightFragment = HeightWeightFragment.newInstance(firstName, lastName, dateOfBirth, password, gender, sportPlayNames, selectedSportNames);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.fragment_container, heightWeightFragment);

                ft.addToBackStack(null);
                // This branch uses commitAllowingStateLoss, so a commit after the state is saved
                // does not throw; the SportEditProfile branch's plain commit would.
                ft.commitAllowingStateLoss();
            }
        }

    }


    /**
     * Binds each sport to a grid cell and toggles its selection on tap, writing results into the
     * outer fragment's selectedSportNames.
     */
    public class ImageAdapterGridView extends RecyclerView.Adapter<ImageAdapterGridView.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.grid_image)
            ImageView grid_image;
            @BindView(R.id.grid_text)
            TextView grid_text;
            @BindView(R.id.sportGrid)
            RelativeLayout sportGrid;
            @BindView(R.id.innersportGrid)
            RelativeLayout innersportGrid;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Views are not recycled
                setIsRecyclable(false);
            }
        }

        private Context mContext;
        LayoutInflater inflater;
        List<ChoiceListResponse.Choice> sports;
        /**
         * Null when built with the two-argument constructor; that nullness also decides whether
         * taps post SportFollowEvents.
         */
        List<UserProfileResponse.Profile.SportFollowed> followedSports;
        /**
         * Ids already preselected from followedSports. This keeps a sport from being preselected,
         * and its id appended again, on later binds, so a user's deselection survives rebinding.
         */
        private final List<String> preselectedIds = new ArrayList<>();

        public ImageAdapterGridView(Context context, List<ChoiceListResponse.Choice> sports) {
            this.mContext = context;
            this.sports = sports;
            this.inflater = LayoutInflater.from(mContext);

        }

        public ImageAdapterGridView(Context context, List<ChoiceListResponse.Choice> sports, List<UserProfileResponse.Profile.SportFollowed> followedSports) {
            this.mContext = context;
            this.sports = sports;
            this.followedSports = new ArrayList<>();
            this.followedSports = followedSports;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.grid_single_sport_follow, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        /**
         * An item is preselected the first time it is bound when its id matches a followed sport's
         * id, ignoring case. Its id is then added to the outer selectedSportNames. Backgrounds
         * follow the item's selection state.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Reads the outer fragment's sports while the rest of the method uses the adapter's
            // field; onSuccess passes the same list to both.
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), holder.grid_image, SportFollowFragment.this.sports.get(position).getIcon());
            holder.grid_text.setText(SportFollowFragment.this.sports.get(position).getName());
            if (followedSports != null) {
                for (int i = 0; i < followedSports.size(); i++) {
                    // Example: followed ids ["A", "b"] and sports "a", "B", "c". Binding positions
                    // 0 and 1 selects them and appends "a" and "B". Binding position 0 again skips
                    // it, because preselectedIds holds "a". A duplicated followed id also adds the
                    // id only once.
                    if (sports.get(position).getId().equalsIgnoreCase(followedSports.get(i).getId())
                            && !preselectedIds.contains(sports.get(position).getId())) {
                        preselectedIds.add(sports.get(position).getId());
                        sports.get(position).setSelected(true);
                        if (sports.get(position).isSelected()) {

                            sports.get(position).setSelectedValue("true");
                            selectedSportNames.add(sports.get(position).getId());
                        } else {
                            sports.get(position).setSelectedValue("false");
                        }
                    }
                }
            }
            // Both backgrounds are set on every bind. The literal is the receiver, so a null
            // selectedValue simply gives the unselected look.
            if ("true".equalsIgnoreCase(sports.get(position).getSelectedValue())) {
                holder.sportGrid.setBackgroundResource(R.drawable.sport_selected);
                holder.innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
            } else {
                holder.sportGrid.setBackgroundResource(R.drawable.sport_grid);
                holder.innersportGrid.setBackgroundResource(R.drawable.sport_inner_grid);
            }
            // The listener captures position as it was at bind time and indexes sports with it.
            holder.sportGrid.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // An exact "false", ignoring case, selects the sport and appends its id; any
                    // other string deselects it and removes the first matching id.
                    if (sports.get(position).getSelectedValue().equalsIgnoreCase("false")) {

                        // getOuterFragment().selectedSportNames here and the bare
                        // selectedSportNames on the remove path are the same outer list.
                        getOuterFragment().selectedSportNames.add(sports.get(position).getId());
                        holder.sportGrid.setBackgroundResource(R.drawable.sport_selected);
                        holder.innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
                        sports.get(position).setSelectedValue("true");
                        sports.get(position).setSelected(true);
                        // Events go out only when the adapter was given a followed-sports list,
                        // carrying the sport and "add" or "remove".
                        if (followedSports != null)
                            EventBusHelper.post(new SportFollowEvent(sports.get(position), "add"));
                    } else {
                        sports.get(position).setSelectedValue("false");
                        sports.get(position).setSelected(false);
                        selectedSportNames.remove(sports.get(position).getId());
                        if (followedSports != null)
                            EventBusHelper.post(new SportFollowEvent(sports.get(position), "remove"));
                        holder.sportGrid.setBackgroundResource(R.drawable.sport_grid);
                        holder.innersportGrid.setBackgroundResource(R.drawable.sport_inner_grid);
                    }

                }
            });
        }

        final SportFollowFragment getOuterFragment() {
            return SportFollowFragment.this;
        }

        @Override
        public int getItemCount() {
            // Counts the outer fragment's sports, the same list the adapter holds after onSuccess.
            return SportFollowFragment.this.sports.size();
        }
    }



}

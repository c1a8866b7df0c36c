/*
 * Lets the user pick the sports they play from a three-column grid of choices loaded from the
 * server. onCreateView binds the views, sets up the toolbar for the host activity, reads the
 * arguments and starts the "sport_list" request. onMessage shows a progress dialog; onSuccess or
 * onError hides it, and onSuccess also builds the grid adapter. Taps on the grid toggle each item
 * and keep the chosen ids in selectedSportNames. The toolbar action then either pops back to a
 * bottom navigation host or passes those ids and the profile fields on to SportFollowFragment.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BaseActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.ProfileFillingActivity;
import com.drasato.mlc.api2.SportsUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.SportSelectionEvent;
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

public class SportsiPlayFragment extends BaseFragment implements ApiCallback {
    private static final String TAG = "ShowNotificationActivityKotlin";

    Typeface typeface;
    @BindView(R.id.gridRecycleView)
    RecyclerView gridRecycleView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    BottomNavigationActivity bottomNavActivity;
    String firstName;
    String lastName;
    String dateOfBirth;
    String password;
    String gender;
    ProfileFillingActivity profileActivity;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    /**
     * Holds the ids, not the names, of the chosen sports. Grid taps and preselection write to it,
     * and nextPressedOnSportsIPlay sends it on.
     */
    List<String> selectedSportNames = new ArrayList<>();
    /**
     * Starts empty. In onCreateView it becomes null when there are arguments but none under
     * "sportsIplay", and onSuccess then picks the adapter that neither preselects nor posts
     * events.
     */
    List<UserProfileResponse.Profile.SportPlayed> selectedSports = new ArrayList<>();

    @BindView(R.id.sportIplayLayout)
    LinearLayout sportIplayLayout;
    /**
     * The one list of choices. onSuccess refills it in place and hands it to the adapter, so the
     * fragment and the adapter see the same items and selection flags.
     */
    List<ChoiceListResponse.Choice> sportItems = new ArrayList<>();

    /**
     * Stores the profile fields under the keys that onCreateView reads back; the last argument is
     * stored as the gender.
     */
    public static SportsiPlayFragment newInstanceWithProfile(String firstName, String lastName, String dateofbirth, String setPassword, String male) {
        SportsiPlayFragment fragment = new SportsiPlayFragment();

        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateofbirth);
        args.putString("setPassword", setPassword);
        args.putString("gender", male);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast needs the list's runtime class to be Serializable, otherwise it throws
     * ClassCastException.
     */
    public static SportsiPlayFragment newInstanceWithSports(List<UserProfileResponse.Profile.SportPlayed> sportIplay) {
        SportsiPlayFragment fragment = new SportsiPlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("sportsIplay", (Serializable) sportIplay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String identifier, Object result) {

        // Drops results that arrive after the fragment has left its host, before any view is
        // touched.
        if (getContext() == null) return;
        if (identifier.equalsIgnoreCase("sport_list")) {
            ChoiceListResponse obj = ((ChoiceListResponse) result);
            if (obj != null) {

                // Status 1 with data refills sportItems in place, hides the dialog and builds the
                // grid. Status 0 shows the server's message, and a null response shows a generic
                // one.
                if (obj.getStatus() == 1) {
                    if (obj.getData() != null) {
                        if (sportItems != null)
                            sportItems.clear();
                        sportItems.addAll(obj.getData());
                        hideProgressDialog();

                        // With preselected sports, the three-argument adapter is used, so matching
                        // items start selected and taps post events. Otherwise taps only update
                        // selectedSportNames.
                        if (selectedSports != null) {
                            GridLayoutManager mGridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                            gridRecycleView.setLayoutManager(mGridLayoutManager);
                            gridRecycleView.setAdapter(new SportsiPlayFragment.ImageAdapterGridView(getActivity(), sportItems, selectedSports));
                        } else {
                            GridLayoutManager mGridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                            gridRecycleView.setLayoutManager(mGridLayoutManager);
                            gridRecycleView.setAdapter(new SportsiPlayFragment.ImageAdapterGridView(getActivity(), sportItems));
                        }
                    }

                }
                if (obj.getStatus() == 0) {
                    showMessage(obj.getMessage());
                    hideProgressDialog();
                }
            } else {
                showMessage("Something Went Wrong");
                hideProgressDialog();

            }
        }


    }

    @Override
    public void onError(String identifier, VolleyError message, boolean networkError) {
        if (getContext() == null) return;
        if (identifier.equalsIgnoreCase("sport_list")) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first
            // and reported as a timeout rather than as a network error.
            if (message instanceof TimeoutError || message instanceof NoConnectionError) {
                showMessage("Timeout Error");
                hideProgressDialog();

            } else if (message instanceof AuthFailureError) {
                showMessage("Authentication Error");
                hideProgressDialog();

            } else if (message instanceof ServerError) {
                showMessage("Server Error");
                hideProgressDialog();

            } else if (message instanceof NetworkError) {
                showMessage("Network Error");
                hideProgressDialog();

            } else if (message instanceof ParseError) {
                showMessage("Parser Error");
                hideProgressDialog();

            }
        }

    }

    @Override
    public void onMessage(String message) {
        // Only the "sport_list" request shows the dialog that onSuccess and onError later hide.
        if (message.equalsIgnoreCase("sport_list")) {
            showProgressDialog();
        }
    }

    /**
     * Adapter over the fragment's sportItems. Its holders write tap results straight into the
     * items and into the fragment's selectedSportNames.
     */
    public class ImageAdapterGridView extends RecyclerView.Adapter<ImageAdapterGridView.MyViewHolder> {
        List<ChoiceListResponse.Choice> sportItems;
        LayoutInflater inflater;
        List<UserProfileResponse.Profile.SportPlayed> selectedSports;
        /**
         * Ids already applied from selectedSports, so each is applied only once. Without this
         * list, rebinding would reselect an item the user had deselected.
         */
        private final List<String> preselectedIds = new ArrayList<>();


        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
                // Keeps this holder out of the recycled view pool, so its views are not rebound to
                // another item.
                setIsRecyclable(false);
                sportGrid.setOnClickListener(this);

            }


            /**
             * Toggles the tapped item by its selectedValue string. "false" selects the item, adds
             * its id and switches both backgrounds to the selected drawables; any other value
             * deselects it and restores the plain drawables. Events are posted only when
             * selectedSports is non-null.
             */
            @Override
            public void onClick(View view) {
                if (sportItems.get(getAdapterPosition()).getSelectedValue().equalsIgnoreCase("false")) {
                    selectedSportNames.add(sportItems.get(getAdapterPosition()).getId());
                    sportGrid.setBackgroundResource(R.drawable.sport_selected);
                    sportItems.get(getAdapterPosition()).setSelected(true);
                    innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
                    sportItems.get(getAdapterPosition()).setSelectedValue("true");
                    if (selectedSports != null) {
                        EventBusHelper.post(new SportSelectionEvent(sportItems.get(getAdapterPosition()), "add"));
                    }
                } else {
                    sportItems.get(getAdapterPosition()).setSelectedValue("false");
                    sportItems.get(getAdapterPosition()).setSelected(false);
                    // Stepping i back after a removal rechecks the index the next element moved
                    // into, so every copy of the id goes. For example, removing a from [a, b, a]
                    // leaves [b].
                    for (int i = 0; i < selectedSportNames.size(); i++) {
                        if (selectedSportNames.get(i).equals(sportItems.get(getAdapterPosition()).getId()))
                            selectedSportNames.remove(i--);
                    }
                    if (selectedSports != null) {
                        EventBusHelper.post(new SportSelectionEvent(sportItems.get(getAdapterPosition()), "remove"));
                    }
                    sportGrid.setBackgroundResource(R.drawable.sport_grid);
                    innersportGrid.setBackgroundResource(R.drawable.sport_inner_grid);
                }
            }
        }

        private Context mContext;

        public ImageAdapterGridView(Context c, List<ChoiceListResponse.Choice> sportItems) {
            mContext = c;
            this.sportItems = sportItems;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Counts the fragment's sportItems, which is the same list onSuccess passed to this
         * adapter.
         */
        @Override
        public int getItemCount() {
            return SportsiPlayFragment.this.sportItems.size();
        }

        /**
         * Icon and label are always set. An item whose id matches a preselected sport, compared
         * case-insensitively, is marked selected the first time it is bound. Backgrounds follow the
         * item's selection state.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(),holder.grid_image,SportsiPlayFragment.this.sportItems.get(position).getIcon());

            holder.grid_text.setText(SportsiPlayFragment.this.sportItems.get(position).getName());
            // A matching item is recorded in preselectedIds, marked selected with value "true",
            // and its id is appended to selectedSportNames, so Next also carries the preselected
            // sports.
            if (selectedSports != null) {
                for (int i = 0; i < selectedSports.size(); i++) {
                    if (sportItems.get(position).getId().equalsIgnoreCase(selectedSports.get(i).getId())
                            && !preselectedIds.contains(sportItems.get(position).getId())) {
                        preselectedIds.add(sportItems.get(position).getId());
                        sportItems.get(position).setSelected(true);
                        if (sportItems.get(position).isSelected()) {
                            sportItems.get(position).setSelectedValue("true");
                            selectedSportNames.add(sportItems.get(position).getId());
                        } else {
                            sportItems.get(position).setSelectedValue("false");
                        }
                    }
                }
            }
            // The comparison works on a null selectedValue and treats it as not selected.
            if ("true".equalsIgnoreCase(sportItems.get(position).getSelectedValue())) {
                holder.sportGrid.setBackgroundResource(R.drawable.sport_selected);
                holder.innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
            } else {
                holder.sportGrid.setBackgroundResource(R.drawable.sport_grid);
                holder.innersportGrid.setBackgroundResource(R.drawable.sport_inner_grid);
            }
        }

        @Override
        public SportsiPlayFragment.ImageAdapterGridView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the cell without attaching it, because RecyclerView adds the cell to parent
            // itself.
            View view = inflater.inflate(R.layout.grid_single, parent, false);
            return new SportsiPlayFragment.ImageAdapterGridView.MyViewHolder(view);
        }

        public ImageAdapterGridView(Context mContext, List<ChoiceListResponse.Choice> sportItems, List<UserProfileResponse.Profile.SportPlayed> selectedSports) {
            this.mContext = mContext;
            this.sportItems = sportItems;
            this.selectedSports = selectedSports;
            inflater = LayoutInflater.from(mContext);
        }
    }

    /**
     * Sets the action label from the host: "Done" under BottomNavigationActivity and "Next" under
     * ProfileFillingActivity. The activity reference stored here is what nextPressedOnSportsIPlay
     * later uses to choose its path.
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Sport I Play");
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolbarBackClick(view);
            }
        });
    }

    /**
     * Both known hosts pop this fragment off the back stack; under any other host the back arrow
     * does nothing.
     */
    private void onToolbarBackClick(View view) {
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (getActivity() instanceof ProfileFillingActivity) {
            profileActivity = (ProfileFillingActivity) getActivity();
            if (profileActivity != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

    public void loadSports() {
        String url = SportsUrls.sportsListUrl();
        // The "sport_list" identifier ties the reply to this fragment's callbacks, which ignore
        // every other identifier.
        new ServerRequest(getContext(), Request.Method.GET, url, "sport_list", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * bottomNavActivity is checked first, so a bottom navigation host simply pops back. A profile
     * filling host pushes SportFollowFragment with the profile fields and the selected ids, using
     * add so this fragment stays beneath it, and back returns here through the back stack entry.
     * If setupToolbar matched neither host, the tap does nothing.
     */
    @OnClick(R.id.toolbar_action)
    public void nextPressedOnSportsIPlay() {
        if (bottomNavActivity != null) {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        } else if (profileActivity != null) {
            SportFollowFragment lastFragment = SportFollowFragment.newInstance(firstName, lastName, dateOfBirth, password, gender, selectedSportNames);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, lastFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sportsi_play, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because it writes to the bound toolbar views.
        setupToolbar();
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            // Unchecked cast of the list stored by newInstanceWithSports; it is null when the
            // fragment came from newInstanceWithProfile.
            selectedSports = (List<UserProfileResponse.Profile.SportPlayed>) getArguments().getSerializable("sportsIplay");
        }

        // Runs on every view creation, so returning to this screen reloads the choices and
        // rebuilds the grid.
        loadSports();
        return view;
    }


    /**
     * Reverses onResume under a bottom navigation host by showing the activity's action bar again,
     * while keeping its toolbar action hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
                Objects.requireNonNull(((BaseActivity) getActivity())
                        .getSupportActionBar()).show();
            }
        }


    }

    /**
     * Under a bottom navigation host, the activity's action bar is hidden while this screen is
     * showing. Under a profile filling host, only the stored reference is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
                ((BaseActivity) getActivity())
                        .getSupportActionBar().hide();
            }
        } else if (getActivity() instanceof ProfileFillingActivity) {
            profileActivity = (ProfileFillingActivity) getActivity();
        }
    }
}
